/*
 * Base log item: a subclass-set code, an optional description, and a JSON form.
 */
package com.amap.sctx.log;

import org.json.JSONObject;

public abstract class ReportItem {
    protected int code;
    protected String description;

    public abstract JSONObject toJson();
}
