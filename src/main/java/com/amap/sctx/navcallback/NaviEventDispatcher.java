/*
 * Bridges navigation SDK listener events to a NaviCallback and to LogManager. The constructor
 * registers the dispatcher with the AMapNavi instance, and destroy unregisters it. Most handlers
 * build a JSON detail string inside a try block and wrap it with buildLogRecord, which tags it
 * with the NaviState title and icon type. They then log at info, warn or error level and forward
 * the event to the callback if one exists. Some handlers only log, some only forward, and several
 * overloads do nothing. The only mutable state is lastInfoTime, which throttles logging in
 * onNaviInfoUpdate.
 */
package com.amap.sctx.navcallback;

import android.text.TextUtils;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviDriveListener;
import com.amap.api.navi.MyNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviDriveComfort;
import com.amap.api.navi.model.AMapNaviDriveEvent;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.api.navi.model.NaviCongestionInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviPath;
import com.amap.sctx.NaviSession;
import com.amap.sctx.log.CallbackReport;
import com.amap.sctx.log.LogContext;
import com.amap.sctx.log.LogEntry;
import com.amap.sctx.log.LogManager;
import com.amap.sctx.v.navstate.NaviState;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 导航回调分发器
 */
public final class NaviEventDispatcher implements AMapNaviDriveListener, MyNaviListener {
    /**
     * Wall-clock millis of the last logged NaviInfo update. Because it starts at 0, the first
     * update is always logged, unless the interval is larger than the current epoch time.
     */
    private long lastInfoTime = 0;
    /**
     * May be null. Every forwarding handler checks for null, so a dispatcher without a callback
     * only logs.
     */
    private NaviCallback callback;

    /**
     * May be null. In that case the constructor skips registration and destroy skips removal, so
     * no SDK events reach this dispatcher unless it is registered elsewhere.
     */
    private AMapNavi navi;

    /**
     * Supplies the log context (title, iconType) and naviInfoLogInterval. When it is null, log
     * entries carry no context and onNaviInfoUpdate never logs, although it still forwards.
     */
    private NaviState routeRequest;


    /**
     * The listener is registered before routeRequest is assigned, and the request is stored even
     * when navi is null.
     */
    public NaviEventDispatcher(AMapNavi navi, NaviCallback callback, NaviState request) {
        this.callback = callback;
        this.navi = navi;
        if (null != navi) {
            navi.addAMapNaviListener(this);
        }
        this.routeRequest = request;
    }


    /**
     * A null or empty apiParams leaves the report without a detail. Every handler relies on this
     * when its JSON building throws and apiParam stays null.
     */
    private LogEntry buildLogRecord(String apiName, String apiParams) {
        LogContext naviContext = null;
        if (null != this.routeRequest) {
            naviContext = new LogContext(this.routeRequest.title, this.routeRequest.iconType);
        }
        CallbackReport report = new CallbackReport(apiName);
        if (!TextUtils.isEmpty(apiParams)) {
            report.setDetail(apiParams);
        }
        return LogEntry.create(naviContext, report);
    }


    /**
     * 立即销毁事件回调
     */
    public final void destroy() {
        // Only logs and unregisters. The callback and routeRequest references are kept, so
        // handlers invoked directly afterwards would still forward.
        LogManager.logWarn(true, "导航回调--销毁", this.buildLogRecord("destroy", null));
        if (null != navi) navi.removeAMapNaviListener(this);
    }

    /**
     * Null-safe helper that cancels the given session. It does not touch navi, callback or any
     * field of this dispatcher.
     */
    public final void cancelRequest(NaviSession request) {
        if (null != request) {
            request.cancel();
        }
    }

    //************************************************ 导航监听接口实现 ********************************************************//

    @Override
    public final void hideCross() {
        // The cross, model-cross and lane display callbacks only log. Nothing about them is
        // forwarded to the callback.
        LogManager.logInfo(true, "导航回调--关闭路口放大图回调(实景图)", this.buildLogRecord("hideCross", null));
    }

    @Override
    public final void hideLaneInfo() {
        LogManager.logInfo(true, "导航回调--关闭道路信息", this.buildLogRecord("hideLaneInfo", null));
    }

    @Override
    public final void hideModeCross() {
        LogManager.logInfo(true, "导航回调--关闭路口放大图回调(模型图)", this.buildLogRecord("hideModeCross", null));
    }

    @Override
    public final void onArriveDestination() {
        LogManager.logInfo(true, "导航回调--到达目的地", this.buildLogRecord("onArriveDestination", null));
        if (null != this.callback) this.callback.arriveDestination();
    }

    @Override
    public final void onArrivedWayPoint(int wayID) {
        LogManager.logInfo(true, "导航回调--到达途径点， wayID:" + wayID, this.buildLogRecord("onArrivedWayPoint", null));
        if (this.callback != null) this.callback.arrivedWayPoint(wayID);

    }

