/*
 * Registers itself as a navigation listener on the given AMapNavi when built, and removes itself
 * in destroy, so each instance should be destroyed once it is no longer used. The navigation
 * status and session set through setStatus and setCallback are read only when an error is logged,
 * to tag the report with the session identifier and the current status. Failures while registering
 * or removing the listener are caught and logged, not thrown to the caller.
 */
package com.amap.sctx.accident.navi;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.sctx.NaviSession;
import com.amap.sctx.log.ExceptionReport;
import com.amap.sctx.log.LogContext;
import com.amap.sctx.log.LogEntry;
import com.amap.sctx.log.LogManager;

public final class HistoryAccidentManager extends NaviListenerAdapter {

    /**
     * A null AMapNavi skips registration, and destroy then has nothing to remove either.
     */
    public HistoryAccidentManager(Context context, AMapNavi amapNavi) {
        try {
            navi = amapNavi;
            if (navi != null) {
                navi.addAMapNaviListener(this);
            }
        } catch (Throwable e) {
            // During construction callback is still null, so the log entry built here carries no
            // context, only the exception report.
            LogManager.logError(true, "HistoryAccidentManager初始化出现异常", createLogEntry("<init>", null), e);
        }
    }

    private LogEntry createLogEntry(String api, String detail) {
        // The context is built only once a session has been set; status is read at the same
        // moment, so the entry reflects the latest value passed to setStatus.
        LogContext context = callback != null ? new LogContext(callback.getIdentifier(), status) : null;
        ExceptionReport report = new ExceptionReport(false, "HistoryAccidentManager", api);
        // A null or empty detail leaves the report's detail unset rather than storing an empty
        // string.
        if (!TextUtils.isEmpty(detail)) {
            report.setDetail(detail);
        }
        return LogEntry.create(context, report);
    }

    public final void destroy() {
        try {
            if (navi != null) {
                navi.removeAMapNaviListener(this);
            }
        } catch (Throwable e) {
            LogManager.logError(true, "销毁HistoryAccidentManager出现异常", createLogEntry("destroy", null), e);
        }
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setCallback(NaviSession naviSession) {
        this.callback = naviSession;
    }

    /**
     * The volatile fields make values written by the setters on one thread visible to the logging
     * path on another thread.
     */
    private volatile int status;
    private AMapNavi navi;
    private volatile NaviSession callback;

    /**
     * 批次信息更新回调
     */
    @Override
    public final void onInnerNaviInfoUpdate(InnerNaviInfo[] infos) {
        super.onInnerNaviInfoUpdate(infos);
    }

    /**
     * 结束导航回调
     */
    @Override
    public final void onStopNavi() {
        super.onStopNavi();
    }

}
