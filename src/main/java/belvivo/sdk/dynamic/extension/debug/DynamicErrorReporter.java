/*
 * Sends dynamic-card failure and tracking events. The four report...Failed methods put node, view
 * and template ids plus a stack trace or error code into param1 to param4. They raise the event
 * through UXDetector.event under the DynamicDetectorConfig codes and write the same map as JSON to
 * Logger.record under the DynamicSDK tag. The other methods send fixed codes through
 * TrackManager.trackDefaultEvent and do not log. Every method is static and builds a fresh map per
 * call, so no state is shared between calls.
 */
package belvivo.sdk.dynamic.extension.debug;

import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.log.LogManager;
import belvivo.sdk.log.Logger;
import belvivo.sdk.track.TrackManager;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * 动态卡片异常上报
 */
public class DynamicErrorReporter {
    /**
     * F5772887	动态卡片-View创建异常	param1	动态卡片NODE_ID	n/a	param2	业务VIEW_ID	n/a	param3	动态卡片模板ID	n/a	param4	堆栈异常信息	n/a
     *
     * @param nodeId     动态卡片NODE_ID
     * @param defaultUrl 业务VIEW_ID
     * @param templateId 动态卡片模板ID
     * @param throwable  失败具体原因
     */
    public static void reportCreateViewFailed(String nodeId, String defaultUrl, String templateId, Throwable throwable) {
        HashMap<String, String> params = new HashMap<>();
        params.put("param1", nodeId);
        params.put("param2", defaultUrl);
        params.put("param3", templateId);
        // stackTraceOf returns null for a null throwable, so param4 can hold a null entry, which
        // HashMap accepts.
        params.put("param4", stackTraceOf(throwable));
        UXDetector.event(DynamicDetectorConfig.EVENT_CREATE_VIEW_FAILED, params);

        // The log line is written after the detector event, in the form code + ":" + JSON of the
        // same params map.
        Logger.record("DynamicSDK", DynamicDetectorConfig.EVENT_CREATE_VIEW_FAILED + ":" + JSON.toJSONString(params));
    }

    /**
     * F5772888	动态卡片-JS加载异常	param1	动态卡片NODE_ID	n/a	param2	业务VIEW_ID	n/a	param3	动态卡片模板ID	n/a	param4	堆栈异常信息	n/a
     *
     * @param nodeId     动态卡片NODE_ID
     * @param defaultUrl 业务VIEW_ID
     * @param templateId 动态卡片模板ID
     * @param throwable  失败具体原因
     */
    public static void reportLoadJsFailed(String nodeId, String defaultUrl, String templateId, Throwable throwable) {
        HashMap<String, String> params = new HashMap<>();
        params.put("param1", nodeId);
        params.put("param2", defaultUrl);
        params.put("param3", templateId);
        params.put("param4", stackTraceOf(throwable));
        UXDetector.event(DynamicDetectorConfig.EVENT_LOAD_JS_FAILED, params);

        Logger.record("DynamicSDK", DynamicDetectorConfig.EVENT_LOAD_JS_FAILED + ":" + JSON.toJSONString(params));
    }

    /**
     * F5772889	动态卡片-数据绑定异常	param1	动态卡片NODE_ID	n/a	param2	业务VIEW_ID	n/a	param3	动态卡片模板ID	n/a	param4	堆栈异常信息	n/a
     *
     * @param nodeId     动态卡片NODE_ID
     * @param defaultUrl 业务VIEW_ID
     * @param templateId 动态卡片模板ID
     * @param throwable  失败具体原因
     */
    public static void reportBindDataFailed(String nodeId, String defaultUrl, String templateId, Throwable throwable) {
        HashMap<String, String> params = new HashMap<>();
        params.put("param1", nodeId);
        params.put("param2", defaultUrl);
        params.put("param3", templateId);
        params.put("param4", stackTraceOf(throwable));
        UXDetector.event(DynamicDetectorConfig.EVENT_BIND_DATA_FAILED, params);

        Logger.record("DynamicSDK", DynamicDetectorConfig.EVENT_BIND_DATA_FAILED + ":" + JSON.toJSONString(params));
    }