    @Override
    public final void onCalculateRouteFailure(AMapCalcRouteResult result) {
        // Collects the route type and the three error fields. Any exception while building leaves
        // apiParam null, so the error is still logged without a detail.
        String apiParam = null;
        try {
            JSONObject param = new JSONObject();
            param.put("calcRouteType", result.getCalcRouteType());
            param.put("errorCode", result.getErrorCode());
            param.put("errorDetail", result.getErrorDetail());
            param.put("errorDescription", result.getErrorDescription());
            apiParam = param.toString();
        } catch (Throwable e) {
        }
        LogManager.logError(true, "导航回调--路线规划失败，calcRouteType: " + result.getCalcRouteType(), this.buildLogRecord("onCalculateRouteFailure", apiParam), null);
        if (this.callback != null) this.callback.routeFailure(result);
    }

    /**
     * The int-code overloads of the route result callbacks are no-ops. Route outcomes reach the
     * callback only through the AMapCalcRouteResult overloads.
     */
    @Override
    public final void onCalculateRouteFailure(int arg0) {
    }

    @Override
    public final void onCalculateRouteSuccess(AMapCalcRouteResult result) {
        String apiParam = null;
        try {
            JSONObject param = new JSONObject();
            param.put("errorCode", result.getErrorCode());
            param.put("calcRouteType", result.getCalcRouteType());

            // routeId is added only when the id array is non-empty. For example, ids {12, 13}
            // produce "routeId":[12,13], while null or {} omit the key.
            if (result.getRouteid() != null && result.getRouteid().length > 0) {
                JSONArray array = new JSONArray();
                for (int rid : result.getRouteid()) {
                    array.put(rid);
                }
                param.put("routeId", array);
            }
            apiParam = param.toString();
        } catch (Throwable e) {
        }
        LogManager.logInfo(true, "导航回调--路线规划成功，calcRouteType: " + result.getCalcRouteType(), this.buildLogRecord("onCalculateRouteSuccess", apiParam));
        if (this.callback != null) this.callback.routeSuccess(result);
    }

    @Override
    public final void onCalculateRouteSuccess(int[] arg0) {
    }

    @Override
    public final void onEndEmulatorNavi() {
        LogManager.logInfo(true, "导航回调--模拟导航停止", this.buildLogRecord("onEndEmulatorNavi", null));
        if (null != this.callback) this.callback.endEmulatorNavi();
    }

    /**
     * Voice text, ring and several traffic, camera and aimless-mode callbacks below are
     * intentionally empty: they neither log nor forward.
     */
    @Override
    public final void onGetNavigationText(int arg0, String arg1) {
    }

    @Override
    public final void onGetNavigationText(String arg0) {
    }

    @Override
    public final void onGpsOpenStatus(boolean arg0) {
        // A disabled location setting logs a warning and an enabled one logs info. Neither case is
        // forwarded to the callback.
        if (!arg0) {
            LogManager.logWarn(true, "导航回调--用户手机信息设置为关闭！", this.buildLogRecord("onGpsOpenStatus", null));
        } else {
            LogManager.logInfo(true, "导航回调--用户手机位置信息设置是否开启:" + arg0, this.buildLogRecord("onGpsOpenStatus", null));
        }
    }

    @Override
    public final void onGpsSignalWeak(boolean bWeak) {
        String apiParam = null;
        try {
            JSONObject param = new JSONObject();
            param.put("isWeak", bWeak);
            apiParam = param.toString();
        } catch (Throwable e) {
        }
        // Weak signal logs a warning and strong signal logs info. In both cases the flag is then
        // forwarded.
        if (bWeak) {
            LogManager.logWarn(true, "导航回调--GPS信号弱", this.buildLogRecord("onGpsSignalWeak", apiParam));
        } else {
            LogManager.logInfo(true, "导航回调--GPS信号强", this.buildLogRecord("onGpsSignalWeak", apiParam));
        }
        if (this.callback != null) this.callback.gpsSignalWeak(bWeak);
    }

    @Override
    public final void onInitNaviFailure() {
        LogManager.logError(true, "导航回调--导航初始化失败", this.buildLogRecord("onInitNaviFailure", null), null);
    }

    @Override
    public final void onInitNaviSuccess() {
        LogManager.logInfo(true, "导航回调--导航初始化成功", this.buildLogRecord("onInitNaviSuccess", null));
    }

    /**
     * The single-object overload is ignored. Only the array form is forwarded.
     */
    @Override
    public final void onInnerNaviInfoUpdate(InnerNaviInfo info) {
    }

