/*
 * Log item with code 106 carrying one free-form detail string, turned into JSON with an optional
 * des key and a detail key.
 */
package com.amap.sctx.log;

import android.text.TextUtils;

import org.json.JSONObject;

public final class DetailReport extends ReportItem {
    private String detail;

    public DetailReport(String detail) {
        this.code = 106;
        this.detail = detail;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(this.description)) {
                json.put("des", this.description);
            }
            // Written even when empty; a null detail makes put remove the key, so it is then
            // absent.
            json.put("detail", this.detail);
        } catch (Throwable e) {
        }
        return json;
    }
}
