/*
 * Holds the values of one track report as public fields that
 * RouteTrackUploadHandler.buildTrackJson reads, and carries them between processes as a
 * Parcelable. Both constructors set the same defaults, and the Parcel constructor then reads
 * fields in exactly the order writeToParcel writes them. cipherType, orderStatus and trafficStatus
 * are not written to the Parcel, so after a round trip they hold their defaults: "1", 0 and null.
 */
package com.amap.sctx.route.track;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;
import com.amap.sctx.RelayData;
import com.amap.sctx.core.navi.NaviPath2;
import com.amap.sctx.location.LocationSnapshot;

import java.util.List;

public class TrackInfo implements Parcelable {
    /**
     * Parcelable creator: createFromParcel calls the protected Parcel constructor and newArray
     * allocates an empty array of the given size.
     */
    public static final Creator<TrackInfo> CREATOR = new Creator<TrackInfo>() {
        private TrackInfo readFrom(Parcel parcel) {
            return new TrackInfo(parcel);
        }

        private TrackInfo[] allocate(int size) {
            return new TrackInfo[size];
        }

        @Override
        public final TrackInfo createFromParcel(Parcel parcel) {
            return this.readFrom(parcel);
        }

        @Override
        public final TrackInfo[] newArray(int size) {
            return this.allocate(size);
        }

    };
    public double direction;
    public int distance;
    public int duration;
    public String extraInfo;
    public int isFirst;
    public String lastLink;
    public int matchRoute;
    public String naviPathsInst;
    public String pathId;
    public int pointIndex;
    public LatLng position;
    public int mileage;
    public List<LatLng> points;
    public RelayData relayData;
    public String routeId;
    public List<NaviPath2> naviPaths;
    public float speed;
    public int tollCost;
    public int trafficLightCount;
    public String userInfos;
    public LocationSnapshot originLocation;
    public int orderStatus;
    public String dataVersion;
    public String trafficStatus;
    public String cipherType;

    public TrackInfo() {
        // These defaults mean an untouched instance sends speed -1.0, pointIndex -1, matchRoute 0
        // and isFirst 0, and cipherType "1" becomes the cipher query parameter.
        this.speed = -1.0F;
        this.matchRoute = 0;
        this.pointIndex = -1;
        this.cipherType = "1";
        this.isFirst = 0;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the wire format, and each read in the Parcel constructor must sit at the
     * same position, so a new field needs a matching write and read in the same slot of both
     * methods.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.routeId);
        // A null list is written as a marker, and createTypedArrayList then returns null rather
        // than an empty list, which buildTrackJson treats as having no points.
        dest.writeTypedList(this.points);
        dest.writeParcelable(this.position, flags);
        dest.writeDouble(this.direction);
        dest.writeString(this.lastLink);
        dest.writeInt(this.mileage);
        dest.writeInt(this.distance);
        dest.writeInt(this.duration);
        dest.writeString(this.dataVersion);
        dest.writeString(this.extraInfo);
        dest.writeString(this.userInfos);
        dest.writeTypedList(this.naviPaths);
        dest.writeInt(this.tollCost);
        dest.writeInt(this.trafficLightCount);
        dest.writeString(this.pathId);
        dest.writeParcelable(this.relayData, flags);
        dest.writeInt(this.isFirst);
        dest.writeFloat(this.speed);
        dest.writeInt(this.matchRoute);
        dest.writeInt(this.pointIndex);
        dest.writeString(this.naviPathsInst);
        dest.writeParcelable(this.originLocation, flags);
    }

    protected TrackInfo(Parcel in) {
        // Defaults are set before reading so that fields absent from the Parcel end up with the
        // same values as in a new instance.
        this.speed = -1.0F;
        this.matchRoute = 0;
        this.pointIndex = -1;
        this.cipherType = "1";
        this.isFirst = 0;
        this.routeId = in.readString();
        this.points = in.createTypedArrayList(LatLng.CREATOR);
        this.position = (LatLng) in.readParcelable(LatLng.class.getClassLoader());
        this.direction = in.readDouble();
        this.lastLink = in.readString();
        this.mileage = in.readInt();
        this.distance = in.readInt();
        this.duration = in.readInt();
        this.dataVersion = in.readString();
        this.extraInfo = in.readString();
        this.userInfos = in.readString();
        this.naviPaths = in.createTypedArrayList(NaviPath2.CREATOR);
        this.tollCost = in.readInt();
        this.trafficLightCount = in.readInt();
        this.pathId = in.readString();
        this.relayData = (RelayData) in.readParcelable(RelayData.class.getClassLoader());
        this.isFirst = in.readInt();
        this.speed = in.readFloat();
        this.matchRoute = in.readInt();
        this.pointIndex = in.readInt();
        this.naviPathsInst = in.readString();
        this.originLocation = (LocationSnapshot) in.readParcelable(LocationSnapshot.class.getClassLoader());
    }
}