    @Override
    public final void onInnerNaviInfoUpdate(InnerNaviInfo[] naviInfo) {
        if (null != this.callback) this.callback.innerNaviInfoUpdate(naviInfo);
    }

    @Override
    public final void onLocationChange(AMapNaviLocation location) {
        // Location updates are forwarded without any logging.
        if (null != this.callback) this.callback.locationChange(location);
    }

    @Override
    public final void onNaviInfoUpdate(NaviInfo naviInfo) {
        // 按状态中配置的间隔限制日志频率
        if (null != this.routeRequest && System.currentTimeMillis() - this.lastInfoTime >= this.routeRequest.naviInfoLogInterval) {
            // Takes a second clock reading as the new baseline. With an interval of 5000, an
            // update 3000 ms after the last logged one is not logged, while one 5000 ms after it
            // is. An interval of 0 logs every update.
            this.lastInfoTime = System.currentTimeMillis();
            String apiParam = null;
            try {
                JSONObject param = new JSONObject();
                param.put("naviType", naviInfo.getNaviType());
                param.put("pathId", naviInfo.getPathId());
                param.put("retainDistance", naviInfo.getPathRetainDistance());
                param.put("retainTime", naviInfo.getPathRetainTime());
                apiParam = param.toString();
            } catch (Throwable e) {
            }
            LogManager.logInfo(true, "导航回调--导航引导信息回调", this.buildLogRecord("onNaviInfoUpdate", apiParam));
        }

        // Forwarding is not throttled: every NaviInfo reaches the callback, whether or not it was
        // logged.
        if (null != this.callback) this.callback.naviInfoUpdate(naviInfo);
    }

    @Override
    public final void onNaviRouteNotify(AMapNaviRouteNotifyData info) {
        String apiParam = null;
        try {
            JSONObject param = new JSONObject();
            param.put("notifyType", info.getNotifyType());
            param.put("isSuccess", info.isSuccess());
            // latLng is written as "longitude,latitude", in that order.
            param.put("latLng", info.getLongitude() + "," + info.getLatitude());
            param.put("roadName", info.getRoadName());
            param.put("reason", info.getReason());
            param.put("subTitle", info.getSubTitle());
            apiParam = param.toString();
        } catch (Throwable e) {
        }
        // Route notifications are logged as warnings and are not forwarded.
        LogManager.logWarn(true, "导航回调--道路事件信息通知， notifyType: " + info.getNotifyType(), this.buildLogRecord("onNaviRouteNotify", apiParam));
    }

    @Override
    public final void onPlayRing(int arg0) {
    }

    @Override
    public final void onReCalculateRouteForTrafficJam() {
        // Traffic-jam recalculation is only logged, whereas yaw recalculation below is also
        // forwarded.
        LogManager.logInfo(true, "导航回调--拥堵重算通知", this.buildLogRecord("onReCalculateRouteForTrafficJam", null));
    }

    @Override
    public final void onReCalculateRouteForYaw() {
        LogManager.logInfo(true, "导航回调--偏航重算通知", this.buildLogRecord("onReCalculateRouteForYaw", null));
        if (null != this.callback) this.callback.yawRecalculate();
    }

    @Override
    public final void onSelectRouteId(int arg0) {
        String apiParam = null;
        try {
            JSONObject param = new JSONObject();
            // The selected route id is recorded under the key "mainIndex".
            param.put("mainIndex", arg0);
            apiParam = param.toString();
        } catch (Throwable e) {
        }
        LogManager.logInfo(true, "导航回调--多路线切换，mainIndex:" + arg0, this.buildLogRecord("onSelectRouteId", apiParam));
    }

    @Override
    public final void onServiceAreaUpdate(AMapServiceAreaInfo[] arg0) {
    }

    @Override
    public final void onStartNavi(int naviType) {
        String apiParam = null;
        try {
            JSONObject param = new JSONObject();
            param.put("naviType", naviType);
            apiParam = param.toString();
        } catch (Throwable e) {
        }
        // Here the callback runs before the log entry is written, so an exception thrown by the
        // callback prevents this log.
        if (null != this.callback) this.callback.startNavi(naviType);
        LogManager.logInfo(true, "导航回调--开始导航", this.buildLogRecord("onStartNavi", apiParam));
    }

    @Override
    public final void onStopNavi() {
        LogManager.logInfo(true, "导航回调--停止导航", this.buildLogRecord("onStopNavi", null));
        if (null != this.callback) this.callback.stopNavi();
    }

    @Override
    public final void onSuggestChangePath(long newPathId, long oldPathId, int Reason, String s) {
        // The suggestion is only logged. The ids, reason and road name go into the detail and
        // nothing is forwarded.
        String apiParam = null;
        try {
            JSONObject param = new JSONObject();
            param.put("newPathId", newPathId);
            param.put("oldPathId", oldPathId);
            param.put("reason", Reason);
            param.put("roadName", s);
            apiParam = param.toString();
        } catch (Throwable e) {
        }
        LogManager.logInfo(true, "导航回调--推荐用户更新路线", this.buildLogRecord("onSuggestChangePath", apiParam));
    }

