/*
 * Processes network results and push messages for the driver side on its own background
 * HandlerThread. MessageHandler picks a processing method from each Message's what code, and that
 * method reads a Parcelable stored under "p_result" in the message's data Bundle. The processing
 * methods read and write the NaviState taken from the controller at construction (step index,
 * refresh timestamps, retry counters, flags). They report back through
 * controller.notifyStatusUpdate, JSON sent with sendRouteJson, and follow-up messages posted to
 * the controller. The longest path restores a stored route summary into AMapNavi after checking
 * via points and destination, and answers each failure with its own status code. Callers post
 * through getHandler, can queue redraws with scheduleAnimation, and call release to stop the
 * thread.
 */
package com.amap.sctx.driver.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPoi;
import com.amap.sctx.ErrorUtil;
import com.amap.sctx.RouteOptions;
import com.amap.sctx.RouteUserConfig;
import com.amap.sctx.concurrent.SctxUtil;
import com.amap.sctx.core.navi.NaviCallback;
import com.amap.sctx.core.record.RouteRecorder;
import com.amap.sctx.core.waypoint.ArrowInfo;
import com.amap.sctx.core.waypoint.CrossInfo;
import com.amap.sctx.driver.DriverRouteController;
import com.amap.sctx.navcallback.NaviUtil;
import com.amap.sctx.v.navstate.NaviState;
import com.amap.sctx.waypoint.WayPointManager;
import com.amap.sctx.listener.DriverTracker;
import com.amap.sctx.listener.RouteListener;
import com.amap.sctx.log.ExceptionReport;
import com.amap.sctx.log.LogContext;
import com.amap.sctx.log.LogEntry;
import com.amap.sctx.log.LogManager;
import com.amap.sctx.net.BaseResult;
import com.amap.sctx.traffic.userinfo.PoiTrackInfo;
import com.amap.sctx.net.poll.result.PoiTrackResult;
import com.amap.sctx.net.push.result.ExchangeJsonUtil;
import com.amap.sctx.order.OrderInfo;
import com.amap.sctx.net.route.result.RouteQueryResult;
import com.amap.sctx.route.net.RouteResult;
import com.amap.sctx.track.result.RouteTrackResult;
import com.amap.sctx.route.track.ParseResult;
import com.amap.sctx.net.route.RouteUserInfo;
import com.amap.sctx.route.RouteOverlay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 司机端网络请求处理
 */
public final class DriverResponseHandler {
    /**
     * Worker thread that runs every message handled here. It is started in the constructor, and
     * release quits it and sets this field to null.
     */
    private HandlerThread handlerThread = null;
    /**
     * Handler bound to the worker thread's looper. release leaves this field set, so getHandler
     * and scheduleAnimation still see a non-null value after the thread has quit.
     */
    private MessageHandler handler = null;
    /**
     * NaviState shared with the controller, taken once in the constructor. Every processing method
     * below reads and changes this one object, including the step index, timestamps, counters and
     * flags.
     */
    private NaviState routeState = null;
    private DriverRouteController controller = null;

    /**
     * The thread must be started before getLooper is called, because HandlerThread.getLooper
     * returns null for a thread that has not started. The controller must be non-null, since
     * getRouteState is called on it here.
     */
    public DriverResponseHandler(DriverRouteController controller) {
        handlerThread = new HandlerThread("DriverControllerResponseHandlerThread");
        handlerThread.start();
        handler = new MessageHandler(handlerThread.getLooper());
        this.controller = controller;
        routeState = controller.getRouteState();
    }

    /**
     * Shorthand for sendResponseWithDataType with a null dataType, so the reply carries no data
     * type extra.
     */
    private void sendResponse(int routeCode, String routeID, boolean isMainPath,
                              int selectRouteID, String requestId,
                              boolean selectRouteOnBoardByPassengerSelf) {
        sendResponseWithDataType(routeCode, routeID, isMainPath,
                selectRouteID, requestId, selectRouteOnBoardByPassengerSelf, null);
    }

    /**
     * Looks up the message text for routeCode, notifies the controller's status listener, and then
     * sends a route JSON reply. The reply holds the route id, request id, selected route id, code,
     * message, main-path flag and the current step index. The passenger-selection flag and
     * dataType go in an extras Bundle.
     */
    private void sendResponseWithDataType(int routeCode, String routeID, boolean isMainPath,
                              int selectRouteID, String requestId,
                              boolean selectRouteOnBoardByPassengerSelf, String dataType) {
        String routeMsg = ErrorUtil.getErrorMessage(routeCode);
        DriverRouteController routeController = controller;
        if (routeController != null) {
            routeController.notifyStatusUpdate(routeCode, routeMsg);
        }
        if (this.controller != null) {
            // Failure paths pass "" or null as the request id. A random UUID takes its place, so
            // every reply still carries a request id.
            if (TextUtils.isEmpty(requestId)) {
                requestId = UUID.randomUUID().toString();
            }
            Bundle extraBundle = new Bundle();
            extraBundle.putBoolean("selectRouteOnBoardByPassengerSelf",
                    selectRouteOnBoardByPassengerSelf);
            extraBundle.putString("dataType", dataType);
            // The step index is read from the shared state at send time, so the reply reflects any
            // stage change made before this call.
            String jsonResponse = ExchangeJsonUtil.buildRouteJson(routeID, requestId, selectRouteID, routeCode, routeMsg, null, isMainPath, routeState.stepIndex, extraBundle);
            this.controller.sendRouteJson(jsonResponse);
        }
    }

