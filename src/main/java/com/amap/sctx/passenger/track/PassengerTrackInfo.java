/*
 * Holds one passenger position report with optional ride details and moves it between Android
 * components as a Parcel. PassengerTrackRequest reads it through the getters to build the upload
 * body. The start, end and order status are sent only when type is 1, which setTypeToRide sets.
 * The Parcel constructor reads the fields in exactly the order writeToParcel writes them, so the
 * two must change together.
 */
package com.amap.sctx.passenger.track;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

public final class PassengerTrackInfo
  implements Parcelable
{
  /**
   * Lets Android rebuild instances from a Parcel; the public overrides delegate to the private
   * typed helpers.
   */
  public static final Parcelable.Creator<PassengerTrackInfo> CREATOR = new Parcelable.Creator()
  {
    private PassengerTrackInfo create(Parcel parcel)
    {
      return new PassengerTrackInfo(parcel);
    }
    
    private PassengerTrackInfo[] createArray(int size)
    {
      return new PassengerTrackInfo[size];
    }
    
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
      return create(parcel);
    }
    
    @Override
    public final Object[] newArray(int size)
    {
      return createArray(size);
    }
  };
  /**
   * Sent in the upload body after rounding through SctxUtil.roundCoordinate.
   */
  private double accuracy;
  private LatLng endLocation;
  private String endName;
  private String id;
  private LatLng location;
  private int orderStatus;
  private LatLng startLocation;
  private String startName;
  /**
   * Left out of the upload body when null or empty.
   */
  private String subOrderId;
  private String time;
  /**
   * Stays 0 for a new instance until setTypeToRide sets it to 1; only type 1 adds start, end and
   * order status to the upload.
   */
  private int type;
  
  public PassengerTrackInfo() {}
  
  /**
   * Reads in the same sequence writeToParcel writes: id, sub-order id, location, time, accuracy,
   * type, start, end, the two names, then order status; reordering either side shifts every later
   * value.
   */
  protected PassengerTrackInfo(Parcel parcel)
  {
    this.id = parcel.readString();
    this.subOrderId = parcel.readString();
    // Uses LatLng's class loader to unparcel the nested Parcelable.
    this.location = ((LatLng)parcel.readParcelable(LatLng.class.getClassLoader()));
    this.time = parcel.readString();
    this.accuracy = parcel.readDouble();
    this.type = parcel.readInt();
    this.startLocation = ((LatLng)parcel.readParcelable(LatLng.class.getClassLoader()));
    this.endLocation = ((LatLng)parcel.readParcelable(LatLng.class.getClassLoader()));
    this.startName = parcel.readString();
    this.endName = parcel.readString();
    this.orderStatus = parcel.readInt();
  }
  
  @Override
  public final int describeContents()
  {
    return 0;
  }
  
  public final double getAccuracy()
  {
    return this.accuracy;
  }
  
  public final LatLng getEndLocation()
  {
    return this.endLocation;
  }
  
  public final String getEndName()
  {
    return this.endName;
  }
  
  public final String getId()
  {
    return this.id;
  }
  
  public final LatLng getLocation()
  {
    return this.location;
  }
  
  public final int getOrderStatus()
  {
    return this.orderStatus;
  }
  
  public final LatLng getStartLocation()
  {
    return this.startLocation;
  }
  
  public final String getStartName()
  {
    return this.startName;
  }
  
  public final String getSubOrderId()
  {
    return this.subOrderId;
  }
  
  public final String getTime()
  {
    return this.time;
  }
  
  public final int getType()
  {
    return this.type;
  }
  
  public final void setAccuracy(double accuracy)
  {
    this.accuracy = accuracy;
  }
  
  public final void setEndLocation(LatLng endLocation)
  {
    this.endLocation = endLocation;
  }
  
  public final void setEndName(String endName)
  {
    this.endName = endName;
  }
  
  public final void setId(String id)
  {
    this.id = id;
  }
  
  public final void setLocation(LatLng location)
  {
    this.location = location;
  }
  
  public final void setOrderStatus(int orderStatus)
  {
    this.orderStatus = orderStatus;
  }
  
  public final void setStartLocation(LatLng startLocation)
  {
    this.startLocation = startLocation;
  }
  
  public final void setStartName(String startName)
  {
    this.startName = startName;
  }
  
  public final void setSubOrderId(String subOrderId)
  {
    this.subOrderId = subOrderId;
  }
  
  public final void setTime(String time)
  {
    this.time = time;
  }
  
  /**
   * The only way the shown code changes type; there is no setter for other values.
   */
  public final void setTypeToRide()
  {
    this.type = 1;
  }
  
  /**
   * Nested LatLng values go through writeParcelable, which also records null, so unset locations
   * survive the round trip as null.
   */
  @Override
  public final void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeString(this.id);
    parcel.writeString(this.subOrderId);
    parcel.writeParcelable(this.location, flags);
    parcel.writeString(this.time);
    parcel.writeDouble(this.accuracy);
    parcel.writeInt(this.type);
    parcel.writeParcelable(this.startLocation, flags);
    parcel.writeParcelable(this.endLocation, flags);
    parcel.writeString(this.startName);
    parcel.writeString(this.endName);
    parcel.writeInt(this.orderStatus);
  }
}
