package belvivo.sdk.map.adapter.search.model;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

/**
 * 步行路段：导航指示、距离、耗时和坐标串
 */
public class CaocaoWalkStep {

    private String instruction;
    private float distance;
    private float duration;
    private List<CaocaoLatLng> point;

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public List<CaocaoLatLng> getPoint() {
        return point;
    }

    public void setPoint(List<CaocaoLatLng> point) {
        this.point = point;
    }
}