    /**
     * Runs on the worker thread for message 10001 queued by scheduleAnimation. When the keys are
     * absent, the duration defaults to 3000 ms and zooming defaults to on. The overlay is redrawn
     * from the controller's current route data together with the last event and the running flag.
     */
    private void applyAnimation(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        RouteOverlay overlay = controller.callback();
        int animTime = bundle.getInt("animationDuration", 3000);
        boolean zoomTo = bundle.getBoolean("isDoAnimate", true);
        if (overlay != null) {
            overlay.updateRouteWithZoom(controller.getRouteData(), false, routeState.lastEvent, routeState.running, false, animTime, zoomTo);
        }
    }

    /**
     * Reacts only to message 3006, and only when the reason is "bindRouteRestoreFailed" or
     * "bindRouteInfoNull". It then sends status 3029 with the restore data type and an empty route
     * id. For message 3001 nothing is sent. Every call in this class passes "bindRouteInfoNull".
     */
    private void handleBindRouteFailure(Message msg, String s) {
        if (msg == null) {
            return;
        }
        switch (msg.what) {
            case 3006:

                if ("bindRouteRestoreFailed".equals(s) || "bindRouteInfoNull".equals(s)) {
                    sendResponseWithDataType(3029,
                            "", false, 0, "", false,"fake_push_dt_restoreroute_changepoint");
                }
                break;
            default:
                break;
        }
        return;
    }

    /**
     * 定时刷新状态更新
     *
     * @param fromPush false. 轮询    true.Push
     */
    private void processRouteUpdate(Message msg, boolean fromPush) {
        // Order type 1 applies the whole track info to the controller and may refresh passenger
        // sub-orders. Any other order type only forwards the driver position, and only while the
        // step index is 2 or lower. Either way the next refresh, message 101, is scheduled on the
        // controller.
        RouteOptions routeOptions = controller.getConfig();
        RouteOverlay overlay = controller.callback();
        // Sub-orders and the tip marker are drawn only when the route options ask for them.
        // Missing options count as not asking.
        boolean showPassengerSubOrder = routeOptions != null && routeOptions.isShowSubOrders();
        if (1 == controller.getOrderType()) {
            // The shape of the payload depends on its source: a push carries a PoiTrackInfo
            // directly, while a poll carries it inside a PoiTrackResult.
            PoiTrackInfo poiTrackInfo = extractRouteResult(msg, fromPush);
            if (poiTrackInfo != null) {
                controller.updateRoutePoints(poiTrackInfo);
                if (overlay != null && showPassengerSubOrder) {
                    notifyRouteInfo(fromPush, routeOptions, overlay, poiTrackInfo);
                }
            }
        } else {
            // For order types other than 1, step indexes above 2 skip the update entirely, but the
            // refresh below is still scheduled.
            if (routeState.stepIndex <= 2) {
                PoiTrackInfo poiTrackInfo = extractRouteResult(msg, fromPush);
                if (poiTrackInfo != null) {
                    controller.forwardDriverLatLng(poiTrackInfo.latLng);
                    if (overlay != null && showPassengerSubOrder) {
                        overlay.setTipPosition(poiTrackInfo.latLng);
                    }
                }
            }
        }
        // The delay is 10 s after a poll and 30 s after a push. The reschedule happens even when
        // no track info could be read, so an empty or bad payload does not end the refresh cycle.
        long delay = 10000L;
        if (fromPush) {
            delay = 30000L;
        }
        controller.sendEmptyMessageDelayed(101, delay);//定时刷新线路.
    }

    /**
     * Queues message 105 on the controller after 100 ms. Its payload is the select-route
     * parameters built from the shared state, the route id, the refresh time string and the
     * position. The controller call is given false as its third argument.
     */
    private void sendLocationUpdate(String poiId, String refreshTime, LatLng latLng) {
        Message message = Message.obtain();
        message.what = 105;
        message.obj = DriverRouteController.buildSelectRouteParams(routeState,
                true, poiId, refreshTime, latLng);
        controller.sendMessageDelayed(message, 100L, false);
    }

    /**
     * Any Throwable from the overlay is swallowed. A sub-order drawing failure therefore cannot
     * abort processRouteUpdate before it schedules the next refresh.
     */
    private void notifyRouteInfo(boolean fromPush, RouteOptions routeOptions, RouteOverlay overlay, PoiTrackInfo poiTrackInfo) {
        try {
            overlay.updateSubOrders(fromPush,
                    routeOptions.getSubOrderConfig(), poiTrackInfo,
                    controller.getPassengerWayPoints());
        } catch (Throwable t) {
        }
    }

    /**
     * Returns true when new via points were stored. Long.parseLong throws on a non-numeric time,
     * and MessageHandler's catch then logs the error. Example: stored refreshTime 1000 and
     * incoming 1000 gives false with nothing changed; incoming 1001 proceeds.
     */
    private boolean updateRoutePoints(RouteTrackResult result) {
        long refreshTime = Long.parseLong(result.viaPointsTime);
        if (refreshTime <= routeState.refreshTime) {
            return false;
        }
        WayPointManager manager = controller.getRouteManager();
        List<LatLng> viaPoints = result.viaPoints;
        if (manager != null) {
            // The newer timestamp is stored before the lists are compared. An unchanged list with
            // a newer time still advances refreshTime while returning false.
            routeState.refreshTime = refreshTime;
            //判断途经点是否有变更.
            if (SctxUtil.pointListsEqual(viaPoints, manager.getPendingLatLngs())) {
                return false;
            }
            manager.fillLatLngs(viaPoints);
            // The controller is told about the order state change with code 1. Status 1004 follows
            // below.
            controller.sendOrderStateMessage(1);
        }

        //上报每次收到途径点更新信息.
        DriverRouteController routeController = controller;
        if (routeController != null) {
            routeController.notifyStatusUpdate(1004,
                    ErrorUtil.getErrorMessage(1004));
        }

        return true;
    }

