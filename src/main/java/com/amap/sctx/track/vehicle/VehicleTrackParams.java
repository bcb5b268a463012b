/*
 * Parcelable query input for the vehicle track lookup: VehicleTrackRequest casts its params to
 * this type and copies the order id, vehicle id, order status and the two times into query
 * parameters. All fields change through setters and start as null or 0.
 */
package com.amap.sctx.track.vehicle;

import android.os.Parcel;
import android.os.Parcelable;

public final class VehicleTrackParams implements Parcelable {
    public static final Creator<VehicleTrackParams> CREATOR = new Creator<VehicleTrackParams>() {
        private static VehicleTrackParams[] newArrayOf(int i) {
            return new VehicleTrackParams[i];
        }

        private static VehicleTrackParams fromParcel(Parcel parcel) {
            return new VehicleTrackParams(parcel);
        }

        @Override
        public final VehicleTrackParams createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        @Override
        public final VehicleTrackParams[] newArray(int i) {
            return newArrayOf(i);
        }
    };
    /**
     * The time bounds are always sent, even when unset, so a fresh instance asks for startTime "0"
     * and endTime "0".
     */
    private long endTime;
    private String orderId;
    private String orderStatus;
    private long startTime;
    private String vehicleId;

    public VehicleTrackParams() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final String getOrderId() {
        return this.orderId;
    }

    /**
     * An empty or null id is left out of the query rather than sent blank.
     */
    public final void setOrderId(String str) {
        this.orderId = str;
    }

    public final String getOrderStatus() {
        return this.orderStatus;
    }

    public final String getVehicleId() {
        return this.vehicleId;
    }

    public final void setVehicleId(String str) {
        this.vehicleId = str;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final void setStartTime(long j) {
        this.startTime = j;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final void setEndTime(long j) {
        this.endTime = j;
    }

    public final void setOrderStatus(String str) {
        this.orderStatus = str;
    }

    /**
     * The order is orderId, orderStatus, vehicleId, startTime, endTime. The Parcel constructor
     * must read in the same sequence, since a parcel carries no field names.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.orderId);
        parcel.writeString(this.orderStatus);
        parcel.writeString(this.vehicleId);
        parcel.writeLong(this.startTime);
        parcel.writeLong(this.endTime);
    }

    protected VehicleTrackParams(Parcel parcel) {
        this.orderId = parcel.readString();
        this.orderStatus = parcel.readString();
        this.vehicleId = parcel.readString();
        this.startTime = parcel.readLong();
        this.endTime = parcel.readLong();
    }
}
