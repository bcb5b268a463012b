/*
 * Shows a ride order from the passenger's side. It polls the server for the driver's route and
 * position, draws them on a map through RouteOverlay, tracks and uploads the passenger's own
 * location, and runs a route-selection flow on an optional second map. Public setters and the
 * location callback post messages, keyed by their what code, to actionHandler. That handler runs
 * on its own HandlerThread and issues requests through PassengerNetManager. Replies arrive on
 * resultHandler on a second thread, which reads the "p_result" parcelable from each Bundle and
 * updates routeData, selectRouteData, the overlays and the listeners. orderState selects nearly
 * every branch, and setOrderState runs the per-state setup. When polling keeps returning no route,
 * a downgrade mode plans routes locally on a timer until a real route arrives again.
 */
package com.amap.sctx.passenger;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.col._3nslsc.qf;
import com.amap.api.col._3nslsc.yd;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.model.BasePointOverlay;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.amap.sctx.ErrorUtil;
import com.amap.sctx.NaviSession;
import com.amap.sctx.PathInfo;
import com.amap.sctx.RouteConfig;
import com.amap.sctx.RouteMeta;
import com.amap.sctx.RouteOptions;
import com.amap.sctx.RouteStep;
import com.amap.sctx.WayPointInfo;
import com.amap.sctx.callback.DriverPositionProvider;
import com.amap.sctx.callback.EndPointListener;
import com.amap.sctx.callback.EtaReporter;
import com.amap.sctx.callback.RouteStatusListener;
import com.amap.sctx.callback.WayPointCallback;
import com.amap.sctx.core.SctxException;
import com.amap.sctx.core.point.ArrowInfo;
import com.amap.sctx.core.point.CrossInfo;
import com.amap.sctx.core.point.WayPointRoute;
import com.amap.sctx.core.report.RouteReporter;
import com.amap.sctx.core.route.NaviPath2;
import com.amap.sctx.core.route.PolylineRange;
import com.amap.sctx.core.route.RouteData;
import com.amap.sctx.core.route.RouteSegment;
import com.amap.sctx.core.waypoint.WayPointData;
import com.amap.sctx.lightinfo.LightInfoManager;
import com.amap.sctx.lightinfo.net.LightInfoResponse;
import com.amap.sctx.location.LocationHelper;
import com.amap.sctx.log.LogContext;
import com.amap.sctx.log.LogEntry;
import com.amap.sctx.log.LogManager;
import com.amap.sctx.log.LogReport;
import com.amap.sctx.log.LogReportCallback;
import com.amap.sctx.log.LogTag;
import com.amap.sctx.passenger.track.PassengerTrackInfo;
import com.amap.sctx.push.model.ExchangeMessage;
import com.amap.sctx.order.OrderInfo;
import com.amap.sctx.net.push.result.ExchangeResult;
import com.amap.sctx.net.push.message.PushMessageBuilder;
import com.amap.sctx.route.net.RouteItemList;
import com.amap.sctx.net.route.plan.RouteItemResponse;
import com.amap.sctx.route.net.RouteRequest;
import com.amap.sctx.net.route.select.RouteSelectRequest;
import com.amap.sctx.net.route.select.RouteUploadResult;
import com.amap.sctx.net.track.TrackRouteInfo;
import com.amap.sctx.net.track.TrackRouteRequest;
import com.amap.sctx.net.track.TrackRouteResponse;
import com.amap.sctx.track.vehicle.VehicleTrack;
import com.amap.sctx.track.vehicle.VehicleTrackParams;
import com.amap.sctx.track.vehicle.VehicleTrackRequest;
import com.amap.sctx.track.vehicle.VehicleTrackResponse;
import com.amap.sctx.track.refresh.RefreshParams;
import com.amap.sctx.track.refresh.RouteTrackInfo;
import com.amap.sctx.overlay.carmarker.CarMarkerOverlay;
import com.amap.sctx.overlay.carmarker.listener.CarMarkerListener;
import com.amap.sctx.passenger2.PassengerNetManager;
import com.amap.sctx.route.RouteOverlay;
import com.amap.sctx.route.listener.RouteFocusCallback;
import com.amap.sctx.select.SelectRouteListener;
import com.amap.sctx.ui.SCTXInfoWindow;
import com.amap.sctx.util.PrefsUtil;
import com.amap.sctx.concurrent.SctxUtil;
import com.amap.sctx.concurrent.TaskExecutor;
import com.amap.sctx.util.ThreadInit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 乘客端路线控制器
 */
public final class PassengerRouteController {
    /**
     * 最小刷新/定位上传间隔，单位：毫秒
     */
    private static int minLocationIntervalMs = 3000;

    /**
     * 默认轨迹请求间隔，单位：毫秒
     */
    private static int defaultRefreshIntervalMs = 10000;

    /**
     * 变更途径点、上车点和目的地最大等待时间
     * 单位：毫秒
     */
    private static int changeTimeoutMs = 120000;

    /**
     * 拼车子订单
     */
    private RouteStep subOrder;

    /**
     * 信息窗
     */
    private SCTXInfoWindow infoWindow;

    /**
     * Used only when the track reply cannot supply a driver position: in state 5, on error 2001
     * with no route info, and when the reported position and bearing have not changed for longer
     * than driverStillTimeoutMs.
     */
    private DriverPositionProvider driverPositionProvider;

    /**
     * Called from checkWayPoints, for ordinary orders only (orderType 0), with the way points of a
     * valid reply whose type is neither 0 nor 1; it is not called when that filtered list is
     * empty.
     */
    private WayPointCallback wayPointCallback;

    /**
     * 主线路更新时间
     */
    private String routeUpdateTime = "19700101000000";
    /**
     * 轨迹更新时间
     */
    private String trackUpdateTime = "19700101000000";
    /**
     * 路况更新时间
     */
    private String trafficUpdateTime = "19700101000000";

    /**
     * Raw timestamp string of the latest accepted track reply; handleRouteResult parses it with
     * SctxUtil.parseTime to advance lastPushTime.
     */
    private String lastUpdateTime;

    /**
     * 上次收到轨迹数据的时间戳
     */
    private long lastPushTime;

    /**
     * 两次轨迹数据的时间差
     */
    private int routeTimeoutMsOrL = 10000;

    /**
     * 保存当前途径点，用来判断途径点是否更新
     */
    private List<ArrowInfo> wayPointChanges = new ArrayList<>();

    /**
     * 本地步行路线点
     */
    private List<LatLng> walkRoutePoints;

    /**
     * 外部设置的新途径点
     */
    private List<LatLng> newWayPoints = new ArrayList<>();

    /**
     * 标记是否开启本地步行路线绘制
     */
    private boolean localWalkEnabled = false;

    /**
     * 标记是否临时缩短了轨迹请求间隔
     */
    private boolean firstRoute = false;

    /**
     * Two HandlerThread/Handler pairs split the work. actionHandler runs outgoing requests and
     * timers, and resultHandler receives the replies that PassengerNetManager posts to it.
     * initThreads creates both from the constructor, and destroy quits both loopers.
     */
    private ActionThread actionThread;
    private ActionHandler actionHandler;
    private ResultThread resultThread;
    private ResultHandler resultHandler;

    /**
     * 记录上一次上传途径点开始的时间
     */
    private long wayPointUpdateStart = -1L;

    /**
     * 记录结束点、上车点开始变更的时间戳
     */
    private long endUpdateStart = -1L;
    /**
     * Time a passenger-side pick-up point change was uploaded, or -1 when none is pending.
     * checkWayPoints reports 1012 and resets it when a new start point arrives, or reports 1013
     * once changeTimeoutMs has passed.
     */
    private long startUpdateStart = -1L;

    /**
     * Obtained lazily in startLocationListening. A non-null value also means locationCallback is
     * already registered, so a later call does not add the listener a second time.
     */
    private LocationHelper locationClient;

    /**
     * When positive in state 1, start of the time window for the vehicle-track query that feeds
     * etaReporter.
     */
    private long pickupStartTime;
    /**
     * Set by setTripStartTime. When positive it wins over the stored start time in
     * getTrackInterval, and it starts the vehicle-track window in state 3.
     */
    private long tripStartTime;

    /**
     * Receives onError for every status that is not flagged as coming from the selection flow,
     * plus driver position changes and remaining distance/duration.
     */
    private RouteStatusListener routeStatusListener;

    /**
     * Receives remaining route distance plus the distance already driven, computed on a
     * TaskExecutor thread when the remaining distance changes between route updates.
     */
    private EtaReporter etaReporter;

    /**
     * Overlay on the selection map. initSelectOverlay creates it with routeConfigCopy, and
     * releaseSelectOverlay destroys it and sets it back to null.
     */
    private RouteOverlay selectOverlay;

    /**
     * Told the end point only after a route update brings a valid end point that differs from
     * lastEndPoint, or when a known end point turns null.
     */
    private EndPointListener endPointListener;

    /**
     * 选路页面使用的地图
     */
    private AMap map;

    /**
     * 选中路线的上次刷新时间
     */
    private long lastSelectRouteTime;

    /**
     * 起点，可能是出发地、上车点
     */
    private LatLng startPoint;
    /**
     * 目的地
     */
    private LatLng endPoint;

    /**
     * When true in state 3, route requests start at the driver's position, a selected route goes
     * through upload message 1011 before any push, and a push timeout (1012) is armed.
     */
    private boolean selfSelectRoute;

    /**
     * 当前订单状态
     */
    private int orderState;

    /**
     * 标记是否已发送过定位上传请求
     */
    private boolean locationRequestSent;
    /**
     * Chooses action 1014 (upload with start/end names) over 1013 when the fix count reaches
     * locationThreshold; set through setLocationMode.
     */
    private boolean withNameFlag;

    /**
     * Latest valid passenger fix. It is the first point of the local walk route and goes with
     * every report and selection push.
     */
    private LatLng passengerLatLng;

    /**
     * Last fix queued for periodic upload. Further uploads wait until a fix at least
     * minLocationIntervalMs newer by its own time arrives.
     */
    private AMapLocation lastLocation;

    /**
     * Avoidance and vehicle options copied into each RouteRequest for selection. setRouteConfig
     * replaces null with a default RouteConfig.
     */
    private RouteConfig routeOptions = new RouteConfig();

    /**
     * 上次回调的终点
     */
    private LatLng lastEndPoint = null;

    /**
     * 订单ID
     */
    private String orderId = "";
    /**
     * 起终点poiid
     */
    private String startPoiId = "";
    /**
     * Poi id of the end point sent with selection requests. A changed end poi replaces it only
     * when its id is non-empty.
     */
    private String endPoiId = "";
    /**
     * 起终点名称
     */
    private String startName = "";
    /**
     * Sent together with endPoint only in position uploads flagged "positionForPickUpSTWithName".
     */
    private String endName = "";

    /**
     * 途径点
     */
    private List<CrossInfo> wayPoints = null;

    /**
     * 获取轨迹失败后进入降级模式的次数
     */
    private int maxRetryCount = 10;

    /**
     * 司机位置不变的超时时间
     */
    private long driverStillTimeoutMs = 120000L;

    /**
     * 降级模式下本地算路的间隔时间
     */
    private long refreshIntervalMs = 60000L;

    /**
     * 请求轨迹接口的时间间隔
     */
    private volatile int currentRefreshMs = defaultRefreshIntervalMs;

    /**
     * Counts replies that bring no usable route before the first real one, plus state mismatches
     * and error 2001. Reaching maxRetryCount in state 1 or 3 starts downgrade mode, and
     * stopRouteDownMode resets it to 0.
     */
    private int routeFailCount = 0;

    /**
     * 订单类型：0：正常订单；1：拼车子订单
     */
    private int orderType = 0;

    /**
     * Taken from the session in setOrderProperty. Its vehicle id enables the ETA query, and it is
     * attached to every selection RouteRequest.
     */
    private RouteMeta routeMeta = null;

    /**
     * Draws the main route on aMap. It is null without a map, so every use is guarded, and setMap
     * rebuilds it when the map changes.
     */
    private RouteOverlay mainOverlay = null;

    /**
     * 标记已经请求路线并返回了数据
     */
    private boolean routeRequested = false;

    /**
     * Set when result message 1001 schedules a poll 200 ms later. Result message 1000 then forces
     * an immediate poll only while it is still set, and clears it.
     */
    private boolean routeTimerPending = false;

    /**
     * 标记选路页面与主图是否使用了同一个地图
     */
    private boolean selectMapSame = false;

    /**
     * Route currently chosen for the trip; the sentinel id means no explicit choice. setOrderState
     * resets it on entering state 3, and selectRoute compares against it to skip repeats.
     */
    private String selectedRouteId = "select_route_only_one_000001";

    /**
     * Route focused in the selection overlay. The sentinel id means none, and in that case
     * updateSelectRoute leaves the tip text unchanged.
     */
    private String focusRouteId = "select_route_only_one_000001";

    /**
     * 选路模式：1 表示正在选路
     */
    private int selectMode = 0;

    /**
     * Receives selection-flow errors (notifyError with fromSelect true), route lists, and focus
     * changes from RouteFocusListener.
     */
    private SelectRouteListener selectRouteListener = null;

    /**
     * One-shot guard: a successful pre-trip upload triggers the push to the driver only once per
     * selectRoute call, which clears it.
     */
    boolean routeUploadDone = false;
    /**
     * Same one-shot guard for the in-trip self-selection upload, which also arms the 1012 timeout.
     */
    boolean selfSelectPushSent = false;

    /**
     * Delay after which action 1012 reports 3022, unless handleDriverSelectResult removes that
     * message first.
     */
    private long pushTimeoutMs = 8000L;

    /**
     * 轨迹返回的驾车路线距离
     */
    private double lastRouteDistance = -1.0;

    /**
     * Counts valid fixes since the last arming. When it equals locationThreshold (the third fix),
     * one position upload is sent and counting stops until setLocationMode re-arms it.
     */
    private int locationCount = 0;
    private int locationThreshold = 3;

    /**
     * Passenger position sent with every status report in notifyError.
     */
    private LatLng lastLocationLatLng = null;

