package belvivo.sdk.map.adapter.search.model;

import java.util.List;

/**
 * 驾车路线方案
 */
public class CaocaoDrivePath {

    private float distance;
    private long duration;
    private float tollDistance;
    private int totalTrafficlights;
    private float tolls;
    private List<CaocaoDriveStep> steps;

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public float getTollDistance() {
        return tollDistance;
    }

    public void setTollDistance(float tollDistance) {
        this.tollDistance = tollDistance;
    }

    public int getTotalTrafficlights() {
        return totalTrafficlights;
    }

    public void setTotalTrafficlights(int totalTrafficlights) {
        this.totalTrafficlights = totalTrafficlights;
    }

    public float getTolls() {
        return tolls;
    }

    public void setTolls(float tolls) {
        this.tolls = tolls;
    }

    public List<CaocaoDriveStep> getSteps() {
        return steps;
    }

    public void setSteps(List<CaocaoDriveStep> steps) {
        this.steps = steps;
    }
}
