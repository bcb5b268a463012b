package belvivo.sdk.diagnose;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 诊断站点：域名和端口（端口为字符串，默认 "80"）
 */
public class HostAddress implements Parcelable {
    private String hostName;
    private String port;

    public HostAddress() {
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.hostName);
        dest.writeString(this.port);
    }

    protected HostAddress(Parcel in) {
        this.hostName = in.readString();
        this.port = in.readString();
    }

    public static final Parcelable.Creator<HostAddress> CREATOR = new Parcelable.Creator<HostAddress>() {
        @Override
        public HostAddress createFromParcel(Parcel source) {
            return new HostAddress(source);
        }

        @Override
        public HostAddress[] newArray(int size) {
            return new HostAddress[size];
        }
    };
}
