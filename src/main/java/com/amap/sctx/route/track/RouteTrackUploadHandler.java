/*
 * Builds and sends a driver track report. buildTrackJson reads the route, position, speed,
 * navigation paths, order state and relay details from the TrackInfo inside the TrackPayload and
 * joins them into a JSON string by hand. getEntityBytes encrypts that string once and caches the
 * bytes as the request body, and buildParams supplies the query parameters. The reply goes through
 * decodeResponse into a ParseResult holding an error code, message and detail. Because the body is
 * cached, changes to the payload or the clock after the first getEntityBytes call do not reach the
 * bytes that are sent.
 */
package com.amap.sctx.route.track;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.col._3nslsc.gc;
import com.amap.api.maps.model.LatLng;
import com.amap.sctx.RelayData;
import com.amap.sctx.concurrent.SctxUtil;
import com.amap.sctx.core.navi.NaviPath2;
import com.amap.sctx.location.LocationSnapshot;
import com.amap.sctx.log.ExceptionReport;
import com.amap.sctx.log.LogEntry;
import com.amap.sctx.log.LogManager;
import com.amap.sctx.net.BaseRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class RouteTrackUploadHandler extends BaseRequest {
    /**
     * Encrypted body, built on the first getEntityBytes call and returned unchanged on later
     * calls; it is read and written only while holding this instance's lock.
     */
    private byte[] cachedBytes;

    public RouteTrackUploadHandler(Context context, TrackPayload rp) {
        super(context, rp);
        // Turns on the BaseRequest signed and logEnabled flags; logEnabled also controls the error
        // log written in getEntityBytes.
        this.signed = true;
        this.logEnabled = true;
    }

    public final String getOperationName() {
        return "reportDriverLocation";
    }

    protected final String getApiPath() {
        return "v1/traffic/track/upload";
    }

    /**
     * A reply without an "errcode" key still yields a result, with errorCode -1 and an empty
     * message and detail; text that is not a JSON object makes the JSONObject constructor throw,
     * and that throwable goes up through decodeResponse.
     */
    private static ParseResult parseResult(String string) throws Throwable {
        JSONObject jo = new JSONObject(string);
        int errCode = -1;
        String errMsg = "";
        String errDetail = "";
        if (jo.has("errcode")) {
            errCode = jo.optInt("errcode");
            errMsg = jo.optString("errmsg");
            errDetail = jo.optString("errdetail");
        }
        ParseResult pr = new ParseResult();
        pr.errorCode = errCode;
        pr.errorMessage = errMsg;
        pr.errorDetail = errDetail;
        return pr;
    }

    @Override
    public final byte[] getEntityBytes() {
        // The lock makes concurrent callers share one build and encryption, so every caller gets
        // the same cached array.
        synchronized (this) {
            if (this.cachedBytes != null) {
                return this.cachedBytes;
            }
            String data = this.buildTrackJson();
            try {
                this.cachedBytes = SctxUtil.encryptData(data.getBytes("utf-8"));
                return this.cachedBytes;
            } catch (Throwable t) {
                LogManager.logError(this.logEnabled, "getEntityBytes 异常！！", LogEntry.create(null, new ExceptionReport(false, "RouteTrackUploadHandler", "getEntityBytes")), t);
                return SctxUtil.encryptData(data.getBytes());
            }
        }
    }

    @Override
    public final Map<String, String> buildParams() {
        Map<String, String> params = new HashMap(8);
        // The cipher value is TrackInfo.cipherType, "1" unless the caller changed it; "b64" is
        // added only when the inherited base64 flag is set.
        params.put("key", gc.k(this.context));
        params.put("cipher", ((TrackPayload) this.payload).getInfo().cipherType);
        if (base64) {
            params.put("b64", "1");
        }
        return params;
    }

    public final String buildTrackJson() {
        String status = "";
        // trafficStatus is kept only if it is non-null, non-empty and not the literal text "null";
        // otherwise status stays "" and the trafficstatus key is left out further down.
        if (((TrackPayload) this.payload).getInfo().trafficStatus != null && (((TrackPayload) this.payload).getInfo()).trafficStatus.length() > 0 && !"null".equals((((TrackPayload) this.payload).getInfo()).trafficStatus)) {
            status = (((TrackPayload) this.payload).getInfo()).trafficStatus;
        }
        String version = "";
        // dataVersion passes the same three checks, but the dataversion key is always written,
        // with "" when the value is rejected.
        if (((TrackPayload) this.payload).getInfo().dataVersion != null && (((TrackPayload) this.payload).getInfo()).dataVersion.length() > 0 && !"null".equals((((TrackPayload) this.payload).getInfo()).dataVersion)) {
            version = (((TrackPayload) this.payload).getInfo()).dataVersion;
        }
        List<LatLng> points = (((TrackPayload) this.payload).getInfo()).points;
        boolean hasPoint = points != null && points.size() > 0;
        LatLng position = (((TrackPayload) this.payload).getInfo()).position;
        // With no explicit position, the first route point is used; with neither, position stays
        // null and is passed to latLngToString as is.
        if (position == null && hasPoint) {
            position = (((TrackPayload) this.payload).getInfo()).points.get(0);
        }
        StringBuilder sb = new StringBuilder();
        // Values are appended without escaping, and a null String is appended as the text null, so
        // a null routeId gives "id":"null".
        sb.append("{\"id\":\"").append((((TrackPayload) this.payload).getInfo()).routeId).append("\"");
        if (!SctxUtil.isNullOrEmpty(cpProduct)) {
            sb.append(",\"cpProduct\":\"").append(cpProduct).append("\"");
            LogManager.logInfo(true, "司机端上传路线、路况、位置信息使用传入的productId: " + cpProduct, LogEntry.create(null, new ExceptionReport(false, "RouteTrackUploadHandler", "generateApushMessageJson")));
        }

        // points, pathId and tollCost are sent only when the list has at least one point; for
        // example, an empty list omits all three keys.
        if (hasPoint) {
            sb.append(",\"points\":\"").append(SctxUtil.pointsToString(points)).append("\"");
            sb.append(",\"pathId\":\"").append((((TrackPayload) this.payload).getInfo()).pathId).append("\"");
            sb.append(",\"tollCost\":\"").append((((TrackPayload) this.payload).getInfo()).tollCost).append("\"");
        }

        sb.append(",\"trafficLightCount\":\"").append((((TrackPayload) this.payload).getInfo()).trafficLightCount).append("\"");
        // The same traffic light count goes out under two keys, "trafficLightCount" and "light".
        sb.append(",\"light\":\"").append((((TrackPayload) this.payload).getInfo()).trafficLightCount).append("\"");

        List<NaviPath2> paths = (((TrackPayload) this.payload).getInfo()).naviPaths;
        if (paths != null) {
            sb.append(",\"navipaths\":\"").append(SctxUtil.pathsToJson(paths)).append("\"");
        }
        sb.append(",\"navipathsInst\":\"").append((((TrackPayload) this.payload).getInfo()).naviPathsInst).append("\"");
        if (!TextUtils.isEmpty(status)) {
            sb.append(",\"trafficstatus\":\"").append(status).append("\"");
        }
        // orderstatus, lastLink, speed, matchRoute, pointIndex and direction are written unquoted,
        // so lastLink must already be a valid JSON value for the whole string to parse.
        sb.append(",\"orderstatus\":").append((((TrackPayload) this.payload).getInfo()).orderStatus);
        sb.append(",\"position\":\"").append(SctxUtil.latLngToString(position)).append("\"");
        if ((((TrackPayload) this.payload).getInfo()).lastLink != null) {
            sb.append(",\"lastLink\":").append((((TrackPayload) this.payload).getInfo()).lastLink);
        }
        sb.append(",\"speed\":").append(SctxUtil.truncate2((((TrackPayload) this.payload).getInfo()).speed));
        sb.append(",\"matchRoute\":").append((((TrackPayload) this.payload).getInfo()).matchRoute);
        sb.append(",\"pointIndex\":").append((((TrackPayload) this.payload).getInfo()).pointIndex);
        if (!TextUtils.isEmpty((((TrackPayload) this.payload).getInfo()).userInfos)) {
            sb.append(",\"userinfos\":\"").append((((TrackPayload) this.payload).getInfo()).userInfos).append("\"");
        }
        sb.append(",\"direction\":").append(SctxUtil.truncate3((((TrackPayload) this.payload).getInfo()).direction));
        int mileage = (((TrackPayload) this.payload).getInfo()).mileage;
        // A negative value leaves the key out, but the int fields default to 0, so an unset
        // distance is sent as "distance":0 while distance -1 omits the key; mileage and duration
        // follow the same rule.
        if (mileage >= 0) {
            sb.append(",\"mileage\":").append(mileage);
        }
        int distance = (((TrackPayload) this.payload).getInfo()).distance;
        if (distance >= 0) {
            sb.append(",\"distance\":").append(distance);
        }
        int duration = (((TrackPayload) this.payload).getInfo()).duration;
        if (duration >= 0) {
            sb.append(",\"duration\":").append(duration);
        }
        // The timestamp is taken when the JSON is built, which for a sent body is the first
        // getEntityBytes call.
        String date = SctxUtil.getCurrentTimeString();
        sb.append(",\"dataversion\":\"").append(version).append("\"");
        sb.append(",\"timestamp\":\"").append(date).append("\"");
        RelayData rd = (((TrackPayload) this.payload).getInfo()).relayData;
        if (rd != null) {
            sb.append(",\"relayData\":{");
            sb.append("\"relayOrderId\":\"").append(rd.getRelayOrderId()).append("\",");
            // isFirst comes from TrackInfo, not from the RelayData object, and all three relay
            // fields are sent as strings.
            sb.append("\"isFirst\":\"").append((((TrackPayload) this.payload).getInfo()).isFirst).append("\",");
            sb.append("\"relayPosition\":\"").append(SctxUtil.latLngToString(rd.getRelayPosition())).append("\"}");
        }

        LocationSnapshot locationLatLng = (((TrackPayload) this.payload).getInfo()).originLocation;
        if (locationLatLng != null) {
            try {
                sb.append(",\"originLocation\":{");
                sb.append("\"timestamp\":").append(locationLatLng.getTime()).append(",");
                // coord is formed as "latitude,longitude" from the snapshot, and the other
                // snapshot fields are written as bare numbers.
                sb.append("\"coord\":\"").append(locationLatLng.getLatitude() + "," + locationLatLng.getLongitude()).append("\",");
                sb.append("\"direction\":").append(locationLatLng.getBearing()).append(",");
                sb.append("\"speed\":").append(locationLatLng.getSpeed()).append(",");
                sb.append("\"altitude\":").append(locationLatLng.getAltitude()).append(",");
                sb.append("\"type\":").append(locationLatLng.getType()).append(",");
                sb.append("\"accuracy\":").append(locationLatLng.getAccuracy()).append("}");
            } catch (Throwable t) {
            }
        }
        sb.append("}");
        return sb.toString();
    }

    @Override
    protected final Object decodeResponse(String response) throws Throwable {
        // Only the error fields are read from the reply; no other part of the response body
        // reaches the result.
        return parseResult(response);
    }
}
