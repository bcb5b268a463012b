/*
 * Holds one order's state for messaging: id, user, status, message type and data, receiver,
 * passenger location, route type and an urgent flag. It is a Parcelable whose writeToParcel and
 * Parcel constructor handle all nine fields in the same order. Adding a field therefore means
 * changing both methods at the same position.
 */
package com.amap.sctx.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

public class OrderInfo implements Parcelable {
    public OrderInfo(){

    }

    //订单编号
    private String orderId;
    //用户id， 司机或乘客
    private String userId;
    //订单状态
    private int orderStatus = -1;
    //订单消息类型
    private int msgType;
    //消息业务数据
    private String data;
    //消息接收方
    private String receiver;
    //乘客位置
    private LatLng passengerLocation = null;
    /**
     * Stays -1 until setRouteType is called.
     */
    private int routeType = -1 ;
    //是否为urgent订单
    private boolean urgent = false;

    public final String getOrderId() {
        return orderId;
    }

    public final void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public final void setPassengerLocation(LatLng passengerLocation) {
        this.passengerLocation = passengerLocation;
    }

    public final void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public final String getUserId() {
        return userId;
    }

    public final void setRouteType(int routeType) {
        this.routeType = routeType;
    }

    public final void setData(String data) {
        this.data = data;
    }

    public final int getOrderStatus() {
        return orderStatus;
    }

    public final void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public final int getMsgType() {
        return msgType;
    }

    public final String getData() {
        return data;
    }

    public final LatLng getPassengerLocation() {
        return passengerLocation;
    }

    /**************************************Parcelable******************************************/

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the wire layout that the Parcel constructor reads back.
        dest.writeString(orderId);
        dest.writeString(userId);
        dest.writeInt(orderStatus);
        dest.writeInt(msgType);
        dest.writeString(data);
        dest.writeString(receiver);
        // passengerLocation may be null. In that case readParcelable returns null, and LatLng's
        // class loader is used to rebuild a non-null value.
        dest.writeParcelable(passengerLocation, flags);
        dest.writeInt(routeType);
        // The boolean goes out as one byte, 1 for true and 0 for false, and is read back by
        // comparing it with 1.
        dest.writeByte((byte)(this.urgent ? 1 : 0));
    }

    /**
     * Reads in exactly the write order, because a mismatch would shift every later value.
     */
    protected OrderInfo(Parcel in) {
        orderId = in.readString();
        userId = in.readString();
        orderStatus = in.readInt();
        msgType = in.readInt();
        data = in.readString();
        receiver = in.readString();
        passengerLocation = in.readParcelable(LatLng.class.getClassLoader());
        routeType  = in.readInt();
        urgent = in.readByte() == 1;
    }

    /**
     * Used by the Android runtime to rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<OrderInfo> CREATOR =
        new Parcelable.Creator<OrderInfo>() {
            @Override
            public OrderInfo createFromParcel(Parcel in) {
                return new OrderInfo(in);
            }

            @Override
            public OrderInfo[] newArray(int size) {
                return new OrderInfo[size];
            }
        };
}
