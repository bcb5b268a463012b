/*
 * Mutable record of one network entry: a name, a type string and first-seen and last-seen
 * timestamps, able to pass through a Parcel. setType replaces a null or empty type with WIFI, but
 * the Parcel constructor assigns type directly, so a type that was never set is written as null
 * and comes back as null. The fields go out and come back in the order name, firstSeen, lastSeen,
 * type.
 */
package com.amap.sctx.log;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class NetworkInfo2 implements Parcelable {
    /**
     * Parcelable hook: createFromParcel calls the Parcel constructor and newArray returns an array
     * of nulls of the requested size.
     */
    public static final Creator<NetworkInfo2> CREATOR = new Creator() {
        private static NetworkInfo2 fromParcel(Parcel parcel) {
            return new NetworkInfo2(parcel);
        }

        private static NetworkInfo2[] createArray(int size) {
            return new NetworkInfo2[size];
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
    private long firstSeen;
    private long lastSeen;
    private String name;
    private String type;

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final long getFirstSeen() {
        return this.firstSeen;
    }

    public final void setFirstSeen(long firstSeen) {
        this.firstSeen = firstSeen;
    }

    public final long getLastSeen() {
        return this.lastSeen;
    }

    public final void setLastSeen(long lastSeen) {
        this.lastSeen = lastSeen;
    }

    public final String getType() {
        return this.type;
    }

    public final void setType(String type) {
        // TextUtils.isEmpty covers both null and the empty string, so either becomes WIFI; a
        // whitespace-only string is kept as given.
        if (TextUtils.isEmpty(type)) {
            type = "WIFI";
        }
        this.type = type;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Must match the read order in the Parcel constructor exactly, or every later field is
        // read from the wrong bytes.
        parcel.writeString(this.name);
        parcel.writeLong(this.firstSeen);
        parcel.writeLong(this.lastSeen);
        parcel.writeString(this.type);
    }

    /**
     * Reads the fields without going through setType, so an empty or null type stays that way.
     */
    public NetworkInfo2(Parcel parcel) {
        this.name = parcel.readString();
        this.firstSeen = parcel.readLong();
        this.lastSeen = parcel.readLong();
        this.type = parcel.readString();
    }

    /**
     * type stays null until setType is called.
     */
    public NetworkInfo2() {
    }
}
