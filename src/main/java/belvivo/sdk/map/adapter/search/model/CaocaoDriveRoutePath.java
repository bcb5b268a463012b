package belvivo.sdk.map.adapter.search.model;

import java.util.List;

/**
 * 驾车路线规划结果：首条方案的数据，drivePaths 为全部方案，driveRouteQuery 为规划条件
 */
public class CaocaoDriveRoutePath {

    private float distance;
    private long duration;
    private float tollDistance;
    private int totalTrafficlights;
    private List<CaocaoDriveStep> steps;
    private List<CaocaoDrivePath> drivePaths;
    private CaocaoDriveRouteQuery driveRouteQuery;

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

    public List<CaocaoDriveStep> getSteps() {
        return steps;
    }

    public void setSteps(List<CaocaoDriveStep> steps) {
        this.steps = steps;
    }

    public List<CaocaoDrivePath> getDrivePaths() {
        return drivePaths;
    }

    public void setDrivePaths(List<CaocaoDrivePath> drivePaths) {
        this.drivePaths = drivePaths;
    }

    public CaocaoDriveRouteQuery getDriveRouteQuery() {
        return driveRouteQuery;
    }

    public void setDriveRouteQuery(CaocaoDriveRouteQuery driveRouteQuery) {
        this.driveRouteQuery = driveRouteQuery;
    }
}
