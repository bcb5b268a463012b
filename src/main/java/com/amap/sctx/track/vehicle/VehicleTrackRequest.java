/*
 * Performs the vehicle track lookup: getParams turns VehicleTrackParams into query values,
 * getRequestHead adds a JSON content type to the inherited headers, and getUrlPath names the
 * endpoint. BaseRequest drives these hooks and passes the reply text to parseResponse. That method
 * builds a VehicleTrackResponse and, on success, a tree of VehicleTrack, TrackSegment and
 * TrackPoint objects. Unlike the refresh request, this one turns signing off and returns the
 * parsed track rather than only error fields.
 */
package com.amap.sctx.track.vehicle;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.col._3nslsc.gc;
import com.amap.sctx.concurrent.SctxUtil;
import com.amap.sctx.net.BaseRequest;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VehicleTrackRequest extends BaseRequest {
    /**
     * Sets the inherited flags so this call is neither cached nor signed.
     */
    public VehicleTrackRequest(Context context, VehicleTrackParams vehicleTrackParams) {
        super(context, vehicleTrackParams);
        this.useCache = false;
        this.needSign = false;
    }

    /**
     * A missing or non-numeric errcode becomes -1, and the message and detail are stored whatever
     * the code. Only code 10000 leads into the data object, and it is reported as 0, so callers
     * see 0 for success and the raw code, with no track, otherwise. For example,
     * {"errcode":10000,"data":{"distance":1200}} yields code 0 and a track of distance 1200 whose
     * tracks list stays null.
     */
    private static VehicleTrackResponse parseTrackResponse(String str) throws Throwable {
        JSONObject jSONObject = new JSONObject(str);
        VehicleTrackResponse vehicleTrackResponse = new VehicleTrackResponse();
        int optInt = jSONObject.optInt("errcode", -1);
        String optString = jSONObject.optString("errmsg");
        String optString2 = jSONObject.optString("errdetail");
        vehicleTrackResponse.setErrorMessage(optString);
        vehicleTrackResponse.setErrorDetail(optString2);
        // 10000 is the service's success code; it is reported as 0
        if (optInt == 10000) {
            optInt = 0;
            JSONObject optJSONObject = jSONObject.optJSONObject("data");
            if (optJSONObject != null) {
                VehicleTrack vehicleTrack = new VehicleTrack();
                vehicleTrack.setDuration(optJSONObject.optLong("duration"));
                vehicleTrack.setDistance(optJSONObject.optLong("distance"));
                vehicleTrack.setStartTime(optJSONObject.optLong("startTime"));
                vehicleTrack.setEndTime(optJSONObject.optLong("endTime"));
                JSONArray optJSONArray = optJSONObject.optJSONArray("tracks");
                // An absent or empty tracks array leaves the track's segment list null instead of
                // empty.
                if (optJSONArray != null && optJSONArray.length() > 0) {
                    LinkedList<TrackSegment> linkedList = new LinkedList<>();
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        // getJSONObject throws if an element is not an object. The exception
                        // leaves this method through its throws clause, so one bad entry fails the
                        // whole parse.
                        JSONObject jSONObject2 = optJSONArray.getJSONObject(i);
                        TrackSegment trackSegment = new TrackSegment();
                        trackSegment.setDuration(jSONObject2.optLong("duration"));
                        trackSegment.setDistance(jSONObject2.optLong("distance"));
                        trackSegment.setStartTime(jSONObject2.optLong("startTime"));
                        trackSegment.setEndTime(jSONObject2.optLong("endTime"));
                        JSONArray optJSONArray2 = jSONObject2.optJSONArray("points");
                        if (optJSONArray2 != null && optJSONArray2.length() > 0) {
                            LinkedList<TrackPoint> linkedList2 = new LinkedList<>();
                            for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                                JSONObject jSONObject3 = optJSONArray2.getJSONObject(i2);
                                TrackPoint trackPoint = new TrackPoint();
                                trackPoint.setLocation(SctxUtil.parseLatLng(jSONObject3.optString("location")));
                                trackPoint.setLocateTime(jSONObject3.optLong("locatetime"));
                                // optDouble gives NaN for a missing number, while optLong above
                                // gives 0.
                                trackPoint.setHeight(jSONObject3.optDouble("height"));
                                trackPoint.setDirection(jSONObject3.optDouble("direction"));
                                trackPoint.setAccuracy(jSONObject3.optDouble("accuracy"));
                                trackPoint.setSpeed(jSONObject3.optDouble("speed"));
                                linkedList2.add(trackPoint);
                            }
                            trackSegment.setPoints(linkedList2);
                        }
                        linkedList.add(trackSegment);
                    }
                    vehicleTrack.setTracks(linkedList);
                }
                vehicleTrackResponse.setTrack(vehicleTrack);
            }
        }
        // Set last so the code reflects the 10000-to-0 mapping above.
        vehicleTrackResponse.setErrorCode(optInt);
        return vehicleTrackResponse;
    }

    @Override
    protected final Object parseResponse(String str) throws Throwable {
        return parseTrackResponse(str);
    }

    @Override
    public final Map<String, String> getRequestHead() {
        // Content-Type is put into the map obtained from the parent, and that same map is
        // returned.
        Map<String, String> requestHead = super.getRequestHead();
        requestHead.put("Content-Type", "application/json");
        return requestHead;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> hashMap = new HashMap<>(8);
        hashMap.put("key", gc.k(this.context));
        if (!TextUtils.isEmpty(((VehicleTrackParams) this.params).getOrderId())) {
            hashMap.put("orderId", ((VehicleTrackParams) this.params).getOrderId());
        }
        if (!TextUtils.isEmpty(((VehicleTrackParams) this.params).getVehicleId())) {
            hashMap.put("vehicleId", ((VehicleTrackParams) this.params).getVehicleId());
        }
        if (!TextUtils.isEmpty(((VehicleTrackParams) this.params).getOrderStatus())) {
            hashMap.put("orderStatus", ((VehicleTrackParams) this.params).getOrderStatus());
        }
        // The time bounds are always included, as decimal strings, even when they are 0.
        hashMap.put("startTime", String.valueOf(((VehicleTrackParams) this.params).getStartTime()));
        hashMap.put("endTime", String.valueOf(((VehicleTrackParams) this.params).getEndTime()));
        return hashMap;
    }

    @Override
    protected final String getUrlPath() {
        return "v1/traffic/track/vehicle/track";
    }
}