    /**
     * Returns null for a missing message, a missing bundle, or a missing poll wrapper. The class
     * loader is set before unparcelling so the bundle can rebuild the matching Parcelable type.
     */
    private static PoiTrackInfo extractRouteResult(Message msg, boolean isPush) {
        if (msg == null) {
            return null;
        }
        Bundle bundle = msg.getData();
        if (bundle == null) {
            return null;
        }
        if (isPush) {
            bundle.setClassLoader(PoiTrackInfo.class.getClassLoader());
            PoiTrackInfo trackInfo = bundle.getParcelable("p_result");
            return trackInfo;
        } else {
            bundle.setClassLoader(PoiTrackResult.class.getClassLoader());
            PoiTrackResult parseResult = bundle.getParcelable("p_result");
            return parseResult == null ? null : parseResult.trackInfo;
        }
    }

    /**
     * Handles trace upload replies, messages 3002 and 3003. A zero code, or a nonzero code on
     * 3002, takes the reset path. Only a nonzero code on 3003 counts toward the retry limit.
     */
    private void processRouteUploadResult(Message msg) {
        if (msg == null) {
            return;
        }
        Bundle bundle = msg.getData();
        if (bundle == null) {
            return;
        }
        bundle.setClassLoader(ParseResult.class.getClassLoader());
        ParseResult parseResult = bundle.getParcelable("p_result");
        if (parseResult == null) {
            return;
        }
        int code = parseResult.code;
        String message = parseResult.message;
        try {
            if (code != 0) {
                // Example: retryCount at 9 plus one more failure reaches 10. maxDistance then
                // becomes 60000, the count goes back to 0, a warning is logged and status 1000 is
                // reported in place of the server's code. Below 10, the server's own code and
                // message are reported.
                if (msg.what == 3003) { //判断重发次数.
                    routeState.retryCount++;
                    if (routeState.retryCount >= 10) {
                        routeState.maxDistance = 60000;
                        routeState.retryCount = 0;
                        LogManager.logWarn(true, "司机端，连续多次轨迹上传失败",
                                LogEntry.create(new LogContext(routeState.title, routeState.stepIndex),
                                        new ExceptionReport(false, "DriverResponseHandler", "processRouteUploadResult")));
                        if (controller != null) {
                            controller.notifyStatusUpdate(
                                    1000,
                                    ErrorUtil.getErrorMessage(1000));
                        }
                        return;
                    }
                    if (controller != null) {
                        controller.notifyStatusUpdate(code, message);
                    }
                    return;
                }
            }
            // Reset path: maxDistance comes from the configured trace upload interval, or 10000
            // when there is no config. The retry count is cleared and lastDistance is stamped with
            // the current time.
            RouteOptions routeOptions = controller.getConfig();
            routeState.maxDistance = routeOptions != null ? routeOptions.getTraceUploadInterval() : 10000;
            routeState.retryCount = 0;
            routeState.lastDistance = System.currentTimeMillis();
            if (controller != null) {
                controller.notifyStatusUpdate(code, message);
            }
        } catch (Throwable t) {
            LogManager.logError(true,
                    "doProcessRouteUploadResult",
                    LogEntry.create(new LogContext(routeState.title, routeState.stepIndex),
                            new ExceptionReport(false, "DriverResponseHandler", "processRouteUploadResult")), t);
        }
    }


    /**
     * Applies pickup and destination changes carried with a start/end timestamp, and returns
     * whether either changed. Timestamps at or below lastReportTime are ignored, and
     * lastReportTime only advances when a point actually changed.
     */
    private boolean updateEndPoints(RouteTrackResult result) {
        long endPointTM = Long.parseLong(result.startEndTime);
        if (endPointTM <= routeState.lastReportTime) {
            return false;
        }
        boolean d = false;

        List<LatLng> endPoints = result.startEnd;
        LatLng startPoint = null;
        LatLng endPoint = null;
        // The last element is the end point. The first element counts as the start only when there
        // are at least two. Example: a one-element list sets only endPoint, and [A, B] gives start
        // A and end B.
        if (endPoints != null) {
            int count = endPoints.size();
            if (count > 0) {
                endPoint = endPoints.get(count - 1);
                if (count > 1) {
                    startPoint = endPoints.get(0);
                }
            }
        }
        // A pickup change applies only at step index 1 and only when a pickup POI already exists.
        // The new Poi keeps the coordinate but has null name and id.
        if (startPoint != null
                && routeState.stepIndex == 1
                && routeState.startPoi != null) {
            if (!startPoint.equals(routeState.startPoi.getCoordinate())) {
                d = true;
                routeState.startPoi = new Poi(null, startPoint, null);
                routeState.lastReportTime = endPointTM;
                routeState.trafficShown = true;
                // The controller is told the new pickup POI before status 1011 is reported.
                controller.notifyPickupPoi(routeState.startPoi);

                DriverRouteController routeController = controller;
                if (routeController != null) {
                    routeController.notifyStatusUpdate(1011,
                            ErrorUtil.getErrorMessage(1011));
                }

            }
        }

        // A destination change applies only at step index 3 and only when a destination POI
        // exists. It reports status 1005, and unlike the pickup case it sends no POI notification.
        if (endPoint != null
                && routeState.stepIndex == 3
                && routeState.endPoi != null) {
            if (!endPoint.equals(routeState.endPoi.getCoordinate())) {
                d = true;
                routeState.endPoi = new Poi(null, endPoint, null);
                routeState.lastReportTime = endPointTM;
                routeState.trafficShown = true;

                DriverRouteController routeController = controller;
                if (routeController != null) {
                    routeController.notifyStatusUpdate(1005,
                            ErrorUtil.getErrorMessage(1005));
                }
            }
        }
        // A single order state message with code 3 covers one or both changes.
        if (d) {
            controller.sendOrderStateMessage(3);
        }
        return d;
    }

