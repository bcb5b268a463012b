/*
 * Log item wrapping one location fix with code 103. toJson writes either the error code and detail
 * text or, when the error code is 0, the position and motion fields.
 */
package com.amap.sctx.log;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;

import org.json.JSONObject;

public final class LocationReport extends ReportItem {
    /**
     * If this is null, toJson hits the exception, swallows it, and returns at most the des key.
     */
    private final AMapLocation location;

    public LocationReport(AMapLocation location) {
        this.code = 103;
        this.location = location;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(this.description)) {
                json.put("des", this.description);
            }
            // A nonzero error code means only the error fields are written and no position is
            // reported.
            if (this.location.getErrorCode() != 0) {
                json.put("errorcode", this.location.getErrorCode());
                json.put("errorinfo", this.location.getLocationDetail());
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                // Position is one string in longitude,latitude order, e.g. longitude 12.5 and
                // latitude 41.9 give 12.5,41.9.
                stringBuilder.append(this.location.getLongitude()).append(",").append(this.location.getLatitude());
                json.put("pos", stringBuilder.toString());
                json.put("bearing", this.location.getBearing());
                json.put("accuracy", this.location.getAccuracy());
                json.put("speed", this.location.getSpeed());
                json.put("alt", this.location.getAltitude());
                json.put("loctime", this.location.getTime());
                json.put("loctype", this.location.getLocationType());
                // Stored as 1 or 0 rather than as a JSON boolean.
                json.put("mock", this.location.isMock() ? 1 : 0);
            }
        } catch (Throwable e) {
        }
        return json;
    }
}
