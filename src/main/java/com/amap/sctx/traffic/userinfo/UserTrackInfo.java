/*
 * Holds a name and a distance for one user track entry and moves both through an Android Parcel,
 * name first. The two private fields change only through their setters or the Parcel constructor.
 */
package com.amap.sctx.traffic.userinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.sctx.BaseModel;

public final class UserTrackInfo extends BaseModel implements Parcelable {
    public static final Creator<UserTrackInfo> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new UserTrackInfo(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            return new UserTrackInfo[i];
        }
    };
    private double distance;
    private String name;

    @Override
    public final int describeContents() {
        return 0;
    }

    public UserTrackInfo() {
        // distance starts at 0 and name at null until a setter or the Parcel constructor assigns
        // them.
        this.distance = 0.0d;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final void setDistance(double d) {
        this.distance = d;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // This order must match the Parcel constructor below. PoiTrackInfo rebuilds its items list
        // through this class's CREATOR.
        parcel.writeString(this.name);
        parcel.writeDouble(this.distance);
    }

    protected UserTrackInfo(Parcel parcel) {
        this.distance = 0.0d;
        this.name = parcel.readString();
        this.distance = parcel.readDouble();
    }
}
