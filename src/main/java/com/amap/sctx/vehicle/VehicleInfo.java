/*
 * Describes one vehicle's state at a moment and moves it across Parcels: position, status,
 * battery, speed, heading, mileage, type, seats and order. VehicleData holds a list of them.
 * VehicleDataRequest copies every field except label into the JSON body.
 */
package com.amap.sctx.vehicle;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

public final class VehicleInfo
  implements Parcelable
{
  public static final Parcelable.Creator<VehicleInfo> CREATOR = new Parcelable.Creator()
  {
    private VehicleInfo create(Parcel parcel)
    {
      return new VehicleInfo(parcel);
    }
    
    private VehicleInfo[] createArray(int size)
    {
      return new VehicleInfo[size];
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
  public float accuracy;
  public int battery;
  public float direction;
  public String label;
  /**
   * Must be set before the batch is sent, since the request reads its longitude and latitude
   * directly.
   */
  public LatLng location;
  public int mileage;
  public String orderId;
  public int seats;
  public float speed;
  public int state;
  public long timestamp;
  public String vehicleId;
  public int vehicleType;
  
  public VehicleInfo() {}
  
  /**
   * Reads fields in the same order writeToParcel writes them; the ints and floats carry no
   * markers, so a mismatch shifts every later value.
   */
  protected VehicleInfo(Parcel parcel)
  {
    this.vehicleId = parcel.readString();
    this.location = ((LatLng)parcel.readParcelable(LatLng.class.getClassLoader()));
    this.label = parcel.readString();
    this.state = parcel.readInt();
    this.timestamp = parcel.readLong();
    this.battery = parcel.readInt();
    this.accuracy = parcel.readFloat();
    this.speed = parcel.readFloat();
    this.direction = parcel.readFloat();
    this.mileage = parcel.readInt();
    this.vehicleType = parcel.readInt();
    this.seats = parcel.readInt();
    this.orderId = parcel.readString();
  }
  
  @Override
  public final int describeContents()
  {
    return 0;
  }
  
  @Override
  public final void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeString(this.vehicleId);
    // writeParcelable records null too, so a vehicle without a location round-trips as null.
    parcel.writeParcelable(this.location, flags);
    parcel.writeString(this.label);
    parcel.writeInt(this.state);
    parcel.writeLong(this.timestamp);
    parcel.writeInt(this.battery);
    parcel.writeFloat(this.accuracy);
    parcel.writeFloat(this.speed);
    parcel.writeFloat(this.direction);
    parcel.writeInt(this.mileage);
    parcel.writeInt(this.vehicleType);
    parcel.writeInt(this.seats);
    parcel.writeString(this.orderId);
  }
}
