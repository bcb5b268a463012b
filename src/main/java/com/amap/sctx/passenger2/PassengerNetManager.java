/*
 * Passenger-side network manager that turns server pushes and its own requests into numbered
 * results handed to the base class through sendResult. Push messages are dispatched by command
 * string, while route calculation, route selection upload, route and track queries, passenger
 * position upload and waypoint upload each run as a task on the shared TaskExecutor. Most tasks
 * catch their own failures and report an outcome under a fixed code, and logs are tagged with the
 * inherited orderId or the request's order id. Route planning through RouteSearcher works only
 * after initRouteCalculator has been called, and its results come back through
 * SearchResultCallback.
 */
package com.amap.sctx.passenger2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.amap.api.col._3nslsc.yd;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.sctx.ErrorUtil;
import com.amap.sctx.core.SctxException;
import com.amap.sctx.lightinfo.data.TrafficLightInfo;
import com.amap.sctx.log.ExceptionReport;
import com.amap.sctx.log.LogContext;
import com.amap.sctx.log.LogEntry;
import com.amap.sctx.log.LogManager;
import com.amap.sctx.log.NetworkInfo2;
import com.amap.sctx.net.AbstractBasicNetManager;
import com.amap.sctx.net.BaseRequest;
import com.amap.sctx.track.search.TrackQueryResult;
import com.amap.sctx.passenger.track.PassengerTrackInfo;
import com.amap.sctx.passenger.track.PassengerTrackRequest;
import com.amap.sctx.net.push.PushMessage;
import com.amap.sctx.push.model.ExchangeMessage;
import com.amap.sctx.order.OrderInfo;
import com.amap.sctx.route.net.RouteCalcTask;
import com.amap.sctx.route.net.RouteRequest;
import com.amap.sctx.net.route.calc.RouteResult;
import com.amap.sctx.net.route.choose.SelectRouteRequest;
import com.amap.sctx.net.route.choose.SelectRouteResult;
import com.amap.sctx.net.route.choose.SelectRouteTask;
import com.amap.sctx.route.search.RouteSearcher;
import com.amap.sctx.net.track.query.TrackRouteInfo;
import com.amap.sctx.net.track.query.TrackRouteQuery;
import com.amap.sctx.net.track.query.TrackRouteQueryTask;
import com.amap.sctx.net.track.query.TrackRouteResponse;
import com.amap.sctx.track.refresh.RefreshParams;
import com.amap.sctx.track.refresh.RefreshTrackRequest;
import com.amap.sctx.track.refresh.RefreshTrackResponse;
import com.amap.sctx.trace.TrackSearchData;
import com.amap.sctx.concurrent.SctxUtil;
import com.amap.sctx.concurrent.TaskExecutor;

import java.util.List;

/**
 * 专用于乘客端的连接管理。
 */
public final class PassengerNetManager extends AbstractBasicNetManager {

    /**
     * Stays null until initRouteCalculator runs; planRoute checks for null and does nothing while
     * it is unset.
     */
    private RouteSearcher routeCalculator;

    public PassengerNetManager(Context context) {
        super(context);
        // Turns off the debug flag that most logging calls in this class pass to LogManager.
        isDebug = false;
    }

