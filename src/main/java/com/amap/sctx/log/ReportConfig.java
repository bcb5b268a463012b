/*
 * Holds the settings for log reporting: five boolean flags (able, mobile, debugWrite, debugUpload,
 * forceUpload) and an optional filter string. By default able and debugWrite are true, the other
 * three false and filter null. The values move between components through a Parcel and print as a
 * JSON object through toString.
 */
package com.amap.sctx.log;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public final class ReportConfig implements Parcelable {
    public static final Creator<ReportConfig> CREATOR = new Creator() {
        private static ReportConfig fromParcel(Parcel parcel) {
            return new ReportConfig(parcel);
        }

        private static ReportConfig[] createArray(int size) {
            return new ReportConfig[size];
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
    private String filter = null;
    private boolean debugUpload = false;
    private boolean forceUpload = false;
    private boolean able = true;
    private boolean debugWrite = true;
    private boolean mobile = false;

    public final void setFilter(String filter) {
        this.filter = filter;
    }

    public final void setAble(boolean able) {
        this.able = able;
    }

    public final boolean isAble() {
        return this.able;
    }

    public final void setMobile(boolean mobile) {
        this.mobile = mobile;
    }

    public final boolean isMobile() {
        return this.mobile;
    }

    public final void setDebugWrite(boolean debugWrite) {
        this.debugWrite = debugWrite;
    }

    public final boolean isDebugWrite() {
        return this.debugWrite;
    }

    public final void setDebugUpload(boolean debugUpload) {
        this.debugUpload = debugUpload;
    }

    public final boolean isDebugUpload() {
        return this.debugUpload;
    }

    public final String getFilter() {
        return this.filter;
    }

    public final void setForceUpload(boolean forceUpload) {
        this.forceUpload = forceUpload;
    }

    public final boolean isForceUpload() {
        return this.forceUpload;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        // Key names must be matched exactly by readers: debugwrite is all lower case while
        // debugUpload and forceUpload are camel case. A null filter makes put remove the key, so
        // filter is absent from the output rather than shown as null.
        JSONObject json = new JSONObject();
        try {
            json.put("able", this.able);
            json.put("mobile", this.mobile);
            json.put("debugwrite", this.debugWrite);
            json.put("debugUpload", this.debugUpload);
            json.put("filter", this.filter);
            json.put("forceUpload", this.forceUpload);
        } catch (Throwable e) {
        }
        return json.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Each boolean goes out as an int, 1 for true and 0 for false, in the order able, mobile,
        // debugWrite, debugUpload, forceUpload, with filter last; the Parcel constructor reads in
        // the same order.
        parcel.writeInt(this.able ? 1 : 0);
        parcel.writeInt(this.mobile ? 1 : 0);
        parcel.writeInt(this.debugWrite ? 1 : 0);
        parcel.writeInt(this.debugUpload ? 1 : 0);
        parcel.writeInt(this.forceUpload ? 1 : 0);
        parcel.writeString(this.filter);
    }

    protected ReportConfig(Parcel parcel) {
        // Any nonzero int reads as true, so only 0 gives false.
        this.able = parcel.readInt() != 0;
        this.mobile = parcel.readInt() != 0;
        this.debugWrite = parcel.readInt() != 0;
        this.debugUpload = parcel.readInt() != 0;
        this.forceUpload = parcel.readInt() != 0;
        this.filter = parcel.readString();
    }

    /**
     * Keeps the field defaults: able and debugWrite on, the rest off, no filter.
     */
    public ReportConfig() {
    }
}
