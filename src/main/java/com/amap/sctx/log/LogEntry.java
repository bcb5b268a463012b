/*
 * Holds one log record (timestamps, role, level, order context and a ReportItem payload) and turns
 * it into the JSON object that LogManager sends on. LogManager fills the timestamps, role and
 * level after create and before calling toJson, so the JSON holds whatever was set at that moment.
 */
package com.amap.sctx.log;

import android.text.TextUtils;

import org.json.JSONObject;

public final class LogEntry {
    protected long deviceTs;
    protected long serverTs;
    protected boolean isDriver;

    protected int level;

    protected int orderStatus;

    protected ReportItem content;
    protected String orderId;

    /**
     * A null context leaves orderId null and orderStatus 0, so toJson then omits both order
     * fields.
     */
    private LogEntry(LogContext logContext, ReportItem reportItem) {
        if (logContext != null) {
            this.orderId = logContext.orderId;
            this.orderStatus = logContext.orderStatus;
        }
        this.content = reportItem;
    }

    public static LogEntry create(LogContext logContext, ReportItem reportItem) {
        return new LogEntry(logContext, reportItem);
    }

    public final JSONObject toJson() {
        // Without a payload there is nothing to report, so callers get null instead of a partial
        // record.
        if (content == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("devicets", deviceTs);
            jSONObject.put("serverts", serverTs);
            jSONObject.put("type", content.code);
            // Out-of-range levels are reset to 0 in the field itself, so level 4 or -1 is written
            // as "D", while 3 maps to "E".
            if (this.level <= 0 || this.level >= LogManager.LEVEL_NAMES.length) {
                this.level = 0;
            }
            jSONObject.put("level", LogManager.LEVEL_NAMES[this.level]);
            jSONObject.put("role", this.isDriver ? 1 : 0);
            if (!TextUtils.isEmpty(this.orderId)) {
                jSONObject.put("orderid", orderId);
                jSONObject.put("orderstatus", orderStatus);
            }
            JSONObject json = content.toJson();
            // The tid is taken from the thread calling toJson, which for LogManager.log is the
            // thread that logged the entry.
            json.put("tid", Thread.currentThread().getId());
            jSONObject.put("data", json);
        } catch (Throwable th) {
        }
        return jSONObject;
    }
}
