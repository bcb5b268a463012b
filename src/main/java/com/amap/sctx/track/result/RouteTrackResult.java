/*
 * Parcelable holder for a refreshed route track: two point lists, a time string for each, and a
 * source type, all public and mutable.
 */
package com.amap.sctx.track.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class RouteTrackResult implements Parcelable {
    public static final Creator<RouteTrackResult> CREATOR = new Creator<RouteTrackResult>() {
        private static RouteTrackResult[] newArrayOf(int i) {
            return new RouteTrackResult[i];
        }

        private static RouteTrackResult fromParcel(Parcel parcel) {
            return new RouteTrackResult(parcel);
        }

        @Override
        public final RouteTrackResult createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        @Override
        public final RouteTrackResult[] newArray(int i) {
            return newArrayOf(i);
        }
    };
    public List<LatLng> startEnd;
    public String startEndTime;
    public int sourceType;
    public List<LatLng> viaPoints;
    public String viaPointsTime;

    public RouteTrackResult() {
    }

    public final String getStartEndTime() {
        return this.startEndTime;
    }

    public final String getViaPointsTime() {
        return this.viaPointsTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Shows the two point lists and the two time strings; sourceType is left out.
     */
    @Override
    public String toString() {
        return "RouteTrackResult{viaPoints=" + this.viaPoints + ", startEnd=" + this.startEnd + ", viaPointsTime=" + this.viaPointsTime + ", startEndTime=" + this.startEndTime + "}";
    }

    /**
     * Writes viaPoints, startEnd, viaPointsTime, startEndTime, then sourceType. This differs from
     * the field declaration order, and the Parcel constructor reads in exactly this sequence, so
     * reordering either side shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(this.viaPoints);
        parcel.writeTypedList(this.startEnd);
        parcel.writeString(this.viaPointsTime);
        parcel.writeString(this.startEndTime);
        parcel.writeInt(this.sourceType);
    }

    /**
     * A null list written by writeToParcel comes back as null rather than as an empty list, so
     * readers must still check for null.
     */
    protected RouteTrackResult(Parcel parcel) {
        this.viaPoints = parcel.createTypedArrayList(LatLng.CREATOR);
        this.startEnd = parcel.createTypedArrayList(LatLng.CREATOR);
        this.viaPointsTime = parcel.readString();
        this.startEndTime = parcel.readString();
        this.sourceType = parcel.readInt();
    }
}
