/*
 * Plain Serializable record of one way point, as used by setWayPoints and onArriveWayPoint: its
 * user, its position and an int type. Serializing it also serializes position, so a non-null
 * CaocaoLatLng must itself be serializable.
 */
package belvivo.sdk.map.adapter.sctx.model;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.io.Serializable;

public class CaocaoWayPointInfo implements Serializable {
    private String userId;
    private CaocaoLatLng position;
    private int type;

    public CaocaoLatLng getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setPosition(CaocaoLatLng position) {
        this.position = position;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
