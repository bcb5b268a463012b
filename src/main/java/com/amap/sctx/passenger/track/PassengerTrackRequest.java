/*
 * Uploads one passenger position as an encrypted JSON body to the userinfo upload path, under the
 * reportPassengerLocation action. getEntityBytes builds the body from the wrapped
 * PassengerTrackInfo via buildBody, encodes it as UTF-8 and passes it to SctxUtil.encryptData.
 * getParams adds the key and cipher flags to the query. decodeResponse turns the server reply into
 * a TrackResponse.
 */
package com.amap.sctx.passenger.track;

import android.content.Context;

import com.amap.api.col._3nslsc.gc;
import com.amap.sctx.concurrent.SctxUtil;
import com.amap.sctx.log.ExceptionReport;
import com.amap.sctx.log.LogEntry;
import com.amap.sctx.log.LogManager;
import com.amap.sctx.net.BaseRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class PassengerTrackRequest
  extends BaseRequest
{
  /**
   * Returned as is by getEntityBytes when non-null; the constructor starts it at null.
   */
  private byte[] cachedEntityBytes;
  
  /**
   * Turns encryption on and turns off the debug flag that is passed to error logging.
   */
  public PassengerTrackRequest(Context context, PassengerTrackInfo trackInfo)
  {
    super(context, trackInfo);
    this.cachedEntityBytes = null;
    this.encrypt = true;
    this.debug = false;
  }
  
  // Missing errcode yields code -1; a missing errdetail yields an empty detail.
  private static TrackResponse parseResponse(String json)
    throws Throwable
  {
    // Example: an object with errcode 0 and errmsg "ok" but no errdetail gives code 0, message
    // "ok" and detail "". Invalid JSON makes the JSONObject constructor throw to the caller.
    TrackResponse response = new TrackResponse();
    JSONObject object = new JSONObject(json);
    int code;
    String message = "";
    String detail = "";
    if (object.has("errcode"))
    {
      code = object.optInt("errcode");
      message = object.optString("errmsg");
      if (object.has("errdetail")) {
        detail = object.optString("errdetail");
      }
    }
    else
    {
      code = -1;
    }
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
  
  /**
   * Builds the JSON body from the wrapped info; any failure, including an info that is not a
   * PassengerTrackInfo, yields an empty string rather than an exception.
   */
  public final String buildBody()
  {
    try
    {
      JSONObject object = new JSONObject();
      object.put("id", ((PassengerTrackInfo)this.info).getId());
      if (!SctxUtil.isNullOrEmpty(((PassengerTrackInfo)this.info).getSubOrderId())) {
        object.put("subOrderId", ((PassengerTrackInfo)this.info).getSubOrderId());
      }
      object.put("location", SctxUtil.latLngToString(((PassengerTrackInfo)this.info).getLocation()));
      object.put("time", ((PassengerTrackInfo)this.info).getTime());
      object.put("accuracy", SctxUtil.roundCoordinate(((PassengerTrackInfo)this.info).getAccuracy()));
      object.put("type", ((PassengerTrackInfo)this.info).getType());
      // Start, end and order status are only sent for type 1
      if (((PassengerTrackInfo)this.info).getType() == 1)
      {
        // Each endpoint goes out with its name only when its location is set. The name is put even
        // if null, and org.json's put removes a key whose value is null.
        if (((PassengerTrackInfo)this.info).getStartLocation() != null)
        {
          object.put("start", SctxUtil.latLngToString(((PassengerTrackInfo)this.info).getStartLocation()));
          object.put("startName", ((PassengerTrackInfo)this.info).getStartName());
        }
        if (((PassengerTrackInfo)this.info).getEndLocation() != null)
        {
          object.put("end", SctxUtil.latLngToString(((PassengerTrackInfo)this.info).getEndLocation()));
          object.put("endName", ((PassengerTrackInfo)this.info).getEndName());
        }
        object.put("orderStatus", ((PassengerTrackInfo)this.info).getOrderStatus());
      }
      // cpProduct is static, so one value set on BaseRequest appears in the body of every request.
      if (!SctxUtil.isNullOrEmpty(BaseRequest.cpProduct)) {
        object.put("cpProduct", BaseRequest.cpProduct);
      }
      return object.toString();
    }
    catch (Throwable throwable)
    {
      return "";
    }
  }
  
  @Override
  public final String getAction()
  {
    return "reportPassengerLocation";
  }
  
  /**
   * Synchronized on the request, so concurrent callers build the body one at a time.
   */
  @Override
  public final byte[] getEntityBytes()
  {
    synchronized (this)
    {
      if (this.cachedEntityBytes != null) {
        return this.cachedEntityBytes;
      }
      String body = buildBody();
      try
      {
        // An encoding or encryption failure is logged with the debug flag and yields null instead
        // of an exception.
        return SctxUtil.encryptData(body.getBytes("utf-8"));
      }
      catch (Throwable throwable)
      {
        LogManager.logError(this.debug, "getEntityBytes 异常！！", LogEntry.create(null, new ExceptionReport(false, "UserInfoUploadHandler", "getEntityBytes")), throwable);
        return null;
      }
    }
  }
  
  @Override
  public final Map<String, String> getParams()
  {
    // cipher is always 1 here; b64 is added only when the inherited base64 flag is set.
    HashMap<String, String> params = new HashMap<>(8);
    params.put("key", gc.k(this.context));
    params.put("cipher", "1");
    if (this.base64) {
      params.put("b64", "1");
    }
    return params;
  }
  
  @Override
  protected final String getPath()
  {
    return "v1/traffic/track/userinfo/upload";
  }
}
