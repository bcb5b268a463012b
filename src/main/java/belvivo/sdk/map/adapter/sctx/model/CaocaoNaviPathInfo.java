/*
 * Plain mutable holder for one candidate route's figures. It is the element type of the list
 * passed to CaocaoPassengerSelectRouteCallback.onSelectRoute and the value given to onFocusRoute.
 * There is no constructor with arguments, so each field keeps its Java default (0 or null) until
 * its setter runs.
 */
package belvivo.sdk.map.adapter.sctx.model;

public class CaocaoNaviPathInfo {

    // 距离，单位：米
    private int distance;
    // 时间，单位:秒
    private int estimatedTime;
    // 收费
    private int tollCost;
    // 路线标识
    private String label;
    // 路线id
    private String routeId;
    // 红绿灯个数
    private int trafficLightCount;

    public int getDistance() {
        return distance;
    }

    public int getEstimatedTime() {
        return estimatedTime;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Returned as a String, the same type that selectRoute and setRouteFocus on
     * CaocaoPassengerSelectRouteManager take.
     */
    public String getRouteId() {
        return routeId;
    }

    public int getTollCost() {
        return tollCost;
    }

    public int getTrafficLightCount() {
        return trafficLightCount;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setEstimatedTime(int estimatedTime) {
        this.estimatedTime = estimatedTime;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setTollCost(int tollCost) {
        this.tollCost = tollCost;
    }

    public void setTrafficLightCount(int trafficLightCount) {
        this.trafficLightCount = trafficLightCount;
    }
}
