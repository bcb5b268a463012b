/*
 * Carries one parsed route summary, with ids, distance, duration, toll fee, endpoints, via points
 * and summary text, and lets it cross a Parcel. The reading constructor must consume fields in
 * exactly the order writeToParcel writes them: routeId, three ints, two LatLng, the via list,
 * requestId, routeSummary.
 */
package com.amap.sctx.route.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;
import com.amap.sctx.core.via.CrossInfo;

import java.util.List;

public class RouteResult implements Parcelable {

  public String routeId;

  /** 请求 id */
  public String requestId;

  public int distance;

  public int duration;

  public int tollFee;

  /** 起点 */
  public LatLng origin = null;
  /** 终点 */
  public LatLng destination = null;

  public List<CrossInfo> viaPoints = null;

  public String routeSummary;

  public int vehicleType = 0;
  public int avoidTolls = 0;

  public int routeCount = 1;
  public int routeFlags = 0;

  public RouteResult() {
  }

  /**
   * Reordering or adding a read here without the same change in writeToParcel shifts every later
   * read and garbles the result. vehicleType, avoidTolls, routeCount and routeFlags are not read,
   * so they keep their initial values.
   */
  protected RouteResult(Parcel in) {
    routeId = in.readString();
    distance = in.readInt();
    duration = in.readInt();
    tollFee = in.readInt();
    origin = in.readParcelable(LatLng.class.getClassLoader());
    destination = in.readParcelable(LatLng.class.getClassLoader());
    viaPoints = in.createTypedArrayList(CrossInfo.CREATOR);
    this.requestId = in.readString();
    this.routeSummary = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(routeId);
    dest.writeInt(distance);
    dest.writeInt(duration);
    dest.writeInt(tollFee);
    dest.writeParcelable(origin, flags);
    dest.writeParcelable(destination, flags);
    dest.writeTypedList(viaPoints);
    dest.writeString(this.requestId);
    dest.writeString(this.routeSummary);
  }

  public static final Creator<RouteResult> CREATOR = new Creator<RouteResult>() {
    @Override
    public RouteResult createFromParcel(Parcel in) {
      return new RouteResult(in);
    }

    @Override
    public RouteResult[] newArray(int size) {
      return new RouteResult[size];
    }
  };
}
