/*
 * Carries the inputs of a forbidden-area query as a mutable bean: order id, start and end points,
 * current status, link ids and uuid. ForbidParkingAreaQueryHandler reads its getters to build the
 * JSON request body. It implements Parcelable so it can be passed in a Bundle or Intent and
 * rebuilt through CREATOR. writeToParcel and the Parcel constructor must keep the same field
 * order, or values are read into the wrong fields.
 */
package com.amap.sctx.forbid;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

public final class ForbidQuery implements Parcelable {
    /**
     * Android's Parcelable contract requires this public static CREATOR field to rebuild
     * instances.
     */
    public static final Parcelable.Creator<ForbidQuery> CREATOR = new Parcelable.Creator<ForbidQuery>() {
        public final ForbidQuery createFromParcel(Parcel source) {
            return new ForbidQuery(source);
        }

        public final ForbidQuery[] newArray(int size) {
            return new ForbidQuery[size];
        }
    };
    private String cpOrderId;
    //	startLon	起点经度
    //	startLat	起点纬度
    private LatLng startPoint;
    //	endLon	终点经度
    //	endLat	终点纬度
    private LatLng endPoint;
    //	currentStatus	车当前的状态
    private int currentStatus;
    //	linkIds	途经linkId集合
    private String linkIds;
    private String uuid;

    public final String getCpOrderId() {
        return cpOrderId;
    }

    public final void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public final LatLng getStartPoint() {
        return startPoint;
    }

    public final void setStartPoint(LatLng startPoint) {
        this.startPoint = startPoint;
    }

    public final LatLng getEndPoint() {
        return endPoint;
    }

    public final void setEndPoint(LatLng endPoint) {
        this.endPoint = endPoint;
    }

    public final int getCurrentStatus() {
        return currentStatus;
    }

    public final void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    public final String getLinkIds() {
        return linkIds;
    }

    public final void setLinkIds(String linkIds) {
        this.linkIds = linkIds;
    }

    public final String getUuid() {
        return uuid;
    }

    public final void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public final int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The write order is id, start, end, status, linkIds, uuid; the Parcel constructor reads
        // in exactly this order.
        dest.writeString(this.cpOrderId);
        // writeParcelable accepts a null point, and readParcelable then returns null, so unset
        // points survive the round trip.
        dest.writeParcelable(this.startPoint, flags);
        dest.writeParcelable(this.endPoint, flags);
        dest.writeInt(this.currentStatus);
        dest.writeString(this.linkIds);
        dest.writeString(this.uuid);
    }

    /**
     * Leaves every field null or 0; the handler then sends "0" coordinates for missing points.
     */
    public ForbidQuery() {
    }

    protected ForbidQuery(Parcel in) {
        this.cpOrderId = in.readString();
        // LatLng's class loader is passed so the Parcel can find the LatLng class when rebuilding
        // the point.
        this.startPoint = in.readParcelable(LatLng.class.getClassLoader());
        this.endPoint = in.readParcelable(LatLng.class.getClassLoader());
        this.currentStatus = in.readInt();
        this.linkIds = in.readString();
        this.uuid = in.readString();
    }
}