    /**
     * Handles message 1100. Each part runs only when its timestamp string is non-empty. The |=
     * operator always evaluates its right side, so both updates run even when the first already
     * returned true. Any change posts message 106 to the controller at once.
     */
    private void processRouteMessage(Message msg) {
        boolean updated = false;
        if (msg != null) {
            Bundle bundle = msg.getData();
            if (bundle != null) {
                bundle.setClassLoader(RouteTrackResult.class.getClassLoader());
                RouteTrackResult result = (RouteTrackResult) bundle.getParcelable("p_result");
                if (result != null) {
                    if (!TextUtils.isEmpty(result.getViaPointsTime())) {
                        updated |= updateRoutePoints(result);
                    }
                    if (!TextUtils.isEmpty(result.getStartEndTime())) {
                        updated |= updateEndPoints(result);
                    }
                }
            }
        }
        if (updated) {
            controller.sendEmptyMessageDelayed(106, 0L);
        }
    }

    /**
     * Handles message 1101, a passenger's route choice pushed to the driver. The step index picks
     * the behaviour: below 2 it is ignored, at 2 it may trigger a sync, and from 3 on it tries to
     * select the route and then always sends a JSON reply.
     */
    private void processPushSelectRouteInfo(Message data) {
        if (data == null) {
            return;
        }
        Bundle bundle = data.getData();
        if (bundle == null) {
            return;
        }
        LogEntry caller = LogEntry.create(
                new LogContext(routeState.title, routeState.stepIndex),
                new ExceptionReport(false, "DriverResponseHandler", "processPushSelectRouteInfo"));
        if (routeState.stepIndex < 2) {
            LogManager.logInfo(true,
                    "司机端，等客状态之前不需要还原乘客选择的路线", caller);
            return;
        }

        // At step 2 no route is selected here. Message 102 is posted only when the last event is 1
        // and passenger route sync is enabled, and no reply JSON is sent.
        if (routeState.stepIndex == 2) {
            if (routeState.lastEvent == 1
                    && controller.isPassengerRouteSyncEnabled()) {
                LogManager.logInfo(true,
                        "司机端，等客状态下同步乘客端选择路线", caller);
                controller.sendEmptyMessageDelayed(102, 0L);
            }
            return;
        }
        bundle.setClassLoader(OrderInfo.class.getClassLoader());
        String orderid = null;
        boolean selectRouteSuccess = false;
        OrderInfo orderInfo = (OrderInfo) bundle.getParcelable("p_result");
        AMapNavi navi = controller.getAMapNavi();
        RouteListener listener = controller.getRouteSelectListener();
        if (orderInfo != null) {
            orderid = orderInfo.getRouteId();
            // Selection happens only at step index 3 with a navigator present. At any other step
            // the reply below reports 3008.
            if (routeState.stepIndex == 3
                    && navi != null) {//前往地点阶段下才去主动选路.
                int index = NaviUtil.findPathIndex(navi, orderid);
                // Only an index above 0 counts as a match here. A match selects the route id
                // parsed as a long, tells the route listener, and queues a location update stamped
                // with the current time.
                if (index > 0) {
                    selectRouteSuccess = true;
                    navi.selectMainPathID(Long.parseLong(orderid));
                    if (listener != null) {
                        // A listener failure is printed and ignored, so the location update and
                        // the reply still go out.
                        try {
                            listener.onRouteSelected(orderid, 0);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                    sendLocationUpdate(orderid, SctxUtil.getCurrentTimeString(), orderInfo.getLatLng());
                } else {
                    LogManager.logWarn(true, "司机端，收到push选择路线，routeId不存在：" + orderid, caller);
                }
            }
        }

        // 3007 for a successful selection and 3008 otherwise. Only 3008 is logged as a warning.
        int code = selectRouteSuccess ? 3007
                : 3008;
        String message = ErrorUtil.getErrorMessage(code);
        if (code != 3007) {
            LogManager.logWarn(true, "processSelectRouteInfo 失败!" + message, caller);
        }

        DriverRouteController routeController = controller;
        if (routeController != null) {
            routeController.notifyStatusUpdate(code, message);
        }
        if (this.controller != null) {
            // The reply carries the pushed route id and request id (both null when no OrderInfo
            // arrived), the constant 1 and the current step index.
            String jsonResponse = ExchangeJsonUtil.buildSimpleRouteJson(orderid,
                    orderInfo == null ? null : orderInfo.getRequestId(),
                    1,
                    code, message, routeState.stepIndex);
            this.controller.sendRouteJson(jsonResponse);
        }
    }

    /**
     * Handles messages 3001 and 3006, the answer to asking for a route by order id. It may restore
     * the returned route into AMapNavi. Most exits that end without a loaded route post message
     * 106 and set cameraFollowing.
     */
    private void processQueryRouteIDByOrderIDResult(Message msg) {
        LogEntry caller = LogEntry.create(
                routeState == null ? null : new LogContext(routeState.title, routeState.stepIndex),
                new ExceptionReport(false, "DriverResponseHandler", "processQueryRouteIDByOrderIDResult")
        );
        // With no message there is nothing to restore, so message 106 is posted at once and
        // cameraFollowing is set.
        if (msg == null) {
            LogManager.logWarn(true, "根据订单id请求路线返回结果的msg为空，进行重新算路！", caller);
            controller.sendEmptyMessageDelayed(106, 0L);
            routeState.cameraFollowing = true;
            return;
        }
        Bundle bundle = msg.getData();
        // handleBindRouteFailure is given the message here, so status 3029 is sent only when it is
        // message 3006.
        if (bundle == null) {
            LogManager.logWarn(true, "根据订单id请求路线返回结果的bundle为空，进行重新算路！", caller);
            controller.sendEmptyMessageDelayed(106, 0L);
            routeState.cameraFollowing = true;
            handleBindRouteFailure(msg,"bindRouteInfoNull");
            return;
        }

        bundle.setClassLoader(RouteQueryResult.class.getClassLoader());
        BaseResult result = (RouteQueryResult) bundle.getParcelable("p_result");
        // "p_dataType" chooses between three branches below: "0_6", "0_5", and any other value
        // including null. Each branch uses its own status codes and flags.
        String dataType = bundle.getString("p_dataType");
        AMapNavi navi = controller.getAMapNavi();
        RouteListener listener = controller.getRouteSelectListener();
        DriverTracker driverTracker = controller.getDriverTracker();
        WayPointManager manager = controller.getRouteManager();
        boolean loadSuccess = false;
        if (result != null) {
            int code = result.code;
            // Both 10000 and 0 are accepted as success codes. Any other code skips restoring and
            // is reported through handleBindRouteFailure.
            if (code == 10000 || code == 0) {
                RouteResult routeResult = (RouteResult) result.data;
                if (routeResult != null) {
                    String requestId = routeResult.requestId;
                    // A result with tollFee 2 is refused when nothing is loading and the data type
                    // is not "0_6". The reply is 3017 on the main path with selected id 1, and
                    // message 106 is posted.
                    if (!routeState.loading && routeResult.tollFee == 2
                            && !"0_6".equals(dataType)) {
                        LogManager.logWarn(true, "根据订单id请求路线，返回结果，路线来自于共享服务绑路，但是不是来自于共享的订单，不处理！", caller);
                        sendResponse(3017,
                                routeResult.routeId, true, 1, requestId, false);
                        controller.sendEmptyMessageDelayed(106, 0L);
                        routeState.cameraFollowing = true;
                        return;
                    }
                    if (!"0_6".equals(dataType)) {
                        int duration = routeResult.duration;
                        // For duration 1 or 2, outside "0_6", the NaviCallback gets the route id,
                        // and its string form is handed to setOnlineCarHailingXML before any
                        // restore.
                        if ((duration == 1 || duration == 2)
                                && navi != null) {
                            NaviCallback callback = routeState.callback;
                            if (callback != null) {
                                callback.setRouteId(routeResult.routeId);
                                navi.setOnlineCarHailingXML(routeState.callback.toString());
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(routeResult.routeSummary)) {
                        // A duration of 1 marks the route as cached. That choice also sets the
                        // argument later passed to onRouteSelected: 1 for cached, 0 otherwise.
                        boolean cached = routeResult.duration == 1;
                        Context context = controller.getContext();
                        // Every result with a summary is recorded with the title, step, last
                        // position, route id and duration, whether or not it is then restored.
                        RouteRecorder.record(context,
                                routeState.title,
                                routeState.stepIndex,
                                routeState.lastLatLng,
                                routeResult.routeId, routeResult.duration);
                        // Taken together the two lines mean: restore when the route is cached,
                        // when tollFee is 2, or when arrivalNotified is set. Example: duration 2,
                        // tollFee 0 and arrivalNotified false gives false, so nothing is loaded
                        // and the closing check posts message 106.
                        boolean requestRouteSummary = !cached && routeState.arrivalNotified;
                        requestRouteSummary |= (cached || routeResult.tollFee == 2);
                        if (requestRouteSummary) {

                            // The "0_6" data type skips the config comparison and both the via
                            // point and destination checks.
                            if (!"0_6".equals(dataType)) {
                                // Server-side flags are compared with the local RouteUserConfig.
                                // Each difference is stored as a pair of [local, server] strings
                                // under its key, and the tracker is called only when at least one
                                // differs.
                                if (driverTracker != null) {//记录有变化的字段
                                    RouteUserConfig userConfig = controller.getRouteUserConfig();
                                    HashMap<String, String[]> visitor = new HashMap<>();
                                    /***
                                     * 渡船字段
                                     */
                                    if (routeResult.vehicleType != -1) {
                                        if (routeResult.vehicleType != (userConfig.isFerryDisabled() ? 1 : 0)) {
                                            visitor.put("disableFerry", new String[]{String.valueOf(userConfig.isFerryDisabled() ? 1 : 0), String.valueOf(routeResult.vehicleType)});
                                        }
                                    }
                                    /***
                                     * 路线用户类型字段
                                     */
                                    if (routeResult.avoidTolls != -1) {
                                        if (routeResult.avoidTolls != userConfig.getRouteUserType()) {
                                            visitor.put("routeUserType", new String[]{String.valueOf(userConfig.getRouteUserType()), String.valueOf(routeResult.avoidTolls)});
                                        }
                                    }
                                    /***
                                     * 终点调度字段
                                     */
                                    if (routeResult.routeCount != -1) {
                                        if (routeResult.routeCount != (userConfig.isEndDispatchDisabled() ? 1 : 0)) {
                                            visitor.put("disableEndDispatch", new String[]{String.valueOf(userConfig.isEndDispatchDisabled() ? 1 : 0), String.valueOf(routeResult.routeCount)});
                                        }
                                    }
                                    /***
                                     * 打车标字段
                                     */
                                    if (routeResult.bizScene != -1) {
                                        // Only zero versus non-zero matters for bizScene. Example:
                                        // enabled with server 5 records nothing; disabled with
                                        // server 5 records ["0", "1"].
                                        if ((userConfig.isBizSceneEnabled() && (routeResult.bizScene == 0)
                                                || (!userConfig.isBizSceneEnabled() && (routeResult.bizScene != 0)))) {
                                            visitor.put("bizScene", new String[]{String.valueOf(userConfig.isBizSceneEnabled() ? 1 : 0), String.valueOf(routeResult.bizScene != 0 ? 1 : 0)});
                                        }
                                    }
                                    if (visitor.size() > 0) {
                                        driverTracker.onRouteConfigChanged(visitor);
                                    }
                                }

                                // The manager's active way points are the local view of the via
                                // points. With no manager the list is empty, so any server via
                                // points make the lists differ.
                                List<ArrowInfo> activePoints = new ArrayList<>();
                                if (manager != null) {
                                    activePoints = manager.getActiveWayPoints();
                                }

                                List<LatLng> activeViaPoints = new ArrayList<>(activePoints.size());
                                for (ArrowInfo pointInfo : activePoints) {
                                    activeViaPoints.add(pointInfo.getLatLng());
                                }

                                // routeViaPoints stays null when the result has no via points. How
                                // null compares with the local list is decided by pointListsEqual.
                                List<LatLng> routeViaPoints = null;
                                if (routeResult.viaPoints != null) {
                                    routeViaPoints = new ArrayList<>(routeResult.viaPoints.size());
                                    for (CrossInfo crossInfo : routeResult.viaPoints) {
                                        routeViaPoints.add(crossInfo.getLatLng());
                                    }
                                }

                                boolean pointEquals = SctxUtil.pointListsEqual(activeViaPoints, routeViaPoints);

                                // Via point mismatch. tollFee 2 replies 3023 on the main path.
                                // Message 3006 replies 3031 with the restore data type. Otherwise
                                // the reply is 3023 with the passenger-selection flag set for
                                // "0_5". The method then posts message 106 and returns before the
                                // closing check.
                                if (pointEquals == false) {
                                    LogManager.logWarn(true, "司机端还原行前选路失败！！途经点不一致！需要重新算路！", caller);
                                    //send result.
                                    if (routeResult.tollFee == 2) {
                                        sendResponse(3023,
                                                routeResult.routeId, true, 1, requestId, false);
                                    } else if (msg.what == 3006) {
                                        sendResponseWithDataType(3031,
                                                routeResult.routeId, false, 0, requestId, false, "fake_push_dt_restoreroute_changepoint");
                                    } else {
                                        sendResponse(3023,
                                                routeResult.routeId, false, 0, requestId, "0_5".equals(dataType));
                                    }
                                    controller.sendEmptyMessageDelayed(106, 0L);
                                    routeState.cameraFollowing = true;
                                    return;
                                }

                                /**
                                 * 目的地有变更时无法还原路线
                                 */
                                if (routeResult.destination != null && routeState.endPoi != null && !SctxUtil.latLngNearlyEqual(routeResult.destination, routeState.endPoi.getCoordinate())) {
                                    // tollFee 2 replies 3016. "0_5" replies 3021 with the
                                    // passenger flag. Message 3006 replies 3030 with the restore
                                    // data type. Otherwise the reply is 3012 with no route id.
                                    // Each case then posts message 106 and returns.
                                    if (routeResult.tollFee == 2) {
                                        LogManager.logWarn(true, "路线还原失败！！目的地有变更！无法进行路线还原！需要重新算路！", caller);
                                        sendResponse(3016,
                                                routeResult.routeId, true, 1, requestId, false);
                                    } else if ("0_5".equals(dataType)) {//乘客端自主选路，目的地有变更！需要重新算路！
                                        LogManager.logWarn(true, "乘客端自主选路-路线还原失败！！目的地有变更！乘客端无法行程中选路！需要重新算路！", caller);
                                        sendResponse(3021,
                                                routeResult.routeId, false, 0, requestId, true);
                                    } else if (msg.what == 3006) {
                                        sendResponseWithDataType(3030,
                                                routeResult.routeId, false, 0, requestId, false, "fake_push_dt_restoreroute_changepoint");
                                    } else {
                                        LogManager.logWarn(true, "路线还原失败！！目的地有变更！乘客端无法行程前选路！需要重新算路！", caller);
                                        sendResponse(3012, "", false, 0, null, false);
                                    }
                                    controller.sendEmptyMessageDelayed(106, 0L);
                                    routeState.cameraFollowing = true;
                                    return;
                                }

                            }
                            // Start and destination NaviPoi come from the shared pickup and
                            // destination POIs. Either one stays null when its POI is missing.
                            NaviPoi start = null;
                            if (routeState.startPoi != null) {
                                start = new NaviPoi(routeState.startPoi.getName(),
                                        routeState.startPoi.getCoordinate(),
                                        routeState.startPoi.getPoiId());
                            }
                            NaviPoi dest = null;
                            if (routeState.endPoi != null) {
                                dest = new NaviPoi(routeState.endPoi.getName(),
                                        routeState.endPoi.getCoordinate(),
                                        routeState.endPoi.getPoiId());
                            }
                            List<NaviPoi> wayPoints = null;
                            // For "0_6" wayPoints stays null. Otherwise a result without via
                            // points yields an empty list, so the restore call never receives
                            // null.
                            if (!"0_6".equals(dataType)) {
                                if (routeResult.viaPoints != null) {
                                    wayPoints = new ArrayList<>(routeResult.viaPoints.size());
                                    if (routeResult.viaPoints.size() > 0) {
                                        for (CrossInfo crossInfo : routeResult.viaPoints) {
                                            wayPoints.add(new NaviPoi(crossInfo.getName(),
                                                    crossInfo.getLatLng(), crossInfo.getPoiId()));
                                        }
                                    }
                                } else {
                                    wayPoints = new ArrayList<>();
                                }
                            }
                            if (navi != null) {
                                // The route summary must parse as JSON before anything is loaded.
                                // A parse failure is answered with the same codes as a failed
                                // load.
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(routeResult.routeSummary);
                                } catch (Throwable t) {
                                    LogManager.logError(true, "解析路线还原数据出错，无法进行路线数据还原！", caller, t);
                                    //send result.
                                    if (routeResult.tollFee == 2) {
                                        if ("0_6".equals(dataType)) {
                                            sendResponse(3027,
                                                    routeResult.routeId, true, 1, requestId, false);
                                        } else {
                                            sendResponse(3014,
                                                    routeResult.routeId, true, 1, requestId, false);
                                        }
                                    } else if ("0_5".equals(dataType)) {
                                        sendResponse(3019,
                                                routeResult.routeId, false, 0, requestId, true);
                                    } else if (msg.what == 3006) {
                                        sendResponseWithDataType(3029,
                                                routeResult.routeId, false, 0, requestId, false, "fake_push_dt_restoreroute_changepoint");
                                    } else {
                                        sendResponse(3006, "", false, 0, null, false);
                                    }
                                }

                                if (jsonObject != null) {
                                    // Navigation is stopped before new guidance data is pushed.
                                    navi.stopNavi();
                                    // For "0_6" the origin is the controller's last location
                                    // converted to a LatLng. The destination is the result's
                                    // destination or, when that is null, the start POI, and no via
                                    // points are passed.
                                    if ("0_6".equals(dataType)) {
                                        NaviLatLng latLng = controller.getLastLocation().getCoord();
                                        loadSuccess = navi.pushRouteGuideWithData(jsonObject,
                                                new NaviPoi("",
                                                        new LatLng(latLng.getLatitude(), latLng.getLongitude())
                                                        , ""),
                                                routeResult.destination == null ? start : new NaviPoi("", routeResult.destination, ""),
                                                null,
                                                routeState.refreshInterval);
                                    } else {
                                        loadSuccess = navi.pushRouteGuideWithData(jsonObject,
                                                start, dest, wayPoints,
                                                routeState.refreshInterval);
                                    }

                                    // Failed load. tollFee 2 replies 3027 for "0_6" and 3014
                                    // otherwise. "0_5" replies 3019 with the passenger flag.
                                    // Message 3006 replies 3029 with the restore data type.
                                    // Otherwise the reply is 3006 with no route id.
                                    if (!loadSuccess) {
                                        LogManager.logWarn(true, "路线还原失败！！", caller);
                                        //send result.
                                        if (routeResult.tollFee == 2) {
                                            if ("0_6".equals(dataType)) {
                                                sendResponse(3027,
                                                        routeResult.routeId, true, 1, requestId, false);
                                            } else {
                                                sendResponse(3014,
                                                        routeResult.routeId, true, 1, requestId, false);
                                            }
                                        } else if ("0_5".equals(dataType)) {
                                            sendResponse(3019,
                                                    routeResult.routeId, false, 0, requestId, true);
                                        } else if (msg.what == 3006) {
                                            sendResponseWithDataType(3029,
                                                    routeResult.routeId, false, 0, requestId, false, "fake_push_dt_restoreroute_changepoint");
                                        } else {
                                            sendResponse(3006, "", false, 0, null, false);
                                        }
                                    } else {
                                        // Successful load. Listener failures are swallowed so the
                                        // state flags below are still set.
                                        if (listener != null) {
                                            try {
                                                listener.onRouteSelected(routeResult.routeId, cached ? 1 : 0);
                                            } catch (Throwable t) {
                                            }
                                        }

                                        // The flag set depends on the request's origin: finished
                                        // or sharedRouteRestored for tollFee 2, cancelled for
                                        // "0_5", paused2 for message 3006. styleName receives the
                                        // request id in every successful case.
                                        if (routeResult.tollFee == 2) {
                                            if ("0_6".equals(dataType)) {
                                                routeState.finished = true;
                                            } else {
                                                routeState.sharedRouteRestored = true;
                                            }
                                        } else if ("0_5".equals(dataType)) {
                                            routeState.cancelled = true;
                                        } else if (msg.what == 3006) {
                                            routeState.paused2 = true;
                                        }
                                        routeState.styleName = routeResult.requestId;
                                    }
                                } else {
                                    LogManager.logWarn(true, "解析路线还原数据失败！无还原数据", caller);
                                    if (routeResult.tollFee == 2) {
                                        if ("0_6".equals(dataType)) {
                                            sendResponse(3027,
                                                    routeResult.routeId, true, 1, requestId, false);
                                        } else {
                                            sendResponse(3014,
                                                    routeResult.routeId, true, 1, requestId, false);
                                        }
                                    } else if ("0_5".equals(dataType)) {
                                        sendResponse(3019,
                                                routeResult.routeId, false, 0, requestId, true);
                                    } else if (msg.what == 3006) {
                                        sendResponseWithDataType(3029,
                                                routeResult.routeId, false, 0, requestId, false, "fake_push_dt_restoreroute_changepoint");
                                    } else {
                                        sendResponse(3006, "", false, 0, null, false);
                                    }

                                }
                            }
                        }
                    } else {// route summary
                        handleBindRouteFailure(msg,"bindRouteInfoNull");
                        LogManager.logInfo(true, "无路线还原数据，不需要还原！", caller);
                    }
                } else {//result
                    LogManager.logInfo(true, "路线信息为空，不还原！", caller);
                    handleBindRouteFailure(msg,"bindRouteInfoNull");
                }
                // Set for every accepted result that did not return early. The early returns set
                // it themselves.
                routeState.cameraFollowing = true;
            } else {
                LogManager.logInfo(true, "请求选路数据失败，不还原！", caller);
                handleBindRouteFailure(msg,"bindRouteInfoNull");
            }
        } else {
            LogManager.logInfo(true, "请求选路数据返回内容为空，不进行还原操作！", caller);
            handleBindRouteFailure(msg,"bindRouteInfoNull");
        }

        // Outside "0_6", any path that reaches here without a loaded route posts message 106,
        // including rejected codes and empty results. Example: a code of 500 sends 3029 for
        // message 3006 and then posts 106.
        if (!"0_6".equals(dataType)) {
            if (!loadSuccess) {
                this.controller.sendEmptyMessageDelayed(106, 0L);
            }
        }
    }

    /**
     * 关闭线程.
     */
    public final void release() {
        // Quitting the looper drops messages that have not yet been handled. Clearing the field
        // makes a second call do nothing.
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
    }

    /**
     * 获取异步线程的handler
     */
    public final Handler getHandler() {
        // Messages posted here run on the worker thread and are dispatched by MessageHandler.
        return handler;
    }

    /**
     * Pending animation messages are removed first, so only the latest request survives. Example:
     * two calls 1 s apart, each with a 3 s delay, run only the second bundle, 3 s after it was
     * queued. Does nothing before a handler exists.
     */
    public final void scheduleAnimation(Bundle bundle, long delayTime) {
        if (handler == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = 10001;
        message.setData(bundle);
        handler.removeMessages(10001);
        handler.sendMessageDelayed(message, delayTime);
    }

    /**
     * Handles message 3005. A missing message, bundle or result returns without a retry.
     */
    public final void processQueryAosUserInfoResult(Message msg) {
        LogEntry caller = LogEntry.create(new LogContext(routeState.title, routeState.stepIndex),
                new ExceptionReport(false, "DriverResponseHandler", "processQueryAosUserInfoResult"));

        if (msg == null) {
            return;
        }

        Bundle bundle = msg.getData();
        if (bundle == null) {
            return;
        }
        bundle.setClassLoader(RouteUserInfo.class.getClassLoader());
        RouteUserInfo result = (RouteUserInfo) bundle.getParcelable("p_result");
        if (result == null) {
            return;
        }

        StringBuffer sb = new StringBuffer();
        sb.append("获取共享乘客Adiu");
        // Success needs code 10000 or 0 and non-empty data. The retry counter is then reset to 0,
        // dirty is set, and the id is passed to setSCTXPassangerAdiu.
        if (result.code == 10000 || result.code == 0) {
            if (!TextUtils.isEmpty(result.data)) {
                routeState.layerType = 0;
                routeState.dirty = true;
                String takerNaviUserId = result.data;
                AMapNavi navi = controller.getAMapNavi();
                if (navi != null) {
                    LogManager.logDebug(true, "设置是否共享adiu！" + takerNaviUserId, caller);
                    navi.setSCTXPassangerAdiu(takerNaviUserId);
                }
                sb.append("成功！");
                LogManager.logInfo(true, sb.toString(), caller);
                return;
            }
        }
        sb.append(", 失败！");
        // layerType doubles as the retry counter. Below 3, message 108 is posted after 5000 ms and
        // the counter goes up; at 3 the id is cleared on the navigator. Example: first failure at
        // 0 retries and leaves 1; the fourth failure, at 3, gives up.
        if (routeState.layerType < 3) {
            controller.sendEmptyMessageDelayed(108,
                    5000L);
            sb.append("5秒后重新尝试一次。");
            LogManager.logInfo(true, sb.toString(), caller);
            routeState.layerType++;
        } else {
            LogManager.logInfo(true, sb.toString(), caller);
            routeState.dirty = true;
            AMapNavi navi = controller.getAMapNavi();
            if (navi != null) {
                navi.setSCTXPassangerAdiu(null);
            }
        }
    }

    /**
     * Runs on the worker thread's looper and sends each message code to one processing method.
     * Codes with no case are ignored.
     */
    private final class MessageHandler extends Handler {

        MessageHandler(Looper looper) {
            super(looper);
        }

        /**
         * Any Throwable from a processing method is logged with the current title and step, so a
         * bad payload does not propagate out of handleMessage into the looper.
         */
        @Override
        public final void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 10001:
                        applyAnimation(msg.getData());
                        break;
                    case 3001:
                    // Messages 3001 and 3006 share the restore path. 3006 also chooses the fake
                    // push restore data type and paused2 inside it.
                    case 3006:
                        processQueryRouteIDByOrderIDResult(msg);
                        break;
                    case 3003:
                    case 3002:
                        processRouteUploadResult(msg);
                        break;

                    case 1101:
                        processPushSelectRouteInfo(msg);//同步乘客端选定的路线.
                        break;

                    // Message 1102 is the push variant of the refresh and message 3000 the poll
                    // variant. They differ in payload shape and in the next refresh delay.
                    case 1102:
                        processRouteUpdate(msg, true);
                        break;
                    case 3005:
                        processQueryAosUserInfoResult(msg);
                        break;
                    case 3000:
                        processRouteUpdate(msg, false);
                        break;
                    case 1100:
                        processRouteMessage(msg);
                        break;
                    default:
                        break;
                }
            } catch (Throwable t) {
                LogManager.logError(true, "handleMessage 异常！",
                        LogEntry.create(new LogContext(routeState.title, routeState.stepIndex),
                                new ExceptionReport(false, "DriverResponseHandler", "handleMessage")), t);
            }
        }
    }
}
