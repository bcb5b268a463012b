/*
 * Describes a place with its position, name, distance, address and a list of UserTrackInfo
 * entries, and moves them through an Android Parcel. writeToParcel and the Parcel constructor use
 * the same order: latLng, name, distance, address, then the typed list.
 */
package com.amap.sctx.traffic.userinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class PoiTrackInfo implements Parcelable {
    public static final Creator<PoiTrackInfo> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new PoiTrackInfo(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            return new PoiTrackInfo[i];
        }
    };
    public String address;
    public double distance;
    /**
     * Entries are written and rebuilt through UserTrackInfo.CREATOR, so that class's parcel order
     * also decides whether this list round-trips.
     */
    public List<UserTrackInfo> items;
    public LatLng latLng;
    public String name;

    @Override
    public int describeContents() {
        return 0;
    }

    public PoiTrackInfo() {
        this.name = null;
        this.distance = 0.0d;
        this.address = null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.latLng, i);
        parcel.writeString(this.name);
        parcel.writeDouble(this.distance);
        parcel.writeString(this.address);
        // writeTypedList accepts a null list, and on the reading side createTypedArrayList then
        // returns null rather than an empty list.
        parcel.writeTypedList(this.items);
    }

    protected PoiTrackInfo(Parcel parcel) {
        this.name = null;
        this.distance = 0.0d;
        this.address = null;
        // LatLng's own class loader is passed so the framework can find that type's CREATOR while
        // reading.
        this.latLng = (LatLng) parcel.readParcelable(LatLng.class.getClassLoader());
        this.name = parcel.readString();
        this.distance = parcel.readDouble();
        this.address = parcel.readString();
        this.items = parcel.createTypedArrayList(UserTrackInfo.CREATOR);
    }
}
