package belvivo.sdk.map.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 与地图 SDK 无关的经纬度点
 * （作为 Parcelable 写入 CaocaoUserInfo，作为 Serializable 字段存在 AddressInfo 中）
 */
public class CaocaoLatLng implements Parcelable, Serializable {

    /**
     * 纬度
     */
    public double lat;
    /**
     * 经度
     */
    public double lng;

    public CaocaoLatLng() {
    }

    public CaocaoLatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    @Override
    public String toString() {
        return "CaocaoLatLng{lat=" + lat + ", lng=" + lng + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
    }

    protected CaocaoLatLng(Parcel in) {
        this.lat = in.readDouble();
        this.lng = in.readDouble();
    }

    public static final Creator<CaocaoLatLng> CREATOR = new Creator<CaocaoLatLng>() {
        @Override
        public CaocaoLatLng createFromParcel(Parcel source) {
            return new CaocaoLatLng(source);
        }

        @Override
        public CaocaoLatLng[] newArray(int size) {
            return new CaocaoLatLng[size];
        }
    };
}
