/*
 * Parcelable wrapper that carries one RouteTrackInfo into RefreshTrackRequest, which casts its
 * params back to this type to read the order, points, source and cipher. The parcel holds only
 * that nested info object.
 */
package com.amap.sctx.track.refresh;

import android.os.Parcel;
import android.os.Parcelable;

public final class RefreshParams implements Parcelable, Cloneable {
    public static final Creator<RefreshParams> CREATOR = new Creator<RefreshParams>() {
        private static RefreshParams[] newArrayOf(int i) {
            return new RefreshParams[i];
        }

        private static RefreshParams fromParcel(Parcel parcel) {
            return new RefreshParams(parcel);
        }

        @Override
        public final RefreshParams createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        @Override
        public final RefreshParams[] newArray(int i) {
            return newArrayOf(i);
        }
    };
    private RouteTrackInfo info;

    public RefreshParams(RouteTrackInfo routeTrackInfo) {
        this.info = routeTrackInfo;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final RouteTrackInfo getInfo() {
        return this.info;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Writes the info as a nested Parcelable so its class name travels with it, and the Parcel
        // constructor reads it back with RouteTrackInfo's class loader.
        parcel.writeParcelable(this.info, i);
    }

    protected RefreshParams(Parcel parcel) {
        this.info = (RouteTrackInfo) parcel.readParcelable(RouteTrackInfo.class.getClassLoader());
    }
}
