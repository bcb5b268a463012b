package belvivo.sdk.map.adapter.search.model;

import java.util.List;

/**
 * 步行路线方案
 */
public class CaocaoWalkPath {

    private float distance;
    private long duration;
    private List<CaocaoWalkStep> steps;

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

    public List<CaocaoWalkStep> getSteps() {
        return steps;
    }

    public void setSteps(List<CaocaoWalkStep> steps) {
        this.steps = steps;
    }
}