    /**
     * Registered in startLocationListening and removed in stopLocationListening. It runs on
     * whatever thread LocationHelper delivers fixes on, and hands network work to actionHandler.
     */
    private LocationHelper.LocationCallback locationCallback = new LocationHelper.LocationCallback() {
        // Time of the last local walk route request, used to limit those requests to one per 60
        // seconds.
        public long lastNavTime;

        @Override
        public final void onLocationReceived(AMapLocation location) {
            if (location == null) {
                return;
            }
            // Fixes with a non-zero error code, or with a zero latitude or longitude, are ignored
            // entirely.
            if (location.getErrorCode() == 0 && location.getLatitude() != 0.0 && location.getLongitude() != 0.0) {
                // Counting comes before the state checks, so the armed upload goes out even while
                // orderState is 0.
                handleLocationUpdate(location);

                passengerLatLng = new LatLng(location.getLatitude(), location.getLongitude());

                if (mainOverlay != null) {
                    mainOverlay.setExtraPoint(passengerLatLng);
                }

                if (location.getErrorCode() == 0) {
                    lastLocationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                }

                // Periodic upload needs the option enabled, order state 1 or 2, and accuracy
                // within 200 meters.
                boolean isUploadEnabled = mapConfig != null ? mapConfig.isUploadPositionEnabled() : false;
                boolean isValidOrderState = orderState == 1 || orderState == 2;
                boolean isAccuracyGood = location.getAccuracy() <= 200.0F;

                if (isUploadEnabled && isValidOrderState && isAccuracyGood) {
                    // Throttle by fix time. With the 3000 ms minimum, fixes at 0, 2000 and 3500 ms
                    // upload at 0 and 3500 only.
                    if (lastLocation == null ||
                            location.getTime() - lastLocation.getTime() >= minLocationIntervalMs) {
                        // sendDelayedMessage drops any pending 1006 first, so a backlog collapses
                        // to the newest fix.
                        sendDelayedMessage(1006, 0L, location);
                        lastLocation = location;
                    }
                }

                // In state 0 only the passenger position is tracked; no walk route is requested.
                if (orderState == 0) {
                    return;
                }

                // A walk route is requested (action 1005, 100 ms later) only before boarding, with
                // a known pick-up point, and at most once a minute.
                if (localWalkEnabled && startPoint != null) {
                    if (orderState <= 2) {
                        if (startPoint != null) {
                            if (System.currentTimeMillis() - lastNavTime > 60000L) {
                                postDelayedWhat(1005, 100L);
                                lastNavTime = System.currentTimeMillis();
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * 记录降级状态
     */
    boolean localRouteDown = false;

    /**
     * Position and bearing from the previous reply; updateDriverPosition compares against them to
     * detect a stationary driver.
     */
    private LatLng lastDriverLatLng = null;
    private float driverBearing = 0.0F;
    private LatLng driverLatLng = null;

    /**
     * 是否收到过有效的路线点
     */
    private boolean routeReceived = false;

    /**
     * 是否处于降级模式
     */
    private boolean routeDownMode = false;

    /**
     * Clone of mapConfig carrying the selection padding. It is released and re-cloned each time
     * initSelectOverlay runs.
     */
    private RouteOptions routeConfigCopy = null;

    /**
     * 选路页面左上右下的padding
     */
    private int paddingLeft = 100;
    private int paddingTop = 100;
    private int paddingRight = 100;
    private int paddingBottom = 100;

    private Context context;
    private AMap aMap;
    private RouteOptions mapConfig;
    private RouteFocusListener focusListener;
    private final LightInfoManager lightInfoManager;

    /**
     * 网络请求类
     */
    private PassengerNetManager networkRequester;

    /**
     * 主线路
     */
    private RouteData routeData;

    /**
     * Data shown on the selection overlay: alternative paths, points and segments, filled from
     * handleSelectResult and updateSelectRoute.
     */
    private RouteData selectRouteData;

    /**
     * Holds the way point list last compared and uploaded by uploadWayPoints, plus start/end
     * points compared against startPoint and endPoint.
     */
    private WayPointData wayPointData;

    /**
     * Keeps the application context and falls back to a default RouteOptions. It installs an info
     * window adapter and creates mainOverlay only when a map is given; startPoint and endPoint are
     * still null at this point. initThreads must run before PassengerNetManager receives
     * resultHandler, otherwise replies would have no handler. routeData, selectRouteData and
     * wayPointData are created here, so later code can use them until destroy.
     */
    public PassengerRouteController(Context cxt, AMap map, RouteOptions mapConfig) {
        if (cxt != null) {
            this.context = cxt.getApplicationContext();
        }
        qf.f(true, 0);
        aMap = map;
        if (mapConfig == null) {
            this.mapConfig = new RouteOptions();
        } else {
            this.mapConfig = mapConfig;
        }
        if (aMap != null) {
            if (this.mapConfig.getInfoWindowAdapter() != null) {
                aMap.setInfoWindowAdapter(this.mapConfig.getInfoWindowAdapter());
            } else {
                aMap.setInfoWindowAdapter(new InfoWindowAdapter());
            }
            mainOverlay = new RouteOverlay(context, aMap, this.mapConfig, startPoint, endPoint, null, false, false, true);
        }

        // A positive configured interval replaces the 10000 ms default poll interval.
        if (this.mapConfig.getRefreshInterval() > 0) {
            currentRefreshMs = this.mapConfig.getRefreshInterval();
        }
        //启动内部线程
        initThreads();
        focusListener = new RouteFocusListener();
        lightInfoManager = new LightInfoManager(context, map);
        // Takes effect only when mainOverlay exists, because setCarMarkerListener returns early
        // without it.
        setCarMarkerListener(new CarMarkerCallback());

        networkRequester = new PassengerNetManager(context);
        // All replies from the network manager are posted to resultHandler and dispatched by their
        // what codes.
        networkRequester.setHandler(resultHandler);

        networkRequester.initRouteCalculator(context);

        if (routeData == null) {
            routeData = new RouteData();
        }

        if (selectRouteData == null) {
            selectRouteData = new RouteData();
        }
        wayPointData = new WayPointData();
    }

    /**
     * Handles result 2005, the local drive plan used in downgrade mode. Replies arriving after
     * routeDownMode has ended are ignored, so they cannot overwrite a server route. Only the first
     * path is used. Its TMC polylines become routeData's points and traffic segments, and
     * localRouteDown marks that clearLocalRouteLine must later remove it.
     */
    private void handleDriveRouteResult(Bundle bundle) {
        if (!routeDownMode) {
            return;
        }
        if (bundle == null) {
            return;
        }
        // The Bundle needs the library's class loader before getParcelable can rebuild the
        // parcelable class.
        bundle.setClassLoader(DriveRouteResult.class.getClassLoader());
        DriveRouteResult driveRouteResult = bundle.getParcelable("p_result");
        if (driveRouteResult == null) {
            return;
        }
        DrivePath drivePath = driveRouteResult.getPaths().get(0);
        ArrayList<RouteSegment> segments = new ArrayList<>();
        List<LatLng> polyPoints = new ArrayList<>();
        buildDriveRouteLines(drivePath, polyPoints, segments);
        routeData.setPathPoints(polyPoints);
        routeData.setSegments(segments);
        if (polyPoints.size() > 0) {
            routeData.setStartPoint(polyPoints.get(0));
            // The start point is the first polyline point, and the bearing is the direction from
            // it to the second point.
            routeData.setBearing(SctxUtil.calcBearing(polyPoints.get(0), polyPoints.get(1)));
        }

        if (mainOverlay != null) {
            mainOverlay.updateRoute(routeData, true, 2, false);
        }
        localRouteDown = true;
    }

    private void postDelayedWhat(int actionEvent, long delayMillis) {
        sendDelayedMessage(actionEvent, delayMillis, null);
    }

    /**
     * Records whether the selection map is the main map (by equals). When it is, setSelectMode
     * hides the main overlay during selection and restores it afterwards. Without mainOverlay the
     * flag stays false.
     */
    private void checkSelectMapChanged(AMap map0) {
        LogEntry logEntry = createLogger(false, "changeSelectMap", null);
        selectMapSame = false;
        if (mainOverlay != null) {
            if (map0 != null) {
                if (aMap.equals(map0)) {
                    selectMapSame = true;
                }
            }
        }

        if (selectMapSame) {
            LogManager.logInfo(false, "与选路页面使用同一个map", logEntry);
            return;
        }
        LogManager.logInfo(false, "与选路页面使用不同的map", logEntry);
    }

    /**
     * Every action goes through here. Pending messages with the same what are removed first, so at
     * most one of each is queued and reposting restarts its delay; for example, posting 1001 with
     * 0 ms cancels a pending 10 s poll. After destroy the handler is null and the request is
     * dropped.
     */
    private void sendDelayedMessage(int what, long delayMillis, Object data) {
        Handler handler = actionHandler;
        if (handler == null) {
            return;
        }
        // Removing before sending gives each what a replace-not-queue behavior; the polling loop
        // and the throttles depend on it.
        handler.removeMessages(what);
        Message msg = actionHandler.obtainMessage();
        msg.what = what;
        msg.obj = data;
        actionHandler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * Error codes 0 and 10000 count as success; any other code is a failure. The result is
     * reported to the selection listener as 3003 or 3004. A first success before boarding pushes
     * the selection to the driver via action 1008. A first success during in-trip self-selection
     * does the same and arms the 1012 timeout.
     */
    private void handleUploadRouteResult(int errorCode, String detail) {
        LogEntry logEntry = createLogger(false, "processUploadRouteToDriverResult", null);
        StringBuilder logMsg = new StringBuilder();
        logMsg.append("处理选路发送结果，  errorCode：" + errorCode + ", message:" + detail);
        if (LogManager.debugEnabled) {
            logMsg.append(", errorCode" + errorCode + ", message:" + detail);
        }
        boolean isSend;
        if (errorCode != 0 && errorCode != 10000) {
            logMsg.append(", 推送选择路线到司机端失败！错误码：" + String.valueOf(errorCode));
            LogManager.logWarn(false, logMsg.toString(), logEntry);
            isSend = false;
        } else {
            logMsg.append(", 推送选择路线到司机端成功");
            LogManager.logInfo(false, logMsg.toString(), logEntry);
            isSend = true;
        }

        int event = isSend ? 3003 : 3004;

        // routeUploadDone keeps a repeated success reply from sending the push twice; the payload
        // is an empty route id string.
        if (orderState <= 2 && isSend && !routeUploadDone) {
            routeUploadDone = true;
            logMsg.append(", 行前，上传路线给司机端，成功后，发送push消息，通知司机端更新路线");
            LogManager.logInfo(false, logMsg.toString(), logEntry);
            sendDelayedMessage(1008, 0L, "");
        }

        // Only the in-trip self-selection path arms the 1012 timeout, which
        // handleDriverSelectResult cancels when the driver's answer arrives.
        if (orderState == 3 && selfSelectRoute && isSend && !selfSelectPushSent) {
            selfSelectPushSent = true;
            logMsg.append(", 行程中乘客端自主选路，上传路线给司机端，成功后，发送push消息，通知司机端更新路线");
            LogManager.logInfo(false, logMsg.toString(), logEntry);
            sendDelayedMessage(1008, 0L, "");
            actionHandler.sendEmptyMessageDelayed(1012, pushTimeoutMs);
        }
        notifyStatus(event, true);
    }

    /**
     * Every status and error passes through here. It is reported via RouteReporter with the
     * current order and location, then sent to selectRouteListener when fromSelect is true,
     * otherwise to routeStatusListener. Exceptions thrown by listeners are caught and logged, so
     * they do not end the handler threads' message loops.
     */
    private void notifyError(int errorCode, String detail, boolean fromSelect) {
        try {
            RouteReporter.reportStatus(context, orderId, orderType, orderState, errorCode, detail, lastLocationLatLng, false);
            if (fromSelect) {
                if (selectRouteListener != null) {
                    selectRouteListener.onError(errorCode, detail);
                }
                return;
            }
            if (routeStatusListener != null) {
                routeStatusListener.onError(errorCode, detail);
            }
        } catch (Throwable throwable) {
            LogManager.logError(false, "onError 发生异常！",
                    createLogger(false, "onError", null), throwable);
        }
    }

    /**
     * Copies an ordinary order's route from the reply into routeData. Trace points are cleared
     * first and set again only in state 3 with a non-empty list, so an old trace never lingers. A
     * positive reply status also stores the track start time, parsed from a numeric string.
     */
    private void updateRouteData(TrackRouteInfo trackRouteInfo) {
        // A reply status of 0 or less keeps the path only in trip state or when an end point is
        // known; otherwise the path is emptied.
        if (trackRouteInfo.getOrderStatus() <= 0) {
            routeData.setTracePoints(null);
            if (orderState == 3 || endPoint != null) {
                routeData.setPathPoints(trackRouteInfo.pathPoints);
                if (orderState == 3) {
                    List<LatLng> tracePoints = trackRouteInfo.tracePoints;
                    if (tracePoints != null && tracePoints.size() > 0) {
                        routeData.setTracePoints(trackRouteInfo.tracePoints);
                    }
                }
            } else {
                routeData.setPathPoints(new ArrayList<LatLng>());
            }
        } else {
            routeData.setPathPoints(trackRouteInfo.pathPoints);
            if (!SctxUtil.isNullOrEmpty(trackRouteInfo.trackStartTime)) {
                routeData.setTrackStartTime(Long.parseLong(trackRouteInfo.trackStartTime));
            }
            routeData.setTracePoints(null);
            if (orderState == 3) {
                List<LatLng> tracePoints = trackRouteInfo.tracePoints;
                if (tracePoints != null && tracePoints.size() > 0) {
                    routeData.setTracePoints(trackRouteInfo.tracePoints);
                }
            }
        }
    }

    private void notifyStatus(int errorCode, boolean fromSelect) {
        notifyError(errorCode, ErrorUtil.getErrorMessage(errorCode), fromSelect);
    }

    /**
     * Builds a push message with a fresh UUID, the passenger position, the order state, and a flag
     * telling whether this is in-trip self-selection, then sends it through the network manager.
     */
    private void pushSelectedRoute(String routeId0) {
        if (networkRequester != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("selectRouteOnBoardByPassengerSelf", orderState == 3 && selfSelectRoute);
            String message = PushMessageBuilder.build(routeId0, UUID.randomUUID().toString(), 0, 0, "select route",
                    passengerLatLng, false, orderState, bundle);
            LogManager.logInfo(false, "推送选中路线：" + routeId0, createLogger(false, "uploadPushMessage ", null));
            networkRequester.uploadSelectedRoute(message);
        }
    }

    /**
     * One-shot upload per arming. Fixes are counted, and only the fix that makes the count equal
     * locationThreshold is sent, with action 1014 or 1013 depending on withNameFlag. Later fixes
     * return at once until setLocationMode resets locationRequestSent.
     */
    private void handleLocationUpdate(AMapLocation location) {
        if (locationRequestSent) {
            return;
        }
        locationCount++;
        if (locationCount == locationThreshold) {
            locationRequestSent = true;
            int eventId = withNameFlag ? 1014 : 1013;
            sendDelayedMessage(eventId, 0L, location);
        }
    }

    /**
     * HandlerThread.getLooper waits until the started thread has prepared its looper, so each
     * handler can be built right after start. ActionThread's onLooperPrepared sets up logging
     * before the first action runs.
     */
    private void initThreads() {
        actionThread = new ActionThread("PassengerActionThread");
        actionThread.start();
        actionHandler = new ActionHandler(actionThread.getLooper());
        resultThread = new ResultThread("PassengerResultThread");
        resultThread.start();
        resultHandler = new ResultHandler(resultThread.getLooper());
    }

    /**
     * Flattens the TMC polylines of every step into one point list and groups consecutive TMCs
     * with the same traffic level into RouteSegment index ranges. It also sums step distance and
     * duration and reports them with the current order state.
     */
    private void buildDriveRouteLines(DrivePath drivePath, List<LatLng> polylineGeoPoints, List<RouteSegment> segments) {
        List<DriveStep> driveSteps = drivePath.getSteps();
        int lastTrafficLevel = -1;
        int startIndexTmp = 0;
        int lastIndex = 0;
        float totalDroveDuration = 0.0F;
        int lineOffset = 0;
        float totalDistance = 0.0F;

        for (int stepIndex = 0; stepIndex < driveSteps.size(); stepIndex++) {
            DriveStep driveStep = driveSteps.get(stepIndex);
            totalDistance += driveStep.getDistance();
            totalDroveDuration += driveStep.getDuration();
            for (int tmcIndex = 0; tmcIndex < driveStep.getTMCs().size(); tmcIndex++) {
                TMC tmc = driveStep.getTMCs().get(tmcIndex);
                int trafficLevel = SctxUtil.parseTrafficLevel(tmc.getStatus());
                List<LatLonPoint> latLonPoints = tmc.getPolyline();
                // A negative lastTrafficLevel occurs only on the first TMC, which contributes all
                // its points. Later TMCs skip their first point because it repeats the previous
                // TMC's last point.
                if (lastTrafficLevel < 0) {
                    for (int i = 0; i < latLonPoints.size(); i++) {
                        polylineGeoPoints.add(new LatLng(latLonPoints.get(i).getLatitude(), latLonPoints.get(i).getLongitude()));
                    }
                    lastTrafficLevel = trafficLevel;
                } else {
                    // 相邻路段首尾点重合，跳过第一个点
                    for (int i = 1; i < latLonPoints.size(); i++) {
                        polylineGeoPoints.add(new LatLng(latLonPoints.get(i).getLatitude(), latLonPoints.get(i).getLongitude()));
                    }
                }

                // endOffset is the index of the last point added. lineOffset is where this TMC
                // began, which is the previous TMC's end index.
                int endOffset = polylineGeoPoints.size() - 1;
                PolylineRange boundary = new PolylineRange(lineOffset, endOffset, trafficLevel, 0.0F);
                // Example: A covers points 0..4, A covers 4..7, and B covers 7..9. When B arrives,
                // the A run closes as segment (0,7) and a new run starts at 7. The final add after
                // the loop gives (7,9,B).
                if (lastTrafficLevel != trafficLevel) {
                    int endIndex = boundary.startIndex;
                    segments.add(new RouteSegment(startIndexTmp, endIndex, lastTrafficLevel));
                    startIndexTmp = endIndex;
                    lastTrafficLevel = trafficLevel;
                }

                lastIndex = boundary.endIndex;
                lineOffset = endOffset;
            }
        }
        // Closes the last open run. With no TMCs at all it adds a (0,0) segment with level -1.
        segments.add(new RouteSegment(startIndexTmp, lastIndex, lastTrafficLevel));
        if (routeStatusListener != null) {
            routeStatusListener.onRouteStatusChange(orderState, 0.0F, 0L, totalDistance, (long) totalDroveDuration);
        }
    }

    /**
     * Handles result 2001. It acts only while local walking is enabled and before boarding, and
     * falls back to a straight passenger-to-pick-up line when the result is missing.
     */
    private void handleWalkRouteResult(Bundle bundle) {
        if (!localWalkEnabled || orderState > 2) {
            return;
        }
        WalkRouteResult walkRouteResult = null;
        if (bundle != null) {
            bundle.setClassLoader(WalkRouteResult.class.getClassLoader());
            walkRouteResult = bundle.getParcelable("p_result");
        }
        if (walkRouteResult != null) {
            drawWalkRoute(walkRouteResult);
            return;
        }
        drawLocalWalkLine();
    }

    /**
     * 行程结束：停止定位和网络连接
     */
    private void onOrderFinished() {
        // Location is stopped and the network disconnected before the route is hidden, refreshing
        // is frozen and the camera zooms out. No new poll starts, because refreshRouteInfo
        // reschedules only below state 4.
        stopLocationListening();
        if (networkRequester != null) {
            networkRequester.disconnect();
        }
        routeData.setOrderStatus(orderState);
        if (mainOverlay != null) {
            mainOverlay.setOrderState(orderState);
            mainOverlay.hideRoute();
            mainOverlay.setCanRefresh(false);
            mainOverlay.zoomToSpan();
        }
    }

    /**
     * Reuses walkRoutePoints. The list starts at the passenger position, followed by every step
     * polyline point of the first walk path. An empty result draws the straight line instead.
     */
    private void drawWalkRoute(WalkRouteResult walkRouteResult) {
        if (walkRouteResult == null || walkRouteResult.getPaths().size() == 0) {
            LogManager.logWarn(false, "绘制本地步行路线， 没获取到步行路线规划结果，直接连直线！！",
                    createLogger(false, "handleLocalWalkRoute", null));
            drawLocalWalkLine();
            return;
        }

        // The first path is the only one drawn.
        List<WalkStep> walkSteps = ((WalkPath) walkRouteResult.getPaths().get(0)).getSteps();
        if (walkRoutePoints == null) {
            walkRoutePoints = new ArrayList<>();
        }
        walkRoutePoints.clear();
        walkRoutePoints.add(passengerLatLng);
        LatLng latlon;
        for (WalkStep walkStep : walkSteps) {
            for (LatLonPoint latlonPoint : walkStep.getPolyline()) {
                latlon = toLatLng(latlonPoint);
                walkRoutePoints.add(latlon);
            }
        }
        if (mainOverlay != null) {
            mainOverlay.setPolylinePoints(walkRoutePoints);
        }
    }

    /**
     * Stores the order id and both end points, hands the session to the network manager, and moves
     * the overlay markers. Any throwable is logged rather than passed to the caller.
     */
    private void initOrderInfo(NaviSession naviSession, LatLng startPoint0, LatLng endPoint0) throws AMapException {
        orderId = naviSession.getOrderId();
        startPoint = startPoint0;
        endPoint = endPoint0;
        LogEntry logEntry = createLogger(false, "initOrderProperty", null);
        try {
            if (networkRequester != null) {
                networkRequester.order(naviSession);
            }

            if (aMap != null && mainOverlay != null) {
                mainOverlay.setStartPoint(startPoint);
                mainOverlay.setEndPoint(endPoint);
            }
            LogManager.logInfo(false, "初始化订单信息, orderID: " + naviSession.getOrderId(), logEntry);
        } catch (Throwable throwable) {
            LogManager.logError(false, "初始化订单信息异常", logEntry, throwable);
        }
    }

    /**
     * 行中：清除本地步行路线并重新开始轮询
     */
    private void onTripStarted() {
        // Cancels pending walk route requests, clears the polyline, and resets all three update
        // stamps so the next request fetches the full trip route. It then leaves downgrade mode
        // and polls at once.
        if (actionHandler != null) {
            actionHandler.removeMessages(1005);
        }
        if (mainOverlay != null) {
            mainOverlay.clearPolylineCache();
            mainOverlay.resetPolyline();
        }
        routeUpdateTime = "19700101000000";
        trackUpdateTime = "19700101000000";
        trafficUpdateTime = "19700101000000";
        stopRouteDownMode();
        routeReceived = false;
        scheduleRouteRefresh();
        // Must run before routeData.setOrderStatus, because updateRouteStartTime records a new
        // start time only while the stored status still differs from the new one.
        updateRouteStartTime(orderState);
        firstRoute = true;
        // Polls every 3000 ms until the first route update, when handleRouteResult restores the
        // configured interval and clears firstRoute.
        currentRefreshMs = minLocationIntervalMs;
        routeData.setOrderStatus(orderState);
    }

    /**
     * Used when the reply's order status differs from the local one. It empties the path but keeps
     * the driver as start point, redraws, and zeroes the reply's distance and duration. It then
     * reports 2003 and forwards the driver position.
     */
    private void clearRouteOnMismatch(TrackRouteInfo routeTrackInfo) {
        routeData.setPathPoints(new ArrayList<LatLng>());
        routeData.setStartPoint(driverLatLng);
        routeData.setOrderStatus(orderState);
        if (mainOverlay != null) {
            if (routeReceived) {
                mainOverlay.resetPolyline();
            }
            mainOverlay.updateRoute(routeData, false, 2, false);
        }
        // Zeroing these also stops showRouteInfoWindow from opening the info window for this
        // reply.
        routeTrackInfo.distance = 0;
        routeTrackInfo.duration = 0;
        if (routeStatusListener != null) {
            notifyStatus(2003, false);
            LatLng aLatLng = routeTrackInfo.driverPosition;
            if (aLatLng != null) {
                routeStatusListener.onDriverPositionChange(aLatLng);
            }
        }
    }

    /**
     * Uploads the chosen route id with the order id and state. The reply reaches
     * handleUploadRouteResult, which decides whether the push to the driver follows.
     */
    private void uploadSelectedRoute(String routeId0) {
        if (networkRequester != null) {
            RouteSelectRequest request = new RouteSelectRequest();
            request.setOrderId(orderId);
            request.setRouteId(routeId0);
            LogManager.logInfo(false, "上传选中路线, routeId:" + routeId0 + ", orderState:" + orderState,
                    createLogger(false, "uploadSelectRoad ", null));
            request.setOrderState(orderState);
            networkRequester.uploadSelectedRouteId(request);
        }
    }

    /**
     * 司机到达上车点：清除路线
     */
    private void onOrderArrived() {
        // Clears the drawn and stored route and polls at once. In state 2 handleRouteResult also
        // clears routeData before each redraw, so only the car stays visible.
        if (mainOverlay != null) {
            mainOverlay.resetPolyline();
        }
        if (routeData != null) {
            routeData.clear();
        }
        scheduleRouteRefresh();
    }

    /**
     * Records the new status, leaves downgrade mode, forgets any received route so failure
     * counting restarts, and polls immediately at 3000 ms until the first route arrives.
     */
    private void onOrderAccepted() {
        routeData.setOrderStatus(orderState);
        stopRouteDownMode();
        routeReceived = false;
        scheduleRouteRefresh();
        firstRoute = true;
        currentRefreshMs = minLocationIntervalMs;
    }

    /**
     * Works only in trip state (3). When the reply has no alternatives, a single path is built
     * from the main route with the sentinel id. The path whose id matches the main route id takes
     * the main distance and duration. A route update also replaces selectRouteData's geometry and
     * makes the first path's id selectedRouteId.
     */
    private void updateSelectRoute(RouteData data, boolean isRouteUpdate) {
        LogEntry logEntry = createLogger(false, "updateSelectRoute", null);
        StringBuilder message = new StringBuilder();
        message.append("更新选路界面中的路线");
        if (orderState != 3) {
            LogManager.logWarn(false, message.append(", 非行中状态，不需要更新").toString(), logEntry);
            return;
        }
        if (data == null) {
            return;
        }
        List<NaviPath2> mRoutes = data.getNaviPaths();

        // 没有备选路线时，用主路线生成一条
        boolean shouldMerge = data.getPathPoints() != null && data.getPathPoints().size() != 0
                && (mRoutes == null || mRoutes.size() == 0);
        // A main route with points but no alternatives becomes one selected NaviPath2, so the
        // selection overlay and its listener always have at least one path.
        if (shouldMerge) {
            mRoutes = new ArrayList<>();
            NaviPath2 master = new NaviPath2();
            master.setRouteId("select_route_only_one_000001");
            master.setSelected(true);
            master.setPathPoints(data.getPathPoints());
            master.setSegments(data.getSegments());
            master.setDistance(data.getDistance());
            master.setDuration(data.getDuration());
            master.setStartName(data.getStartName());
            master.setEndName(data.getEndName());
            String routeNaviName = data.getName();
            master.setName(TextUtils.isEmpty(routeNaviName) ? "当前路线" : routeNaviName);
            mRoutes.add(master);
        }

        if (selectRouteData != null) {
            if (mRoutes != null) {
                Iterator<NaviPath2> iterator = mRoutes.iterator();
                while (iterator.hasNext()) {
                    PathInfo backupRoute = iterator.next();
                    // routeData's route id is turned into a string with String.valueOf so it can
                    // be compared with the string ids of the paths.
                    if (backupRoute != null && !SctxUtil.isNullOrEmpty(backupRoute.getRouteId())
                            && backupRoute.getRouteId().equals(String.valueOf(data.getRouteId()))) {
                        backupRoute.setDistance(data.getDistance());
                        backupRoute.setDuration(data.getDuration());
                    }
                }
            }
            if (isRouteUpdate) {
                selectRouteData.setPathPoints(data.getPathPoints());
                selectRouteData.setTracePoints(data.getTracePoints());
                selectRouteData.setSegments(data.getSegments());
                if (mRoutes != null && mRoutes.size() > 0) {
                    selectRouteData.setNaviPaths(mRoutes);
                }
            }
        }

        if (selectOverlay != null) {
            if (!"select_route_only_one_000001".equals(focusRouteId)) {
                selectOverlay.setTipText(focusRouteId);
            }
            selectOverlay.setStartVisible(false);
        }
        // The first path of an update becomes selectedRouteId, which selectRoute uses to detect
        // picking the current route again.
        if (isRouteUpdate && mRoutes != null && mRoutes.size() > 0) {
            PathInfo routeInfo = mRoutes.get(0);
            if (routeInfo != null) {
                selectedRouteId = routeInfo.getRouteId();
                message.append(", 路线更新：routeId：" + selectedRouteId);
            }
        }
        if (selectOverlay != null) {
            selectOverlay.updateRoute(selectRouteData, isRouteUpdate, 2, false);
        }
        lastSelectRouteTime = System.currentTimeMillis();

        // The listener hears about changed paths only while selection mode is active.
        if (selectMode == 1 && selectRouteListener != null && selectRouteData != null && isRouteUpdate) {
            selectRouteListener.onSelectRoute(SctxUtil.buildPathInfos(selectRouteData.getNaviPaths(), selectRouteData.getSelectedIndex()));
        }
        LogManager.logInfo(false, message.toString(), logEntry);
    }

    /**
     * Handles result 2000, the track reply. Nothing happens in state 0. Otherwise the driver
     * position is updated first, then downgrade is checked. Stale push-only replies and status
     * mismatches are dropped. The route, way points, traffic and alternatives are then applied and
     * the overlay is redrawn. Finally listeners, the ETA report and the end point callback are
     * served. The reply's code, including 0, is passed to notifyError at the end unless an early
     * return was taken. Any throwable is caught and logged here.
     */
    private void handleRouteResult(Bundle bundle) {
        try {
            LogEntry logEntry = createLogger(false, "processRouteResult", null);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("处理返回的轨迹信息");
            if (orderState == 0) {
                LogManager.logWarn(false, stringBuilder.append(", 当前订单状态为：0，不处理").toString(), logEntry);
                return;
            }
            if (bundle == null) {
                LogManager.logWarn(false, stringBuilder.append(", bundle为空，不处理").toString(), logEntry);
                return;
            }
            // The class loader must be set before the parcelable can be read.
            bundle.setClassLoader(TrackRouteResponse.class.getClassLoader());
            TrackRouteResponse routeTrackResult = bundle.getParcelable("p_result");
            int errorCode = routeTrackResult.errorCode;
            String detail = ErrorUtil.getErrorMessage(errorCode);
            int extraMessageType = routeTrackResult.sourceType;
            TrackRouteInfo trackRouteInfo = routeTrackResult.routeInfo;

            if (routeData == null) {
                routeData = new RouteData();
            }

            // Runs before the downgrade check, so the driver marker still moves while local routes
            // are shown.
            boolean driverPositionUpdate = updateDriverPosition(trackRouteInfo, errorCode);

            if (driverPositionUpdate && routeStatusListener != null && driverLatLng != null) {
                routeStatusListener.onDriverPositionChange(driverLatLng);
            }

            // While in downgrade mode only the light info is refreshed; the rest of the reply is
            // ignored.
            if (needRouteDowngrade(trackRouteInfo)) {
                LogManager.logWarn(false, stringBuilder.append("当前处于降级状态，不处理！").toString(), logEntry);
                updateLightInfo(true, driverPositionUpdate);
                return;
            }
            if (errorCode == 0 && trackRouteInfo != null) {
                // A push-sourced reply (sourceType 1) without path points is stale when its
                // timestamp is not newer than lastPushTime. For example, a reply stamped 900 after
                // 1000 was recorded is discarded.
                boolean originPushOutdated = SctxUtil.isEmptyList(trackRouteInfo.pathPoints) && extraMessageType == 1
                        && SctxUtil.parseTime(trackRouteInfo.timestamp) <= lastPushTime;
                if (originPushOutdated) {
                    LogManager.logWarn(false, stringBuilder.append(", push 来源位置过时！丢弃").toString(), logEntry);
                    return;
                }
                if (!SctxUtil.isNullOrEmpty(trackRouteInfo.timestamp)) {
                    lastUpdateTime = trackRouteInfo.timestamp;
                    long timestamp = SctxUtil.parseTime(lastUpdateTime);

                    // Gap between two accepted reply timestamps; drawRoutes passes it to
                    // mainOverlay.updateData.
                    routeTimeoutMsOrL = (int) (timestamp - lastPushTime);
                    lastPushTime = timestamp;
                }
                // For ordinary orders, a reply status different from the local state clears the
                // route and counts as a failure toward downgrade.
                boolean orderStateChanged = orderType == 0 && trackRouteInfo.getOrderStatus() != orderState;
                if (orderStateChanged) {
                    LogManager.logWarn(false, stringBuilder.append(", 普通订单")
                            .append(", 订单状态不匹配！currentState:" + orderState + ",resultOrderStatus:"
                                    + trackRouteInfo.getOrderStatus())
                            .append("，移除路线！！！").toString(), logEntry);
                    clearRouteOnMismatch(trackRouteInfo);
                    routeFailCount++;
                    updateLightInfo(true, driverPositionUpdate);
                    return;
                }
                // Also copies the reply's order status into routeData for ordinary orders, which
                // the traffic check and the state 2 clearing below read.
                boolean isRouteUpdate = updateOverlayWhenRouteReturn(trackRouteInfo);
                // For carpool orders the state check comes after the route update, because
                // updateSubOrderRoutes refreshes subOrder's state from the reply.
                boolean orderStateChanged1 = orderType == 1 && subOrder != null && subOrder.getState() != orderState;
                if (orderStateChanged1) {
                    String msg = stringBuilder.append(", 拼车订单")
                            .append(", 订单状态不匹配！currentState:" + orderState + ", userState:" + subOrder.getState())
                            .append("，移除路线！！！").toString();
                    LogManager.logWarn(false, msg, logEntry);
                    int userState = subOrder.getState();
                    clearRouteOnMismatch(trackRouteInfo);
                    // Resetting the stamps makes the next request fetch the full route again
                    // instead of a delta.
                    routeUpdateTime = "19700101000000";
                    trackUpdateTime = "19700101000000";
                    routeFailCount++;
                    updateLightInfo(true, driverPositionUpdate);
                    return;
                }

                List<LatLng> pointLs2 = trackRouteInfo.pathPoints;
                // At least two points count as a real route. The first one marks the route
                // received, which stops failure counting and ends downgrade mode.
                if (pointLs2 != null && pointLs2.size() > 1) {
                    routeReceived = true;
                    stopRouteDownMode();
                } else if (!routeReceived) {
                    routeFailCount++;
                }

                // Way point, start point and end point changes from the driver side are detected
                // and reported before distances are stored.
                checkWayPoints(trackRouteInfo.wayPointRoute);
                routeData.setDistance(trackRouteInfo.distance);
                routeData.setDuration(trackRouteInfo.duration);
                routeData.setCrossInfos(trackRouteInfo.crossInfos);
                boolean needTrafficUpdate = needTrafficUpdate(trackRouteInfo);
                boolean naviPathsChanged = updateRouteWayPoints(trackRouteInfo);
                // The selection view is refreshed when the driver moved, alternatives arrived, or
                // the main route changed.
                boolean shouldRefreshTip = driverPositionUpdate || naviPathsChanged || isRouteUpdate;
                if (LogManager.debugEnabled) {
                    LogManager.logDebug(false, stringBuilder.toString(), createLogger(false, "processRouteResult",
                            "乘客端，请求司机路线信息结果, isDriverPositionUpdate:" + driverPositionUpdate
                                    + ", isTrafficUpdate:" + needTrafficUpdate
                                    + ", isNaviPathUpdate:" + naviPathsChanged
                                    + ", isNeedUpdateSelectRoute:" + shouldRefreshTip + ", "));
                }

                if (shouldRefreshTip) {
                    try {
                        if (selectRouteData != null) {
                            selectRouteData.setStartPoint(trackRouteInfo.driverPosition);
                            selectRouteData.setBearing(trackRouteInfo.bearing);
                            selectRouteData.setCrossInfos(trackRouteInfo.crossInfos);
                        }
                        boolean multiPathsUpdate = naviPathsChanged || isRouteUpdate;
                        stringBuilder.append(", 是否更新多备选:" + multiPathsUpdate);
                        updateSelectRoute(routeData, multiPathsUpdate);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }

                // When neither route nor driver changed, only the traffic coloring is updated and
                // the rest of the processing is skipped.
                if (!isRouteUpdate && !driverPositionUpdate) {
                    if (needTrafficUpdate) {
                        stringBuilder.append(", 更新路况");
                        mainOverlay.addRouteSegments(routeData.getSegments());
                    }
                    LogManager.logInfo(false, stringBuilder.toString(), logEntry);
                    return;
                }
                routeData.setBearing(trackRouteInfo.bearing);
                // In state 2 (set by onOrderArrived) the route is cleared before drawing, so only
                // the car is shown.
                if (routeData.getOrderStatus() == 2) {
                    stringBuilder.append(", 等客状态，清空路线！");
                    routeData.clear();
                }
                // A remaining distance under 50 is passed to the overlay as arrived.
                boolean hasArrived = trackRouteInfo.distance < 50;

                LatLng endLatLng = trackRouteInfo.getEndPoint();
                drawRoutes(routeData, isRouteUpdate, hasArrived, endLatLng);
                updateLightInfo(isRouteUpdate, driverPositionUpdate);
                // The first real route after a state change or way point upload ends the 3000 ms
                // fast polling and restores the configured or default interval.
                if (firstRoute && isRouteUpdate) {
                    currentRefreshMs = mapConfig == null ? defaultRefreshIntervalMs : mapConfig.getRefreshInterval();
                    firstRoute = false;
                }
                // Via routes are kept only from replies that carry path points.
                if (trackRouteInfo.pathPoints != null && trackRouteInfo.pathPoints.size() > 0) {
                    routeData.setViaRoutes(trackRouteInfo.viaRoutes);
                }

                routeData.setTrafficTime(trackRouteInfo.trafficTime);
                if (routeStatusListener != null) {
                    try {
                        if (routeData.getPathPoints() != null && routeData.getPathPoints().size() > 0) {
                            routeStatusListener.onRouteStatusChange(orderState, 0.0F, 0L, trackRouteInfo.distance, trackRouteInfo.duration);
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
                showRouteInfoWindow(trackRouteInfo);
                // The ETA report needs a listener, an ordinary order, a vehicle id, and a positive
                // start time for the current state (pick-up in 1, trip in 3).
                if (etaReporter != null && orderType == 0 && routeMeta != null && !TextUtils.isEmpty(routeMeta.getVehicleId())
                        && (orderState == 1 && pickupStartTime > 0L || orderState == 3 && tripStartTime > 0L)) {
                    // A route update records the distance. The next reply without a route update
                    // whose distance differs by at least 0.01 triggers one driven-track query and
                    // resets the marker to -1. Example: 5000 is recorded, then 4800 arrives, so
                    // the query runs and reports 4800 plus the driven distance.
                    if (isRouteUpdate) {
                        lastRouteDistance = trackRouteInfo.distance;
                    } else if (lastRouteDistance != -1.0 && Math.abs(lastRouteDistance - trackRouteInfo.distance) >= 0.01) {
                        lastRouteDistance = -1.0;
                        // 剩余距离发生变化时，查询已行驶轨迹距离并回调
                        TaskExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public final void run() {
                                VehicleTrackParams params = new VehicleTrackParams();
                                params.setOrderId(orderId);
                                params.setOrderStatus(String.valueOf(orderState));
                                params.setVehicleId(routeMeta.getVehicleId());
                                params.setStartTime(orderState == 1 ? pickupStartTime : tripStartTime);
                                params.setEndTime(LogManager.getServerTime());
                                try {
                                    VehicleTrack result = ((VehicleTrackResponse) new VehicleTrackRequest(context,
                                            params).sendRequest()).getTrack();
                                    long distance = trackRouteInfo.distance;
                                    long totalDistances = result != null ? distance + result.getDistance() : distance;
                                    etaReporter.onEtaChanged(totalDistances);
                                } catch (SctxException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }

                // End point callbacks are checked only on route updates. The first valid end point
                // is reported, after that only a different valid point, and a null after a known
                // point is reported as null.
                if (endPointListener != null && isRouteUpdate) {
                    try {
                        boolean endPointChanged;
                        if (lastEndPoint != null) {
                            if (endLatLng == null) {
                                lastEndPoint = null;
                                endPointChanged = true;
                            } else if (!SctxUtil.isValidLatLng(endLatLng) || lastEndPoint.equals(endLatLng)) {
                                endPointChanged = false;
                            } else {
                                lastEndPoint = endLatLng;
                                endPointChanged = true;
                            }
                        } else if (endLatLng == null || !SctxUtil.isValidLatLng(endLatLng)) {
                            endPointChanged = false;
                        } else {
                            lastEndPoint = endLatLng;
                            endPointChanged = true;
                        }
                        if (endPointChanged) {
                            endPointListener.onEndPointChanged(lastEndPoint);
                        }
                    } catch (Throwable throwable) {
                    }
                }

                LogManager.logInfo(false, stringBuilder.toString(), logEntry);
            } else {
                // Reached when the code is non-zero or the route info is missing; only error 2001
                // counts toward downgrade.
                String msg = "请求路线信息，result 为空！";
                if (errorCode != 0) {
                    msg = "请求路线信息失败！错误码：" + errorCode;
                    if (errorCode == 2001) {
                        routeFailCount++;
                        msg = "请求路线信息失败！订单不存在！";
                    }
                }
                LogManager.logWarn(false, stringBuilder.append(", ").append(msg).toString(), logEntry);
            }

            // Also reached after successful processing, so routeStatusListener.onError receives
            // code 0 as well.
            notifyError(errorCode, detail, false);
        } catch (Throwable throwable) {
            LogManager.logError(false, "processRouteResult 发生异常！",
                    createLogger(false, "processRouteResult", null), throwable);
        }
    }

    /**
     * 请求步行路线
     */
    private void sendRouteRequests() {
        // Plans from the passenger to the pick-up point with the last flag false; downgrade
        // planning in sendRouteRequestsTimer passes true.
        LogManager.logInfo(false, "请求步行路线, passengerPosition：" + passengerLatLng,
                createLogger(false, "calculateWalkRoute", null));
        if (networkRequester != null) {
            networkRequester.planRoute(passengerLatLng, startPoint, null, false);
        }
    }

    /**
     * Synchronized like requestRouteTrack and uploadWayPoints. It hands the whole draw to
     * updateData with the reply gap and the end point.
     */
    private synchronized void drawRoutes(RouteData routeData, boolean routeUpdated, boolean hasArrived, LatLng endLatLng) {
        if (LogManager.debugEnabled) {
            LogManager.logDebug(false,
                    "drawRoutes isRouteUpdate:" + routeUpdated + ", hasArrived:" + hasArrived,
                    createLogger(false, "drawRoutes", null));
        }
        if (mainOverlay != null) {
            mainOverlay.updateData(routeData, routeUpdated, 2, hasArrived, false, routeTimeoutMsOrL, true, endLatLng);
        }
    }

    /**
     * Compares the reply's way points with the wayPointChanges snapshot. On change it replaces the
     * snapshot and rebuilds wayPoints for requests and downgrade planning. It reports 1008 when a
     * passenger change was pending, otherwise 1016, and redraws the arrows. Start and end poi
     * changes are handled the same way. Pending changes older than changeTimeoutMs are reported as
     * failed.
     */
    private void checkWayPoints(WayPointRoute wayPointRoute) {
        LogEntry logEntry = createLogger(false, "checkWayPointsUpdate", null);
        StringBuilder message = new StringBuilder();
        message.append("检测途经点是否更新");
        if (wayPointRoute == null || !wayPointRoute.isValid()) {
            message.append("，途经点信息为空或者不正确，不处理");
            LogManager.logWarn(false, message.toString(), logEntry);
            return;
        }
        try {
            List<ArrowInfo> crossInfos = wayPointRoute.getWayPoints();
            // 途经点有改变则回调变更事件
            boolean waypointsUpdated = !SctxUtil.waypointListsEqual(wayPointChanges, crossInfos);
            // SctxUtil.waypointListsEqual decides whether anything changed; only a change triggers
            // a callback and a redraw.
            if (waypointsUpdated) {
                wayPointChanges.clear();
                if (crossInfos != null) {
                    wayPointChanges.addAll(crossInfos);
                }

                updateRouteWayPointsList(crossInfos);
                if (wayPointUpdateStart != -1L) {
                    wayPointUpdateStart = -1L;
                    notifyStatus(1008, false);
                } else {
                    notifyStatus(1016, false);
                }
                if (mainOverlay != null) {
                    mainOverlay.setRouteArrows(wayPointChanges);
                }
            }
            if (wayPointCallback != null && orderType == 0) {
                List<WayPointInfo> wayPointLs = new ArrayList<>();
                if (crossInfos != null && crossInfos.size() > 0) {
                    for (ArrowInfo crossInfo : crossInfos) {
                        // Items of type 0 or 1, and null items, are left out of the list given to
                        // wayPointCallback.
                        if (crossInfo != null && crossInfo.getType() != 0 && crossInfo.getType() != 1) {
                            wayPointLs.add(new WayPointInfo(crossInfo.getPosition(), crossInfo.getWayPointId(),
                                    crossInfo.getName(), crossInfo.getIndex()));
                        }
                    }
                }
                if (wayPointLs.size() > 0) {
                    wayPointCallback.onWayPointsChanged(wayPointLs);
                }
            }
            Poi startPoi = wayPointRoute.getStartPoi();
            LatLng utSt;
            String startId;
            if (startPoi != null) {
                utSt = startPoi.getCoordinate();
                startId = startPoi.getPoiId();
            } else {
                startId = null;
                utSt = null;
            }
            // A start point different from the current one counts as a pick-up change. It is
            // reported as 1012 when the passenger had requested one, otherwise as 1014. The walk
            // route is then redrawn through action 1005 after 100 ms.
            if (utSt != null && !utSt.equals(startPoint)) {
                startPoint = utSt;
                if (!SctxUtil.isNullOrEmpty(startId)) {
                    startPoiId = startId;
                }

                if (startUpdateStart != -1L) {
                    startUpdateStart = -1L;
                    message.append(", 变更上车点完成");
                    LogManager.logInfo(false, message.toString(), logEntry);
                    notifyStatus(1012, false);
                } else {
                    message.append(", 司机端修改上车点!");
                    notifyStatus(1014, false);
                }

                if (mainOverlay != null) {
                    mainOverlay.setStartPoint(utSt);
                    if (localWalkEnabled) {
                        message.append(", 变更上车点清除本地步行路线");
                        LogManager.logInfo(false, message.toString(), logEntry);
                        mainOverlay.clearPolylineCache();
                    }
                }

                if (selectOverlay != null) {
                    selectOverlay.setStartPoint(utSt);
                }
                postDelayedWhat(1005, 100L);
            }
            Poi endPoi = wayPointRoute.getEndPoi();
            LatLng endLatLng = null;
            String endId;
            if (endPoi != null) {
                endLatLng = endPoi.getCoordinate();
                endId = endPoi.getPoiId();
            } else {
                endId = null;
            }
            // An end point change follows the same rule: 1006 completes a pending passenger
            // request, and 1015 otherwise.
            if (endLatLng != null && !endLatLng.equals(endPoint)) {
                endPoint = endLatLng;
                if (!SctxUtil.isNullOrEmpty(endId)) {
                    endPoiId = endId;
                }

                if (endUpdateStart != -1L) {
                    endUpdateStart = -1L;
                    message.append(", 目的地变更完成");
                    LogManager.logInfo(false, message.toString(), logEntry);
                    notifyStatus(1006, false);
                } else {
                    message.append(", 司机端修改目的地");
                    LogManager.logInfo(false, message.toString(), logEntry);
                    notifyStatus(1015, false);
                }
                if (mainOverlay != null) {
                    mainOverlay.setEndPoint(endLatLng);
                }
                if (selectOverlay != null) {
                    selectOverlay.setEndPoint(endLatLng);
                }
            }

            // Timeouts are checked only when a valid reply arrives. For example, a way point
            // upload at t is reported as failed (1009) by the first reply at or after t+120000 ms.
            if (wayPointUpdateStart != -1L && (System.currentTimeMillis() - wayPointUpdateStart) >= changeTimeoutMs) {
                wayPointUpdateStart = -1L;
                message.append(", 变更途经点失败");
                LogManager.logWarn(false, message.toString(), logEntry);
                notifyStatus(1009, false);
            }
            if (endUpdateStart != -1L && (System.currentTimeMillis() - endUpdateStart) >= changeTimeoutMs) {
                endUpdateStart = -1L;
                message.append(", 变更目的地失败");
                LogManager.logWarn(false, message.toString(), logEntry);
                notifyStatus(1007, false);
            }

            if (startUpdateStart != -1L && (System.currentTimeMillis() - startUpdateStart) >= changeTimeoutMs) {
                startUpdateStart = -1L;
                message.append(", 变更上车点失败");
                LogManager.logWarn(false, message.toString(), logEntry);
                notifyStatus(1013, false);
            }
        } catch (Throwable throwable) {
            LogManager.logError(false, "checkWayPointsUpdate" + " 发生异常！！", logEntry, throwable);
        }
    }

    /**
     * The car's info window opens only when the reply has non-zero distance and duration.
     */
    private void showRouteInfoWindow(TrackRouteInfo trackRouteInfo) {
        if (mainOverlay != null && mainOverlay.getCarOverlay() != null
                && trackRouteInfo.distance != 0 && trackRouteInfo.duration != 0) {
            mainOverlay.getCarOverlay().showInfoWindow();
        }
    }

    /**
     * Registers the callback and starts location only once, while locationClient is still null.
     */
    private void startLocationListening() {
        if (locationClient == null) {
            locationClient = LocationHelper.getInstance(context);
            if (locationClient != null) {
                locationClient.addListener(locationCallback);
                locationClient.startLocation();
            }
        }
    }

    /**
     * In-trip route pull when the passenger does not choose the route: it polls the track now and
     * re-shows the cached alternatives on the selection overlay and listener.
     */
    private void pullDriverRoute(LogEntry logEntry, StringBuilder stringBuilder) {
        stringBuilder.append("，行中，拉取司机端路线");
        LogManager.logInfo(false, stringBuilder.toString(), logEntry);
        scheduleRouteRefresh();
        if (selectRouteData != null && selectRouteData.getNaviPaths() != null) {
            List<PathInfo> routeInfos = SctxUtil.buildPathInfos(selectRouteData.getNaviPaths(), selectRouteData.getSelectedIndex());
            try {
                if (selectRouteListener != null) {
                    selectRouteListener.onSelectRoute(routeInfos);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            if (selectOverlay != null) {
                selectOverlay.setStartVisible(false);
                selectOverlay.setEndPoint(endPoint);
                selectOverlay.updateRoute(selectRouteData, true, 2, false);
                lastSelectRouteTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Action 1007 runs requestRouteUpdate, which starts from the driver position in state 3 with
     * self-selection.
     */
    private void requestRouteWhileTrip(LogEntry logEntry, StringBuilder stringBuilder, int orderStatus) {
        stringBuilder.append("，行中，拉取司机端路线");
        LogManager.logInfo(false, stringBuilder.toString(), logEntry);
        sendDelayedMessage(1007, 0L, orderStatus);
    }

    /**
     * Leaves locationClient set, so startLocationListening will not restart location for this
     * controller.
     */
    private void stopLocationListening() {
        if (locationClient != null) {
            locationClient.removeListener(locationCallback);
            locationClient.stopLocation();
        }
    }

    /**
     * Does nothing when there is no overlay or car marker, so a listener set before the overlay
     * exists is not kept.
     */
    private void setCarMarkerListener(CarMarkerListener carMarkerListener) {
        if (mainOverlay == null) {
            return;
        }
        CarMarkerOverlay carMarkerOverlay = mainOverlay.getCarMarker();
        if (carMarkerOverlay == null) {
            return;
        }
        carMarkerOverlay.setListener(carMarkerListener);
    }

    /**
     * Handles result 2004, an ExchangeResult, by feeding its code into handleUploadRouteResult;
     * parsing errors are printed only.
     */
    private void handleErrorResult(Bundle data) {
        if (data == null) {
            return;
        }
        try {
            data.setClassLoader(ExchangeResult.class.getClassLoader());
            ExchangeResult result = data.getParcelable("p_result");
            handleUploadRouteResult(result.errorCode, result.errorMessage);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 立即刷新轨迹
     */
    private void scheduleRouteRefresh() {
        // Because posting replaces the pending 1001, this also cancels the waiting interval poll
        // and restarts the cycle from now.
        postDelayedWhat(1001, 0L);
    }

    /**
     * Sends a track request. The route stamp is the numerically newer of routeUpdateTime and
     * trafficUpdateTime, and the track stamp is sent separately. Example: route stamp 100 and
     * traffic stamp 250 send 250. Stamps must be numeric strings, otherwise parseLong throws and
     * the error is logged. Carpool requests also carry the rider's user id.
     */
    private synchronized void requestRouteTrack() {
        try {
            if (networkRequester != null && !TextUtils.isEmpty(orderId)) {
                LogManager.logInfo(false, "乘客端，主动请求司机路线数据",
                        createLogger(false, "getRouteTrack", null));
                // Empty stamps fall back to the reset value, which makes the server return full
                // data.
                String startUpdateStamp = routeUpdateTime;
                if (SctxUtil.isNullOrEmpty(routeUpdateTime)) {
                    startUpdateStamp = "19700101000000";
                }
                // 取主线路和路况更新时间中较新的一个
                String requestStamp = !SctxUtil.isNullOrEmpty(trafficUpdateTime)
                        && Long.parseLong(trafficUpdateTime) > Long.parseLong(startUpdateStamp)
                        ? trafficUpdateTime : startUpdateStamp;
                if (SctxUtil.isNullOrEmpty(trackUpdateTime)) {
                    trackUpdateTime = "19700101000000";
                }
                // The start time from getTrackInterval, the configured track range, the state and
                // the traffic stamp go with the request.
                TrackRouteRequest trackRouteRequest = new TrackRouteRequest(orderId, orderType, requestStamp,
                        trackUpdateTime, getTrackInterval(), mapConfig.getTrackRange(), orderState, trafficUpdateTime);
                if (subOrder != null) {
                    trackRouteRequest.setUserId(subOrder.getUserId());
                }
                networkRequester.queryRouteTrack(trackRouteRequest);
            }
        } catch (Throwable throwable) {
            LogManager.logError(false, "getRouteTrack 发生异常",
                    createLogger(false, "getRouteTrack", null), throwable);
        }
    }

    /**
     * Applies traffic info from the reply and returns true only when at least one segment was
     * parsed. It advances trackUpdateTime, not trafficUpdateTime, when the reply carries one.
     * Parsing errors are logged and give false.
     */
    private boolean handleTrafficResult(TrackRouteInfo routeTrackInfo) {
        try {
            if (!SctxUtil.isNullOrEmpty(routeTrackInfo.trafficInfo)) {
                if (!SctxUtil.isNullOrEmpty(routeTrackInfo.trackUpdateTime)) {
                    trackUpdateTime = routeTrackInfo.trackUpdateTime;
                }
                List<RouteSegment> segments = SctxUtil.parseTrafficStatus(routeTrackInfo.getTrafficInfo());
                if (segments.size() > 0) {
                    routeData.setSegments(segments);
                    return true;
                }
            }
        } catch (Throwable throwable) {
            LogManager.logError(false, "解析路况数据 发生异常！",
                    createLogger(false, "handleTrafficResultAndUpdateRoute", null), throwable);
        }
        return false;
    }

    /**
     * Returns null without a provider, which callers treat as no position.
     */
    private LatLng getDriverPosition() {
        if (driverPositionProvider != null) {
            return driverPositionProvider.getDriverPosition();
        }
        return null;
    }

    /**
     * Carpool route handling. It finds this rider's step, copies its indexes and state, and cuts
     * the route to the rider's part. The other riders' pick-up and drop-off indexes that lie
     * strictly between 0 and this rider's boundary become arrows. If this rider is missing from
     * the steps, the route is cleared.
     */
    private void updateSubOrderRoutes(TrackRouteInfo info, List<RouteStep> routeSteps) {
        if (wayPointChanges == null) {
            wayPointChanges = new ArrayList<>();
        }
        boolean hasCurrentSubOrder = false;
        for (RouteStep routeStep : routeSteps) {
            if (routeStep.getUserId().equals(subOrder.getUserId())) {
                subOrder.setStartIndex(routeStep.getStartIndex());
                subOrder.setEndIndex(routeStep.getEndIndex());
                subOrder.setState(routeStep.getState());
                routeData.setOrderStatus(routeStep.getState());
                // The route is replaced only when SctxUtil.subPointsForRoute returns a list.
                List<LatLng> data = SctxUtil.subPointsForRoute(info.pathPoints, subOrder, orderState);
                if (data != null) {
                    routeData.setPathPoints(data);
                }
                hasCurrentSubOrder = true;
                break;
            }
        }
        // The snapshot is rebuilt from scratch each time, so way point arrows from ordinary
        // replies do not carry over.
        wayPointChanges.clear();
        List<LatLng> pathPoints = info.pathPoints;
        // 其他乘客的上下车点作为途经点显示
        for (RouteStep routeStep : routeSteps) {
            if (!routeStep.getUserId().equals(subOrder.getUserId())) {
                int endIndex;
                // The boundary is the rider's start index in state 1 and end index otherwise.
                // Example: with boundary 40, another rider's pick-up at 25 becomes an arrow at
                // point 25, while a drop-off at 60 is skipped.
                if (orderState == 1) {
                    endIndex = subOrder.getStartIndex();
                } else {
                    endIndex = subOrder.getEndIndex();
                }
                int userStart = routeStep.getStartIndex();
                if (userStart > 0 && userStart < endIndex) {
                    ArrowInfo mInfo = new ArrowInfo(0, routeStep.getUserId(), pathPoints.get(userStart), userStart);
                    mInfo.setSource(1);
                    wayPointChanges.add(mInfo);
                }
                int userEnd = routeStep.getEndIndex();
                if (userEnd > 0 && userEnd < endIndex) {
                    ArrowInfo mInfo = new ArrowInfo(1, routeStep.getUserId(), pathPoints.get(userEnd), userEnd);
                    mInfo.setSource(1);
                    wayPointChanges.add(mInfo);
                }
            }
        }

        // Arrows are computed first but drawn only when this rider was found; otherwise the route
        // and its drawing are cleared.
        if (!hasCurrentSubOrder) {
            if (mainOverlay != null) {
                mainOverlay.resetPolyline();
            }
            routeData.clear();
            return;
        }
        if (mainOverlay != null) {
            mainOverlay.setRouteArrows(wayPointChanges);
        }
    }

    /**
     * Stops the poll loop by removing the pending action 1001.
     */
    private void cancelRouteTimer() {
        try {
            if (actionHandler != null) {
                actionHandler.removeMessages(1001);
            }
        } catch (Throwable throwable) {
            yd.r(throwable, PassengerRouteController.class.getSimpleName(), "cancelLoadRouteTrackTimer");
        }
    }

    private boolean isRouteShown() {
        if (mainOverlay != null) {
            return mainOverlay.isForceDraw();
        }
        return false;
    }

    /**
     * Uploads one passenger fix. Missing order ids or fixes are logged and skipped. Carpool orders
     * add the rider's user id. Only the "positionForPickUpSTWithName" flag adds start/end names,
     * and the order state is added only when at least one of those points is known.
     */
    private void uploadPassengerPosition(String orderID, AMapLocation aMapLocation, String flag) {
        LogEntry logEntry = createLogger(false, "uploadPassengerPosition", null);
        StringBuilder message = new StringBuilder();
        message.append("上传用户位置， ");
        if (TextUtils.isEmpty(orderID)) {
            message.append("orderID为空！！");
            LogManager.logWarn(false, message.toString(), logEntry);
            return;
        }
        if (aMapLocation == null) {
            message.append("没有获取到位置");
            LogManager.logWarn(false, message.toString(), logEntry);
            return;
        }
        String userId = null;
        if (orderType == 1) {
            if (subOrder != null) {
                userId = subOrder.getUserId();
            }
        }
        if (networkRequester != null) {
            PassengerTrackInfo info = new PassengerTrackInfo();
            info.setOrderId(orderID);
            info.setUserId(userId);
            info.setAccuracy(aMapLocation.getAccuracy());
            info.setTime(SctxUtil.formatTime(aMapLocation.getTime()));
            info.setPosition(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
            if (!TextUtils.isEmpty(flag) && "positionForPickUpSTWithName".equals(flag)) {
                info.setWithName();
                if (startPoint != null || endPoint != null) {
                    if (startPoint != null) {
                        info.setStartPoint(startPoint);
                        info.setStartName(startName);
                    }
                    if (endPoint != null) {
                        info.setEndPoint(endPoint);
                        info.setEndName(endName);
                    }
                    info.setOrderState(orderState);
                }
            }
            networkRequester.uploadPassengerPosition(info, flag);
        }
    }

    /**
     * Handles result 1106 by uploading the parcelled log report; the callback gets the network
     * manager and the report.
     */
    private void handleLogReport(Bundle bundle) {
        if (bundle != null) {
            try {
                LogReport report = bundle.getParcelable("p_result");
                LogManager.uploadReport(report, false, new LogReportCallback(networkRequester, report));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * 没有步行规划结果时，乘客位置与上车点直接连线
     */
    private void drawLocalWalkLine() {
        // Fallback when there is no walk plan: a two-point line from the passenger to the pick-up
        // point, drawn only when both points and the overlay exist.
        if (passengerLatLng != null && startPoint != null && mainOverlay != null) {
            if (walkRoutePoints == null) {
                walkRoutePoints = new ArrayList<>();
            }
            walkRoutePoints.clear();
            walkRoutePoints.add(passengerLatLng);
            walkRoutePoints.add(startPoint);
            mainOverlay.setPolylinePoints(walkRoutePoints);
        }
    }

    /**
     * Runs only after a local downgrade route was drawn. It reports 1003, clears the flag so the
     * report is not repeated, and resets the polyline.
     */
    private void clearLocalRouteLine() {
        if (!localRouteDown) {
            return;
        }
        LogManager.logInfo(false, "结束降级，清除本地降级规划路线。", createLogger(false, "clearLocalRouteLine", null));
        notifyStatus(1003, false);
        localRouteDown = false;
        if (mainOverlay != null) {
            mainOverlay.resetPolyline();
            mainOverlay.markReady();
        }
    }

    /**
     * 判断是否进入降级模式：接单和行中状态下，连续获取轨迹失败次数达到设置的次数
     */
    private boolean needRouteDowngrade(TrackRouteInfo trackRouteInfo) {
        // Only states 1 and 3, and only before the first real route, can trigger downgrade. A
        // count of 0 disables it and leaves any active downgrade. With the default 10, the tenth
        // failed reply starts it. A reply carrying a route during downgrade is let through.
        if (orderState != 1 && orderState != 3) {
            return false;
        }
        if (routeReceived) {
            return false;
        }
        LogEntry logEntry = createLogger(false, "checkNeedRouteDownMode", null);
        int retryCount = maxRetryCount;
        if (retryCount <= 0) {
            LogManager.logWarn(false, "设置的获取轨迹失败重试的次数为： " + maxRetryCount + "次，不进入降级模式！", logEntry);
            if (routeDownMode) {
                stopRouteDownMode();
            }
            return false;
        }
        if (routeFailCount >= retryCount) {
            if (trackRouteInfo != null) {
                List<LatLng> pointLs2 = trackRouteInfo.pathPoints;
                if (pointLs2 != null && pointLs2.size() > 1 && routeDownMode) {
                    LogManager.logInfo(false, "降级模式下获取到路线信息，临时放过", logEntry);
                    return false;
                }
            }
            startRouteDownMode();
            return true;
        }
        return false;
    }

    /**
     * The first entry makes the overlay interactive, reports 1002, starts local planning (action
     * 1010) at once, and sets the flag. Later calls only redraw the empty route from the driver
     * position. The flag is set only when actionHandler exists.
     */
    private void startRouteDownMode() {
        if (routeDownMode) {
            if (mainOverlay != null) {
                routeData.setStartPoint(driverLatLng);
                mainOverlay.updateRoute(routeData, false, 2, false);
            }
            return;
        }
        if (mainOverlay != null) {
            mainOverlay.setInteractive(true);
        }
        if (actionHandler != null) {
            LogManager.logWarn(false, "连续" + maxRetryCount + "次没有获取到路线数据，进入路线降级模式！",
                    createLogger(false, "startRouteDownMode", null));
            notifyStatus(1002, false);
            // sendRouteRequestsTimer reposts 1010 itself, so this single message starts a
            // repeating cycle.
            actionHandler.sendEmptyMessage(1010);
            routeDownMode = true;
        }
    }

    /**
     * Publishes a pooled snapshot of route and car state to LightInfoManager, carrying the two
     * change flags of this reply.
     */
    private void updateLightInfo(boolean routeUpdated, boolean driverPositionUpdated) {
        if (lightInfoManager != null) {
            LightInfoManager.LightInfoState state = LightInfoManager.LightInfoState.obtain();
            state.setRouteUpdated(routeUpdated);
            state.setDriverPositionUpdated(driverPositionUpdated);
            state.setRouteShown(isRouteShown());
            state.setCarIndex(getCarMarkerIndex());
            state.setPassedPoints(getPassedPoints());
            state.setOrderState(getOrderState());
            state.setRouteId(routeData.getRouteId());
            state.setCarVisible(isCarMarkerVisible());
            lightInfoManager.publish(state);
        }
    }

    /**
     * 停止降级模式清除计数
     */
    private void stopRouteDownMode() {
        // Called on every real route and state change. It makes the overlay non-interactive, stops
        // the local planning timer, zeroes the failure count, and removes any local route.
        if (mainOverlay != null) {
            mainOverlay.setInteractive(false);
        }
        if (actionHandler != null) {
            actionHandler.removeMessages(1010);
        }
        routeFailCount = 0;
        routeDownMode = false;
        clearLocalRouteLine();
    }

    /**
     * For ordinary orders the reply's status is copied into routeData. The route is applied only
     * with at least two points and when the order is carpool or routeUpdateTime is not older than
     * the reply's route start time. routeUpdateTime is first overwritten from the reply, so this
     * compares the reply's own update and start times; for example, 500 against 400 applies the
     * route. routeRequested is set when a route or alternatives arrive.
     */
    private boolean updateOverlayWhenRouteReturn(TrackRouteInfo info) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("处理路线更新");
        if (orderType == 0) {
            stringBuilder.append(", 普通订单，根据返回内容更新SCTXRoute中的订单状态，返回的状态为："
                    + info.getOrderStatus());
            routeData.setOrderStatus(info.getOrderStatus());
        }
        List<LatLng> pathPoints = info.pathPoints;
        boolean isRouteUpdate;
        if (pathPoints != null && pathPoints.size() > 1) {
            if (!SctxUtil.isNullOrEmpty(info.routeUpdateTime)) {
                routeUpdateTime = info.routeUpdateTime;
            }
            if (!SctxUtil.isNullOrEmpty(info.trafficUpdateTime)) {
                trafficUpdateTime = info.trafficUpdateTime;
            }
            String startUpdateStamp = !SctxUtil.isNullOrEmpty(info.routeStartTime) ? info.routeStartTime : "19700101000000";
            double lastRouteTime = Double.parseDouble(routeUpdateTime);
            double startTime = Double.parseDouble(startUpdateStamp);
            if (orderType == 1 || lastRouteTime >= startTime) {
                stringBuilder.append(", 路线更新");
                routeRequested = true;
                if (orderType == 1) {
                    List<RouteStep> routeSteps = info.userRoutes;
                    if (routeSteps != null && routeSteps.size() > 0) {
                        updateSubOrderRoutes(info, routeSteps);
                    }
                } else {
                    updateRouteData(info);
                }
                isRouteUpdate = true;
            } else {
                stringBuilder.append(", 不需要更新路线");
                isRouteUpdate = false;
            }
        } else {
            stringBuilder.append(", 主路线没有更新！！！");
            isRouteUpdate = false;
        }
        List<NaviPath2> backupRoute = info.naviPaths;
        if (backupRoute != null && backupRoute.size() > 0) {
            stringBuilder.append(", 备选路线更新");
            routeRequested = true;
        }
        LogManager.logInfo(false, stringBuilder.toString(), createLogger(false, "updateOverlayWhenRouteIsReturn", null));
        return isRouteUpdate;
    }

    /**
     * Handles result 2003, a RouteUploadResult, by feeding its code into handleUploadRouteResult;
     * a null parcel is ignored.
     */
    private void handleUploadErrorResult(Bundle data) {
        if (data == null) {
            return;
        }
        data.setClassLoader(RouteUploadResult.class.getClassLoader());
        RouteUploadResult result = data.getParcelable("p_result");
        if (result == null) {
            return;
        }
        handleUploadRouteResult(result.errorCode, result.errorMessage);
    }

    /**
     * 降级模式下本地算路
     */
    private void sendRouteRequestsTimer() {
        // Downgrade planning. State 1 plans driver to pick-up, and state 3 plans driver to
        // destination through the current way points. It reposts itself every refreshIntervalMs
        // (60 s) until stopRouteDownMode removes 1010. In other states nothing is planned but the
        // timer keeps running.
        List<LatLng> wayPointLs = null;
        if (orderState == 1) {
            networkRequester.planRoute(driverLatLng, startPoint, null, true);
        }

        if (orderState == 3) {
            if (this.wayPoints != null && !this.wayPoints.isEmpty()) {
                wayPointLs = new ArrayList<>(this.wayPoints.size());
                for (CrossInfo englishPoint : this.wayPoints) {
                    wayPointLs.add(new LatLng(englishPoint.getPosition().latitude,
                            englishPoint.getPosition().longitude));
                }
            }
            networkRequester.planRoute(driverLatLng, endPoint, wayPointLs, true);
        }
        if (actionHandler != null) {
            actionHandler.sendEmptyMessageDelayed(1010, refreshIntervalMs);
        }
    }

    /**
     * Returns whether the driver position should be treated as updated. With no route info, only
     * error 2001 with a provider position counts, and state 5 always asks the provider. A position
     * and bearing unchanged from the previous reply count as stationary. After
     * driverStillTimeoutMs the provider is asked, measured from lastPushTime, which
     * handleRouteResult also advances from reply timestamps.
     */
    private boolean updateDriverPosition(TrackRouteInfo routeTrackInfo, int errorCode) {
        if (routeTrackInfo == null) {
            return errorCode == 2001 && (driverLatLng = getDriverPosition()) != null;
        }

        if (orderState == 5 && (driverLatLng = getDriverPosition()) != null) {
            return true;
        }
        LatLng remoteLatLng;

        // A lastPushTime under 1000 has never been set from a reply, so the stationary clock
        // starts now instead.
        if (SctxUtil.latLngEquals(lastDriverLatLng, routeTrackInfo.driverPosition) && routeTrackInfo.getBearing() == driverBearing) {
            // 司机位置没变，超时后通过降级策略获取
            if (lastPushTime < 1000L) {
                lastPushTime = System.currentTimeMillis();
            }
            // Within the timeout a stationary driver is not an update, so the overlay is not
            // redrawn for it.
            if (System.currentTimeMillis() - lastPushTime <= driverStillTimeoutMs) {
                return false;
            }
            if (mainOverlay != null) {
                mainOverlay.setInteractive(true);
            }
            LogEntry logEntry = createLogger(false, "checkDriverPostionIsUpdate", null);
            StringBuilder builder = new StringBuilder();
            builder.append("司机位置不变超过");
            builder.append(driverStillTimeoutMs / 1000L);
            builder.append("秒!");
            if (driverPositionProvider == null) {
                builder.append("无法使用降级策略获取!!");
                LogManager.logWarn(false, builder.toString(), logEntry);
                builder.delete(0, builder.length());
                return false;
            }
            remoteLatLng = driverPositionProvider.getDriverPosition();
            builder.append("使用降级策略获取位置，");
            if (remoteLatLng != null) {
                builder.append("位置信息：");
                builder.append(remoteLatLng.toString());
            } else {
                builder.append("位置信息为空！！");
            }
            LogManager.logWarn(false, builder.toString(), logEntry);
            builder.delete(0, builder.length());
        } else {
            // A moved driver is remembered for the next comparison, and the overlay becomes
            // non-interactive unless downgrade mode needs it interactive.
            remoteLatLng = routeTrackInfo.driverPosition;
            this.lastDriverLatLng = remoteLatLng;
            driverBearing = routeTrackInfo.bearing;
            if (mainOverlay != null && !routeDownMode) {
                mainOverlay.setInteractive(false);
            }
        }
        // May store null when the provider returned nothing; routeData's start point follows it.
        this.driverLatLng = remoteLatLng;
        routeData.setStartPoint(remoteLatLng);
        return true;
    }

    /**
     * 获取订单状态开始时间，优先使用外部设置的行程开始时间
     */
    private long getTrackInterval() {
        // Despite its name it returns a start time: tripStartTime when positive, otherwise the
        // value stored under the order id, otherwise routeData's start time.
        if (tripStartTime > 0L) {
            return tripStartTime;
        }
        // The stored value defaults to routeData's start time and is read back through
        // String.valueOf and parseLong, whatever boxed type PrefsUtil returns.
        long time = Long.parseLong(String.valueOf(PrefsUtil.get(context, "amap_sctx_config", orderId,
                Long.valueOf(routeData.getStartTime()))));
        if (time > 0L) {
            return time;
        }
        return routeData.getStartTime();
    }

    /**
     * 轮询请求轨迹
     */
    private void refreshRouteInfo() {
        // The polling loop, run by action 1001. In state 5 with a provider position, only the car
        // is drawn and the next poll is scheduled. Otherwise a track request is sent and, below
        // state 4, the next poll follows after currentRefreshMs. Because posting replaces the
        // pending message, only one loop runs.
        try {
            // State 5 without a provider position falls through to a normal server request.
            if (orderState == 5) {
                LatLng driverLatLng = getDriverPosition();
                if (driverLatLng != null) {
                    LogManager.logWarn(false, "乘客端处于离线状态， "
                                    + "通过回调获取司机位置！ " + driverLatLng.toString(),
                            createLogger(false, "refreshRouteInfo", null));
                    routeData.clear();
                    routeData.setStartPoint(driverLatLng);
                    if (mainOverlay != null) {
                        drawRoutes(routeData, false, false, null);
                    }
                    postDelayedWhat(1001, currentRefreshMs);
                    return;
                }
            }
            requestRouteTrack();
            if (orderState < 4) {
                postDelayedWhat(1001, currentRefreshMs);
            }
        } catch (Throwable throwable) {
            LogManager.logError(false, "refreshRouteInfo 发生异常！",
                    createLogger(false, "refreshRouteInfo", null), throwable);
        }
    }

    /**
     * Choosing the upload kind also re-arms the one-shot position upload if it was already used,
     * so the next three fixes trigger it again.
     */
    private void setLocationMode(boolean b) {
        withNameFlag = b;
        if (locationRequestSent) {
            // 重新计数，再次上传位置
            locationRequestSent = false;
            locationCount = 0;
        }
    }

    /**
     * Synchronized upload of passenger-side changes. It refills wayPointData from the current
     * wayPoints and compares them with newWayPoints from setWayPoints. A difference is stored,
     * reported as 1004, and timed for the change timeout. Start and end are compared with
     * wayPointData's own points. With no change nothing is sent; otherwise it uploads and polls
     * fast until the route reflects the change.
     */
    private synchronized void uploadWayPoints() {
        try {
            if (networkRequester != null && !TextUtils.isEmpty(orderId)) {
                if (wayPointData == null) {
                    return;
                }
                RouteTrackInfo info = new RouteTrackInfo();
                // wayPointData's list is modified in place, so it always starts from the latest
                // way points received from the server.
                List<LatLng> currentWayPoints = wayPointData.getPoints();
                if (wayPoints != null) {
                    currentWayPoints.clear();
                    for (CrossInfo wayPoint : wayPoints) {
                        if (wayPoint != null && wayPoint.getPosition() != null) {
                            currentWayPoints.add(wayPoint.getPosition());
                        }
                    }
                } else {
                    currentWayPoints.clear();
                }

                // A null new list with existing way points clears them and counts as a change, so
                // an empty list is uploaded.
                boolean originalRouteChanged;
                if (newWayPoints == null) {
                    if (currentWayPoints.size() <= 0) {
                        originalRouteChanged = false;
                    } else {
                        currentWayPoints.clear();
                        originalRouteChanged = true;
                    }
                } else if (SctxUtil.pointListsEqual(currentWayPoints, newWayPoints)) {
                    originalRouteChanged = false;
                } else {
                    wayPointData.setPoints(newWayPoints);
                    originalRouteChanged = true;
                }
                if (originalRouteChanged) {
                    notifyStatus(1004, false);
                    info.wayPoints = wayPointData.getPoints();
                    wayPointUpdateStart = System.currentTimeMillis();
                }

                // A null stored start means no pick-up change was requested; the current
                // startPoint is still sent if the end changed.
                LatLng startPoint0 = wayPointData.getStart();
                boolean wayPointsChanged;
                if (startPoint0 == null) {
                    startPoint0 = startPoint;
                    wayPointsChanged = false;
                } else if (!startPoint0.equals(startPoint)) {
                    startUpdateStart = System.currentTimeMillis();
                    notifyStatus(1011, false);
                    wayPointsChanged = true;
                } else {
                    wayPointsChanged = false;
                }
                LatLng endPoint0 = wayPointData.getEnd();
                if (endPoint0 == null) {
                    endPoint0 = endPoint;
                } else if (!endPoint0.equals(endPoint)) {
                    endUpdateStart = System.currentTimeMillis();
                    notifyStatus(1005, false);
                    wayPointsChanged = true;
                }
                // Start and end are sent together whenever either one changed.
                if (wayPointsChanged) {
                    List<LatLng> startAndEnd = new ArrayList<>();
                    startAndEnd.add(startPoint0);
                    startAndEnd.add(endPoint0);
                    info.startAndEnd = startAndEnd;
                }
                if (!originalRouteChanged && !wayPointsChanged) {
                    LogManager.logWarn(false, "起终点和途径点均未改变，不执行上传！",
                            createLogger(false, "uploadWayPoints", null));
                    return;
                }
                info.orderId = orderId;
                info.type = 0;
                RefreshParams refreshNaviParams = new RefreshParams(info);
                networkRequester.uploadWayPoints(refreshNaviParams);
                // Fast polling after an upload lets the changed route show quickly; the first
                // route update restores the normal interval.
                currentRefreshMs = minLocationIntervalMs;
                firstRoute = true;
                scheduleRouteRefresh();
            }
        } catch (Throwable throwable) {
            LogManager.logError(false, "uploadWayPoints 发生异常！",
                    createLogger(false, "uploadWayPoints", null), throwable);
        }
    }

    /**
     * Traffic is applied only while routeData's status is 1 or 3; the return value says whether
     * new segments were stored.
     */
    private boolean needTrafficUpdate(TrackRouteInfo info) {
        if (routeData.getOrderStatus() != 1 && routeData.getOrderStatus() != 3) {
            return false;
        }
        return handleTrafficResult(info);
    }

    /**
     * Handles result 1000: starts an immediate poll only if a delayed restart is pending and an
     * order state is set.
     */
    private void resumeRouteRefresh() {
        if (routeTimerPending && orderState > 0) {
            postDelayedWhat(1001, 0L);
            routeTimerPending = false;
        }
    }

    /**
     * Handles result 1001: schedules a poll 200 ms later and marks it pending for
     * resumeRouteRefresh.
     */
    private void restartDelayed() {
        routeTimerPending = true;
        postDelayedWhat(1001, 200L);
    }

    /**
     * Records a start time only when the state really changes. It uses getTrackInterval, or the
     * current time when that gives 0, and stores it under the order id. getTrackInterval reads it
     * back and destroy removes it.
     */
    private void updateRouteStartTime(int orderStatus) {
        if (routeData.getOrderStatus() != orderStatus) {
            long currentTime = getTrackInterval();
            if (currentTime == 0L) {
                currentTime = System.currentTimeMillis();
            }
            routeData.setStartTime(currentTime);
            PrefsUtil.put(context, "amap_sctx_config", orderId, currentTime);
        }
    }

    /**
     * Handles result 1002, a pushed driver position. With a route already shown, the next poll is
     * pushed back to 30 s from now, because the push keeps the car current. Otherwise polling
     * stays as scheduled and the reason is logged.
     */
    private void onPushDriverPosition() {
        LogEntry logEntry = createLogger(false, "onPushDriverPosition", null);
        if (routeRequested && routeData != null && routeData.getPathPoints() != null && routeData.getPathPoints().size() > 0) {
            if (LogManager.debugEnabled) {
                LogManager.logDebug(false, "onPushEvent push 下发了司机位置，清除本地轮询请求", logEntry);
            }
            postDelayedWhat(1001, 30000L);
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("收到司机位置更新push，但是不移除本地轮询请求，原因为:");
        if (!routeRequested) {
            stringBuilder.append("isRouteRequestSuccessed 为false");
        } else {
            stringBuilder.append("没有路线点！");
        }
        LogManager.logWarn(false, stringBuilder.toString(), logEntry);
    }

    /**
     * Handles result 1005 by forwarding the ExchangeMessage's code and message; it is skipped
     * without a status listener.
     */
    private void handleOrderError(Bundle data) {
        if (routeStatusListener == null) {
            return;
        }
        if (data == null) {
            return;
        }
        data.setClassLoader(ExchangeMessage.class.getClassLoader());
        ExchangeMessage exchangeMessage = data.getParcelable("p_result");
        notifyError(exchangeMessage.getErrorCode(), exchangeMessage.getErrorMessage(), false);
    }

    /**
     * Handles result 1004: forgets that a route was received, so driver pushes no longer delay
     * polling, and polls 200 ms later.
     */
    private void restartRouteRefresh() {
        routeRequested = false;
        postDelayedWhat(1001, 200L);
    }

    /**
     * Hides or restores the main overlay only when selection shares the main map; on separate maps
     * the main overlay is left alone.
     */
    private void setSelectMode(boolean selectMode) {
        if (selectMapSame && mainOverlay != null) {
            if (selectMode) {
                mainOverlay.hideAll();
                return;
            }
            mainOverlay.restoreVisibility();
        }
    }

    /**
     * Needs the selection map stored by setLocationDisabled. The config copy is replaced with a
     * fresh clone carrying the current padding each time. The overlay is created only once until
     * releaseSelectOverlay clears it.
     */
    private void initSelectOverlay() {
        if (map == null) {
            return;
        }
        //清空原来的数据
        if (mapConfig != null) {
            if (routeConfigCopy != null) {
                routeConfigCopy.release();
                routeConfigCopy = null;
            }
            if (routeConfigCopy == null) {
                routeConfigCopy = mapConfig.clone();
                routeConfigCopy.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
        }

        // An existing overlay keeps the earlier copy, so a new clone only reaches overlays created
        // afterwards.
        if (selectOverlay == null) {
            selectOverlay = new RouteOverlay(context, map, routeConfigCopy, startPoint, endPoint, focusListener, false, false, true);
            selectOverlay.setUseSegments();
        }
    }

    /**
     * Builds a selection request. In state 3 with self-selection it starts at the driver position,
     * otherwise at the pick-up point with its poi id. Each flag becomes 1 or 0, except avoiding
     * fees, which sends 2 or 0.
     */
    private void requestRouteUpdate() {
        if (networkRequester == null) {
            return;
        }
        RouteRequest request;
        if (orderState == 3 && selfSelectRoute) {
            request = new RouteRequest(driverLatLng, endPoint);
        } else {
            request = new RouteRequest(startPoint, endPoint);
            request.setStartPoiId(startPoiId);
        }
        request.setEndPoiId(endPoiId);
        request.setOrderId(orderId);
        request.setRouteMeta(routeMeta);
        request.setWayPoints(wayPoints);
        request.setAvoidCongestion(routeOptions.isAvoidCongestion() ? 1 : 0);
        request.setVehicleType(routeOptions.getVehicleType());
        request.setAvoidHighway(routeOptions.isAvoidHighway() ? 1 : 0);
        request.setFeeStrategy(routeOptions.isAvoidFee() ? 2 : 0);
        networkRequester.calcRouteForSelect(request);
    }

    private static LatLng toLatLng(LatLonPoint latlonPoint) {
        return new LatLng(latlonPoint.getLatitude(), latlonPoint.getLongitude());
    }

    /**
     * Handles result 1006 by passing the light info reply to LightInfoManager together with a
     * current snapshot of the route and car state.
     */
    private void handleLightInfo(Bundle bundle) {
        if (lightInfoManager == null) {
            return;
        }
        if (bundle == null) {
            return;
        }
        bundle.setClassLoader(LightInfoResponse.class.getClassLoader());
        LightInfoResponse response = bundle.getParcelable("p_result");
        LightInfoManager.LightInfoState state = LightInfoManager.LightInfoState.obtain();
        state.setRouteShown(isRouteShown());
        state.setCarIndex(getCarMarkerIndex());
        state.setPassedPoints(getPassedPoints());
        state.setOrderState(getOrderState());
        state.setRouteId(routeData != null ? routeData.getRouteId() : 0L);
        state.setCarVisible(isCarMarkerVisible());
        lightInfoManager.handleResponse(response, state);
    }

    /**
     * Converts the way point arrows to CrossInfo, keeping only position and poi id. A null list
     * sets wayPoints to null, which requests and downgrade planning treat as no way points.
     */
    private void updateRouteWayPointsList(List<ArrowInfo> crossInfos) {
        try {
            if (crossInfos != null) {
                wayPoints = new ArrayList<>(crossInfos.size());
                for (ArrowInfo arrowInfo : crossInfos) {
                    CrossInfo englishPoint = new CrossInfo();
                    englishPoint.setPosition(arrowInfo.getPosition());
                    englishPoint.setPoiId(arrowInfo.getPoiId());
                    wayPoints.add(englishPoint);
                }
                return;
            }
            wayPoints = null;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Builds the log entry. The order context is attached only once an order id is set, and any
     * failure returns null.
     */
    private LogEntry createLogger(boolean isPublic, String method, String detail) {
        try {
            LogContext logContext = !TextUtils.isEmpty(orderId) ? new LogContext(orderId, orderState) : null;
            LogTag logTag = new LogTag(isPublic, "PassengerRouteController", method);
            if (!TextUtils.isEmpty(detail)) {
                logTag.setDetail(detail);
            }
            return LogEntry.create(logContext, logTag);
        } catch (Throwable throwable) {
            return null;
        }
    }

    /**
     * Any non-null alternatives list, even an empty one, replaces routeData's paths and counts as
     * a change. It also advances trafficUpdateTime.
     */
    private boolean updateRouteWayPoints(TrackRouteInfo trackRouteInfo) {
        boolean changed;
        if (trackRouteInfo.naviPaths != null) {
            if (!SctxUtil.isNullOrEmpty(trackRouteInfo.trafficUpdateTime)) {
                trafficUpdateTime = trackRouteInfo.trafficUpdateTime;
            }
            routeData.setNaviPaths(trackRouteInfo.naviPaths);
            changed = true;
        } else {
            changed = false;
        }
        return changed;
    }

    public final BasePointOverlay getBasePointOverlay() {
        if (mainOverlay != null) {
            return mainOverlay.getCarOverlay();
        }
        return null;
    }

    /**
     * 刷新备选路线
     */
    public final void refreshSelectRoute() {
        // Refreshes the alternatives. Calls within 6 s of the last successful list are refused
        // with 3011. States 0 to 2 request a new calculation. In state 3, self-selection requests
        // a new route unless way points exist, which is refused with 3024; otherwise the driver's
        // route is pulled. Other states do nothing.
        LogEntry logEntry = createLogger(true, "refreshSelectRoute ", null);
        StringBuilder message = new StringBuilder();
        message.append("调用刷新备选路线接口");
        // startPassengerSelectRoute zeroes lastSelectRouteTime, so its first refresh always passes
        // this throttle.
        if (System.currentTimeMillis() - lastSelectRouteTime < 6000L) {
            LogManager.logWarn(false, message.append(", 刷新路线过于频繁!不执行刷新!!!").toString(), logEntry);
            if (selectRouteListener != null) {
                notifyStatus(3011, true);
            }
            return;
        }
        int state = this.orderState;
        if (state >= 0 && state <= 2) {
            LogManager.logInfo(false, message.append("，行前，请求算路").toString(), logEntry);
            sendDelayedMessage(1007, 0L, state);
            return;
        }
        if (state == 3) {
            if (selfSelectRoute) {
                if (wayPoints != null && wayPoints.size() > 0) {
                    notifyStatus(3024, true);
                    return;
                }
                requestRouteWhileTrip(logEntry, message, state);
                return;
            }
            pullDriverRoute(logEntry, message);
            return;
        }
        LogManager.logWarn(false, message.append("订单状态为：" + state + ", 不执行操作!!").toString(), logEntry);
    }

    public final void setOrderState(int orderState0) {
        LogEntry logEntry = createLogger(true, "initOrderProperty", null);
        // Setting the same state again is ignored, so the per-state actions below run once per
        // actual change.
        if (this.orderState == orderState0) {
            LogManager.logWarn(false, "重复设置订单状态： " + orderState0, logEntry);
            return;
        }
        LogManager.logInfo(false, "修改订单状态: " + orderState0, logEntry);
        this.orderState = orderState0;
        if (this.selectRouteData != null) {
            selectRouteData.setOrderStatus(orderState0);
        }
        // Entering the trip clears the selection and focus back to the sentinel id, so the first
        // trip route becomes the selected one.
        if (this.orderState == 3) {
            //清除路线选中标记
            selectedRouteId = "select_route_only_one_000001";
            focusRouteId = "select_route_only_one_000001";
        }
        if (lightInfoManager != null) {
            lightInfoManager.setOrderState(orderState0);
        }
        try {
            // State 0 and unknown states only record the value; state 5 polls immediately and
            // refreshRouteInfo asks the provider.
            switch (this.orderState) {
                case 1:
                    onOrderAccepted();
                    break;
                case 2:
                    onOrderArrived();
                    break;
                case 3:
                    onTripStarted();
                    break;
                case 4:
                    onOrderFinished();
                    break;
                case 5:
                    scheduleRouteRefresh();
                    break;
                default:
                    break;
            }
        } catch (Throwable throwable) {
            LogManager.logError(false, "setOrderState 发生异常", logEntry, throwable);
        }
    }

    /**
     * Clamped to at least minLocationIntervalMs; for example, 1000 becomes 3000. It is also stored
     * in the config, which handleRouteResult reads when it restores the interval.
     */
    public final void setRefreshInterval(int refreshIntervalMs0) {
        currentRefreshMs = Math.max(minLocationIntervalMs, refreshIntervalMs0);
        if (mapConfig != null) {
            mapConfig.setRefreshInterval(currentRefreshMs);
        }
    }

    /**
     * Sets the main overlay's margin; the selection padding is set separately by setMapPadding.
     */
    public final void setOverlayPadding(int left, int top, int right, int bottom) {
        if (mainOverlay != null) {
            mainOverlay.setMargin(left, top, right, bottom);
        }
    }

    /**
     * 停止选路
     */
    public final void stopPassengerSelectRoute() {
        // Only active selection can be stopped. It restores the main overlay on a shared map,
        // marks selection as -1, clears the focus and destroys the selection overlay.
        if (selectMode == 1) {
            LogManager.logInfo(false, "停止选路", createLogger(true, "stopPassengerSelectRoute ", null));
            setSelectMode(false);
            selectMode = -1;
            focusRouteId = "select_route_only_one_000001";
            releaseSelectOverlay();
        }
    }

    /**
     * Destroys the selection overlay and nulls it so initSelectOverlay can create a new one.
     */
    public final void releaseSelectOverlay() {
        if (selectOverlay != null) {
            selectOverlay.destroy();
            selectOverlay = null;
        }
    }

    public final void showSelectRouteSpan() {
        if (selectOverlay != null) {
            selectOverlay.showRouteSpan();
        }
    }

    /**
     * Handles result 2002, the selection calculation. In trip state the driver becomes the start
     * of the paths; otherwise the status is set to 1 with no start. The overlay branch uses
     * routeData's status rather than orderState. Only a non-empty list restarts the 6 s refresh
     * throttle. Codes other than 0 and 10000 are reported as 3002.
     */
    final void handleSelectResult(Bundle data) {
        if (data == null) {
            return;
        }
        data.setClassLoader(RouteItemList.class.getClassLoader());
        RouteItemResponse wrapper = data.getParcelable("p_result");
        RouteItemList routeResult = (RouteItemList) wrapper.data;
        int code = wrapper.errorCode;
        if (routeResult != null && routeResult.items != null) {
            if (selectRouteData != null) {
                // In trip the paths start from the driver position; before the trip the overlay
                // shows its own start marker and pass points instead.
                if (3 == orderState) {
                    selectRouteData.setOrderStatus(3);
                    selectRouteData.setNaviPaths(routeResult.items);
                    selectRouteData.setStartPoint(driverLatLng);
                } else {
                    selectRouteData.setOrderStatus(1);
                    selectRouteData.setNaviPaths(routeResult.items);
                    selectRouteData.setStartPoint(null);
                }
            }
            if (selectOverlay != null) {
                if (3 == routeData.getOrderStatus()) {
                    selectOverlay.setStartVisible(false);
                    selectOverlay.setEndPoint(endPoint);
                    selectOverlay.updateRoute(selectRouteData, true, 2, false);
                } else {
                    selectOverlay.setStartVisible(true);
                    selectOverlay.setPassPoints(wayPoints);
                    selectOverlay.updateRouteWithPassPoints(selectRouteData, true, 2, false, true);
                }
            }
            List<PathInfo> infos = SctxUtil.toPathInfos(routeResult.items);
            if (selectRouteListener != null) {
                try {
                    selectRouteListener.onSelectRoute(infos);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            if (infos != null && infos.size() > 0) {
                lastSelectRouteTime = System.currentTimeMillis();
            }
        }
        if (code != 0 && code != 10000) {
            LogManager.logWarn(false, "乘客端，拉取算路失败！errorCode:3002",
                    createLogger(false, "processSelectResult", null));
            if (selectRouteListener != null) {
                notifyStatus(3002, true);
            }
        }
    }

    public final void setTrafficEnabled(boolean visible) {
        if (mapConfig != null) {
            mapConfig.setTrafficEnabled(visible);
        }
        if (mainOverlay != null) {
            mainOverlay.setTrafficEnabled(visible);
        }
    }

    /**
     * Only a different map triggers work. The old overlay is destroyed and a new one draws the
     * current route (emptied in state 2), the arrows and the info window. A walk route is
     * requested again before boarding. Only a configured info window adapter is installed here.
     */
    public final void setMap(AMap map0) {
        LogManager.logInfo(false, "setMap", createLogger(true, "setMap", null));
        if (this.aMap != map0) {
            if (mainOverlay != null) {
                mainOverlay.destroy();
                mainOverlay = null;
            }
            this.aMap = map0;
            if (map0 != null) {
                if (mapConfig != null && mapConfig.getInfoWindowAdapter() != null) {
                    this.aMap.setInfoWindowAdapter(this.mapConfig.getInfoWindowAdapter());
                }
                mainOverlay = new RouteOverlay(context, this.aMap, this.mapConfig, startPoint, endPoint, null, false, false, true);
                if (orderState == 2) {
                    routeData.setPathPoints(new ArrayList<LatLng>());
                }
                mainOverlay.updateRoute(routeData, true, 2, false);
                mainOverlay.setRouteArrows(wayPointChanges);
                BasePointOverlay overlay = mainOverlay.getCarOverlay();
                if (overlay != null) {
                    overlay.showInfoWindow();
                }
                if (localWalkEnabled && startPoint != null && orderState <= 2) {
                    postDelayedWhat(1005, 100L);
                }
            }
        }
    }

    /**
     * Points held by the main overlay, or null without one; also fed to the light info snapshots.
     */
    public final CopyOnWriteArrayList<LatLng> getPassedPoints() {
        if (mainOverlay != null) {
            return mainOverlay.getPoints();
        }
        return null;
    }

    /**
     * 设置订单信息
     */
    public final void setOrderProperty(NaviSession naviSession, LatLng startSt, LatLng endPoint0,
                                       String startPoi, String endNamePoi) throws AMapException {
        // Validates and stores the order. A missing session or empty order id is thrown to the
        // caller. Carpool orders take start and end from the sub-order. Ordinary orders need a
        // pick-up point. Problems found inside the try block end the setup: only throwables other
        // than AMapException are reported, and none reach the caller.
        if (naviSession == null) {
            LogManager.logError(false, "setOrderProperty 订单信息为空",
                    createLogger(true, "setOrderProperty_1", null), null);
            throw new AMapException("订单信息不能为空，请至少设置订单ID");
        }
        orderId = naviSession.getOrderId();
        if (SctxUtil.isNullOrEmpty(orderId)) {
            LogManager.logError(false, "setOrderProperty 订单ID为空",
                    createLogger(true, "setOrderProperty_1", null), null);
            throw new AMapException("订单ID不能为空，请正确设置订单ID");
        }
        startName = startPoi;
        endName = endNamePoi;
        //设置订单类型：拼车 || 普通
        orderType = naviSession.getOrderType();
        routeMeta = naviSession.getRouteMeta();
        LogEntry logEntry = createLogger(true, "setOrderProperty_1", null);
        try {
            LogManager.logInfo(false, "设置订单信息", logEntry);
            if (selectOverlay != null) {
                selectOverlay.setStartPoint(startPoint);
                selectOverlay.setEndPoint(endPoint);
            }
            if (routeData != null) {
                routeData.setOrderType(orderType);
            }
            // A carpool sub-order needs a user id and a start point; the log names the first
            // missing part.
            if (orderType == 1) {
                //拼车订单
                RouteStep subOrderInfo = naviSession.getSubOrder();
                boolean subOrderEmpty = subOrderInfo == null || TextUtils.isEmpty(subOrderInfo.getUserId()) || subOrderInfo.getStartPoint() == null;
                if (subOrderEmpty) {
                    String warnDetail = "";
                    if (subOrderInfo != null) {
                        if (!TextUtils.isEmpty(subOrderInfo.getUserId())) {
                            if (subOrderInfo.getStartPoint() == null) {
                                warnDetail = "用户起点为空！";
                            }
                        } else {
                            warnDetail = "用户ID为空！";
                        }
                    } else {
                        warnDetail = "用户信息为空！";
                    }
                    LogManager.logError(false, "设置拼车单订单信息, 子订单信息不正确, " + warnDetail, logEntry, null);
                    throw new AMapException("请检查是否正确设置子订单信息");
                }
                this.subOrder = subOrderInfo;
                RouteReporter.reportOrder(context, orderId, orderState, passengerLatLng, subOrderInfo);
                // For carpool orders the rider's own points replace the ones passed in.
                startSt = subOrderInfo.getStartPoint();
                endPoint0 = subOrderInfo.getEndPoint();
            } else if (startSt == null) {
                LogManager.logError(false, "设置订单信息, 上车点为空!!", logEntry, null);
                throw new AMapException("上车点为空");
            }

            // Arms the named position upload, so the third fix after this sends the pick-up and
            // end names.
            setLocationMode(true);
            startLocationListening();
            initOrderInfo(naviSession, startSt, endPoint0);
        } catch (Throwable throwable) {
            if (!(throwable instanceof AMapException)) {
                yd.r(throwable, "PassengerRouteController", "setOrderProperty");
            }
        }
    }

    /**
     * Used by updateDriverPosition and refreshRouteInfo when the server gives no usable driver
     * position.
     */
    public final void setDriverPositionProvider(DriverPositionProvider driverPositionProvider0) {
        driverPositionProvider = driverPositionProvider0;
    }

    /**
     * 设置状态变化的监听器
     */
    public final void setRouteStatusListener(RouteStatusListener routeStatusListener0) {
        // Also receives onError with code 0 after successful track replies, since
        // handleRouteResult reports every reply's code.
        routeStatusListener = routeStatusListener0;
    }

    /**
     * Returns the marker's index plus one, for example 0 becomes 1, or -1 when there is no overlay
     * or marker.
     */
    public final int getCarMarkerIndex() {
        if (mainOverlay == null) {
            return -1;
        }
        CarMarkerOverlay carMarkerOverlay = mainOverlay.getCarMarker();
        if (carMarkerOverlay == null) {
            return -1;
        }
        return carMarkerOverlay.getCarIndex() + 1;
    }

    public final void setSelectRouteListener(SelectRouteListener selectRouteListener0) {
        this.selectRouteListener = selectRouteListener0;
    }

    /**
     * A null config is replaced by defaults, so requestRouteUpdate can read routeOptions without a
     * null check.
     */
    public final void setRouteConfig(RouteConfig routeConfig) {
        if (routeConfig == null) {
            routeOptions = new RouteConfig();
            return;
        }
        routeOptions = routeConfig;
    }

    public final void setDisplayMode(int mode) {
        if (mainOverlay != null) {
            mainOverlay.setDisplayMode(mode);
        }
    }

    /**
     * Applies to the live overlay and to the config, so overlays created later keep the setting.
     */
    public final void setAutoZoom(boolean autoZoom) {
        try {
            if (this.mainOverlay != null) {
                this.mainOverlay.setAutoZoomEnabled(autoZoom);
            }
            if (this.mapConfig != null) {
                this.mapConfig.setAutoZoomEnabled(autoZoom);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Negative values become 0, which disables downgrade mode in needRouteDowngrade.
     */
    public final void setMaxRetryCount(int retryCount) {
        maxRetryCount = Math.max(0, retryCount);
    }

    /**
     * False when there is no overlay or car marker.
     */
    public final boolean isCarMarkerVisible() {
        if (mainOverlay == null) {
            return false;
        }
        CarMarkerOverlay carMarkerOverlay = mainOverlay.getCarMarker();
        if (carMarkerOverlay == null) {
            return false;
        }
        return carMarkerOverlay.isVisible();
    }

    /**
     * 选择行驶路线
     *
     * @param routeId 路线ID
     */
    public final void selectRoute(String routeId) {
        // Works only while selection is active, and empty ids are ignored. In trip, picking the
        // selected route, or having zero or one alternative, reports success (3007) without any
        // request. Before the trip, picking the current route is ignored. States 1 and 2 upload
        // the route and push after success. State 3 with self-selection uploads first; otherwise
        // it pushes directly.
        LogEntry logEntry = createLogger(true, "selectRoute ", null);
        StringBuilder message = new StringBuilder();
        message.append("调用选择行驶路线接口");
        if (selectMode == 1) {
            if (TextUtils.isEmpty(routeId)) {
                message.append("， 路线ID为空，不执行！！！");
                LogManager.logWarn(false, message.toString(), logEntry);
                return;
            }

            if (this.orderState == 3) {
                //行中
                boolean isMatch = TextUtils.equals(selectedRouteId, routeId);
                // With no alternatives or only one, any id is taken as the current route.
                if (selectRouteData != null && (selectRouteData.getNaviPaths() == null || selectRouteData.getNaviPaths().size() == 1)) {
                    isMatch = true;
                }
                if (isMatch) {
                    notifyStatus(3007, true);
                    message.append(", 行中，选择路线成功。自主选路 ？" + selfSelectRoute);
                    LogManager.logInfo(false, message.toString(), logEntry);
                    return;
                }
            } else if (TextUtils.equals(selectedRouteId, routeId)) {
                message.append(", 选择的路线与当前相同，不处理！");
                LogManager.logWarn(false, message.toString(), logEntry);
                return;
            }
            RouteReporter.reportRouteSelect(context, orderId, this.orderState, passengerLatLng, routeId);
            int state = this.orderState;
            // Clearing routeUploadDone lets the next successful upload reply trigger the push
            // once.
            if (state == 1 || state == 2) {
                routeUploadDone = false;
                message.append("行前选择路线，上传路线，routeId：" + routeId);
                LogManager.logInfo(false, message.toString(), logEntry);
                sendDelayedMessage(1009, 0L, routeId);
            } else if (state == 3) {
                //行中向司机端也推送
                message.append("行中选择路线，推送消息给司机端， routeId：" + routeId + ";乘客端自主选路 " + selfSelectRoute);
                LogManager.logInfo(false, message.toString(), logEntry);
                // Clearing selfSelectPushSent lets the upload reply push once and arm the 1012
                // timeout.
                if (selfSelectRoute) {
                    selfSelectPushSent = false;
                    sendDelayedMessage(1011, 0L, routeId);
                    return;
                }
                sendDelayedMessage(1008, 0L, routeId);
            } else {
                message.append(", 选择路线时，订单状态不对！mOrderState" + this.orderState);
                LogManager.logWarn(false, message.toString(), logEntry);
            }
        }
    }

    public final void zoomToSpan() {
        if (mainOverlay != null) {
            mainOverlay.zoomToSpan();
        }
    }

    /**
     * 变更行程中的途径点
     *
     * @param wayPoints 途径点
     */
    public final synchronized void setWayPoints(List<LatLng> wayPoints) {
        // Accepted only for ordinary orders in trip. The list is stored and uploaded 100 ms later
        // via action 1003, so calls within that window collapse into one upload of the latest
        // list.
        LogEntry logEntry = createLogger(true, "setWayPoints", null);
        LogManager.logInfo(false, "变更行程中途经点信息", logEntry);
        if (orderType == 1) {
            LogManager.logWarn(false, "拼车单修改途径点无效!", logEntry);
            return;
        }
        if (orderState != 3) {
            LogManager.logWarn(false, "未上车修改途径点无效!", logEntry);
            return;
        }
        this.newWayPoints = wayPoints;
        RouteReporter.reportWayPoints(context, orderId, orderState, passengerLatLng, wayPoints);
        // The change is confirmed or timed out in checkWayPoints, which compares against
        // wayPointUpdateStart.
        postDelayedWhat(1003, 100L);
    }

    /**
     * Enabling starts location only between acceptance and arrival; disabling clears the walk
     * polyline.
     */
    public final void setLocalWalkEnabled(boolean localWalkEnabled0) {
        this.localWalkEnabled = localWalkEnabled0;
        if (localWalkEnabled0) {
            if (orderState > 0 && orderState <= 2) {
                startLocationListening();
            }
        } else {
            if (mainOverlay != null) {
                mainOverlay.clearPolylineCache();
            }
        }
    }

    /**
     * 释放资源
     */
    public final void destroy() {
        // Tears down in order: the overlay, location, the poll timer, the network manager, both
        // handlers and their loopers, the stored start time, and the selection state and
        // listeners. Exceptions are logged, and LogManager.shutdown runs in every case.
        LogEntry logEntry = createLogger(true, "destroy", null);
        try {
            LogManager.logInfo(false, "destroy", logEntry);
            if (aMap != null && mainOverlay != null) {
                mainOverlay.destroy();
                mainOverlay = null;
            }
            if (locationClient != null) {
                locationClient.destroy();
            }
            // Stopping the poll before quitting the loopers keeps no 1001 waiting in the queue.
            cancelRouteTimer();
            routeData = null;
            mapConfig = null;
            if (networkRequester != null) {
                networkRequester.destroy();
                networkRequester = null;
            }
            // Pending messages are removed and the handler is nulled, so later sendDelayedMessage
            // calls are dropped.
            if (actionHandler != null) {
                actionHandler.removeCallbacksAndMessages(null);
            }
            actionHandler = null;
            if (actionThread != null) {
                try {
                    actionThread.getLooper().quit();
                    actionThread = null;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            if (resultHandler != null) {
                resultHandler.removeCallbacksAndMessages(null);
            }
            resultHandler = null;
            if (resultThread != null) {
                try {
                    resultThread.getLooper().quit();
                    resultThread = null;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            // Removes the start time that updateRouteStartTime stored under this order id.
            PrefsUtil.remove(context, "amap_sctx_config", orderId);
            stopPassengerSelectRoute();
            selectRouteListener = null;
            if (routeConfigCopy != null) {
                routeConfigCopy.release();
                routeConfigCopy = null;
            }
            selectRouteData = null;
            routeStatusListener = null;
            driverPositionProvider = null;
            endPointListener = null;
            wayPointCallback = null;
            context = null;
            setCarMarkerListener(null);
        } catch (Throwable throwable) {
            LogManager.logError(false, "destroy 发生异常", logEntry, throwable);
        }
        LogManager.shutdown(false);
    }

    /**
     * Start marker of the main overlay, or null without one.
     */
    public final Marker getRouteMarker() {
        if (mainOverlay != null) {
            return mainOverlay.getStartMarker();
        }
        return null;
    }

    /**
     * 设置选路地图Padding
     *
     * @param left   距离左侧的边距
     * @param top    距离顶部的边距
     * @param right  距离右侧的边距
     * @param bottom 距离底部的边距
     */
    public final void setMapPadding(int left, int top, int right, int bottom) {
        // Stored for clones made by initSelectOverlay later, and applied now to the current copy
        // and overlay.
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        if (routeConfigCopy != null) {
            routeConfigCopy.setPadding(left, top, right, bottom);
        }
        if (selectOverlay != null) {
            selectOverlay.setMargin(left, top, right, bottom);
        }
    }

    /**
     * Stored only; getTrackInterval and the ETA query read it on later replies.
     */
    public final void setTripStartTime(long tripStartTime) {
        this.tripStartTime = tripStartTime;
    }

    /**
     * Handles result 1003, the driver's reply to a pushed selection. It first cancels the 1012
     * timeout. Codes 3005 and 3006 that carry a known order state different from the local one are
     * dropped as outdated. Everything else goes to the selection listener. Example: 3005 with
     * state 1 while local is 3 is dropped, while 3005 with state -1 is forwarded.
     */
    final void handleDriverSelectResult(Bundle data) {
        Handler handler = actionHandler;
        if (handler != null) {
            handler.removeMessages(1012);
        }
        LogEntry logEntry = createLogger(false, "processDriverSelectResult", null);
        StringBuilder message = new StringBuilder();
        message.append("处理选路后的司机端反馈信息，");
        if (data == null) {
            message.append(", bundle 为null，不处理！！！");
            LogManager.logWarn(false, message.toString(), logEntry);
            return;
        }
        data.setClassLoader(OrderInfo.class.getClassLoader());
        OrderInfo result = data.getParcelable("p_result");
        if (result != null) {
            if (result.getErrorCode() != 3005 && result.getErrorCode() != 3006
                    || result.getOrderState() == -1 || result.getOrderState() == orderState) {
                message.append(", 收到司机端反馈的选路结果，errorCode:" + result.getErrorCode() + ", detail:" + result.getDetail());
                LogManager.logInfo(false, message.toString(), logEntry);
                notifyError(result.getErrorCode(), result.getDetail(), true);
                return;
            }
            message.append(", 收到司机端反馈的选路结果，errorCode:" + result.getErrorCode() + ", detail:" + result.getDetail()
                    + "，但和乘客端订单状态不一致！！！");
            LogManager.logInfo(false, message.toString(), logEntry);
            return;
        }
        message.append(", 收到司机端反馈的选路结果，内容为空！！！");
        LogManager.logWarn(false, message.toString(), logEntry);
    }

    public final int getOrderState() {
        return orderState;
    }

    /**
     * Stores the map for the selection overlay and records whether it is the main map.
     */
    public final void setLocationDisabled(AMap map0) {
        map = map0;
        checkSelectMapChanged(map0);
    }

    /**
     * 切换聚焦的路线
     *
     * @param routeId 路线ID
     */
    public final void setRouteFocus(String routeId) {
        // Focus changes only while selection is active; the id becomes the overlay tip and is kept
        // for later updates.
        if (selectMode == 1) {
            LogManager.logInfo(false, "切换路线：", createLogger(true, "setRouteFocus ", null));
            this.focusRouteId = routeId;
            if (selectOverlay != null) {
                selectOverlay.setTipText(routeId);
            }
        }
    }

    /**
     * Car marker of the main overlay, or null without one.
     */
    public final Marker getCarMarker() {
        if (mainOverlay != null) {
            return mainOverlay.getCarMarkerMarker();
        }
        return null;
    }

    /**
     * Sets canRefresh on both the config and the live overlay; onOrderFinished also turns it off.
     */
    public final void setTrafficVisible(boolean refresh) {
        if (mapConfig != null) {
            mapConfig.setCanRefresh(refresh);
        }
        if (mainOverlay != null) {
            mainOverlay.setCanRefresh(refresh);
        }
    }

    /**
     * 开始选路
     */
    public final void startPassengerSelectRoute() {
        // Order matters. The mode is set first so refreshSelectRoute and updateSelectRoute see
        // selection as active, the main overlay is hidden on a shared map, and the throttle is
        // zeroed. The overlay is created before the first refresh draws into it.
        LogEntry logEntry = createLogger(true, "startPassengerSelectRoute", null);
        StringBuffer buffer = new StringBuffer();
        buffer.append("调用开始选路接口");
        if (selectMode == 1) {
            LogManager.logWarn(false, buffer.append(", 已经在选路状态了，不需要处理！！").toString(), logEntry);
            return;
        }
        LogManager.logInfo(false, buffer.toString(), logEntry);
        this.selectMode = 1;
        setSelectMode(true);
        // Zero lets the following refresh pass the 6 s throttle.
        lastSelectRouteTime = 0L;
        initSelectOverlay();
        refreshSelectRoute();
    }

    /**
     * Sends the car's index, passed points and visibility to LightInfoManager each time the car
     * marker updates.
     */
    private final class CarMarkerCallback implements CarMarkerListener {

        @Override
        public final void onCarMarkerUpdate() {
            if (lightInfoManager != null) {
                LightInfoManager.LightInfoState state = LightInfoManager.LightInfoState.obtain();
                state.setCarIndex(getCarMarkerIndex());
                state.setPassedPoints(getPassedPoints());
                state.setCarVisible(isCarMarkerVisible());
                lightInfoManager.notifyInfo(state);
            }
        }
    }

    /**
     * Dispatches replies posted by the network manager. These handlers run on resultThread, while
     * the action methods run on actionThread, and both read and write the same fields. Unknown
     * codes are ignored.
     */
    private final class ResultHandler extends Handler {
        ResultHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
            // Codes 1000 to 1006 and 1106 are events or status; 2000 to 2005 carry a "p_result"
            // parcel in the Bundle.
            switch (message.what) {
                case 1000:
                    resumeRouteRefresh();
                    break;
                case 1001:
                    restartDelayed();
                    break;
                case 1002:
                    onPushDriverPosition();
                    break;
                case 1003:
                    handleDriverSelectResult(message.getData());
                    break;
                case 1004:
                    restartRouteRefresh();
                    break;
                case 1005:
                    handleOrderError(message.getData());
                    break;
                case 1006:
                    handleLightInfo(message.getData());
                    break;
                case 1106:
                    handleLogReport(message.getData());
                    break;
                case 2000:
                    handleRouteResult(message.getData());
                    break;
                case 2001:
                    handleWalkRouteResult(message.getData());
                    break;
                case 2002:
                    handleSelectResult(message.getData());
                    break;
                case 2003:
                    handleUploadErrorResult(message.getData());
                    break;
                case 2004:
                    handleErrorResult(message.getData());
                    break;
                case 2005:
                    handleDriveRouteResult(message.getData());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Catches anything thrown out of the looper so the thread ends quietly.
     */
    private final class ResultThread extends HandlerThread {

        ResultThread(String name) {
            super(name);
        }

        @Override
        public final void run() {
            try {
                super.run();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Runs outgoing work on actionThread. Payloads arrive in message.obj: a fix, a route id or an
     * order state. Codes 1009 and 1011 both upload the selected route; 1012 is the push timeout.
     */
    private final class ActionHandler extends Handler {

        ActionHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
            switch (message.what) {
                case 1001:
                    refreshRouteInfo();
                    break;
                case 1003:
                    uploadWayPoints();
                    break;
                case 1005:
                    sendRouteRequests();
                    break;
                case 1006:
                    uploadPassengerPosition(orderId, (AMapLocation) message.obj, null);
                    break;
                case 1007:
                    requestRouteUpdate();
                    break;
                case 1008:
                    pushSelectedRoute((String) message.obj);
                    break;
                case 1009:
                case 1011:
                    uploadSelectedRoute((String) message.obj);
                    break;
                case 1010:
                    sendRouteRequestsTimer();
                    break;
                case 1012:
                    notifyStatus(3022, true);
                    break;
                case 1013:
                    uploadPassengerPosition(orderId, (AMapLocation) message.obj, "positionForPickUpST");
                    break;
                case 1014:
                    uploadPassengerPosition(orderId, (AMapLocation) message.obj, "positionForPickUpSTWithName");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * onLooperPrepared sets up logging and thread state on this thread before its first message;
     * run catches anything thrown by the looper.
     */
    private final class ActionThread extends HandlerThread {

        ActionThread(String name) {
            super(name);
        }

        @Override
        protected final void onLooperPrepared() {
            try {
                super.onLooperPrepared();
                // Runs before any queued action, so logging is ready for the first request.
                LogManager.init(context, false);
                ThreadInit.init(context, false);
                LogManager.logInfo(false, "乘客端内部线程初始化", createLogger(false, "onLooperPrepared ", null));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        @Override
        public final void run() {
            try {
                super.run();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Default adapter used when the config gives none. It reuses one view and fills it from
     * routeData on each call.
     */
    private final class InfoWindowAdapter implements AMap.ImageInfoWindowAdapter {
        @Override
        public final View getInfoWindow(Marker marker) {
            if (infoWindow == null) {
                infoWindow = new SCTXInfoWindow(context);
            }
            if (routeData != null) {
                // Duration is divided by 60 and truncated; for example, 630 shows as 10.
                infoWindow.setInfo(routeData.getDistance(), (long) (routeData.getDuration() / 60.0), 0.0F);
            }
            return infoWindow;
        }

        @Override
        public final View getInfoContents(Marker marker) {
            return null;
        }

        @Override
        public final long getInfoWindowUpdateTime() {
            // Returns 0, which is passed to the map as this adapter's update time.
            return 0L;
        }
    }

    /**
     * Called by the selection overlay when a path gains focus. It keeps the id in focusRouteId and
     * tells selectRouteListener; null paths are ignored.
     */
    private final class RouteFocusListener implements RouteFocusCallback {

        @Override
        public final void onRouteFocus(NaviPath2 path) {
            if (path != null) {
                focusRouteId = path.getRouteId();
                if (selectRouteListener != null) {
                    selectRouteListener.onFocusRoute(path);
                }
            }
        }
    }
}
