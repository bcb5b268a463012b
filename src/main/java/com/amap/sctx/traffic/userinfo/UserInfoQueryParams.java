/*
 * Carries the id and the optional subOrderIds for a user info query, and moves them through an
 * Android Parcel. id is set only at construction and subOrderIds afterwards. Both are written and
 * read in the same order, id first.
 */
package com.amap.sctx.traffic.userinfo;

import android.os.Parcel;
import android.os.Parcelable;

public final class UserInfoQueryParams implements Parcelable {
    public static final Creator<UserInfoQueryParams> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new UserInfoQueryParams(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            return new UserInfoQueryParams[i];
        }
    };
    private String id;
    private String subOrderIds;

    @Override
    public final int describeContents() {
        return 0;
    }

    public UserInfoQueryParams(String str) {
        this.id = str;
    }

    public final String getId() {
        return this.id;
    }

    /**
     * UserInfoQueryRequest sends this value only when it is neither null nor empty, so an empty
     * string here has the same effect as never calling this setter.
     */
    public final void setSubOrderIds(String str) {
        this.subOrderIds = str;
    }

    public final String getSubOrderIds() {
        return this.subOrderIds;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.subOrderIds);
    }

    /**
     * The read order must match writeToParcel above; swapping the two lines would exchange id and
     * subOrderIds.
     */
    protected UserInfoQueryParams(Parcel parcel) {
        this.id = parcel.readString();
        this.subOrderIds = parcel.readString();
    }
}
