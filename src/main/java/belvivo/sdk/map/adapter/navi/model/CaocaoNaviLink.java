/*
 * Mutable bean for one link of a step: its length, time, link type, traffic status and the
 * coordinates tracing it; unset ints read 0 and the list reads null.
 */
package belvivo.sdk.map.adapter.navi.model;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

public class CaocaoNaviLink {

    private int linkType;
    private int mLength;
    private List<CaocaoLatLng> mCoords;
    private int time;
    private int trafficStatus;

    public List<CaocaoLatLng> getCoords() {
        return this.mCoords;
    }

    public int getLength() {
        return this.mLength;
    }

    public int getLinkType() {
        return this.linkType;
    }

    public int getTime() {
        return this.time;
    }

    public int getTrafficStatus() {
        return this.trafficStatus;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getCoords.
     */
    public void setCoords(List<CaocaoLatLng> list) {
        this.mCoords = list;
    }

    public void setLength(int param) {
        this.mLength = param;
    }

    public void setLinkType(int param) {
        this.linkType = param;
    }

    public void setTime(int param) {
        this.time = param;
    }

    public void setTrafficStatus(int param) {
        this.trafficStatus = param;
    }
}
