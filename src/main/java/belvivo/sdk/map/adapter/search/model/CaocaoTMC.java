package belvivo.sdk.map.adapter.search.model;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

/**
 * 路况段：长度（米）、路况状态和坐标串
 */
public class CaocaoTMC {

    private int distance;
    private String status;
    private List<CaocaoLatLng> points;

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<CaocaoLatLng> getPoints() {
        return points;
    }

    public void setPoints(List<CaocaoLatLng> points) {
        this.points = points;
    }
}
