/*
 * Wraps a list of NaviPath2 routes so it can pass through a Parcel, writing and reading the list
 * as a typed list built with NaviPath2.CREATOR.
 */
package com.amap.sctx.route.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.sctx.core.path.NaviPath2;

import java.util.List;

public class RouteItemList implements Parcelable {

  public List<NaviPath2> items;

  public RouteItemList() {
  }

  /**
   * Reads back what writeToParcel wrote; a null items list is written as null and comes back null.
   */
  protected RouteItemList(Parcel in) {
    items = in.createTypedArrayList(NaviPath2.CREATOR);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(items);
  }

  public static final Creator<RouteItemList> CREATOR = new Creator<RouteItemList>() {
    @Override
    public RouteItemList createFromParcel(Parcel in) {
      return new RouteItemList(in);
    }

    @Override
    public RouteItemList[] newArray(int size) {
      return new RouteItemList[size];
    }
  };
}
