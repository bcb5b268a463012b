/*
 * Mutable record of one location fix (longitude, latitude, altitude, bearing, speed, accuracy, a
 * time value and an int type) that can be passed through a Parcel. writeToParcel and the Parcel
 * constructor handle the eight fields in one fixed order, and CREATOR uses that constructor to
 * rebuild instances or make arrays for Parcelable consumers.
 */
package com.amap.sctx.location;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationSnapshot implements Parcelable {
    /**
     * Parcelable hook: createFromParcel delegates to the Parcel constructor, and newArray returns
     * an array of the requested size whose entries are all null.
     */
    public static final Creator<LocationSnapshot> CREATOR = new Creator() {
        private static LocationSnapshot fromParcel(Parcel parcel) {
            return new LocationSnapshot(parcel);
        }

        private static LocationSnapshot[] createArray(int size) {
            return new LocationSnapshot[size];
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return createArray(size);
        }
    };
    private float accuracy;
    private double altitude;
    private float bearing;
    private double latitude;
    private double longitude;
    private float speed;
    private long time;
    private int type;

    public final long getTime() {
        return this.time;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final float getAccuracy() {
        return this.accuracy;
    }

    public final void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public final double getAltitude() {
        return this.altitude;
    }

    public final void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public final float getBearing() {
        return this.bearing;
    }

    public final void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public final float getSpeed() {
        return this.speed;
    }

    public final void setSpeed(float speed) {
        this.speed = speed;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor or other special object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order is the format on the wire: time, type, bearing, accuracy, speed, longitude,
        // latitude, altitude. The Parcel constructor must read the same types in the same order;
        // swapping longitude and latitude on one side only would silently swap them on the
        // receiving side.
        parcel.writeLong(this.time);
        parcel.writeInt(this.type);
        parcel.writeFloat(this.bearing);
        parcel.writeFloat(this.accuracy);
        parcel.writeFloat(this.speed);
        parcel.writeDouble(this.longitude);
        parcel.writeDouble(this.latitude);
        parcel.writeDouble(this.altitude);
    }

    /**
     * Mirrors writeToParcel field for field, so it only reads Parcels written by that method.
     */
    protected LocationSnapshot(Parcel parcel) {
        this.time = parcel.readLong();
        this.type = parcel.readInt();
        this.bearing = parcel.readFloat();
        this.accuracy = parcel.readFloat();
        this.speed = parcel.readFloat();
        this.longitude = parcel.readDouble();
        this.latitude = parcel.readDouble();
        this.altitude = parcel.readDouble();
    }

    /**
     * All fields start at zero until the setters fill them.
     */
    public LocationSnapshot() {
    }
}
