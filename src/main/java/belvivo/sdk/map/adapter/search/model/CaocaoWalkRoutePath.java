package belvivo.sdk.map.adapter.search.model;

import java.util.List;

/**
 * 步行路线规划结果：首条方案的数据，walkPaths 为全部方案
 */
public class CaocaoWalkRoutePath {

    private float distance;
    private long duration;
    private List<CaocaoWalkStep> steps;
    private List<CaocaoWalkPath> walkPaths;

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

    public List<CaocaoWalkPath> getWalkPaths() {
        return walkPaths;
    }

    public void setWalkPaths(List<CaocaoWalkPath> walkPaths) {
        this.walkPaths = walkPaths;
    }
}
