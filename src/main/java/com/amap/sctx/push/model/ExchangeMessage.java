/*
 * Carries the result of an exchange command as a Parcelable: a code, a message and a command id.
 * Code and message have accessors, and cmdId is set only when the object is rebuilt from a Parcel.
 * Fields are written and read in the order cmdId, code, message, and both methods must keep that
 * order.
 */
package com.amap.sctx.push.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ExchangeMessage implements Parcelable {
    private int code;
    private String message;
    private String cmdId;

    /**
     * Leaves code at 0 and message and cmdId null.
     */
    public ExchangeMessage(){

    }

    public final int getCode() {
        return code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final String getMessage() {
        return message;
    }


    /**************************************Parcelable******************************************/
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // cmdId is written first, before code and message.
        dest.writeString(cmdId);
        dest.writeInt(code);
        dest.writeString(message);
    }

    /**
     * Must mirror writeToParcel's order exactly, or code and the strings would be read from the
     * wrong positions.
     */
    protected ExchangeMessage(Parcel in) {
        cmdId = in.readString();
        code = in.readInt();
        message = in.readString();
    }

    public static final Parcelable.Creator<ExchangeMessage> CREATOR =
        new Parcelable.Creator<ExchangeMessage>() {
            @Override
            public ExchangeMessage createFromParcel(Parcel in) {
                return new ExchangeMessage(in);
            }

            @Override
            public ExchangeMessage[] newArray(int size) {
                return new ExchangeMessage[size];
            }
        };
}
