/*
 * Sends a batch of vehicle states as a JSON body to the vehicle data path, with a key query
 * parameter. getEntityBytes writes the JSON by hand from the wrapped VehicleDataInfo, one object
 * per VehicleInfo. The request header marks the body as UTF-8 JSON. decodeResponse turns replies
 * into a VehicleResponse with code, message and detail.
 */
package com.amap.sctx.vehicle;

import android.content.Context;

import com.amap.api.col._3nslsc.gc;
import com.amap.sctx.net.BaseRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class VehicleDataRequest
  extends BaseRequest
{
  private byte[] cachedEntityBytes;
  
  /**
   * Turns encryption and debug on; the entity bytes start uncached.
   */
  public VehicleDataRequest(Context context, VehicleDataInfo dataInfo)
  {
    super(context, dataInfo);
    this.cachedEntityBytes = null;
    this.encrypt = true;
    this.debug = true;
  }
  
  // Missing errcode yields code -1 with empty message and detail.
  private static VehicleResponse parseResponse(String json)
    throws Throwable
  {
    // Invalid JSON makes the JSONObject constructor throw, and decodeResponse passes that on to
    // its caller. optString returns an empty string for a missing errmsg or errdetail.
    JSONObject object = new JSONObject(json);
    String message = "";
    int code;
    String detail;
    if (object.has("errcode"))
    {
      code = object.optInt("errcode");
      message = object.optString("errmsg");
      detail = object.optString("errdetail");
    }
    else
    {
      code = -1;
      detail = "";
    }
    VehicleResponse response = new VehicleResponse();
    response.code = code;
    response.message = message;
    response.detail = detail;
    return response;
  }
  
  @Override
  protected final Object decodeResponse(String json)
    throws Throwable
  {
    return parseResponse(json);
  }
  
  @Override
  public final byte[] getEntityBytes()
  {
    // Synchronized on the request, so only one caller at a time checks the cached bytes and builds
    // the body.
    synchronized (this)
    {
      if (this.cachedEntityBytes != null) {
        return this.cachedEntityBytes;
      }
      try
      {
        StringBuilder builder = new StringBuilder();
        // Writes the header fields and opens data.vehicles with the first object's brace; string
        // values are quoted, and time is a bare number.
        builder.append("{\"msgid\": \"").append(((VehicleDataInfo)this.info).getData().msgId).append("\",").append("\"type\": \"").append(((VehicleDataInfo)this.info).getData().type).append("\",").append("\"time\": ").append(((VehicleDataInfo)this.info).getData().time).append(",").append("\"key\": \"").append(((VehicleDataInfo)this.info).getData().key).append("\",").append("\"data\": {").append("\"vehicles\": [{");
        List<VehicleInfo> vehicles = ((VehicleDataInfo)this.info).getData().vehicles;
        // The opening and closing braces are always written, so a null or empty list gives
        // "vehicles": [{}].
        if ((vehicles != null) && (vehicles.size() > 0))
        {
          int i = 0;
          while (i < vehicles.size())
          {
            VehicleInfo vehicle = vehicles.get(i);
            // Separate consecutive vehicle objects inside the array
            if (i > 0) {
              builder.append("},{");
            }
            // Location is written as "longitude,latitude", so longitude 116.4 and latitude 39.9
            // give "116.4,39.9"; label is not sent. A vehicle with a null location throws here,
            // and the method then returns null.
            builder.append("\"vehicleID\": \"").append(vehicle.vehicleId).append("\",").append("\"location\": \"").append(vehicle.location.longitude).append(",").append(vehicle.location.latitude).append("\",").append("\"state\":").append(vehicle.state).append(",").append("\"timestamp\":").append(vehicle.timestamp).append(",").append("\"battery\":").append(vehicle.battery).append(",").append("\"accuracy\":").append(vehicle.accuracy).append(",").append("\"speed\":").append(vehicle.speed).append(",").append("\"direction\":").append(vehicle.direction).append(",").append("\"mileage\":").append(vehicle.mileage).append(",").append("\"vehicleType\":").append(vehicle.vehicleType).append(",").append("\"seats\":").append(vehicle.seats).append(",").append("\"orderID\": \"").append(vehicle.orderId).append("\"");
            i += 1;
          }
        }
        // Closes the last vehicle object, the array, data and the outer object.
        builder.append("}]}}");
        return builder.toString().getBytes("utf-8");
      }
      catch (Throwable throwable)
      {
        return null;
      }
    }
  }
  
  @Override
  public final Map<String, String> getRequestHead()
  {
    HashMap<String, String> headers = new HashMap<>(8);
    headers.put("Content-Type", "application/json;charset=UTF-8");
    return headers;
  }
  
  @Override
  protected final String getPath()
  {
    return "v1/data/vehicle";
  }
  
  @Override
  public final Map<String, String> getParams()
  {
    HashMap<String, String> params = new HashMap<>(8);
    params.put("key", gc.k(this.context));
    return params;
  }
}
