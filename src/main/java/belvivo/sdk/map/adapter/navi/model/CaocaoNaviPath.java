/*
 * Mutable bean for one planned path: total length and time, toll cost, its steps, and a coordinate
 * list for lights. The totals are stored, not computed from the steps, so nothing keeps allLength
 * equal to the sum of step lengths; a path with steps of 300 and 200 can still report 0 until
 * setAllLength is called.
 */
package belvivo.sdk.map.adapter.navi.model;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

public class CaocaoNaviPath {

    private int allLength;
    private int allTime;
    private List<CaocaoNaviStep> mSteps;
    /**
     * Capitalised field name; its getter and setter expose it as tollCost.
     */
    private int TollCost;
    private List<CaocaoLatLng> lightList;

    public int getAllLength() {
        return allLength;
    }

    public int getAllTime() {
        return allTime;
    }

    public List<CaocaoLatLng> getLightList() {
        return lightList;
    }

    public List<CaocaoNaviStep> getSteps() {
        return mSteps;
    }

    public int getTollCost() {
        return TollCost;
    }

    public void setAllLength(int allLength) {
        this.allLength = allLength;
    }

    public void setAllTime(int allTime) {
        this.allTime = allTime;
    }

    public void setLightList(List<CaocaoLatLng> lightList) {
        this.lightList = lightList;
    }

    public void setSteps(List<CaocaoNaviStep> steps) {
        this.mSteps = steps;
    }

    public void setTollCost(int tollCost) {
        this.TollCost = tollCost;
    }
}
