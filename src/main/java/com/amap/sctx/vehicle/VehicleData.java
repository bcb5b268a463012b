/*
 * Carries one batch of vehicle reports across Parcels, along with its message id, type, time and
 * key; VehicleDataRequest turns it into the JSON body.
 */
package com.amap.sctx.vehicle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VehicleData
  implements Parcelable
{
  public static final Parcelable.Creator<VehicleData> CREATOR = new Parcelable.Creator()
  {
    private VehicleData create(Parcel parcel)
    {
      return new VehicleData(parcel);
    }
    
    private VehicleData[] createArray(int size)
    {
      return new VehicleData[size];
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
  public String key;
  /**
   * Sent unquoted, as a JSON number, by VehicleDataRequest.
   */
  public long time;
  public String type;
  public String msgId;
  /**
   * Parcelled as a typed list with VehicleInfo.CREATOR, so each element goes through VehicleInfo's
   * own field order.
   */
  public List<VehicleInfo> vehicles;
  
  public VehicleData() {}
  
  /**
   * Field order must mirror writeToParcel: msgId, type, time, key, then the vehicle list.
   */
  protected VehicleData(Parcel parcel)
  {
    this.msgId = parcel.readString();
    this.type = parcel.readString();
    this.time = parcel.readLong();
    this.key = parcel.readString();
    this.vehicles = parcel.createTypedArrayList(VehicleInfo.CREATOR);
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeString(this.msgId);
    parcel.writeString(this.type);
    parcel.writeLong(this.time);
    parcel.writeString(this.key);
    parcel.writeTypedList(this.vehicles);
  }
}