    /**
     * F5772947	动态卡片-单物料业务查询失败	param1	动态卡片NODE_ID	n/a	param2	业务VIEW_ID	n/a	param3	动态卡片模板ID	n/a	param4	业务接口错误code	99999911
     *
     * @param nodeId     动态卡片NODE_ID
     * @param defaultUrl 业务VIEW_ID
     * @param templateId 动态卡片模板ID
     * @param errorCode  失败具体原因
     */
    public static void reportSingleQueryFailed(String nodeId, String defaultUrl, String templateId, String errorCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("param1", nodeId);
        params.put("param2", defaultUrl);
        params.put("param3", templateId);
        // Appending "" turns a null code into the text "null" rather than a null entry, unlike the
        // stack-trace param of the other three reports.
        params.put("param4", errorCode + "");
        UXDetector.event(DynamicDetectorConfig.EVENT_SINGLE_QUERY_FAILED, params);
        Logger.record("DynamicSDK", DynamicDetectorConfig.EVENT_SINGLE_QUERY_FAILED + ":" + JSON.toJSONString(params));
    }

    /**
     * Returns the full printStackTrace text of e, or null when e is null or rendering throws.
     * Closing a StringWriter has no effect, so the finally block only satisfies the declared
     * IOException.
     */
    private static String stackTraceOf(Throwable e) {
        if (e == null) {
            return null;
        }
        StringWriter sw = null;
        try {
            sw = new StringWriter();
            // A PrintWriter built over a plain Writer adds no buffer of its own, so the trace is
            // already in sw without a flush.
            e.printStackTrace(new PrintWriter(sw));
            return sw.getBuffer().toString();
        } catch (Throwable err) {
            return null;
        } finally {
            if (sw != null) {
                try {
                    sw.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * The int is stored as its decimal text in param3; for example, 3 becomes "3".
     */
    public static void reportEventWithIndex(String nodeId, String templateId, int url) {
        Map<String, String> params = new HashMap<>();
        params.put("param1", nodeId);
        params.put("param2", templateId);
        params.put("param3", ""+url);
        // These tracking events pass null as the second argument and are not written to Logger,
        // unlike the failure reports.
        TrackManager.trackDefaultEvent("F5692086", null, params);
    }

    /**
     * Same params as reportEventWithThreeParams; only the event code differs (F5692088 here,
     * F5692087 there), so callers must pick the right method.
     */
    public static void reportEventWithThreeParamsAlt(String nodeId, String templateId, String extra) {
        Map<String, String> params = new HashMap<>();
        params.put("param1", nodeId);
        params.put("param2", templateId);
        params.put("param3", extra);
        TrackManager.trackDefaultEvent("F5692088", null, params);
    }

    public static void reportEventWithThreeParams(String nodeId, String templateId, String extra) {
        Map<String, String> params = new HashMap<>();
        params.put("param1", nodeId);
        params.put("param2", templateId);
        params.put("param3", extra);
        TrackManager.trackDefaultEvent("F5692087", null, params);
    }

    public static void reportEventWithTwoParams(String nodeId, String templateId) {
        Map<String, String> params = new HashMap<>();
        params.put("param1", nodeId);
        params.put("param2", templateId);
        TrackManager.trackDefaultEvent("F5692085", null, params);
    }

    public static void reportEventWithOneParam(String nodeId) {
        Map<String, String> params = new HashMap<>();
        params.put("param1", nodeId);
        TrackManager.trackDefaultEvent("F5692083", null, params);
    }

    /**
     * 加载动态卡片时间上报
     *
     * @param loadType 加载方式
     * @param time     加载时长
     */
    public static void logLoadTime(String loadType, long time) {
        // Every call is logged locally, but only times of 500 or more are tracked. For example,
        // 499 returns after logging and 500 is sent. Only loadType goes into params; the time
        // value itself is not sent.
        LogManager.i("DynamicSDK", loadType + " time : " + time);
        if (time < 500) { // 小于500ms不上报
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("param1", loadType);
        TrackManager.trackDefaultEvent("F5692084", null, params);
    }

    /**
     * Same param shape as the failure reports, but sent through TrackManager under F5692089, with
     * a free-form param3 and no Logger record. param4 is null when throwable is null.
     */
    public static void reportErrorWithStack(String nodeId, String templateId, String extra, Throwable throwable) {
        Map<String, String> params = new HashMap<>();
        params.put("param1", nodeId);
        params.put("param2", templateId);
        params.put("param3", extra);
        params.put("param4", stackTraceOf(throwable));
        TrackManager.trackDefaultEvent("F5692089", null, params);
    }

    /**
     * Sends the two ids under F1002095, with the same shape as reportEventWithTwoParams but a
     * different code.
     */
    public static void reportPairEvent(String nodeId, String templateId) {
        Map<String, String> params = new HashMap<>();
        params.put("param1", nodeId);
        params.put("param2", templateId);
        TrackManager.trackDefaultEvent("F1002095", null, params);
    }
}
