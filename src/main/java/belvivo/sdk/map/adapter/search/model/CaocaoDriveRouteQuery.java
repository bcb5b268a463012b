package belvivo.sdk.map.adapter.search.model;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

/**
 * 驾车路线规划条件：起终点、途经点、避让区域、避让道路、是否使用轮渡
 */
public class CaocaoDriveRouteQuery {

    private CaocaoLatLng startPoint;
    private CaocaoLatLng endPoint;
    private List<CaocaoLatLng> passedByPoints;
    private List<List<CaocaoLatLng>> avoidpolygons;
    private String avoidRoad;
    private boolean useFerry = true;

    public CaocaoDriveRouteQuery(CaocaoLatLng startPoint, CaocaoLatLng endPoint) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

    public CaocaoLatLng getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(CaocaoLatLng startPoint) {
        this.startPoint = startPoint;
    }

    public CaocaoLatLng getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(CaocaoLatLng endPoint) {
        this.endPoint = endPoint;
    }

    public List<CaocaoLatLng> getPassedByPoints() {
        return passedByPoints;
    }

    public void setPassedByPoints(List<CaocaoLatLng> passedByPoints) {
        this.passedByPoints = passedByPoints;
    }

    public List<List<CaocaoLatLng>> getAvoidpolygons() {
        return avoidpolygons;
    }

    public void setAvoidpolygons(List<List<CaocaoLatLng>> avoidpolygons) {
        this.avoidpolygons = avoidpolygons;
    }

    public String getAvoidRoad() {
        return avoidRoad;
    }

    public void setAvoidRoad(String avoidRoad) {
        this.avoidRoad = avoidRoad;
    }

    public boolean isUseFerry() {
        return useFerry;
    }

    public void setUseFerry(boolean useFerry) {
        this.useFerry = useFerry;
    }
}
