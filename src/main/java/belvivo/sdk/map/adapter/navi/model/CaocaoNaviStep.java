/*
 * Mutable bean for one step of a path: its length, time, coordinates, and the links it holds,
 * which sit between path and link in the path, step, link nesting.
 */
package belvivo.sdk.map.adapter.navi.model;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

public class CaocaoNaviStep {
    private int mLength;
    private int mTime;
    private List<CaocaoLatLng> mCoords;
    private List<CaocaoNaviLink> mCaocaoNaviLinks;

    public List<CaocaoNaviLink> getCaocaoNaviLinks() {
        return this.mCaocaoNaviLinks;
    }

    public List<CaocaoLatLng> getCoords() {
        return this.mCoords;
    }

    public int getLength() {
        return this.mLength;
    }

    public int getTime() {
        return this.mTime;
    }

    /**
     * Stores the caller's list reference; no copy is made and null is accepted.
     */
    public void setCaocaoNaviLinks(List<CaocaoNaviLink> list) {
        this.mCaocaoNaviLinks = list;
    }

    public void setCoords(List<CaocaoLatLng> list) {
        this.mCoords = list;
    }

    public void setLength(int param) {
        this.mLength = param;
    }

    public void setTime(int param) {
        this.mTime = param;
    }
}
