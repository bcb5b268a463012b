/*
 * Wraps a single TrackInfo as the request payload of RouteTrackUploadHandler, which casts its
 * payload to this type and reads every value through getInfo. Parceling writes and reads only that
 * TrackInfo.
 */
package com.amap.sctx.route.track;

import android.os.Parcel;
import android.os.Parcelable;

public final class TrackPayload implements Parcelable, Cloneable {
    public static final Creator<TrackPayload> CREATOR = new Creator<TrackPayload>() {
        private TrackPayload readFrom(Parcel parcel) {
            return new TrackPayload(parcel);
        }

        private TrackPayload[] allocate(int size) {
            return new TrackPayload[size];
        }

        @Override
        public final TrackPayload createFromParcel(Parcel parcel) {
            return this.readFrom(parcel);
        }

        @Override
        public final TrackPayload[] newArray(int size) {
            return this.allocate(size);
        }

    };
    /**
     * The constructor stores the caller's object itself, so later changes to it show up in any
     * JSON built afterwards.
     */
    private TrackInfo info;

    public TrackPayload(TrackInfo info) {
        this.info = info;
    }

    protected TrackPayload(Parcel in) {
        // TrackInfo's own class loader is used so the nested Parcelable can be recreated.
        this.info = in.readParcelable(TrackInfo.class.getClassLoader());
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.info, flags);
    }

    public final TrackInfo getInfo() {
        return this.info;
    }
}
