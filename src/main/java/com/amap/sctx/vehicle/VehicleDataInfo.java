/*
 * Wraps a single VehicleData so it can be passed to BaseRequest and parcelled as one nested
 * Parcelable; VehicleDataRequest reads the batch back through getData.
 */
package com.amap.sctx.vehicle;

import android.os.Parcel;
import android.os.Parcelable;

public final class VehicleDataInfo
  implements Parcelable, Cloneable
{
  public static final Parcelable.Creator<VehicleDataInfo> CREATOR = new Parcelable.Creator()
  {
    private VehicleDataInfo create(Parcel parcel)
    {
      return new VehicleDataInfo(parcel);
    }
    
    private VehicleDataInfo[] createArray(int size)
    {
      return new VehicleDataInfo[size];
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
  private VehicleData data;
  
  public VehicleDataInfo(VehicleData data)
  {
    this.data = data;
  }
  
  protected VehicleDataInfo(Parcel parcel)
  {
    // Uses VehicleData's class loader to rebuild the nested object, matching the writeParcelable
    // call in writeToParcel.
    this.data = ((VehicleData)parcel.readParcelable(VehicleData.class.getClassLoader()));
  }
  
  @Override
  public final int describeContents()
  {
    return 0;
  }
  
  /**
   * Returns the wrapped batch itself, so changes made through it show up in this wrapper.
   */
  public final VehicleData getData()
  {
    return this.data;
  }
  
  @Override
  public final void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeParcelable(this.data, flags);
  }
}
