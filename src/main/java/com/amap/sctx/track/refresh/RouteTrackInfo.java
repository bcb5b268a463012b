/*
 * Mutable, parcelable input for a track refresh: RefreshParams wraps it, and RefreshTrackRequest
 * reads its public fields to build the request body and the cipher query value.
 */
package com.amap.sctx.track.refresh;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class RouteTrackInfo implements Parcelable {
    public static final Creator<RouteTrackInfo> CREATOR = new Creator<RouteTrackInfo>() {
        private static RouteTrackInfo[] newArrayOf(int i) {
            return new RouteTrackInfo[i];
        }

        private static RouteTrackInfo fromParcel(Parcel parcel) {
            return new RouteTrackInfo(parcel);
        }

        @Override
        public final RouteTrackInfo createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        @Override
        public final RouteTrackInfo[] newArray(int i) {
            return newArrayOf(i);
        }
    };
    /**
     * Defaults to "1" and is sent as the cipher query parameter. A parcel round trip overwrites it
     * with whatever was written, including null.
     */
    public String cipher = "1";
    public String orderId;
    public List<LatLng> startEnd;
    public int source;
    public List<LatLng> viaPoints;

    public RouteTrackInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor. A null list is written as a -1
     * length and read back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.orderId);
        parcel.writeTypedList(this.viaPoints);
        parcel.writeTypedList(this.startEnd);
        parcel.writeInt(this.source);
        parcel.writeString(this.cipher);
    }

    protected RouteTrackInfo(Parcel parcel) {
        this.orderId = parcel.readString();
        this.viaPoints = parcel.createTypedArrayList(LatLng.CREATOR);
        this.startEnd = parcel.createTypedArrayList(LatLng.CREATOR);
        this.source = parcel.readInt();
        this.cipher = parcel.readString();
    }
}