    @Override
    protected final void onPushMessage(PushMessage message) {
        if (message == null) {
            return;
        }

        // One log entry, tagged with the inherited orderId, is built per message and shared by
        // whichever command branch matches.
        LogEntry logEntry = LogEntry.create(new LogContext(orderId, 0),
                new ExceptionReport(false, "PassengerNetManager", "onReceiveAPushMessage"));

        String cmd = message.getCmd();

        // Driver position update: the payload is wrapped as a response with code 0 and type 1 and
        // sent under 2000, the same code queryRouteTrack uses, so the receiver handles pushed and
        // queried route data alike.
        if ("0_1".equals(cmd)) {
            if (LogManager.buildUploadChunk) {
                LogManager.logDebug(isDebug, "乘客端收到push消息，司机位置更新", logEntry);
            }

            TrackRouteInfo trackRouteInfo = (TrackRouteInfo) message.getPayload();

            if (trackRouteInfo != null) {
                TrackRouteResponse result = new TrackRouteResponse();
                result.code = 0;
                result.info = trackRouteInfo;
                result.type = 1;

                sendResult(2000, result, true, 100);
            }

            // Sent even when the payload is null, so 1002 follows every "0_1" push whether or not
            // a 2000 result was produced.
            sendEmptyMessage(1002, 100);
        }

        // Commands "dt_selectpath" and "0_5" both forward their OrderInfo payload under 1003, so
        // the receiver cannot tell them apart.
        if ("dt_selectpath".equals(cmd)) {
            LogManager.logInfo(isDebug, "乘客端收到push消息，司机端切换路线结果", logEntry);
            sendResult(1003, (OrderInfo) message.getPayload(), true, 0);
        }

        if ("0_5".equals(cmd)) {
            LogManager.logInfo(isDebug, "乘客端行中自主选路收到push消息，司机端切换路线结果", logEntry);
            sendResult(1003, (OrderInfo) message.getPayload(), true, 0);
        }

        if ("0_2".equals(cmd)) {
            LogManager.logInfo(isDebug, "乘客端收到push消息，通知进行路线更新", logEntry);
            // This command carries no payload; only the code 1004 and a null object are passed on.
            sendResult(1004, null, true, 100);
        }

        if ("dt_alert".equals(cmd)) {
            // The payload is cast to ExchangeMessage, and its code and text go into the log before
            // the message is forwarded under 1005.
            ExchangeMessage exchangeMessage = (ExchangeMessage) message.getPayload();
            LogManager.logInfo(isDebug, "乘客端收到pushAlert消息，errorCode:" + exchangeMessage.getCode() + ", detail: " + exchangeMessage.getMessage(), logEntry);

            sendResult(1005, exchangeMessage, true, 100);
        }

        if ("dt_applog".equals(cmd)) {
            LogManager.logInfo(isDebug, "乘客端行中自主选路收到push消息，司机端切换路线结果", logEntry);
            // The NetworkInfo2 payload is forwarded unchanged under 1106.
            sendResult(1106, (NetworkInfo2) message.getPayload(), true, 0);
        }

        if ("dt_traffic_light".equals(cmd)) {
            LogManager.logInfo(isDebug, "乘客端收到红绿灯倒计时push消息，更新红绿灯倒计时", logEntry);
            // The TrafficLightInfo payload is forwarded under 1006 with no further checks.
            sendResult(1006, (TrafficLightInfo) message.getPayload(), true, 0);
        }
    }

    @Override
    protected final void onPushData(int errorCode, String req, String resp) {
        // Both 0 and 10000 count as success; any other code is only logged, and nothing is retried
        // or reported.
        if (errorCode != 0 && errorCode != 10000) {
            LogEntry logEntry = LogEntry.create(new LogContext(orderId, 0), new ExceptionReport(false, "PassengerNetManager", "onReceiveAPushMessage"));
            LogManager.logError(isDebug, "通过websocket上传位置失败，错误码：" + errorCode, logEntry, null);
        }
    }

    /**
     * Builds a new searcher on each call, replacing any earlier one, and attaches a fresh
     * SearchResultCallback so that planned routes reach sendResult.
     */
    public final void initRouteCalculator(Context context) {
        routeCalculator = new RouteSearcher(context);
        routeCalculator.setCallback(new SearchResultCallback());
    }

    /**
     * Returns at once if initRouteCalculator has not been called; otherwise the outcome arrives
     * later through SearchResultCallback rather than as a return value.
     */
    public final void planRoute(final LatLng start, final LatLng end, final List<LatLng> passThroughPoints, boolean requestNight) {
        if (routeCalculator != null) {
            routeCalculator.calculateRoute(start, end, passThroughPoints, requestNight);
        }
    }

