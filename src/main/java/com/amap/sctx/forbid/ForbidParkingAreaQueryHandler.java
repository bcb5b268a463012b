/*
 * Queries forbidden areas for an order by sending the ForbidQuery as an encrypted JSON body to a
 * fixed path, and turns the JSON reply into a ForbidResult. It overrides the base request's hooks
 * for path, query parameters, headers, body bytes and response parsing. The body is built from the
 * query on the first getEntityBytes call and cached. Later calls return the same bytes, so the
 * query should be fully set before the first request. parseResponse maps the success code to 0 and
 * keeps only the segments and their point lists.
 */
package com.amap.sctx.forbid;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.col._3nslsc.gc;
import com.amap.api.maps.model.LatLng;
import com.amap.sctx.concurrent.SctxUtil;
import com.amap.sctx.log.ExceptionReport;
import com.amap.sctx.log.LogEntry;
import com.amap.sctx.log.LogManager;
import com.amap.sctx.net.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ForbidParkingAreaQueryHandler extends BaseRequest {

    public ForbidParkingAreaQueryHandler(Context context, ForbidQuery query) {
        super(context, query);
        isPostFlag = true;
    }

    @Override
    protected final Object parseResponse(String result) throws Throwable {
        JSONObject data = new JSONObject(result);
        ForbidResult forbidResult = new ForbidResult();
        // A reply without errcode yields -1, which is not the success code, so the result keeps -1
        // and no data is read.
        int errcode = data.optInt("errcode", -1);
        //	errmsg	结果描述信息
        //	errdetail	错误详细信息
        String errmsg = data.optString("errmsg");
        String errdetail = data.optString("errdetail");
        forbidResult.setErrmsg(errmsg);
        forbidResult.setErrdetail(errdetail);
        // The success code 10000 is stored as 0 after parsing. For example, errcode 10000 gives
        // getErrcode 0, while errcode 20001 is stored as 20001 with forbidInfos left null.
        if (errcode == 10000) {
            JSONObject dataMsg = data.optJSONObject("data");
            if (dataMsg != null) {
                forbidResult.setUuid(dataMsg.optString("uuid"));
                JSONArray forbidInfos = dataMsg.optJSONArray("forbidInfos");
                // An absent or empty forbidInfos array leaves the result's list null rather than
                // empty.
                if (forbidInfos != null && forbidInfos.length() > 0) {
                    List<ForbidSegment> forbidSegments = new ArrayList<>();
                    for (int i = 0; i < forbidInfos.length(); i++) {
                        // getJSONObject throws if an element is not an object, and parseResponse
                        // declares Throwable, so that exception reaches the caller instead of
                        // being swallowed.
                        JSONObject segment = forbidInfos.getJSONObject(i);
                        ForbidSegment forbidSegment = new ForbidSegment();
                        forbidSegment.setForbidType(segment.optInt("forbidType", 0));
                        forbidSegment.setForbidTime(segment.optLong("forbidTime", 0));
                        String points = segment.optString("linkCroos");
                        // A segment with no point string is still added to the list, with its
                        // links left null.
                        if (!TextUtils.isEmpty(points)) {
                            List<LatLng> links = SctxUtil.parsePoints(points);
                            forbidSegment.setLinks(links);
                        }
                        forbidSegments.add(forbidSegment);
                    }
                    forbidResult.setForbidInfos(forbidSegments);
                }
            }
            errcode = 0;
        }
        forbidResult.setErrcode(errcode);
        return forbidResult;
    }

    @Override
    public final byte[] getEntityBytes() {
        // Holding the lock keeps concurrent callers from encoding twice; the first successful call
        // fills the cache and later callers return it directly.
        synchronized (this) {
            if (entityBytes != null) {
                return entityBytes;
            }
            String content = buildRequestJson();
            try {
                entityBytes = SctxUtil.encryptData(content.getBytes("utf-8"));
            } catch (Throwable netException) {
                // When UTF-8 encoding fails, the error is logged and the body is re-encoded with
                // the platform default charset.
                LogManager.logError(loggable, "getEntityBytes 异常！！", LogEntry.create(null, new ExceptionReport(false, "ForbidParkingAreaQueryHandler", "getEntityBytes")), netException);
                // the fallback encoding is not cached
                return SctxUtil.encryptData(content.getBytes());
            }
        }
        return entityBytes;
    }

    @Override
    public final Map<String, String> getRequestHead() {
        // Adds the JSON content type to the header map from the base request.
        Map<String, String> headerMap = super.getRequestHead();
        headerMap.put("Content-Type", "application/json");
        return headerMap;
    }

    @Override
    public final Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<>(8);
        // The cipher flag accompanies the body that getEntityBytes encrypts.
        params.put("key", gc.k(context));
        params.put("cipher", "1");
        return params;
    }

    public final String buildRequestJson() {
        // Without a query the method returns null.
        if (requestParam != null) {
            try {
                JSONObject paramObj = new JSONObject();
                paramObj.put("cpOrderId", ((ForbidQuery) requestParam).getCpOrderId());
                LatLng start = ((ForbidQuery) requestParam).getStartPoint();
                // A missing start point is sent as the string "0" for both coordinates, while a
                // present point is sent as numbers. For example, a null start gives "startLon":"0"
                // rather than 0.0.
                if (start != null) {
                    paramObj.put("startLon", start.longitude);
                    paramObj.put("startLat", start.latitude);
                } else {
                    paramObj.put("startLon", "0");
                    paramObj.put("startLat", "0");
                }
                LatLng end = ((ForbidQuery) requestParam).getEndPoint();
                if (end != null) {
                    paramObj.put("endLon", end.longitude);
                    paramObj.put("endLat", end.latitude);
                } else {
                    paramObj.put("endLon", "0");
                    paramObj.put("endLat", "0");
                }
                paramObj.put("currentStatus", ((ForbidQuery) requestParam).getCurrentStatus());
                paramObj.put("linkIds", ((ForbidQuery) requestParam).getLinkIds());
                paramObj.put("uuid", ((ForbidQuery) requestParam).getUuid());
                return paramObj.toString();
            } catch (Throwable e) {
            }
        }
        // Reached when requestParam is null, or when building the JSON throws and the catch drops
        // the error.
        return null;
    }

    @Override
    protected final String getPath() {
        return "v1/transportation/forbid/info";
    }

    /**
     * Null until the first successful UTF-8 encoding; the fallback path does not fill it.
     */
    private byte[] entityBytes = null;
    private boolean loggable = true;
}
