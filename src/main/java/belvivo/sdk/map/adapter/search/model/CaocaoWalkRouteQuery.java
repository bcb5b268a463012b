package belvivo.sdk.map.adapter.search.model;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * 步行路线规划条件：起终点
 */
public class CaocaoWalkRouteQuery {

    private CaocaoLatLng startPoint;
    private CaocaoLatLng endPoint;

    public CaocaoWalkRouteQuery(CaocaoLatLng startPoint, CaocaoLatLng endPoint) {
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
}
