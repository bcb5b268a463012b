/*
 * Wraps a single ExchangeBody so it can be passed between components as a Parcelable.
 * writeToParcel stores only that body, and the Parcel constructor reads it back with
 * ExchangeBody's class loader, so the two must stay in step.
 */
package com.amap.sctx.net.push.result;

import android.os.Parcel;
import android.os.Parcelable;

public final class ExchangeEnvelope implements Parcelable, Cloneable {
    private ExchangeBody message;

    public ExchangeEnvelope(ExchangeBody message) {
        this.message = message;
    }

    public final ExchangeBody getMessage() {
        return message;
    }

    /**************************************Parcelable******************************************/

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The body is written as a nested Parcelable that records its own class, so the reading
        // constructor can rebuild it. A null body round-trips as null.
        dest.writeParcelable(message, flags);
    }

    protected ExchangeEnvelope(Parcel in) {
        message = in.readParcelable(ExchangeBody.class.getClassLoader());
    }

    public static final Creator<ExchangeEnvelope> CREATOR =
        new Creator<ExchangeEnvelope>() {
            @Override
            public ExchangeEnvelope createFromParcel(Parcel in) {
                // Creator entry point used by the Android runtime to rebuild an envelope from a
                // Parcel.
                return new ExchangeEnvelope(in);
            }

            @Override
            public ExchangeEnvelope[] newArray(int size) {
                return new ExchangeEnvelope[size];
            }
        };
}
