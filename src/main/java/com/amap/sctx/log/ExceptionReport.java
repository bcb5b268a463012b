/*
 * Log item naming the class and method where an exception happened, plus an optional detail
 * string. The constructor picks code 101 when severe is true and 102 otherwise; toJson writes cls
 * and mt, then des and detail only when they are non-empty.
 */
package com.amap.sctx.log;

import android.text.TextUtils;

import org.json.JSONObject;

public final class ExceptionReport extends ReportItem {
    protected String className;
    protected String methodName;
    private String detail;

    public ExceptionReport(boolean severe, String className, String methodName) {
        if (severe) {
            this.code = 101;
        } else {
            this.code = 102;
        }
        this.className = className;
        this.methodName = methodName;
    }

    public final void setDetail(String detail) {
        this.detail = detail;
    }

    public final String getDetail() {
        return this.detail;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        // JSON errors are swallowed, so the result keeps only the keys put before the failure.
        try {
            json.put("cls", this.className);
            json.put("mt", this.methodName);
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
