/*
 * Log item with code 105 for a request URI, turned into JSON with uri, an optional des, result and
 * detail keys.
 */
package com.amap.sctx.log;

import android.text.TextUtils;

import org.json.JSONObject;

public final class UriReport extends ReportItem {
    private String detail;
    private String result;
    private String uri;

    public UriReport(String uri) {
        this.code = 105;
        this.uri = uri;
    }

    public final void setDetail(String detail) {
        this.detail = detail;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("uri", this.uri);
            if (!TextUtils.isEmpty(this.description)) {
                json.put("des", this.description);
            }
            // result and detail are put even when empty; a null value makes put remove the key, so
            // it is then left out.
            json.put("result", this.result);
            json.put("detail", this.detail);
        } catch (Throwable e) {
        }
        return json;
    }
}
