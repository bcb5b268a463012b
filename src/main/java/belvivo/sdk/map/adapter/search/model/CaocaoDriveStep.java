package belvivo.sdk.map.adapter.search.model;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

/**
 * 驾车路段：导航指示、距离、耗时、坐标串和路况
 */
public class CaocaoDriveStep {

    private String instruction;
    private String assistantAction;
    private float distance;
    private float duration;
    private float tolls;
    private List<CaocaoLatLng> point;
    private List<CaocaoTMC> tmcs;

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getAssistantAction() {
        return assistantAction;
    }

    public void setAssistantAction(String assistantAction) {
        this.assistantAction = assistantAction;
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

    public float getTolls() {
        return tolls;
    }

    public void setTolls(float tolls) {
        this.tolls = tolls;
    }

    public List<CaocaoLatLng> getPoint() {
        return point;
    }

    public void setPoint(List<CaocaoLatLng> point) {
        this.point = point;
    }

    public List<CaocaoTMC> getTmcs() {
        return tmcs;
    }

    public void setTmcs(List<CaocaoTMC> tmcs) {
        this.tmcs = tmcs;
    }
}