    /**
     * Runs on the executor, and its finally block sends exactly one 2002 result: the server
     * RouteResult, a RouteResult filled from an SctxException, or null for any other throwable.
     */
    public final void calcRouteForSelect(final RouteRequest request) {
        try {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public final void run() {
                    LogEntry logEntry = LogEntry.create(new LogContext(request.getOrderId(), 0),
                            new ExceptionReport(false, "PassengerNetManager", "calcRouteForSelect"));

                    RouteResult result = null;

                    try {
                        LogManager.logInfo(isDebug, "乘客端，查询路线，用于行前/行中选路", logEntry);

                        result = (RouteResult) new RouteCalcTask(context, request).execute();
                    } catch (SctxException exp) {
                        result = new RouteResult();
                        result.errorCode = exp.getErrorCode();
                        result.detail = exp.getDetail();
                        // The readable message is looked up from the error code, while detail
                        // keeps the exception's own text.
                        result.message = ErrorUtil.describeError(exp.getErrorCode());

                        LogManager.logError(isDebug, "乘客端，行前/行中算路失败！", logEntry, exp);
                    } catch (Throwable tr) {
                        LogManager.logError(isDebug, "乘客端，行前/行中算路出现异常！！", logEntry, tr);
                        result = null;
                    } finally {
                        sendResult(2002, result, false, 0);
                    }
                }
            });
        } catch (Throwable tr) {
            // Reached only if submitting the task throws; in that case no 2002 result is sent.
            yd.r(tr, "PassengerNetManager", "calcRouteForSelect");
        }
    }

    /**
     * 执行上传选中的路线ID操作。
     */
    public final void uploadSelectedRouteId(final SelectRouteRequest request) {
        // Same pattern as calcRouteForSelect, but the result goes out under 2003 and the error
        // result carries only the code and detail, with no message.
        try {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public final void run() {
                    LogEntry logEntry = LogEntry.create(new LogContext(request.getOrderId(), request.getRouteType()),
                            new ExceptionReport(false, "PassengerNetManager", "uploadSelectedRouteId"));

                    SelectRouteResult result = null;

                    try {
                        LogManager.logInfo(isDebug, "上传选中的路线ID", logEntry);

                        result = (SelectRouteResult) new SelectRouteTask(context, request).execute();
                    } catch (SctxException exp) {
                        result = new SelectRouteResult();
                        result.errorCode = exp.getErrorCode();
                        result.detail = exp.getDetail();

                        LogManager.logError(isDebug, "乘客端，上传选中的路线失败！！" + exp.getDetail(), logEntry, exp);
                    } catch (Throwable tr) {
                        LogManager.logError(isDebug, "乘客端，上传选中的路线出现异常！" + tr.getMessage(), logEntry, tr);

                        result = null;
                    } finally {
                        sendResult(2003, result, false, 0);
                    }
                }
            });
        } catch (Throwable tr) {
            // As above, a failed submit means no 2003 result is sent.
            yd.r(tr, "PassengerNetManager", "uploadSelectedRouteId");
        }
    }

    /**
     * The lock covers only the submission; the query itself runs later on the executor. With no
     * context, the method returns before any task is queued, so no 2000 result is sent.
     */
    public final synchronized void queryRouteTrack(final TrackRouteQuery query) {
        if (context == null) {
            return;
        }

        try {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public final void run() {
                    LogEntry logEntry = LogEntry.create(new LogContext(query.getOrderId(), query.getRouteType()),
                            new ExceptionReport(false, "PassengerNetManager", "queryRouteTrack "));

                    StringBuffer msg = new StringBuffer();
                    msg.append("开始查询历史轨迹");

                    LogManager.logInfo(false, msg.toString(), logEntry);

                    TrackRouteResponse response = null;

                    try {
                        response = (TrackRouteResponse) new TrackRouteQueryTask(context, query).execute();

                        TrackRouteInfo trackRouteInfo = response.info;

                        // 开启历史轨迹查询、订单存在且路线点不为空时，补充历史轨迹
                        if (query.isTrackEnabled() && trackRouteInfo != null && order!=null && trackRouteInfo.getStatus() == 3
                                && trackRouteInfo.getRoutePoints() != null
                                && trackRouteInfo.getRoutePoints().size() > 0) {
                            // The history window ends at the route info's start time, or now if
                            // that is empty, and begins at the query's start time. When the query
                            // gives 0, it falls back to the route info's endTime. For example,
                            // with a query start of 0 and a non-empty endTime, both bounds are
                            // parsed from server strings.
                            String serverTime = trackRouteInfo.getStartTime();
                            long endTime = SctxUtil.isNullOrEmpty(serverTime) ? System.currentTimeMillis() : SctxUtil.parseTime(serverTime);
                            long startTime = query.getStartTime();

                            if (startTime == 0 && !SctxUtil.isNullOrEmpty(trackRouteInfo.endTime)) {
                                startTime = SctxUtil.parseTime(trackRouteInfo.endTime);
                            }

                            // Uses the inherited order's id and sub-order id, not the query's
                            // order id, together with the query's route type.
                            TrackQueryResult queryResult = SctxUtil.queryHistoryTrack(context, order.getOrderId(), query.getRouteType(), order.getSubOrderId(), startTime, endTime, false);

                            if (queryResult != null) {
                                TrackSearchData trackSearchData = queryResult.searchData;

                                if (trackSearchData != null && trackSearchData.tracks != null && trackSearchData
                                        .tracks.size() > 0) {
                                    // Only the first returned track is used.
                                    List points = trackSearchData.tracks.get(0).getPoints();

                                    if (points != null && points.size() > 0) {
                                        if (LogManager.buildUploadChunk) {
                                            LogManager.logDebug(false, msg.append(", 查询历史轨迹结束，历史轨迹点个数：" + points.size()).toString(), logEntry);
                                        }

                                        List<LatLng> latLngs = SctxUtil.toLatLngList(points);

                                        // The first two route points give the anchor point and the
                                        // heading, measured from the first to the second, used to
                                        // find where the history meets the current route.
                                        LatLng start = trackRouteInfo.getRoutePoints().get(0);
                                        LatLng end = trackRouteInfo.getRoutePoints().get(1);

                                        Pair<Integer, LatLng> intersectPoint = SpatialRelationUtil.calShortestDistancePoint(latLngs, start, SctxUtil.calcBearing(start, end), 2.0);

                                        if (intersectPoint != null) {
                                            // The history is cut at the matched index. For
                                            // example, with 10 points and index 4 the list keeps
                                            // min(5, 9) = 5 points (0 to 4), but with index 9 it
                                            // keeps min(10, 9) = 9 points. With no match, the
                                            // whole list is kept.
                                            trackRouteInfo.trackPoints = latLngs.subList(0,  Math.min(intersectPoint.first + 1, latLngs.size() - 1));
                                        } else {
                                            trackRouteInfo.trackPoints = latLngs;
                                        }
                                    } else {
                                        LogManager.logWarn(isDebug, "乘客端, 查询历史轨迹，轨迹中没有位置点！！", logEntry);
                                    }
                                } else {
                                    LogManager.logWarn(isDebug, "查询到的历史轨迹为空！", logEntry);
                                }
                            }
                        }
                    } catch (SctxException exp) {
                        // If the task itself threw, response is still null and is built from the
                        // exception. If the failure came later, during the history query, the
                        // server response already held is sent unchanged.
                        if (response == null) {
                            response = new TrackRouteResponse();
                            response.code = exp.getErrorCode();
                            response.message = exp.getMessage();
                        }

                        LogManager.logWarn(false, "查询路线数据失败！错误信息【" + exp.getDetail() + ":" + exp.getDetail() + "】", logEntry);
                    } catch (Throwable tr) {
                        // Other throwables leave response as it was, so it may be null when sent.
                        LogManager.logError(false, "查询路线数据发生异常", logEntry, tr);
                    } finally {
                        // Always sends one 2000 result per query task, whatever the outcome.
                        sendResult(2000, response, false, 0);
                    }
                }
            });
        } catch (Throwable tr) {
            yd.r(tr, "PassengerNetManager", "queryRouteTrack ");
        }
    }

    /**
     * 执行上传乘客定位信息操作。
     */
    public final synchronized void uploadPassengerPosition(final PassengerTrackInfo info, final String operation) {
        try {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public final void run() {
                    LogEntry logEntry = LogEntry.create(new LogContext(orderId, 0),
                            new ExceptionReport(false, "PassengerNetManager", "uploadPassengerPosition"));

                    try {
                        BaseRequest request = new PassengerTrackRequest(context, info);

                        // operation 不为空时，不经 websocket，直接发送请求
                        if (!TextUtils.isEmpty(operation)) {
                            // The flag is set before execute and before toPushJson, so the request
                            // knows which transport it is using.
                            request.viaWebSocket = false;
                            request.execute();
                            return;
                        }

                        // 如果 operation 为空，根据连接情况，进行正常的上传
                        if (isConnected()) {
                            // 发送位置信息通过push
                            request.viaWebSocket = true;
                            // On the push path the request is only serialised and handed to
                            // sendData; execute is not called.
                            sendData(request.toPushJson());
                        } else {
                            // 未连接时直接发送请求
                            request.viaWebSocket = false;
                            request.execute();
                        }
                    } catch (SctxException exp) {
                        // Failures are only logged; no result code is sent back for position
                        // uploads.
                        LogManager.logWarn(isDebug, "上传乘客位置失败！！错误信息：" + exp.getErrorCode() + ", " + exp.getDetail(),
                                logEntry);
                    } catch (Throwable tr) {
                        LogManager.logError(isDebug, "上传乘客位置异常！", logEntry, tr);
                    }
                }
            });
        } catch (Throwable tr) {
            yd.r(tr, "PassengerNetManager", "uploadPassengerPosition");
        }
    }

    /**
     * 执行上传首尾点、途经点操作。
     */
    public final synchronized void uploadWayPoints(final RefreshParams params) {
        try {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public final void run() {
                    // The log context takes its order id from params.getInfo().info.
                    LogEntry logEntry = LogEntry.create(new LogContext(params.getInfo().info, 0), new ExceptionReport(false, "PassengerNetManager", "uploadWayPoints"));

                    try {
                        // The response is only logged, with its code turned into text by
                        // ErrorUtil; nothing is passed to sendResult.
                        RefreshTrackResponse response = (RefreshTrackResponse) new RefreshTrackRequest(context, params).execute();
                        LogManager.logInfo(isDebug, "上传途经点结果==>" + " errorCode:" + response.errorCode + ", detail:" + ErrorUtil.describeError(response.errorCode), logEntry);
                    } catch (SctxException exp) {
                        LogManager.logError(isDebug, "上传途经点失败，错误码：" + exp.getErrorCode(), logEntry, exp);
                    } catch (Throwable tr) {
                        LogManager.logError(isDebug, "上传途经点发生异常：" + tr.getMessage(), logEntry, tr);
                    }
                }
            });
        } catch (Throwable tr) {
            yd.r(tr, "PassengerNetManager", "uploadWayPoints");
        }
    }

    /**
     * 路线规划结果回调。
     */
    private final class SearchResultCallback implements RouteSearcher.RouteCallback {
        /**
         * Walk results are forwarded under 2001 even when null.
         */
        @Override
        public final void onWalkRouteResult(WalkRouteResult result) {
            sendResult(2001, result, false, 0);
        }

        @Override
        public final void onDriveRouteResult(DriveRouteResult result) {
            // Drive results are dropped when null, so 2005 is only sent with a non-null result.
            if (result != null) {
                sendResult(2005, result, false, 0);
            }
        }
    }
}
