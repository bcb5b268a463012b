/*
 * Holds one user's order data (a user id, start and end points, two way-point indices and an order
 * status) and lets Android pass it between components as a Parcelable. A Parcel is read back by
 * position, so writeToParcel and the Parcel constructor must handle the six fields in the same
 * order. CREATOR is the hook Android uses to call that constructor.
 */
package belvivo.sdk.map.adapter.sctx.model;

import android.os.Parcel;
import android.os.Parcelable;

import belvivo.sdk.map.base.model.CaocaoLatLng;

public class CaocaoUserInfo implements Parcelable {
    /**
     * 用户Id
     */
    private String userId;
    /**
     * 起点，终点
     */
    private CaocaoLatLng startPoint;
    private CaocaoLatLng endPoint;

    private int startWayPointIndex;
    private int endWayPointIndex;

    private int orderStatus;

    public CaocaoUserInfo() {
    }

    public CaocaoLatLng getEndPoint() {
        return endPoint;
    }

    public int getEndWayPointIndex() {
        return endWayPointIndex;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public CaocaoLatLng getStartPoint() {
        return startPoint;
    }

    public int getStartWayPointIndex() {
        return startWayPointIndex;
    }

    public String getUserId() {
        return userId;
    }

    public void setEndPoint(CaocaoLatLng endPoint) {
        this.endPoint = endPoint;
    }

    public void setEndWayPointIndex(int endWayPointIndx) {
        this.endWayPointIndex = endWayPointIndx;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setStartPoint(CaocaoLatLng startPoint) {
        this.startPoint = startPoint;
    }

    public void setStartWayPointIndex(int startWayPointIndex) {
        this.startWayPointIndex = startWayPointIndex;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Leaves orderStatus at its default 0; only setOrderStatus or unparcelling sets it.
     */
    public CaocaoUserInfo(String userId, CaocaoLatLng startPoint, CaocaoLatLng endPoint, int startWayPointIndex, int endWayPointIndx) {
        this.userId = userId;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.startWayPointIndex = startWayPointIndex;
        this.endWayPointIndex = endWayPointIndx;
    }

    @Override
    public int describeContents() {
        // Returning 0 reports no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        // Both points go through writeParcelable, which records the class name, so a null point is
        // written as null and read back as null.
        dest.writeParcelable(this.startPoint, flags);
        dest.writeParcelable(this.endPoint, flags);
        dest.writeInt(this.startWayPointIndex);
        dest.writeInt(this.endWayPointIndex);
        dest.writeInt(this.orderStatus);
    }

    protected CaocaoUserInfo(Parcel in) {
        this.userId = in.readString();
        // The class loader of CaocaoLatLng is passed so the stored point class can be found when
        // unparcelling. Reordering these reads against writeToParcel would mix up fields, for
        // example reading an index as orderStatus.
        this.startPoint = in.readParcelable(CaocaoLatLng.class.getClassLoader());
        this.endPoint = in.readParcelable(CaocaoLatLng.class.getClassLoader());
        this.startWayPointIndex = in.readInt();
        this.endWayPointIndex = in.readInt();
        this.orderStatus = in.readInt();
    }

    public static final Creator<CaocaoUserInfo> CREATOR = new Creator<CaocaoUserInfo>() {
        @Override
        public CaocaoUserInfo createFromParcel(Parcel source) {
            return new CaocaoUserInfo(source);
        }

        @Override
        public CaocaoUserInfo[] newArray(int size) {
            return new CaocaoUserInfo[size];
        }
    };
}