    @Override
    public final void onTrafficStatusUpdate() {
        LogManager.logInfo(true, "导航回调--前方路况光柱信息有更新", this.buildLogRecord("onTrafficStatusUpdate", null));
        if (null != this.callback) this.callback.trafficStatusUpdate();
    }

    @Override
    public final void onUpdateDriveComfort(AMapNaviDriveComfort comfort) {
    }

    @Override
    public final void onUpdateDriveEvent(AMapNaviDriveEvent arg0) {
    }

    @Override
    public final void onUpdateGpsSignalStrength(int strength) {
        String apiParam = null;
        try {
            JSONObject param = new JSONObject();
            param.put("signalStrength", strength);
            apiParam = param.toString();
        } catch (Throwable e) {
        }
        // Signal strength changes are only logged. onGpsSignalWeak is the one that reaches the
        // callback.
        LogManager.logInfo(true, "导航回调--GPS定位信号强度变化回调, strength:" + strength, this.buildLogRecord("onUpdateGpsSignalStrength", apiParam));
    }

    @Override
    public final void onUpdateNaviPath() {
        LogManager.logInfo(true, "导航回调--主路线更新", this.buildLogRecord("onUpdateNaviPath", null));
        if (null != this.callback) this.callback.updateNaviPath();
    }

    @Override
    public final void onUpdateNaviSpeedLimitSection(int limit) {
        // The limit value is forwarded but not included in the log detail.
        LogManager.logInfo(true, "导航回调--路段限速值", this.buildLogRecord("onUpdateNaviSpeedLimitSection", null));
        if (null != this.callback) this.callback.updateSpeedLimit(limit);
    }

    @Override
    public final void onUpdateTmcStatus(NaviCongestionInfo arg0) {
    }

    @Override
    public final void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo arg0) {
    }

    @Override
    public final void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] arg0) {
    }

    @Override
    public final void showCross(AMapNaviCross arg0) {
        LogManager.logInfo(true, "导航回调--显示路口放大图回调(实景图)", this.buildLogRecord("showCross", null));
    }

    @Override
    public final void showLaneInfo(AMapLaneInfo arg0) {
        LogManager.logInfo(true, "导航回调--显示道路信息", this.buildLogRecord("showLaneInfo", null));
    }

    @Override
    public final void showLaneInfo(AMapLaneInfo[] arg0, byte[] arg1, byte[] arg2) {
    }

    @Override
    public final void showModeCross(AMapModelCross arg0) {
        LogManager.logInfo(true, "导航回调--显示路口放大图回调(模型图))", this.buildLogRecord("showModeCross", null));
    }

    @Override
    public final void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo arg0) {
    }

    @Override
    public final void updateAimlessModeStatistics(AimLessModeStat arg0) {
    }

    @Override
    public final void updateBackupPath(NaviPath[] naviPaths) {
        // Logs pathId, strategy, total length and total time for each backup path. For two paths,
        // the detail holds a naviPaths array of two objects.
        if (null != naviPaths && naviPaths.length != 0) {
            String apiParam = null;
            try {
                JSONObject param = new JSONObject();
                JSONArray array = new JSONArray();
                for (NaviPath item : naviPaths) {
                    JSONObject itemObj = new JSONObject();
                    itemObj.put("pathId", item.getPathId());
                    itemObj.put("strategy", item.getStrategy());
                    itemObj.put("allLength", item.getAllLength());
                    itemObj.put("allTime", item.getAllTime());
                    array.put(itemObj);
                }
                param.put("naviPaths", array);
                apiParam = param.toString();
            } catch (Throwable e) {
            }
            LogManager.logInfo(true, "导航回调--备选路线更新", this.buildLogRecord("updateBackupPath", apiParam));
        } else {
            // A null or empty array logs a warning without a detail.
            LogManager.logWarn(true, "导航回调--备选路线更新, 没有备选路线信息", this.buildLogRecord("updateBackupPath", null));
        }
        // Forwarded even when naviPaths is null or empty.
        if (null != this.callback) this.callback.updateBackupPath(naviPaths);
    }

    @Override
    public final void updateCameraInfo(AMapNaviCameraInfo[] arg0) {
    }

    @Override
    public final void updateIntervalCameraInfo(AMapNaviCameraInfo arg0, AMapNaviCameraInfo arg1, int arg2) {
    }

    /**
     * Parallel-road notifications are ignored.
     */
    @Override
    public final void notifyParallelRoad(int arg0) {
    }
}
