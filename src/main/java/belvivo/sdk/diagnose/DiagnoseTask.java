/*
 * A Parcelable holder for one HostAddress, so diagnosis targets can be carried in an Intent.
 * setAddress parses "host" or "host:port" into that address. The parcel constructor and CREATOR
 * rebuild it on the receiving side.
 */
package belvivo.sdk.diagnose;

import android.os.Parcel;
import android.os.Parcelable;

public class DiagnoseTask implements Parcelable {
    private HostAddress host;

    public HostAddress getHost() {
        return host;
    }

    public DiagnoseTask(){

    }
    // "host" or "host:port"; port defaults to 80
    public void setAddress(String address){
        // A string with two or more colons, such as an IPv6 literal, matches neither branch. It
        // leaves a new HostAddress with no name or port set.
        String[] strings = address.split(":");
        host = new HostAddress();
        if(strings.length == 1){
            host.setHostName(strings[0]);
            host.setPort("80");
        }else if(strings.length == 2){
            host.setHostName(strings[0]);
            host.setPort(strings[1]);
        }
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the HostAddress as a nested Parcelable. The parcel constructor must read it back
        // with readParcelable in the same order.
        dest.writeParcelable(this.host, flags);
    }

    protected DiagnoseTask(Parcel in) {
        // Uses HostAddress's class loader so the nested Parcelable's class can be resolved when
        // unparcelling.
        this.host = in.readParcelable(HostAddress.class.getClassLoader());
    }

    public static final Parcelable.Creator<DiagnoseTask> CREATOR = new Parcelable.Creator<DiagnoseTask>() {
        @Override
        public DiagnoseTask createFromParcel(Parcel source) {
            return new DiagnoseTask(source);
        }

        @Override
        public DiagnoseTask[] newArray(int size) {
            return new DiagnoseTask[size];
        }
    };
}
