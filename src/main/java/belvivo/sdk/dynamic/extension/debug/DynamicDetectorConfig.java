/*
 * Builds the exception actions for dynamic-card failures: five event codes, each wrapped in an
 * EVENT-type ExceptionAction with the same integer argument 1 and the same ERROR_DURING value. The
 * public code constants are the ones DynamicErrorReporter passes to UXDetector.event, so changing
 * a code here changes what the reporter sends.
 */
package belvivo.sdk.dynamic.extension.debug;

import belvivo.sdk.detector.ActionType;
import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigProvider;

import java.util.Arrays;
import java.util.List;

public class DynamicDetectorConfig implements ExceptionConfigProvider {

    /**
     * 60 * 1000 = 60 000, passed as the last constructor argument of all five actions, so one edit
     * changes every action at once.
     */
    private static final long ERROR_DURING = 60 * 1000L;

    /**
     * Each code must stay identical to the one the reporter raises, since both read these
     * constants.
     */
    public static final String EVENT_SINGLE_QUERY_FAILED = "F5772947";
    public static final String EVENT_CREATE_VIEW_FAILED = "F5772887";
    public static final String EVENT_LOAD_JS_FAILED = "F5772888";
    public static final String EVENT_BIND_DATA_FAILED = "F5772889";
    public static final String EVENT_RETRY_FAILED = "F1003724";

    @Override
    public List<ExceptionAction> getConfigs() {
        // 动态卡片-View创建异常
        ExceptionAction createViewExceptionAction = new ExceptionAction(EVENT_CREATE_VIEW_FAILED,
                "动态卡片-View创建异常", ActionType.EVENT, 1, ERROR_DURING);

        // 动态卡片-JS加载异常
        ExceptionAction loadJsExceptionAction = new ExceptionAction(EVENT_LOAD_JS_FAILED,
                "动态卡片-JS加载异常", ActionType.EVENT, 1, ERROR_DURING);


        // 动态卡片-数据绑定异常
        ExceptionAction bindDataExceptionAction = new ExceptionAction(EVENT_BIND_DATA_FAILED,
                "动态卡片-数据绑定异常", ActionType.EVENT, 1, ERROR_DURING);

        // 动态卡片-单物料业务查询失败
        ExceptionAction singleQueryExceptionAction = new ExceptionAction(EVENT_SINGLE_QUERY_FAILED,
                "动态卡片-单物料业务查询失败", ActionType.EVENT, 1, ERROR_DURING);


        // 动态卡片-重试
        ExceptionAction retryExceptionAction = new ExceptionAction(EVENT_RETRY_FAILED,
                "动态卡片-重试", ActionType.EVENT, 1, ERROR_DURING);

        // A new list is built on every call; Arrays.asList returns a fixed-size list, so callers
        // cannot add or remove entries.
        return Arrays.<ExceptionAction>asList(createViewExceptionAction, loadJsExceptionAction,
                bindDataExceptionAction, singleQueryExceptionAction, retryExceptionAction);
    }
}
