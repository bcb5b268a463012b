/*
 * Mutable holder for the summary of one planned route: distance, estimated time, route id, toll,
 * traffic-light count and a label. It is filled either all at once by the six-argument constructor
 * or left empty and filled by setters. No value is checked, so ints read 0 and strings read null
 * until they are set.
 */
package belvivo.sdk.map.adapter.navi.model;

public class CaoCaoNaviPathInfo {
    /**
     * 距离
     */
    private int distance;

    /**
     * 预计耗时
     */
    private int estimatedTime;

    /**
     * 规划路径的标识
     */
    private String routeId;

    /**
     * 道路收费
     */
    private int tollCost;
    /**
     *  交通灯数
     */
    private int trafficLightCount;

    /**
     * Free-text label with no comment of its own; it is stored and returned as given, and is null
     * after the empty constructor.
     */
    private String label;


    /**
     * Argument order is distance, estimatedTime, routeId, tollCost, trafficLightCount, label;
     * swapping the adjacent ints within either pair still compiles.
     */
    public CaoCaoNaviPathInfo(int distance, int estimatedTime,
                              String routeId, int tollCost, int trafficLightCount,String label) {
        this.distance = distance;
        this.estimatedTime = estimatedTime;
        this.routeId = routeId;
        this.tollCost = tollCost;
        this.trafficLightCount = trafficLightCount;
        this.label = label;
    }

    public CaoCaoNaviPathInfo() {
    }

    /**
     * Returns the constant 0 and reads no field; the class declares no interface.
     */
    public int describeContents() {
        return 0;
    }

    public int getDistance() {
        return this.distance;
    }

    public int getEstimatedTime() {
        return this.estimatedTime;
    }

    public String getLabel() {
        return this.label;
    }

    public String getRouteId() {
        return this.routeId;
    }

    public int getTollCost() {
        return this.tollCost;
    }

    public int getTrafficLightCount() {
        return this.trafficLightCount;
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
