/*
 * Log item for a callback event with code 104, turned into JSON with the callback name under cbn
 * plus optional des and detail keys.
 */
package com.amap.sctx.log;

import android.text.TextUtils;

import org.json.JSONObject;

public final class CallbackReport extends ReportItem {
    private String callbackName;
    private String detail;

    public CallbackReport(String callbackName) {
        this.code = 104;
        this.callbackName = callbackName;
    }

    public final void setDetail(String detail) {
        this.detail = detail;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        // Null or empty description and detail are left out; any JSON error is swallowed and the
        // keys added so far are returned.
        try {
            json.put("cbn", this.callbackName);
            if (!TextUtils.isEmpty(this.description)) {
                json.put("des", this.description);
            }
            if (!TextUtils.isEmpty(this.detail)) {
                json.put("detail", this.detail);
            }
        } catch (Throwable e) {
        }
        return json;
    }
}
