/*
 * Holds the parsed cc reply: the base status fields, plus server time and two debug flags, and
 * moves them through an Android Parcel. writeToParcel and the Parcel constructor must keep the
 * same order: code, message, detail, serverTime, then the two flags as ints.
 */
package com.amap.sctx.meta.cc;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.sctx.net.BaseResult;

public final class MetaCcResult extends BaseResult implements Parcelable {
    public static final Creator<MetaCcResult> CREATOR = new Creator() {
        @Override
        public final MetaCcResult createFromParcel(Parcel parcel) {
            return new MetaCcResult(parcel);
        }

        @Override
        public final MetaCcResult[] newArray(int size) {
            return new MetaCcResult[size];
        }
    };
    public boolean debugEnabled;
    public boolean hasDebugMode;
    /**
     * Stays -1 until parseCc assigns it. parseCc uses optLong of serverTs, which gives 0 when that
     * key is missing from the decrypted JSON.
     */
    public long serverTime;

    protected MetaCcResult(Parcel parcel) {
        super();
        this.serverTime = -1;
        this.hasDebugMode = false;
        this.debugEnabled = false;
        this.code = parcel.readInt();
        this.message = parcel.readString();
        this.detail = parcel.readString();
        this.serverTime = parcel.readLong();
        // Flags travel as ints, and only the value 1 reads back as true.
        this.hasDebugMode = parcel.readInt() == 1;
        this.debugEnabled = parcel.readInt() == 1;
    }

    public MetaCcResult() {
        super();
        this.serverTime = -1;
        this.hasDebugMode = false;
        this.debugEnabled = false;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.code);
        parcel.writeString(this.message);
        parcel.writeString(this.detail);
        parcel.writeLong(this.serverTime);
        // The byte cast does not change what is written. 1 or 0 still goes out as a full int,
        // which matches the readInt on the reading side.
        parcel.writeInt(((byte)(this.hasDebugMode ? 1 : 0)));
        parcel.writeInt(this.debugEnabled ? 1 : 0);
    }
}
