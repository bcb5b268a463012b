/*
 * Runs the driver side of an order. It owns the navigation engine, the map route overlay, the
 * location client and a network uploader, and it reacts to order-state changes, navigation
 * callbacks and location fixes. Public setters and listener callbacks mostly update the shared
 * NaviState and RouteData and then post numbered messages. ActionHandler works through those
 * messages on its own thread: route calculation, route and position uploads, push replies and the
 * GPS-source flag. TaskHandler runs the over-speed sampling loop and log uploads on a second
 * thread, and OverSpeedHandler hands over-speed results to the listener on the main looper.
 * setNaviConfig must run before any route overlay is built, because overlay setup reads naviConfig
 * without a null check. After that, setOrderProperty and setOrderState drive the route life cycle
 * until destroy stops the threads, the engine and the listeners.
 */
package com.amap.sctx.driver;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.col._3nslsc.qf;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BasePointOverlay;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPath;
import com.amap.sctx.CarHailingConfig;
import com.amap.sctx.ErrorUtil;
import com.amap.sctx.OrderProperty;
import com.amap.sctx.OverSpeedInfo;
import com.amap.sctx.PassengerLocation;
import com.amap.sctx.PathInfo;
import com.amap.sctx.RouteOptions;
import com.amap.sctx.RouteWaypoint;
import com.amap.sctx.SCTXNaviView;
import com.amap.sctx.VehicleInfo;
import com.amap.sctx.core.model.PointInfo;
import com.amap.sctx.core.model.WayPoint;
import com.amap.sctx.core.navi.NaviCallback;
import com.amap.sctx.core.route.BackupRoute;
import com.amap.sctx.core.route.RouteData;
import com.amap.sctx.core.route.RouteSegment;
import com.amap.sctx.core.route.StepInfo;
import com.amap.sctx.core.stat.StatReporter;
import com.amap.sctx.accident.navi.HistoryAccidentManager;
import com.amap.sctx.v.marker.GuideBubbleController;
import com.amap.sctx.navcallback.NaviEventDispatcher;
import com.amap.sctx.driver.navcallback.NaviEventListener;
import com.amap.sctx.navcallback.NaviUtil;
import com.amap.sctx.v.navstate.NaviState;
import com.amap.sctx.driver.net.DriverNetManager;
import com.amap.sctx.driver.net.DriverResponseHandler;
import com.amap.sctx.noparking.navi.ForbidParkingManager;
import com.amap.sctx.waypoint.WayPointManager;
import com.amap.sctx.listener.DriverRouteListener;
import com.amap.sctx.listener.DriverTrackListener;
import com.amap.sctx.listener.MapOverlayListener;
import com.amap.sctx.listener.OrderStateProvider;
import com.amap.sctx.listener.RouteCallback;
import com.amap.sctx.location.LocationHelper;
import com.amap.sctx.location.LocationSnapshot;
import com.amap.sctx.log.ExceptionReport;
import com.amap.sctx.log.LocationReport;
import com.amap.sctx.log.LogContext;
import com.amap.sctx.log.LogEntry;
import com.amap.sctx.log.LogManager;
import com.amap.sctx.log.LogRecord;
import com.amap.sctx.log.LogUploadCallback;
import com.amap.sctx.net.NetConstants;
import com.amap.sctx.net.param.SelectRouteParams;
import com.amap.sctx.net.passenger.data.PassengerPoint;
import com.amap.sctx.net.passenger.data.PassengerRouteResult;
import com.amap.sctx.net.push.result.ExchangeJsonUtil;
import com.amap.sctx.route.RouteOverlay;
import com.amap.sctx.route.callback.OverlayEventListener;
import com.amap.sctx.ui.SCTXInfoWindow;
import com.amap.sctx.util.SctxEnv;
import com.amap.sctx.concurrent.SctxUtil;
import com.amap.sctx.util.SpUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class DriverRouteController {
    private LocationHelper locationHelper;
    /**
     * Bound to actionThread. Every code that ActionHandler switches on is posted here, so route
     * calculation, uploads, push replies and the useGpsLocation toggles run one at a time in
     * posting order.
     */
    private Handler actionHandler;
    /**
     * Bound to taskThread. It carries only the over-speed loop (20001), its reset (20002) and log
     * record uploads (20003), so slow sampling never delays route messages on actionHandler.
     */
    private Handler taskHandler;
    /**
     * An OverSpeedHandler on the main looper. sendOverSpeedEvent posts finished OverSpeedInfo
     * results here so the listener's onOnceOverSpeed runs on the main thread.
     */
    private Handler resultHandler;
    private HandlerThread actionThread;
    private HandlerThread taskThread;
    private NaviListener naviListener;
    private NaviEventDispatcher naviDispatcher;
    private Context appContext;
    private AMap aMap;
    private RouteOptions routeOptions;
    private DriverTrackListener driverTracker;
    private NaviState naviState;
    private DriverNetManager routeUploader;
    private DriverResponseHandler responseHandler;
    private NaviConfig naviConfig;
    private List<RouteListener> routeListeners;
    /**
     * Read only by updatePassengerPosition and updatePassengerRoute, and only while sctxEnabled is
     * true; no setter for it appears in this class.
     */
    private RouteCallback routeCallbackHolder;
    private CarHailingConfig carHailingConfig;
    private OrderStateProvider orderStateProvider;
    private RouteData routeData;
    private MapOverlayListener mapOverlay;
    private DriverRouteListener callback;
    private AMap.InfoWindowAdapter infoWindowAdapter;
    private WayPointManager waypointManager;
    private AMapNavi naviEngine;
    /**
     * Route ids from the last successful calculation. They are handed unchanged to the listener's
     * onCalculateRouteSuccess.
     */
    private int[] routeIds;
    /**
     * Last array received by updateBackupPath. onNaviRouteChanged scans it to decide whether the
     * engine switched to one of these backup paths.
     */
    private NaviPath[] backupPaths;
    private String selectedRouteId;
    /**
     * First waypoint reported by onArrivedWayPoint. onLocationChange measures the distance back to
     * it to tell a real arrival from a pass-by. calculateDriveRoute and handleFinishState reset it
     * to null.
     */
    private WayPoint arrivedWayPoint;
    private AMapCarInfo carInfo;
    private SCTXNaviView naviView;
    /**
     * True once a calculation result is accepted in onCalculateRouteSuccess. setOrderState and
     * reCalculateRoute reset it. While false, the location listener skips its passed-the-end
     * check.
     */
    private volatile boolean routeReady;
    /**
     * Set by setOrderState to orderId + "_" + state, for example "A1_3" for order A1 in state 3.
     * In state 3 a calculation result whose path label does not match this value is discarded.
     */
    private volatile String labelId;
    private RouteOverlay routeOverlay;
    private SCTXInfoWindow infoWindow;
    private LatLng driverLatLng;
    private boolean routeFlag;
    /**
     * Latest limit from onSpeedLimitUpdate. Both over-speed tests in handleSpeedSample require it
     * to be above zero, so a limit of 0 means no tick counts as over speed.
     */
    private int speedLimit;
    /**
     * Fraction above the limit that counts as over speed. The threshold is speedLimit * (1 +
     * ratio), so a limit of 60 with 0.2 gives 72.
     */
    private float overSpeedRatio;
    /**
     * Samples collected during one over-speed run by recordSpeedSample. sendOverSpeedEvent reads
     * them and clears them, and resetOverSpeedState empties them when navigation stops.
     */
    private ArrayList<SpeedSample> speedSamples;
    /**
     * Latest navigation location from onLocationChange. handleSpeedSample reads it on the task
     * thread once a second.
     */
    private AMapNaviLocation lastLocation;
    /**
     * Time of the fix handled on the previous sampling tick. If the current fix carries the same
     * time, no new fix has arrived since that tick.
     */
    private long lastSpeedTime;
    /**
     * Number of consecutive over-threshold ticks in the first phase. At 5 the run is confirmed and
     * handleSpeedSample moves to counting normal ticks.
     */
    private int speedOverCount;
    /**
     * Number of consecutive ticks at or below the threshold after a run was confirmed. At 5 the
     * next tick emits the over-speed event.
     */
    private int normalSpeedCount;
    /**
     * Set together with gpsReady by onStartNavi and onStopNavi. updateOverSpeedState starts the
     * sampling loop only while both are true.
     */
    private volatile boolean navigating;
    /**
     * Whether the sampling loop has been started. updateOverSpeedState flips it so that 20001 and
     * 20002 are each posted only on an actual change of navigating and gpsReady.
     */
    private volatile boolean overSpeedTriggered;
    private boolean gpsReady;
    private String currentRoadName;
    /**
     * Names of pending waypoints (status 0) shown on the overlay. With show mode 1 it holds all of
     * them; with any other mode only the first.
     */
    private List<String> backupWayPoints;
    /**
     * Names of every pending waypoint (status 0), kept regardless of show mode and returned by
     * getPassengerWayPoints.
     */
    private List<String> passengerWayPoints;
    /**
     * True when the route the engine switched to matched a backup path. drawRoutes then keeps the
     * remaining distance and time from navigation info instead of overwriting them with the whole
     * path's totals.
     */
    private boolean routeFromBackup;
    /**
     * Set when handlePickupState first posts a track refresh (101). Only the constructor sets it
     * to false, so this path posts 101 at most once per controller.
     */
    private boolean autoRecalcPending;
    /**
     * Gates the passenger callbacks through routeCallbackHolder. It also acts as an alternative to
     * RouteOptions.isShowDriverTrack for posting track refreshes.
     */
    private boolean sctxEnabled;
    /**
     * Set when passing the route end triggers a recalculation, so further fixes past the end do
     * not queue another one. setOrderState and both calculation callbacks clear it.
     */
    private volatile boolean recalcTriggered;
    /**
     * Chosen overlay mode, set by change2NaviMode and change2SctxMode. initRouteOverlayState
     * reapplies it to each newly built overlay.
     */
    private volatile boolean naviMode;
    private ForbidParkingManager forbidParkingManager;
    /**
     * Preferences key "<orderId>_firstOnBoard". calculateDriveRoute uses it to tell the navigation
     * session whether state 3 is being entered for the first time. handleFinishState removes it.
     */
    private String firstOnBoardKey;
    private GuideBubbleController guideBubbleController;
    private HistoryAccidentManager accidentManager;
    /**
     * Limits how often location fixes are logged, at most once per 5200 ms. It does not limit how
     * often fixes are handled.
     */
    private long lastLocationTime;

    /**
     * Field defaults are assigned before initController because that method, and its error path,
     * read naviState and carHailingConfig.
     */
    public DriverRouteController(Context context, AMap map, RouteOptions options) {
        this.routeUploader = null;
        this.responseHandler = null;
        this.naviConfig = null;
        this.carHailingConfig = new CarHailingConfig();
        this.naviState = new NaviState();
        this.infoWindowAdapter = null;
        this.selectedRouteId = null;
        this.carInfo = null;
        this.naviView = null;
        this.routeReady = false;
        this.labelId = null;
        // 20% tolerance over the posted limit before a tick counts as over speed.
        this.overSpeedRatio = 0.2F;
        this.speedSamples = new ArrayList<>();
        this.backupWayPoints = null;
        this.passengerWayPoints = null;
        this.routeFromBackup = false;
        this.autoRecalcPending = false;
        this.sctxEnabled = false;
        this.recalcTriggered = false;
        this.lastLocationTime = 0L;
        this.naviMode = false;
        this.initController(context, map, options);
    }

    /**
     * Builds the collaborators in dependency order: threads and their handlers, the uploader wired
     * to the response handler, the navigation engine with its event dispatcher, the map info
     * window adapter, location, and optional feature managers.
     */
    private void initController(Context context, AMap map, RouteOptions options) {
        try {
            qf.f(true, 0);
            this.aMap = map;
            // A null options argument falls back to defaults, so routeOptions is non-null after
            // this point unless an exception is thrown.
            if (options == null) {
                this.routeOptions = new RouteOptions();
            } else {
                this.routeOptions = options;
            }

            // Holds the application context rather than the one passed in, so the controller does
            // not keep a shorter-lived context alive. A null context leaves appContext null.
            if (context != null) {
                this.appContext = context.getApplicationContext();
            }

            this.naviState.naviSession = new NaviCallback();
            // The thread is started before getLooper is called. getLooper blocks until the looper
            // is prepared, and by then onLooperPrepared has set up environment and logging with
            // the appContext assigned above.
            this.actionThread = new ActionHandlerThread("DriverControllerActionThread");
            this.actionThread.start();
            this.actionHandler = new ActionHandler(this.actionThread.getLooper());
            this.routeUploader = new DriverNetManager(this, this.appContext);
            this.responseHandler = new DriverResponseHandler(this);
            // The uploader delivers its network results to the response handler's Handler, which
            // also moves the car marker for updatePosition.
            this.routeUploader.setResponseHandler(this.responseHandler.getHandler());
            this.taskThread = new TaskHandlerThread("DriverControllerTaskThread");
            this.taskThread.start();
            this.taskHandler = new TaskHandler(this.taskThread.getLooper());
            this.resultHandler = new OverSpeedHandler();
            // Process-wide navigation singleton. Its multiple-route mode starts from NaviState's
            // default and is changed later by updateMultipleRouteMode.
            this.naviEngine = AMapNavi.getInstance(this.appContext);
            this.naviEngine.setMultipleRouteNaviMode(this.naviState.multipleRouteMode);
            this.naviListener = new NaviListener();
            // The dispatcher forwards engine callbacks to naviListener, which implements every
            // navigation, overlay and info-window callback of this controller.
            this.naviDispatcher = new NaviEventDispatcher(this.naviEngine, this.naviListener, this.naviState);
            this.waypointManager = new WayPointManager();
            this.routeData = new RouteData();
            // Only a positive interval from the options replaces NaviState's default refresh
            // interval.
            if (this.routeOptions != null && this.routeOptions.getRefreshInterval() > 0) {
                this.naviState.refreshInterval = this.routeOptions.getRefreshInterval();
            }

            // A map-level adapter is installed only when there is a map. A custom adapter from the
            // options wins; otherwise naviListener supplies one shared SCTXInfoWindow.
            if (this.aMap != null) {
                if (this.routeOptions != null && this.routeOptions.getInfoWindowAdapter() != null) {
                    this.infoWindowAdapter = this.routeOptions.getInfoWindowAdapter();
                } else {
                    this.infoWindowAdapter = this.naviListener;
                }

                this.aMap.setInfoWindowAdapter(this.infoWindowAdapter);
            }

            NaviUtil.init(this.appContext, this.naviState.orderId, this.naviState.orderState);
            this.initLocationClient();
            this.forbidParkingManager = new ForbidParkingManager(context, map, this.naviEngine);
            // The guide bubble controller exists only when the options carry enabled bubble
            // options. Every later use of it is null-checked.
            if (this.routeOptions != null && this.routeOptions.getGuideBubbleOptions() != null
                    && this.routeOptions.getGuideBubbleOptions().isEnabled()) {
                this.guideBubbleController = new GuideBubbleController(context, this.routeOptions.getGuideBubbleOptions(), this);
            }

            this.accidentManager = new HistoryAccidentManager(context, this.naviEngine);
        } catch (Throwable e) {
            LogManager.error(true, "\u521d\u59cb\u5316\u51fa\u9519\uff01",
                    LogEntry.create(new LogContext(this.naviState.orderId, this.naviState.orderState),
                            new ExceptionReport(false, "DriverRouteController", "init")), e);
        }

    }

    /**
     * Registers the location callback and starts the client the first time it is called.
     * unregisterLocation does not reset the field, so a later call neither re-registers nor
     * restarts it.
     */
    private void initLocationClient() {
        if (this.locationHelper == null) {
            LocationHelper helper = LocationHelper.getInstance(this.appContext);
            this.locationHelper = helper;
            if (helper != null) {
                helper.addCallback(this.locationListener);
                this.locationHelper.start();
            }
        }

    }

    /**
     * Called when the order reaches state 4, so no more fixes reach locationListener.
     */
    private void unregisterLocation() {
        if (this.locationHelper != null) {
            this.locationHelper.removeCallback(this.locationListener);
            this.locationHelper.stop();
        }

    }

    /**
     * Handles raw location fixes. It stores a snapshot, logs on a throttle, drops failed or zero
     * fixes, moves the car from GPS when navigation positions are not in use, requests a
     * recalculation after driving past the route end, and uploads the position on an interval.
     */
    private final LocationHelper.LocationCallback locationListener = new LocationHelper.LocationCallback() {
        @Override
        public final void onLocationReceived(AMapLocation location) {
            // Runs before the null check so that a null fix clears the stored snapshot instead of
            // leaving a stale one.
            DriverRouteController.this.saveLocationSnapshot(location);
            if (location == null) {
                return;
            }

            // Logging is throttled to one fix per 5200 ms. With fixes arriving every second, about
            // one in six is logged.
            if (System.currentTimeMillis() - DriverRouteController.this.lastLocationTime > 5200L) {
                DriverRouteController.this.lastLocationTime = System.currentTimeMillis();
                LocationReport report = new LocationReport(location);
                LogContext logContext = null;
                if (DriverRouteController.this.naviState != null) {
                    logContext = new LogContext(DriverRouteController.this.naviState.orderId, DriverRouteController.this.naviState.orderState);
                }

                if (location.getErrorCode() != 0) {
                    LogManager.warn(true, "\u5b9a\u4f4dSDK\u4f4d\u7f6e\u56de\u8c03, \u5b9a\u4f4d\u5931\u8d25\uff01\uff01\uff01",
                            LogEntry.create(logContext, report));
                } else {
                    LogManager.debug(true, "\u5b9a\u4f4dSDK\u4f4d\u7f6e\u56de\u8c03", LogEntry.create(logContext, report));
                }
            }

            // A failed fix is logged above but goes no further.
            if (location.getErrorCode() != 0) {
                return;
            }

            // A fix with a latitude or longitude of exactly zero is treated as having no position
            // and is ignored.
            if (location.getLatitude() != 0.0D && location.getLongitude() != 0.0D) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                // lastLatLng is updated before the state-0 return, so error and stat reports carry
                // a position even before an order state is set.
                DriverRouteController.this.naviState.lastLatLng = latLng;
                if (DriverRouteController.this.naviState.orderState == 0) {
                    return;
                }

                // Only fixes with an accuracy under 50 may move the car or trigger the
                // end-of-route check. Location uploads below are not filtered by accuracy.
                if (location.getAccuracy() < 50.0F) {
                    // useGpsLocation is switched by messages 1013 and 1014. In states 1 and 3 the
                    // GPS fix moves the car only after arrival; before that, navigation locations
                    // move it.
                    if (DriverRouteController.this.naviState.useGpsLocation
                            && (DriverRouteController.this.naviState.orderState != 1 && DriverRouteController.this.naviState.orderState != 3
                            || DriverRouteController.this.naviState.arrived)) {
                        // GPS fixes have no route point index, so -1 is passed. forceUpdate is
                        // false, so the 3-second throttle in updatePosition applies, and -1 is
                        // passed as the speed.
                        DriverRouteController.this.updatePosition(location.getBearing(), latLng, -1, false, false, -1.0F);
                    }

                    // Only after arrival in state 1 or 3, with a ready route, is the driver's
                    // distance to the route end checked.
                    boolean checkPassedEnd = DriverRouteController.this.naviState.arrived && DriverRouteController.this.routeReady
                            && (DriverRouteController.this.naviState.orderState == 1 || DriverRouteController.this.naviState.orderState == 3);

                    if (checkPassedEnd && DriverRouteController.this.naviEngine != null) {
                        AMapNaviPath naviPath = DriverRouteController.this.naviEngine.getNaviPath();
                        if (naviPath != null) {
                            List<NaviLatLng> coordList = naviPath.getCoordList();
                            if (!SctxUtil.isEmptyList(coordList)) {
                                NaviLatLng endPoint = coordList.get(coordList.size() - 1);
                                // The last coordinate of the current navigation path is the route
                                // end. Being off it by more than the configured over-end distance
                                // triggers one recalculation, guarded by recalcTriggered.
                                if (NaviUtil.isOffRoute(latLng, location.getLocationType(), new LatLng(endPoint.getLatitude(), endPoint.getLongitude()), DriverRouteController.this.naviConfig.getOverEndDistance()) && !DriverRouteController.this.recalcTriggered) {
                                    LogEntry entry = LogEntry.create(new LogContext(DriverRouteController.this.naviState.orderId, DriverRouteController.this.naviState.orderState), new ExceptionReport(false, "DriverRouteController$locationListener", "onLocationChanged"));
                                    LogManager.debug(true, "\u9a76\u8fc7\u7ec8\u70b9\u8d85\u8fc7" + DriverRouteController.this.naviConfig.getOverEndDistance() + "\u7c73\uff0c\u89e6\u53d1\u91cd\u65b0\u7b97\u8def\uff01\uff01", entry);
                                    // The flag is set before posting, so fixes that arrive while
                                    // 106 waits its 100 ms cannot post it again.
                                    DriverRouteController.this.recalcTriggered = true;
                                    DriverRouteController.this.sendMessageWithDelay(106, 100L);
                                }
                            }
                        }
                    }
                }

                // Positions are uploaded only when the config enables it. The interval comes from
                // the options and falls back to 5000 ms when they are null. For example, with 5000
                // ms and the last upload 4200 ms ago, this fix is skipped.
                if (DriverRouteController.this.naviConfig != null && DriverRouteController.this.naviConfig.isUploadLocation() && DriverRouteController.this.routeUploader != null) {
                    long interval = DriverRouteController.this.routeOptions != null
                            ? DriverRouteController.this.routeOptions.getLocationUploadInterval() : 5000L;
                    long now = System.currentTimeMillis();
                    if (now - DriverRouteController.this.naviState.lastLocationUploadTime >= interval) {
                        DriverRouteController.this.routeUploader.uploadLocation(location);
                        DriverRouteController.this.naviState.lastLocationUploadTime = now;
                    }
                }
            }
        }
    };

    /**
     * Copies the fields of the location into a LocationSnapshot held on naviState; a null location
     * clears it. If copying fails, the previous snapshot stays.
     */
    private void saveLocationSnapshot(AMapLocation location) {
        try {
            if (location != null) {
                LocationSnapshot snapshot = new LocationSnapshot();
                snapshot.setAccuracy(location.getAccuracy());
                snapshot.setAltitude(location.getAltitude());
                snapshot.setBearing(location.getBearing());
                snapshot.setLatitude(location.getLatitude());
                snapshot.setLongitude(location.getLongitude());
                snapshot.setLocationType(location.getLocationType());
                snapshot.setSpeed(location.getSpeed());
                snapshot.setTime(location.getTime());
                this.naviState.locationSnapshot = snapshot;
                return;
            }

            this.naviState.locationSnapshot = null;
        } catch (Throwable e) {
            ;
        }

    }

    /**
     * A positive plan time takes priority over stored start times in getOrderStartTime.
     */
    public final void setPlanTime(long time) {
        this.naviState.planTime = time;
    }

    /**
     * Handles message 110. Share orders are forwarded to the uploader with the message code; any
     * other order gets reply 3017 addressed to the passenger instead.
     */
    private void handleCalcRouteMessage(Message message) {
        if (this.naviState.shareOrder) {
            this.dispatchMessageToRoute(message);
        } else {
            this.sendRouteMessage(message, 3017, true, false);
        }

    }

    /**
     * Handles message 112. In state 1 it is forwarded to the uploader; in other states reply 3025
     * goes out, not addressed to the passenger.
     */
    private void handleNaviStatusMessage(Message message) {
        if (this.naviState.orderState == 1) {
            this.dispatchMessageToRoute(message);
        } else {
            this.sendRouteMessage(message, 3025, false, false);
        }

    }

    /**
     * Handles message 111. In state 3 it is forwarded; in other states reply 3020 goes out with
     * the passenger-self-selection flag set.
     */
    private void handlePassengerSelectMessage(Message message) {
        if (this.naviState.orderState == 3) {
            this.dispatchMessageToRoute(message);
        } else {
            this.sendRouteMessage(message, 3020, false, true);
        }

    }

    /**
     * Handles message 113. In state 3 it is forwarded; in other states a 3032 reply is sent
     * carrying the restore data type, and the listener is told about 3032.
     */
    private void handleRestoreRouteMessage(Message message) {
        if (this.naviState.orderState == 3) {
            this.dispatchMessageToRoute(message);
            return;
        }

        this.sendPushMessage(message, "fake_push_dt_restoreroute_changepoint");
        this.notifyError(3032, ErrorUtil.getErrorMessage(3032));
    }

    /**
     * Exceptions thrown by the listener are logged and not rethrown. The error is then reported to
     * StatReporter even when no listener is set.
     */
    public final void notifyError(int code, String message) {
        try {
            if (this.callback != null) {
                this.callback.onError(code, message);
            }
        } catch (Throwable e) {
            LogManager.error(true, "onError \u5f02\u5e38\uff01", this.buildLogInfo("onError", e.getMessage()), e);
        }

        StatReporter.reportError(this.appContext, this.naviState.orderId, this.naviState.orderType, this.naviState.orderState,
                code, message, this.naviState.lastLatLng, true);
    }

    /**
     * Message 105 carries a SelectRouteParams built by buildSelectRouteActionUploadParams in its
     * obj. A null obj is skipped.
     */
    private void handleSetSelectRoute(Message message) {
        if (this.routeUploader != null && message != null) {
            SelectRouteParams params = (SelectRouteParams) message.obj;
            if (params != null) {
                this.routeUploader.uploadSelectRoute(params);
            }
        }

    }

    /**
     * Message 100 carries an order-status code in arg1: 0 from initOrderProperty, 1 from
     * setWayPoints and 2 from setOrderState. The code is passed to uploadOrderInfo.
     */
    private void handleSetRouteArg(Message message) {
        if (this.routeUploader != null) {
            if (message == null) {
                return;
            }

            this.routeUploader.uploadOrderInfo(message.arg1);
        }

    }

    /**
     * Each listener is called inside its own try, so one failing listener does not stop the rest
     * from being called.
     */
    private void notifyRouteListeners() {
        try {
            if (this.routeListeners != null) {
                Iterator<RouteListener> iterator = this.routeListeners.iterator();

                while (iterator.hasNext()) {
                    RouteListener listener = iterator.next();

                    try {
                        listener.onRouteCalculated();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable e) {
            LogManager.warn(true, "rrsc e", null);
        }

    }

    /**
     * Binds an order to the controller. It resets state if the order id changes, then pushes the
     * order to the uploader, dispatcher and managers. The engine's session description is re-sent
     * only when the order id or share flag changed, and a share sync is requested if one is still
     * due.
     */
    private void initOrderProperty(OrderProperty order) {
        boolean orderIdChanged = false;
        ExceptionReport report = new ExceptionReport(false, "DriverRouteController", "initOrderProperty");
        LogContext logContext = new LogContext(order.getOrderId(), this.naviState.orderState);

        try {
            // A different order id replaces the whole NaviState with a new one, discarding every
            // value the old one held.
            if (this.naviState.orderId != null && !this.naviState.orderId.equals(order.getOrderId())) {
                LogManager.warn(true, "\u591a\u4e2a\u8ba2\u5355\u4f7f\u7528\u4e00\u4e2aManager: " + this.naviState.orderId + ", " + order.getOrderId(), LogEntry.create(logContext, report));
                this.naviState = new NaviState();
            }

            this.naviState.order = order;
            this.naviState.orderType = order.getOrderType();
            this.naviState.orderId = order.getOrderId();
            // Builds the preferences key that calculateDriveRoute reads to detect the first entry
            // into state 3 for this order.
            this.firstOnBoardKey = order.getOrderId() + "_firstOnBoard";
            LogManager.debug(true, "\u521d\u59cb\u5316\u8ba2\u5355\u4fe1\u606f, orderID: " + order.getOrderId(), LogEntry.create(logContext, report));
            // Order type 0 gets its overlay right away. Other types get one lazily in drawRoutes.
            if (this.naviState.orderType == 0) {
                this.initRouteOverlay();
            }

            this.naviState.orderInitialized = true;
            if (this.routeData != null) {
                this.routeData.setOrderType(order.getOrderType());
            }

            if (this.routeUploader != null) {
                this.routeUploader.setOrder(order);
            }

            if (this.naviDispatcher != null) {
                this.naviDispatcher.setOrder(order);
            }

            this.initLocationClient();
            // Queues message 100 with status 0 so the uploader reports the order once it is set
            // up.
            this.sendOrderStateMessage(0);
            if (this.naviState.customLayer) {
                StatReporter.reportCustomLayer(this.appContext, this.naviState.orderId, this.naviState.orderState, this.naviState.lastLatLng);
            }

            StatReporter.reportOrderProperty(this.appContext, this.naviState.orderId, this.naviState.orderState, this.naviState.lastLatLng, this.naviState.startPoi, this.naviState.endPoi);
            if (this.naviEngine != null) {
                // Needed because the NaviState replacement above may have left the session null.
                if (this.naviState.naviSession == null) {
                    this.naviState.naviSession = new NaviCallback();
                }

                boolean shareChanged;
                if (order == null) {
                    this.naviState.naviSession.setOrderId(null);
                    this.naviState.naviSession.setShareOrder(false);
                    this.naviState.shareOrder = false;
                    orderIdChanged = true;
                    shareChanged = false;
                } else {
                    // shareChanged compares the old share flag with the new one, so the session
                    // description below is pushed only when something the engine depends on has
                    // changed.
                    shareChanged = this.naviState.shareOrder != order.isShareOrder();
                    this.naviState.naviSession.setShareOrder(order.isShareOrder());
                    this.naviState.shareOrder = order.isShareOrder();
                    if (TextUtils.isEmpty(this.naviState.naviSession.getOrderId())) {
                        this.naviState.naviSession.setOrderId(order.getOrderId());
                        orderIdChanged = true;
                    } else if (!this.naviState.naviSession.getOrderId().equals(order.getOrderId())) {
                        this.naviState.naviSession.setOrderId(order.getOrderId());
                        orderIdChanged = true;
                    }
                }

                // Business type, source and extra info are copied into the session every time, but
                // reach the engine only when the order id or share flag changed.
                this.naviState.naviSession.setBusinessType(this.carHailingConfig.getBusinessType());
                this.naviState.naviSession.setSource(this.carHailingConfig.getSource());
                this.naviState.naviSession.setExtraInfo(this.carHailingConfig.getExtraInfo());
                if (orderIdChanged || shareChanged) {
                    this.naviEngine.setOnlineCarHailingXML(this.naviState.naviSession.toString());
                }
            }

            if (this.naviEngine != null) {
                LogManager.info(true, "\u8bbe\u7f6e\u662f\u5426\u5171\u4eab\u8ba2\u5355\uff01" + this.naviState.shareOrder, LogEntry.create(logContext, report));
                this.naviEngine.setShareBizScene(this.naviState.shareOrder);
                this.naviEngine.setCPOrderId(order.getOrderId());
                this.naviEngine.setCPProduct(NetConstants.CP_PRODUCT);
            }

            // Requests a share sync through message 108 until some other part of the code marks it
            // synced.
            if (this.naviState.shareOrder && !this.naviState.shareSynced) {
                this.requestNaviSync();
            }

            if (this.forbidParkingManager != null) {
                this.forbidParkingManager.setOrder(order);
            }

            if (this.accidentManager != null) {
                this.accidentManager.setOrder(order);
            }
        } catch (Throwable e) {
            LogManager.error(true, "initOrderProperty \u53d1\u751f\u5f02\u5e38\uff01", LogEntry.create(logContext, report), e);
        }

    }

    /**
     * Redraws the route from the engine's current path. It copies track points, fills RouteData,
     * drops backups when waypoints exist, matches waypoints, updates the remaining distance and
     * time, creates the overlay if needed, draws it and refreshes the markers.
     */
    private void drawRoutes() {
        try {
            if (this.routeData == null) {
                this.routeData = new RouteData();
            }

            if (this.routeOverlay != null) {
                // The old drawing is reset before checking the new path, so a null path leaves the
                // overlay empty.
                this.routeOverlay.resetRoute();
            }

            AMapNaviPath naviPath = this.naviEngine.getNaviPath();
            if (naviPath == null) {
                LogManager.warn(true, "\u8def\u7ebf\u4e3a\u7a7a\uff0c\u76f4\u63a5\u8fd4\u56de\uff0c\u4e0d\u8fdb\u884c\u5904\u7406\uff01\uff01", this.buildLogInfo("drawRoutes", null));
                return;
            }

            // Track points are copied into routeData before fillRouteData rewrites the route
            // geometry.
            this.syncRouteFromNaviPath();
            NaviUtil.fillRouteData(naviPath, this.routeData);
            List<WayPoint> wayPoints = null;
            if (this.waypointManager != null) {
                wayPoints = this.waypointManager.getWayPoints();
            }

            boolean updateStatus = false;
            // A route with waypoints has no backup routes, so the overlay and uploads do not offer
            // alternatives.
            if (wayPoints.size() > 0) {
                LogManager.debug(true, "\u5f53\u524d\u8def\u7ebf\u6709\u9014\u7ecf\u70b9\uff0c\u6e05\u9664\u5907\u9009\u8def\u7ebf\u3002", this.buildLogInfo("drawRoutes", null));
                this.routeData.setBackupRoutes(new ArrayList<>());
            }

            // Waypoint matching runs for order type 1, or for any order that has waypoints.
            boolean matchWayPoints = this.naviState.orderType == 1 || wayPoints != null && wayPoints.size() > 0;
            if (matchWayPoints) {
                NaviUtil.matchWayPoints(this.naviEngine, naviPath, this.routeData.getPoints(), this.naviState, this.waypointManager, this.routeData);
            }

            // The status update is skipped only in state 2 when NaviState.ready is set, which
            // happens when the waiting mode is 1.
            if (this.naviState.orderState != 2 || !this.naviState.ready) {
                updateStatus = true;
            }

            if (updateStatus) {
                // For order type 0, unless the route came from a backup, the totals of the whole
                // path are shown; a backup route keeps the values from onNaviInfoUpdate.
                if (this.naviState.orderType == 0 && !this.routeFromBackup) {
                    this.routeData.setRemainDistance(naviPath.getAllLength());
                    this.routeData.setRemainTime(naviPath.getAllTime());
                }

                if (this.callback != null) {
                    this.callback.onRouteStatusChange(0.0F, 0L, this.routeData.getRemainDistance(), this.routeData.getRemainTime());
                }
            }

            if (this.aMap != null) {
                // The overlay is built lazily with the current start and end points, then
                // configured from naviConfig by initRouteOverlayState.
                if (this.routeOverlay == null) {
                    LatLng start = null;
                    if (this.naviState.startPoi != null) {
                        start = this.naviState.startPoi.getCoordinate();
                    }

                    LatLng end = null;
                    if (this.naviState.endPoi != null) {
                        end = this.naviState.endPoi.getCoordinate();
                    }

                    this.routeOverlay = new RouteOverlay(this.appContext, this.aMap, this.routeOptions, start, end, this.naviListener, true, this.naviState.customLayer, this.naviState.customMarkers);
                    this.initRouteOverlayState();
                }

                this.routeOverlay.drawRoute(this.routeData, true, this.naviState.waitingMode, this.naviState.arrived);
                this.refreshWayPointMarkers();
                BasePointOverlay carMarker = this.routeOverlay.getCarMarker();
                if (carMarker != null) {
                    // Showing the car's info window makes the map query the adapter for fresh
                    // remaining-distance text.
                    carMarker.showInfoWindow();
                }
            }
        } catch (Throwable e) {
            LogManager.error(true, "drawRoutes \u5f02\u5e38\uff01", this.buildLogInfo("drawRoutes", e.getMessage()), e);
        }

    }

    /**
     * Hands the waypoint list to the overlay for arrow drawing. Without custom markers the end
     * step is appended to the list; with custom markers the start and end markers are tagged with
     * their step tags instead.
     */
    private void refreshWayPointMarkers() {
        if (this.waypointManager != null && this.routeOverlay != null) {
            List<WayPoint> wayPoints = this.waypointManager.getWayPoints();
            if (!this.naviState.customMarkers) {
                wayPoints.add(this.naviState.endStep);
            } else {
                Marker startMarker = this.routeOverlay.getStartMarker();
                if (startMarker != null && this.naviState.startStep != null) {
                    startMarker.setObject(this.naviState.startStep.getTag());
                }

                Marker endMarker = this.routeOverlay.getEndMarker();
                if (endMarker != null && this.naviState.endStep != null) {
                    endMarker.setObject(this.naviState.endStep.getTag());
                }
            }

            this.routeOverlay.setArrowPoints(wayPoints, this.waypointManager.getWayPointStyle());
        }

    }

    /**
     * Copies the uploader's current track points into routeData. drawRoutes calls it before
     * filling in the new path.
     */
    private void syncRouteFromNaviPath() {
        if (this.routeUploader != null) {
            this.routeData.setTrackPoints(this.routeUploader.getTrackPoints());
        }

    }

    /**
     * Posts 108 immediately; ActionHandler then calls requestShareSync on the action thread.
     */
    private void requestNaviSync() {
        this.sendMessageWithDelay(108, 0L);
    }

    /**
     * Stops the sampling loop by removing any queued 20001 and zeroing both counters. It also
     * empties the samples so the next run starts fresh.
     */
    private void resetOverSpeedState() {
        try {
            this.overSpeedTriggered = false;
            if (this.taskHandler != null) {
                this.taskHandler.removeMessages(20001);
            }

            this.speedOverCount = 0;
            this.normalSpeedCount = 0;
            if (this.speedSamples != null && this.speedSamples.size() > 0) {
                this.speedSamples.clear();
            }
        } catch (Throwable e) {
            ;
        }

    }

    /**
     * Moves the car marker and schedules position uploads. It throttles the marker to one move per
     * 3 seconds unless forced, and uses a 3-second upload interval while the route was updated
     * within the last minute or the driver has arrived, falling back to naviState.refreshInterval
     * otherwise.
     */
    private void updatePosition(float direction, LatLng mapPosition, int position, boolean matched, boolean forceUpdate, float speed) {
        try {
            if (mapPosition.latitude != 0.0D && mapPosition.longitude != 0.0D) {
                if (this.routeData == null) {
                    this.routeData = new RouteData();
                }

                if (this.aMap != null && this.routeOverlay != null) {
                    // Time since the last car update recorded in routeData. For example, a GPS fix
                    // 1200 ms after the last update is skipped unless forced, while navigation
                    // locations are forced whenever the route has points.
                    long elapsed = System.currentTimeMillis() - this.routeData.getUpdateTime();
                    if (elapsed >= 3000L || forceUpdate) {
                        // May first move the car halfway, then this update moves it the rest of
                        // the way.
                        boolean movedToMidpoint = this.animateToMidpoint(forceUpdate, mapPosition, position, matched);
                        this.routeData.setBearing(direction);
                        this.routeData.setPosition(mapPosition);
                        this.routeData.setPointIndex(position);
                        this.routeData.setMatched(matched);
                        this.routeData.setSpeed(speed);
                        Bundle bundle = new Bundle();
                        // The animation runs for the whole gap since the previous update, e.g.
                        // 3400 ms, so the car keeps moving until the next update. A forced update
                        // asks the car to jump without animation.
                        bundle.putInt("animationDuration", (int) elapsed);
                        bundle.putBoolean("isDoAnimate", !forceUpdate);
                        // After a midpoint jump the final move is delayed 50 ms so the two moves
                        // do not merge.
                        this.responseHandler.moveCar(bundle, movedToMidpoint ? 50L : 0L);
                    }
                }

                long now = System.currentTimeMillis();
                boolean shortInterval;
                // Example: route updated 20 s ago → 3000 ms interval; updated 90 s ago and not
                // arrived → naviState.refreshInterval.
                if (now - this.naviState.lastUpdateTime >= 60000L && !this.naviState.arrived) {
                    shortInterval = false;
                } else {
                    shortInterval = true;
                }

                int interval = this.naviState.refreshInterval;
                if (shortInterval) {
                    interval = 3000;
                }

                // When the interval has passed, message 103 uploads the position; lastUploadTime
                // is stamped so the next upload waits a full interval.
                if (now - this.naviState.lastUploadTime >= (long) interval) {
                    this.routeData.setBearing(direction);
                    this.routeData.setPosition(mapPosition);
                    this.sendMessageWithDelay(103, 0L);
                    this.naviState.lastUploadTime = System.currentTimeMillis();
                }
            }
        } catch (Throwable e) {
            LogManager.error(true, "uploadPosition \u5f02\u5e38\uff01", this.buildLogInfo("uploadPosition", null), e);
        }

    }

    /**
     * Builds a bare message with the given code and posts it to the task thread.
     */
    private void sendMessage(int what, long delay) {
        Message message = Message.obtain();
        message.what = what;
        this.sendTaskMessage(message, delay);
    }

    /**
     * Removes any queued message with the same code first, so at most one 20001 sampling tick is
     * pending at a time.
     */
    public final void sendTaskMessage(Message message, long delay) {
        try {
            if (this.taskHandler == null) {
                return;
            }

            this.taskHandler.removeMessages(message.what);
            if (delay > 0L) {
                this.taskHandler.sendMessageDelayed(message, delay);
                return;
            }

            this.taskHandler.sendMessage(message);
        } catch (Throwable e) {
            LogManager.error(true, "sendTaskMessage \u5f02\u5e38\uff01", this.buildLogInfo("changeUserStatus", null), e);
        }

    }

    /**
     * Forwards the message code and its obj string to the uploader's push handling. A missing obj,
     * or one that is not a String, becomes "".
     */
    private void dispatchMessageToRoute(Message msg) {
        int what = msg.what;
        if (this.routeUploader != null) {
            String content = "";
            if (msg != null) {
                try {
                    if (msg.obj != null) {
                        content = (String) msg.obj;
                    }
                } catch (Throwable e) {
                    ;
                }
            }

            this.routeUploader.handlePushMessage(content, what);
        }

    }

    private void sendRouteMessage(int msgType, String routeId, boolean toPassenger, String messageId, boolean passengerSelf) {
        this.sendRouteMessageWithData(msgType, routeId, toPassenger, messageId, passengerSelf, null);
    }

    /**
     * Reports the code to the listener, generates a random message id when none is given, and
     * sends a JSON route message with the current order state through the uploader.
     */
    private void sendRouteMessageWithData(int msgType, String routeId, boolean toPassenger, String messageId, boolean passengerSelf, String pushData) {
        String msg = ErrorUtil.getErrorMessage(msgType);
        this.notifyError(msgType, msg);
        if (TextUtils.isEmpty(messageId)) {
            messageId = UUID.randomUUID().toString();
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("selectRouteOnBoardByPassengerSelf", passengerSelf);
        bundle.putString("dataType", pushData);
        this.sendPushJson(ExchangeJsonUtil.buildRouteMessage(routeId, messageId, 1, msgType, msg, null, toPassenger, this.naviState.orderState, bundle));
    }

    public final void sendPushJson(String json) {
        if (this.routeUploader != null) {
            this.routeUploader.sendMessage(json);
        }

    }

    /**
     * With removePrevious true, queued messages with the same code are dropped first, so repeated
     * requests collapse into the latest one.
     */
    public final void sendActionMessage(Message message, long delay, boolean removePrevious) {
        Handler handler = this.actionHandler;
        if (handler == null) {
            return;
        }

        if (removePrevious) {
            handler.removeMessages(message.what);
        }

        if (delay > 0L) {
            this.actionHandler.sendMessageDelayed(message, delay);
            return;
        }

        this.actionHandler.sendMessage(message);
    }

    /**
     * Always replaces any queued message with the same code. For example, two 106 requests within
     * 100 ms lead to a single route calculation.
     */
    public final void sendMessageWithDelay(int msgType, long delay) {
        Message message = Message.obtain();
        message.what = msgType;
        this.sendActionMessage(message, delay, true);
    }

    /**
     * Takes the message id from msg.obj when it is a String. Exceptions, such as a non-string obj,
     * are swallowed and the reply is not sent.
     */
    private void sendRouteMessage(Message msg, int msgType, boolean toPassenger, boolean passengerSelf) {
        String messageId = "";

        try {
            if (msg != null && msg.obj != null) {
                messageId = (String) msg.obj;
            }

            this.sendRouteMessage(msgType, "", toPassenger, messageId, passengerSelf);
        } catch (Throwable e) {
            ;
        }

    }

    /**
     * Same as above, but the reply is always 3032 and carries pushData as its data type.
     */
    private void sendPushMessage(Message msg, String pushData) {
        String messageId = "";

        try {
            if (msg != null && msg.obj != null) {
                messageId = (String) msg.obj;
            }

            this.sendRouteMessageWithData(3032, "", false, messageId, false, pushData);
        } catch (Throwable e) {
            ;
        }

    }

    /**
     * Posts 100 without removing queued ones, so successive status codes such as 0 and then 2 each
     * reach the uploader.
     */
    public final void sendOrderStateMessage(int status) {
        Message message = Message.obtain();
        message.what = 100;
        message.arg1 = status;
        this.sendActionMessage(message, 0L, false);
    }

    private void refreshRouteView() {
        if (this.routeUploader != null) {
            this.routeUploader.refreshTrack();
        }

    }

    /**
     * Keeps the names of every waypoint with status 0. A null or empty list clears the field.
     */
    private void updateRoutePoints(List<RouteWaypoint> wayPoints) {
        try {
            if (wayPoints != null && wayPoints.size() > 0) {
                this.passengerWayPoints = new ArrayList<>(wayPoints.size());
                Iterator<RouteWaypoint> iterator = wayPoints.iterator();

                while (iterator.hasNext()) {
                    RouteWaypoint wayPoint = iterator.next();
                    if (wayPoint != null && wayPoint.getStatus() == 0) {
                        this.passengerWayPoints.add(wayPoint.getName());
                    }
                }
            } else {
                this.passengerWayPoints = null;
            }
        } catch (Throwable e) {
            ;
        }

    }

    /**
     * Rebuilds the overlay's waypoint names from pending waypoints. For pending A, B and C, show
     * mode 1 gives [A, B, C] and any other mode gives [A].
     */
    private void updateWayPointNames(List<RouteWaypoint> wayPoints) {
        try {
            if (wayPoints == null || wayPoints.size() <= 0) {
                this.backupWayPoints = null;
            } else {
                this.backupWayPoints = new ArrayList<>(wayPoints.size());
                int showMode = this.routeOptions.getWayPointShowMode();
                Iterator<RouteWaypoint> iterator = wayPoints.iterator();

                while (iterator.hasNext()) {
                    RouteWaypoint wayPoint = iterator.next();
                    if (wayPoint != null && wayPoint.getStatus() == 0) {
                        if (1 == showMode) {
                            this.backupWayPoints.add(wayPoint.getName());
                        } else {
                            this.backupWayPoints.add(wayPoint.getName());
                            break;
                        }
                    }
                }
            }

            if (this.routeOverlay != null) {
                this.routeOverlay.setWayPointNames(this.backupWayPoints);
            }

            // Clears the names on the overlay when none are pending, after setWayPointNames has
            // been given the same empty or null list.
            if (this.routeOverlay != null && (this.backupWayPoints == null || this.backupWayPoints.size() == 0)) {
                this.routeOverlay.clearWayPointNames();
            }
        } catch (Throwable e) {
            ;
        }

    }

    /**
     * Builds AMapCarInfo only when the vehicle type is not 1 and it has a plate number. The field
     * is nulled first, so an order that fails these checks leaves no car info here, and the engine
     * is not updated.
     */
    private void setNaviCarInfo(OrderProperty order) {
        this.carInfo = null;
        if (order != null) {
            VehicleInfo vehicle = order.getVehicleInfo();
            if (vehicle != null) {
                int type = vehicle.getType();
                String carNumber = vehicle.getCarNumber();
                if (type != 1 && !TextUtils.isEmpty(carNumber)) {
                    this.carInfo = new AMapCarInfo();
                    this.carInfo.setCarNumber(carNumber);
                    int carType = vehicle.getCarType();
                    // Only car type 1 maps to "2"; types 0, 2 and any other value all map to "0".
                    if (carType != 0) {
                        if (carType != 1) {
                            if (carType != 2) {
                                this.carInfo.setCarType("0");
                            } else {
                                this.carInfo.setCarType("0");
                            }
                        } else {
                            this.carInfo.setCarType("2");
                        }
                    } else {
                        this.carInfo.setCarType("0");
                    }

                    if (this.naviEngine != null) {
                        try {
                            LogContext logContext = new LogContext(order.getOrderId(), this.naviState.orderState);
                            ExceptionReport report = new ExceptionReport(false, "DriverRouteController", "setNaviCarInfo");
                            LogManager.debug(true, "\u8bbe\u7f6e\u8f66\u8f86\u4fe1\u606f\u3002 carType\uff1a" + this.carInfo.getCarType()
                                    + ", carNum: " + this.carInfo.getCarNumber(), LogEntry.create(logContext, report));
                        } catch (Throwable e) {
                            ;
                        }

                        this.naviEngine.setCarInfo(this.carInfo);
                    }

                    StatReporter.reportCarInfo(this.appContext, order.getOrderId(), this.naviState.orderState, this.naviState.lastLatLng, vehicle);
                }
            }
        }
    }

    /**
     * Starts a route calculation through NaviUtil. In state 3 it first tells the session whether
     * this is the first entry into state 3 for the order; resetWayPoint is true for 106 and false
     * for 107.
     */
    private void calculateDriveRoute(boolean resetWayPoint) {
        this.arrivedWayPoint = null;
        NaviConfig config = this.naviConfig;
        boolean defaultMode = config == null || config.isDefaultMode();
        if (this.naviState.orderState == 3) {
            // The stored flag defaults to TRUE. The first time it is read it is stored as FALSE
            // and the session gets 1; every later calculation for the same order sends 0.
            Boolean firstOnBoard = (Boolean) SpUtil.get(this.appContext, "amap_sctx_config", this.firstOnBoardKey, Boolean.TRUE);
            Boolean falseValue = Boolean.FALSE;
            if (firstOnBoard == falseValue) {
                this.naviState.naviSession.setFirstOnBoard(0);
            } else {
                SpUtil.put(this.appContext, "amap_sctx_config", this.firstOnBoardKey, falseValue);
                this.naviState.naviSession.setFirstOnBoard(1);
            }

            if (this.naviEngine != null) {
                this.naviEngine.setOnlineCarHailingXML(this.naviState.naviSession.toString());
            }
        }

        // Default mode applies when no config is set or the config says so.
        NaviUtil.calculateRoute(this.naviEngine, this.naviState, this.waypointManager, this, resetWayPoint, defaultMode);
    }

    private void uploadRoute(boolean uploadPosition, boolean uploadRoute) {
        if (this.routeUploader != null) {
            this.routeUploader.uploadRoute(uploadPosition, uploadRoute);
        }

    }

    /**
     * Entering state 1: stores the provider's state info, sets stage 1 in the session if stages
     * are enabled, then either restores a route (109) when pendingCount is 1 or calculates one
     * (106) in any other case.
     */
    private void handlePickupState() {
        if (this.orderStateProvider != null) {
            this.naviState.orderStateInfo = this.orderStateProvider.getOrderStateInfo(1);
        }

        this.naviState.routeReset = false;
        if (this.carHailingConfig.isStageEnabled() && this.naviEngine != null) {
            this.naviState.naviSession.setStage(1);
            this.naviEngine.setOnlineCarHailingXML(this.naviState.naviSession.toString());
        }

        this.routeData.setOrderState(this.naviState.orderState);
        switch (this.naviState.pendingCount) {
            case 0:
                this.sendMessageWithDelay(106, 100L);
                break;
            case 1:
                this.sendMessageWithDelay(109, 100L);
                break;
            default:
                this.sendMessageWithDelay(106, 100L);
        }

        // Posts a track refresh when the driver track or SCTX display is on, guarded so it is
        // posted once.
        if ((this.routeOptions != null && this.routeOptions.isShowDriverTrack() || this.sctxEnabled) && !this.autoRecalcPending) {
            this.autoRecalcPending = true;
            this.sendMessageWithDelay(101, 100L);
        }

    }

    /**
     * Entering state 2 for orders other than type 1. Waiting mode 1 forwards message 102; mode 2
     * stops navigation, clears the route and hides the overlays; other modes keep the route. The
     * position is then uploaded via 103.
     */
    private void handleOnRouteState() {
        if (this.naviState.orderType != 1) {
            if (this.naviState.waitingMode != 1) {
                if (this.naviState.waitingMode == 2) {
                    this.cancelRouteTimeoutMessage();
                    if (this.naviEngine != null) {
                        this.naviEngine.stopNavi();
                    }

                    if (this.routeData != null) {
                        this.routeData.clear();
                    }

                    if (this.routeOverlay != null) {
                        this.routeOverlay.hideRoute();
                    }

                    if (this.naviView != null) {
                        this.naviView.setRouteOverlayVisible(false);
                    }
                }
            } else if (this.routeUploader != null) {
                this.sendMessageWithDelay(102, 0L);
            }

            this.naviState.naviSession.setStage(0);
            this.routeData.setOrderState(this.naviState.orderState);
            List<LatLng> points = this.routeData.getPoints();
            // Without route points, the overlay shows the order-state display instead of a route.
            if ((points == null || points.size() == 0) && this.routeOverlay != null) {
                this.routeOverlay.showOrderState(this.naviState.orderState);
            }

            this.sendMessageWithDelay(103, 0L);
        }

    }

    /**
     * Entering state 3 for orders other than type 1. It sets the drop-off flag (default mode only)
     * and stage 2 in the session, clears the route and track, records the start time and forwards
     * 102 so a new route is obtained.
     */
    private void handleDropOffState() {
        if (this.orderStateProvider != null) {
            this.naviState.orderStateInfo = this.orderStateProvider.getOrderStateInfo(3);
        }

        if (this.naviState.orderType != 1) {
            this.naviState.routeReset = false;
            if (this.naviConfig.isDefaultMode()) {
                int dropOffFlag;
                if (this.naviConfig.isDropOffFlag()) {
                    dropOffFlag = 1;
                } else {
                    dropOffFlag = 0;
                }

                this.naviState.naviSession.setDropOffFlag(dropOffFlag);
            }

            if (this.carHailingConfig.isStageEnabled()) {
                this.naviState.naviSession.setStage(2);
            }

            if (this.naviEngine != null) {
                this.naviEngine.setOnlineCarHailingXML(this.naviState.naviSession.toString());
            }

            if (this.routeData != null) {
                this.routeData.clear();
                this.routeData.setRemainDistance(0);
                this.routeData.setRemainTime(0);
            }

            if (this.actionHandler != null) {
                // Cancels a queued track refresh so it cannot redraw the track that is cleared
                // just below.
                this.actionHandler.removeMessages(101);
            }

            if (this.routeOverlay != null) {
                this.routeOverlay.clearDriverTrack();
                this.routeOverlay.clearWayPointNames();
                this.routeOverlay.hideRoute();
            }

            // Must run before routeData.setOrderState, because saveOrderTime detects the
            // transition by comparing routeData's old state with the new one.
            this.saveOrderTime(this.naviState.orderState);
            this.routeData.setOrderState(this.naviState.orderState);
            if (this.routeUploader != null) {
                this.sendMessageWithDelay(102, 0L);
            }
        }
    }

    /**
     * On a state change, stores the order start time in routeData and in preferences under the
     * order id. A start time of 0 is replaced with the current time.
     */
    private void saveOrderTime(int orderState) {
        if (this.routeData.getOrderState() != orderState) {
            long time = this.getOrderStartTime();
            if (time == 0L) {
                time = System.currentTimeMillis();
            }

            this.routeData.setStartTime(time);
            SpUtil.put(this.appContext, "amap_sctx_config", this.naviState.orderId, time);
        }
    }

    /**
     * Handles 1004. It skips while a route choice is pending or when the engine's path id equals
     * the one already drawn; otherwise it redraws and queues a route upload (104) in place of any
     * queued position upload (103).
     */
    private void doUpdateRoute() {
        if (this.naviState.selectingRoute) {
            LogManager.debug(true, "\u6b63\u5728\u9009\u8def\u4e2d\uff0c\u4e0d\u4e0a\u4f20\u8def\u7ebf", this.buildLogInfo("doUpdateRoute", null));
        } else {
            if (this.routeData != null && this.naviEngine != null) {
                AMapNaviPath naviPath = this.naviEngine.getNaviPath();
                if (naviPath != null && this.routeData.getPathId() == naviPath.getPathid()) {
                    LogManager.debug(true, "\u5f53\u524d\u8def\u7ebfid\u548c\u65b0\u8def\u7ebfid\u4e00\u81f4\uff0c\u4e0d\u9700\u8981\u66f4\u65b0\u8def\u7ebf", this.buildLogInfo("doUpdateRoute", "currentNaviPathId: " + naviPath.getPathid()));
                    return;
                }
            }

            this.drawRoutes();
            if (this.naviState.guideActive && this.routeOverlay != null) {
                LatLng start = null;
                if (this.naviState.startPoi != null) {
                    start = this.naviState.startPoi.getCoordinate();
                }

                LatLng end = null;
                if (this.naviState.endPoi != null) {
                    end = this.naviState.endPoi.getCoordinate();
                }

                this.routeOverlay.setStartPoint(start);
                this.routeOverlay.setEndPoint(end);
            }

            // Stamps the route update time, which makes updatePosition use the short 3-second
            // upload interval for the next minute.
            this.naviState.lastUpdateTime = System.currentTimeMillis();
            if (this.actionHandler != null) {
                this.actionHandler.removeMessages(103);
                this.sendMessageWithDelay(104, 0L);
            }

        }
    }

    /**
     * Handles 109 by asking NaviUtil to restore the route instead of calculating a new one.
     */
    private void refreshNaviOverlay() {
        NaviUtil.restoreRoute(this.naviEngine, this.naviState, this);
    }

    private void cancelRouteTimeoutMessage() {
        if (this.actionHandler != null) {
            this.actionHandler.removeMessages(106);
        }

    }

    /**
     * Public recalculation request. In state 3 with passenger route choice allowed and camera
     * following off, it forwards 102; otherwise it calculates locally with 106. routeReady is
     * cleared in both cases.
     */
    public final void reCalculateRoute() {
        this.naviState.guideEnabled = true;
        StringBuilder builder = new StringBuilder();
        LogEntry entry = LogEntry.create(new LogContext(this.naviState.orderId, this.naviState.orderState), new ExceptionReport(true, "DriverRouteController", "reCalculateRoute"));
        builder.append("\u4e3b\u52a8\u53d1\u8d77\u91cd\u65b0\u7b97\u8def");
        this.routeReady = false;
        if (this.naviState.allowPassengerSelectRoute && this.naviState.orderState == 3 && !this.naviState.cameraFollowing) {
            LogManager.debug(true, builder.append("\uff0c\u9700\u8981\u6839\u636e\u6307\u5b9a\u8def\u7ebf\u8fdb\u884c\u91cd\u7b97").toString(), entry);
            this.sendMessageWithDelay(102, 0L);
        } else {
            LogManager.debug(true, builder.toString(), entry);
            this.sendMessageWithDelay(106, 0L);
        }

    }

    /**
     * Handles 1007. For example, with a 5000 ms interval and 1800 ms since lastCheckTime, it drops
     * queued 103 and re-posts 1007 after 3200 ms; once the interval has passed it uploads both
     * position and route.
     */
    private void onRouteRecalcTimeout() {
        long now = System.currentTimeMillis();
        long elapsed = now - this.naviState.lastCheckTime;
        if (elapsed < this.naviState.refreshInterval && this.actionHandler != null) {
            this.actionHandler.removeMessages(103);
            this.sendMessageWithDelay(1007, this.naviState.refreshInterval - elapsed);
        } else {
            this.uploadRoute(true, true);
        }

    }

    /**
     * Entering state 4: stops location and navigation, uploads the position one more time, hides
     * the route, shows the finished state with the whole span in view, stops the uploader and
     * deletes the first-on-board key.
     */
    private void handleFinishState() {
        this.unregisterLocation();
        this.naviState.naviSession.setStage(0);
        this.routeData.setOrderState(this.naviState.orderState);
        if (this.naviEngine != null) {
            this.naviEngine.stopNavi();
        }

        this.sendMessageWithDelay(103, 0L);
        if (this.naviView != null) {
            this.naviView.setRouteOverlayVisible(false);
        }

        if (this.routeOverlay != null) {
            this.routeOverlay.showOrderState(this.naviState.orderState);
            this.routeOverlay.clearMarkers();
            this.routeOverlay.setShowStartEndMarker(false);
            this.routeOverlay.zoomToSpan();
        }

        this.arrivedWayPoint = null;
        if (this.routeUploader != null) {
            this.routeUploader.stop();
        }

        SpUtil.remove(this.appContext, "amap_sctx_config", this.firstOnBoardKey);
    }

    /**
     * Builds a log entry tagged with the current order id and state and the method name. A null or
     * empty detail is left out.
     */
    private LogEntry buildLogInfo(String method, String detail) {
        LogContext logContext = null;
        if (this.naviState != null) {
            logContext = new LogContext(this.naviState.orderId, this.naviState.orderState);
        }

        ExceptionReport report = new ExceptionReport(false, "DriverRouteController", method);
        if (!TextUtils.isEmpty(detail)) {
            report.setDetail(detail);
        }

        return LogEntry.create(logContext, report);
    }

    /**
     * Rejects a null order or an empty order id with AMapException before anything is changed. A
     * valid order immediately gets its car info applied.
     */
    private void checkBaseOrderProperty(OrderProperty order) throws AMapException {
        if (order == null) {
            LogManager.error(true, "\u8bbe\u7f6e\u8ba2\u5355\u4fe1\u606f\uff0c\u8ba2\u5355\u4fe1\u606f\u4e3a\u7a7a\uff01\uff01", LogEntry.create(null, new ExceptionReport(false, "DriverRouteController", "checkBaseOrderProperty")), null);
            throw new AMapException("\u8ba2\u5355\u4fe1\u606f\u4e3a\u7a7a\uff0c\u8bf7\u6b63\u786e\u8bbe\u7f6e\u8ba2\u5355\u4fe1\u606f");
        } else if (TextUtils.isEmpty(order.getOrderId())) {
            LogManager.error(true, "\u8bbe\u7f6e\u8ba2\u5355\u4fe1\u606f\uff0c\u8ba2\u5355ID\u4e3a\u7a7a\uff01\uff01", LogEntry.create(null, new ExceptionReport(false, "DriverRouteController", "checkBaseOrderProperty")), null);
            throw new AMapException("\u8ba2\u5355ID\u4e3a\u7a7a\uff0c\u8bf7\u6b63\u786e\u8bbe\u7f6e\u8ba2\u5355\u4fe1\u606f");
        } else {
            this.setNaviCarInfo(order);
        }
    }

    /**
     * Records the last navigation location's speed and position with the current time. Failures,
     * such as a null location, are swallowed and add no sample.
     */
    private void recordSpeedSample() {
        try {
            SpeedSample sample = new SpeedSample();
            sample.setSpeed(this.lastLocation.getSpeed());
            sample.setLatLng(new LatLng(this.lastLocation.getCoord().getLatitude(), this.lastLocation.getCoord().getLongitude()));
            sample.setTime(System.currentTimeMillis());
            this.speedSamples.add(sample);
        } catch (Throwable e) {
            ;
        }

    }

    /**
     * One tick of the over-speed loop. Phase one needs 5 consecutive ticks with a new fix above
     * speedLimit*(1+ratio); phase two records every tick until 5 consecutive ticks fail that test;
     * the following tick emits the event. A tick whose fix has the same time as the previous tick
     * fails the test.
     */
    private void handleSpeedSample() {
        try {
            if (this.lastLocation != null) {
                if (this.speedOverCount < 5) {
                    // 处于连续超速采样阶段
                    if (this.speedLimit > 0 && this.lastSpeedTime != this.lastLocation.getTime().longValue() && this.lastLocation.getSpeed() > (float) this.speedLimit * (this.overSpeedRatio + 1.0f)) {
                        this.speedOverCount++;
                        this.recordSpeedSample();
                    } else {
                        // 未持续超速，重置
                        this.speedOverCount = 0;
                        this.speedSamples.clear();
                    }
                } else if (this.normalSpeedCount < 5) {
                    // 已连续超速，统计连续未超速次数
                    if (this.speedLimit > 0 && this.lastSpeedTime != this.lastLocation.getTime().longValue() && this.lastLocation.getSpeed() > (float) this.speedLimit * (this.overSpeedRatio + 1.0f)) {
                        // 仍在超速，重置连续未超速计数
                        this.normalSpeedCount = 0;
                    } else {
                        this.normalSpeedCount++;
                    }
                    this.recordSpeedSample();
                } else {
                    // 连续未超速次数达到上限，发送本次超速事件
                    this.sendOverSpeedEvent();
                }
                this.lastSpeedTime = this.lastLocation.getTime();
            }
        } catch (Throwable e) {
            ;
        }
        // The loop re-posts itself every 1000 ms only while navigating with GPS. Because
        // sendMessage dedups by code, only one tick is ever queued.
        if (this.navigating && this.gpsReady) {
            this.sendMessage(20001, 1000L);
        }
    }

    /**
     * Summarizes the collected run and posts it to the main looper. A run holds at least ten
     * samples (five over-speed ticks and five more), so the first and last samples exist.
     */
    private void sendOverSpeedEvent() {
        try {
            this.speedOverCount = 0;
            this.normalSpeedCount = 0;
            OverSpeedInfo info = new OverSpeedInfo();
            int size = this.speedSamples.size();
            SpeedSample first = this.speedSamples.get(0);
            LatLng startPoint = first.getLatLng();
            long startTime = first.getTime();
            SpeedSample last = this.speedSamples.get(size - 1);
            LatLng endPoint = last.getLatLng();
            // Duration spans the first to the last sample plus one tick. For example, samples 9000
            // ms apart give 10000 ms.
            long duration = last.getTime() - first.getTime() + 1000L;
            float speedSum = 0.0F;
            long count = 0L;

            for (SpeedSample sample : this.speedSamples) {
                speedSum += sample.getSpeed();
                count += 1L;
            }

            info.startPoint = startPoint;
            info.endPoint = endPoint;
            // Average of the sample speeds. For example, samples of 80, 76 and 72 give 76.
            info.averageSpeed = speedSum / count;
            info.duration = duration;
            info.startTime = startTime;
            this.speedSamples.clear();
            Message message = Message.obtain();
            message.what = 30001;
            message.obj = info;
            this.resultHandler.sendMessage(message);
        } catch (Throwable e) {
            ;
        }

    }

    /**
     * Starts the loop with 20001 when navigating and GPS both become true, and stops it with 20002
     * when either goes false. The flag prevents duplicate starts and stops.
     */
    private void updateOverSpeedState() {
        if (this.overSpeedTriggered) {
            if (!this.navigating || !this.gpsReady) {
                this.overSpeedTriggered = false;
                this.sendMessage(20002, 0L);
            }
        } else if (this.navigating && this.gpsReady) {
            this.overSpeedTriggered = true;
            this.sendMessage(20001, 0L);
        }

    }

    /**
     * Marks guidance active and either builds the overlay with the current start and end points or
     * moves the existing overlay's points.
     */
    private void initRouteOverlay() {
        this.naviState.guideActive = true;
        LatLng start = null;
        if (this.naviState.startPoi != null) {
            start = this.naviState.startPoi.getCoordinate();
        }

        LatLng end = null;
        if (this.naviState.endPoi != null) {
            end = this.naviState.endPoi.getCoordinate();
        }

        if (this.aMap != null) {
            if (this.routeOverlay == null) {
                this.routeOverlay = new RouteOverlay(this.appContext, this.aMap, this.routeOptions, start, end, this.naviListener, true, this.naviState.customLayer, this.naviState.customMarkers);
                this.initRouteOverlayState();
            } else {
                this.routeOverlay.setStartPoint(start);
                this.routeOverlay.setEndPoint(end);
            }
        }

    }

    /**
     * Detaches the dispatcher, clears the session and destroys the navigation singleton. Errors
     * are swallowed so destroy can finish.
     */
    private void releaseNaviResources() {
        try {
            if (this.naviDispatcher != null) {
                this.naviDispatcher.destroy();
                this.naviDispatcher = null;
            }

            if (this.naviState.naviSession != null) {
                this.naviState.naviSession.clear();
            }

            if (this.naviEngine != null) {
                this.naviEngine.setOnlineCarHailingXML(null);
                this.naviEngine.stopNavi();
                AMapNavi.destroy();
                this.naviEngine = null;
            }
        } catch (Throwable e) {
            ;
        }

    }

    /**
     * Builds the select-route upload. A selection by the passenger gets selector type 0 and the
     * passenger position; a selection by the driver gets type 1 and no passenger position.
     */
    public static SelectRouteParams buildSelectRouteActionUploadParams(NaviState state, boolean byPassenger, String routeId, String selectTime, LatLng passengerPosition) {
        LogEntry entry = LogEntry.create(new LogContext(state.orderId, state.orderState),
                new ExceptionReport(false, "DriverRouteController", "buildSelectRouteActionUploadParams"));
        SelectRouteParams params = new SelectRouteParams();
        params.orderId = state.orderId;
        params.orderType = state.orderType;
        params.orderState = state.orderState;
        params.timestamp = SctxUtil.getCurrentTime();
        params.driverPosition = state.lastLatLng;
        params.routeId = routeId;
        params.selectTime = selectTime;
        if (byPassenger) {
            params.selectorType = 0;
            params.passengerPosition = passengerPosition;
            LogManager.debug(true, "\u751f\u6210\u9009\u8def\u4e8b\u4ef6param\u8bf7\u6c42\u53c2\u6570\uff0c\u4e58\u5ba2", entry);
        } else {
            params.selectorType = 1;
            LogManager.debug(true, "\u751f\u6210\u9009\u8def\u4e8b\u4ef6param\u8bf7\u6c42\u53c2\u6570\uff0c\u53f8\u673a", entry);
        }
        return params;
    }

    /**
     * Queues 105 with driver-selection params after 100 ms. removePrevious is false, so every
     * selection is uploaded.
     */
    private void sendSelectRouteUpload(String routeId) {
        Message message = Message.obtain();
        message.what = 105;
        message.obj = buildSelectRouteActionUploadParams(this.naviState, false, routeId, SctxUtil.getCurrentTime(), null);
        this.sendActionMessage(message, 100L, false);
    }

    /**
     * Copies naviConfig into naviState, RouteOptions, the overlay, the engine and the navi view.
     * Default mode fixes the route count at 10; ready is true only when the waiting mode is 1.
     */
    private void applyNaviConfig() {
        if (this.naviConfig.isDefaultMode()) {
            this.naviState.routeCount = 10;
        } else {
            this.naviState.routeCount = this.naviConfig.getRouteCount();
        }
        this.naviState.refreshInterval = this.naviConfig.getRefreshInterval();
        this.naviState.allowPassengerSelectRoute = this.naviConfig.isAllowPassengerSelectRoute();
        this.naviState.waitingMode = this.naviConfig.getWaitingMode();
        this.naviState.ready = this.naviConfig.getWaitingMode() == 1;
        this.syncRouteOptions();
        this.initRouteOverlayState();
        this.updateMultipleRouteMode();
        if (this.naviView != null) {
            this.naviView.setRouteOverlayOptions(this.routeOptions);
        }
    }

    /**
     * Mirrors the config's display options into routeOptions so overlays built later start from
     * the same settings. Padding is copied only when present.
     */
    private void syncRouteOptions() {
        if (this.routeOptions != null) {
            MapPadding padding = this.naviConfig.getZoomPadding();
            this.routeOptions.setRefreshInterval(this.naviConfig.getRefreshInterval());
            this.routeOptions.setShowStartEndMarker(this.naviConfig.isShowStartEndMarker());
            this.routeOptions.setTrafficEnabled(this.naviConfig.isTrafficEnabled());
            this.routeOptions.setShowDriverTrack(this.naviConfig.isShowDriverTrack());
            this.routeOptions.setDrawPassedRoute(this.naviConfig.isDrawPassedRoute());
            if (padding != null) {
                this.routeOptions.setZoomPadding(padding.getLeft(), padding.getTop(), padding.getRight(), padding.getBottom());
            }
        }
    }

    /**
     * Applies naviConfig to an existing overlay, including the current navi or SCTX mode. A track
     * refresh (101) is posted whenever the driver track is enabled, even when there is no overlay
     * yet.
     */
    private void initRouteOverlayState() {
        MapPadding padding = this.naviConfig.getZoomPadding();
        boolean showDriverTrack = this.naviConfig.isShowDriverTrack();
        if (this.routeOverlay != null) {
            if (padding != null) {
                this.routeOverlay.setZoomPadding(padding.getLeft(), padding.getTop(), padding.getRight(), padding.getBottom());
            }
            this.routeOverlay.setShowStartEndMarker(this.naviConfig.isShowStartEndMarker());
            this.routeOverlay.setTrafficEnabled(this.naviConfig.isTrafficEnabled());
            this.routeOverlay.setArrowEnabled(this.naviConfig.isArrowEnabled());
            if (!showDriverTrack) {
                this.routeOverlay.clearDriverTrack();
                this.routeOverlay.clearWayPointNames();
            }
            this.routeOverlay.setDrawPassedRoute(this.naviConfig.isDrawPassedRoute());
            if (this.naviMode) {
                this.routeOverlay.changeToNaviMode();
            } else {
                this.routeOverlay.changeToSctxMode();
            }
        }
        if (showDriverTrack) {
            this.sendMessageWithDelay(101, 0L);
        }
    }

    // 首次定位时与上一个位置取中点，避免车标跳动
    private boolean animateToMidpoint(boolean forceUpdate, LatLng position, int pointIndex, boolean matched) {
        if (!forceUpdate) {
            return false;
        }
        if (this.routeData != null && this.routeData.getPosition() != null) {
            if (pointIndex != this.routeData.getPointIndex()) {
                return false;
            }
            // For example, (30.000, 120.000) and (30.002, 120.004) give (30.001, 120.002); the car
            // moves there immediately and updatePosition completes the move 50 ms later.
            double latitude = (position.latitude + this.routeData.getPosition().latitude) / 2.0;
            double longitude = (position.longitude + this.routeData.getPosition().longitude) / 2.0;
            this.routeData.setPosition(new LatLng(latitude, longitude));
            this.routeData.setMatched(matched);
            Bundle bundle = new Bundle();
            bundle.putInt("animationDuration", 0);
            bundle.putBoolean("isDoAnimate", !forceUpdate);
            this.responseHandler.moveCar(bundle, 0L);
            return true;
        }
        return false;
    }

    /**
     * Stores the mode in naviState and pushes it to the engine so the two stay the same.
     */
    private void updateMultipleRouteMode() {
        this.naviState.multipleRouteMode = this.naviConfig.isMultipleRouteMode();
        if (this.naviEngine != null) {
            this.naviEngine.setMultipleRouteNaviMode(this.naviConfig.isMultipleRouteMode());
        }
    }

    public final Marker getStartMarker() {
        if (this.routeOverlay != null) {
            return this.routeOverlay.getStartMarker();
        }
        return null;
    }

    public final Marker getEndMarker() {
        if (this.routeOverlay != null) {
            return this.routeOverlay.getEndMarker();
        }
        return null;
    }

    public final boolean isNaviViewEnabled() {
        if (this.naviConfig != null) {
            return this.naviConfig.isNaviViewEnabled();
        }
        return false;
    }

    /**
     * Returns the first positive value among the plan time and the time stored under the order id;
     * otherwise routeData's start time. For example, a plan time of 0 with a stored value of
     * 123456 returns 123456.
     */
    public final long getOrderStartTime() {
        long planTime = this.naviState.planTime;
        if (planTime > 0L) {
            return planTime;
        }
        // Converting through String.valueOf and parseLong accepts whatever numeric type the
        // preferences return.
        long savedTime = Long.parseLong(String.valueOf(SpUtil.get(this.appContext, "amap_sctx_config", this.naviState.orderId,
                Long.valueOf(this.routeData.getStartTime()))));
        if (savedTime > 0L) {
            return savedTime;
        }
        return this.routeData.getStartTime();
    }

    /**
     * Changes the order state. It resets arrival, route-ready and recalculation flags, tags the
     * engine with a new label, queues order-status report 2, runs the matching state handler and
     * tells the view and feature managers. Repeating the same state runs the whole sequence again.
     */
    public final void setOrderState(int orderState) {
        LogEntry entry = LogEntry.create(new LogContext(this.naviState.orderId, this.naviState.orderState),
                new ExceptionReport(true, "DriverRouteController", "setOrderState"));
        try {
            this.naviState.guideEnabled = true;
            if (this.naviState.orderState != orderState) {
                LogManager.warn(true, "\u66f4\u65b0\u8ba2\u5355\u72b6\u6001\uff1a".concat(String.valueOf(orderState)), entry);
            } else {
                LogManager.debug(true, "\u91cd\u590d\u8bbe\u7f6e\u8ba2\u5355\u72b6\u6001\uff1a".concat(String.valueOf(orderState)), entry);
            }
            this.naviState.orderState = orderState;
            this.naviState.arrived = false;
            this.routeReady = false;
            this.recalcTriggered = false;
            this.sendOrderStateMessage(2);
            if (this.naviEngine != null) {
                // The label ties later calculation results to this order and state;
                // onCalculateRouteSuccess drops results in state 3 whose label differs.
                this.labelId = this.naviState.orderId + "_" + orderState;
                this.naviEngine.setLabelId(this.labelId);
                this.naviEngine.setOrderStatus(orderState);
                boolean defaultMode = this.naviConfig == null || this.naviConfig.isDefaultMode();
                NaviUtil.updateOrderState(this.naviEngine, this.naviState, defaultMode);
            }
            // States 1 to 4 each have a handler; any other value only records the state in
            // routeData.
            switch (orderState) {
                case 1:
                    this.handlePickupState();
                    break;
                case 2:
                    this.handleOnRouteState();
                    break;
                case 3:
                    this.handleDropOffState();
                    break;
                case 4:
                    this.handleFinishState();
                    break;
                default:
                    this.routeData.setOrderState(orderState);
                    break;
            }
            if (this.naviView != null) {
                this.naviView.updateViewState(0);
            }
            if (this.forbidParkingManager != null) {
                this.forbidParkingManager.setOrderState(orderState);
            }
            if (this.accidentManager != null) {
                this.accidentManager.setOrderState(orderState);
            }
            if (this.guideBubbleController != null) {
                this.guideBubbleController.setOrderState(orderState);
            }
        } catch (Throwable e) {
            LogManager.error(true, "setOrderState \u5f02\u5e38\uff01", entry, e);
        }
    }

    public final void requestShareSync() {
        if (this.routeUploader != null) {
            this.routeUploader.requestShareSync();
        }
    }

    public final void zoomToSpan() {
        LogEntry entry = LogEntry.create(new LogContext(this.naviState.orderId, this.naviState.orderState),
                new ExceptionReport(true, "DriverRouteController", "zoomToSpan"));
        StringBuilder builder = new StringBuilder();
        builder.append("\u8c03\u7528\u7f29\u653e\u63a5\u53e3");
        LogManager.debug(true, builder.toString(), entry);
        if (this.routeOverlay != null) {
            this.routeOverlay.zoomToSpan();
            return;
        }
        LogManager.warn(true,
                builder.append(", mSCTXRouteOverlay\u4e3anull, \u65e0\u6cd5\u6267\u884c\u7f29\u653e\u64cd\u4f5c\uff01\uff01\uff01\uff01").toString(), entry);
    }

    public final void change2SctxMode() {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("controller\u5207\u6362\u5230\u540c\u663e\u6a21\u5f0f");
            this.naviMode = false;
            if (this.routeOverlay != null) {
                LogManager.debug(true, builder.toString(), this.buildLogInfo("change2SctxMode", null));
                this.routeOverlay.changeToSctxMode();
                return;
            }
            LogManager.warn(true, builder.append(", mSCTXRouteOverlay\u4e3anull\uff01\uff01").toString(),
                    this.buildLogInfo("change2SctxMode", null));
        } catch (Throwable e) {
            LogManager.error(true, "change2SctxMode \u5f02\u5e38\uff01", this.buildLogInfo("change2SctxMode", null), e);
        }
    }

    public final void updatePassengerPosition(LatLng position) {
        if (this.routeCallbackHolder != null && this.sctxEnabled) {
            this.routeCallbackHolder.onPassengerPosition(position);
        }
    }

    public final boolean hasNaviView() {
        return this.naviView != null;
    }

    public final void addExistingRouteListener(RouteListener listener) {
        if (this.routeListeners != null && listener != null && !this.routeListeners.contains(listener)) {
            this.routeListeners.add(listener);
        }
    }

    public final void change2NaviMode() {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("controller\u5207\u6362\u5230\u5bfc\u822a\u6a21\u5f0f");
            this.naviMode = true;
            if (this.routeOverlay != null) {
                LogManager.debug(true, builder.toString(), this.buildLogInfo("change2NaviMode", null));
                this.routeOverlay.changeToNaviMode();
                return;
            }
            LogManager.warn(true, builder.append(", mSCTXRouteOverlay\u4e3anull\uff01\uff01").toString(),
                    this.buildLogInfo("change2NaviMode", null));
        } catch (Throwable e) {
            LogManager.error(true, "change2NaviMode \u5f02\u5e38\uff01", this.buildLogInfo("change2NaviMode", null), e);
        }
    }

    public final int getOrderType() {
        return this.naviState.orderType;
    }

    public final AMap getMap() {
        return this.aMap;
    }

    /**
     * Denies navi mode in states 0 and 4, and for order type 0 in state 2 when the waiting mode is
     * not 0. A denial is reported as error 5001 with the driver's navigation position.
     */
    public final boolean canChangeView2NaviMode() {
        int orderState = this.naviState.orderState;
        boolean canChange = false;
        boolean stateAllowed;
        if (orderState != 0 && orderState != 4) {
            stateAllowed = true;
        } else {
            LogManager.warn(true,
                    "\u5f53\u524d\u8ba2\u5355\u72b6\u6001\u4e0d\u5141\u8bb8\u5207\u6362\u5230\u5bfc\u822a\u6a21\u5f0f\uff0c\u5f53\u524d\u8ba2\u5355\u72b6\u6001\uff1a"
                    + this.naviState.orderState, this.buildLogInfo("canChangeView2NaviMode", null));
            stateAllowed = false;
        }
        if (this.naviState.orderType == 0 && this.naviState.orderState == 2 && this.naviState.waitingMode != 0) {
            LogManager.warn(true,
                    "\u7b49\u5ba2\u72b6\u6001\u4e0b\u975e\u663e\u793a\u63a5\u5ba2\u8def\u7ebf\uff0c\u4e0d\u5141\u8bb8\u5207\u6362\u5230\u5bfc\u822a\u6a21\u5f0f\uff0c\u5f53\u524d\u7b49\u5ba2\u6a21\u5f0f\uff1a"
                    + this.naviState.waitingMode, this.buildLogInfo("canChangeView2NaviMode", null));
        } else {
            canChange = stateAllowed;
        }
        if (!canChange) {
            StatReporter.reportError(this.appContext, this.naviState.orderId, this.naviState.orderType, this.naviState.orderState,
                    5001, ErrorUtil.getErrorMessage(5001), this.driverLatLng, true);
        }
        return canChange;
    }

    public final void setNaviType(int naviType) {
        this.naviState.naviType = naviType;
    }

    public final AMapNavi getNavi() {
        return this.naviEngine;
    }

    public final List<PointInfo> getPointInfos() {
        return this.naviState.pointInfos;
    }

    public final WayPointManager getWayPointManager() {
        return this.waypointManager;
    }

    /**
     * Only stores the position in naviState; it does not move the car or upload anything.
     */
    public final void setDriverPosition(LatLng position) {
        LogManager.warn(true, "\u8c03\u7528\u4e86\u5e9f\u5f03\u7684\u65b9\u6cd5\uff0csetDriverPosition:".concat(String.valueOf(position)),
                LogEntry.create(new LogContext(this.naviState.orderId, this.naviState.orderState),
                        new ExceptionReport(true, "DriverRouteController", "setDriverPosition")));
        this.naviState.driverPosition = position;
    }

    public final Context getContext() {
        return this.appContext;
    }

    /**
     * Replaces the adapter chosen at construction, both here and on the map.
     */
    public final void setInfoWindowAdapter(AMap.InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
        if (this.aMap != null) {
            this.aMap.setInfoWindowAdapter(adapter);
        }
    }

    public final Poi getStartPoi() {
        return this.naviState.startPoi;
    }

    public final void setGuidePickupPoi(Poi poi) {
        if (this.guideBubbleController != null) {
            this.guideBubbleController.setPickupPoi(poi);
        }
    }

    public final int getOrderState() {
        return this.naviState.orderState;
    }

    public final void setRouteListener(DriverRouteListener listener) {
        this.callback = listener;
    }

    public final Poi getEndPoi() {
        return this.naviState.endPoi;
    }

    /**
     * Validates the order, requires a pickup point, sets the start POI (and the end POI when
     * given), clears existing waypoints and binds the order. A null end keeps the previous end
     * POI.
     */
    public final void setOrderProperty(OrderProperty order, LatLng start, LatLng end, String startName, String endName) throws AMapException {
        // Runs first, so a valid order's car info is applied even when the start point then turns
        // out to be null.
        this.checkBaseOrderProperty(order);
        String orderId = order != null ? order.getOrderId() : "";
        if (start == null) {
            LogManager.warn(true,
                    " \u8bbe\u7f6e\u5305\u542b\u8d77\u70b9\u3001\u7ec8\u70b9\u5750\u6807\u7684\u8ba2\u5355\u4fe1\u606f, \u4e0a\u8f66\u70b9\u4e3a\u7a7a\uff01",
                    LogEntry.create(new LogContext(orderId, 0),
                            new ExceptionReport(true, "DriverRouteController", "setOrderProperty3")));
            throw new AMapException("\u4e0a\u8f66\u70b9\u65e0\u6548\uff0c\u8bf7\u8bbe\u7f6e\u6b63\u786e\u7684\u4e0a\u8f66\u70b9");
        }
        Poi poi = new Poi(startName, start, null);
        this.naviState.startPoi = poi;
        if (end != null) {
            this.naviState.endPoi = new Poi(endName, end, null);
        }
        this.setGuidePickupPoi(poi);
        if (this.waypointManager != null) {
            this.waypointManager.clear();
        }
        this.initOrderProperty(order);
    }

    public final RouteOptions getRouteOptions() {
        return this.routeOptions;
    }

    /**
     * Same as the other overload, but replaces the waypoint coordinates with the given list
     * instead of clearing them.
     */
    public final void setOrderProperty(OrderProperty order, LatLng start, LatLng end, String startName, String endName, List<LatLng> wayPoints)
            throws AMapException {
        this.checkBaseOrderProperty(order);
        String orderId = order != null ? order.getOrderId() : "";
        if (start == null) {
            LogManager.warn(true,
                    "setOrderProperty2 \u8bbe\u7f6e\u5305\u542b\u8d77\u70b9\u3001\u7ec8\u70b9\u3001\u9014\u5f84\u70b9\u5750\u6807\u7684\u8ba2\u5355\u4fe1\u606f, \u4e0a\u8f66\u70b9\u4e3a\u7a7a\uff01",
                    LogEntry.create(new LogContext(orderId, 0),
                            new ExceptionReport(true, "DriverRouteController", "setOrderProperty")));
            throw new AMapException("\u4e0a\u8f66\u70b9\u65e0\u6548\uff0c\u8bf7\u8bbe\u7f6e\u6b63\u786e\u7684\u4e0a\u8f66\u70b9");
        }
        Poi poi = new Poi(startName, start, null);
        this.naviState.startPoi = poi;
        if (end != null) {
            this.naviState.endPoi = new Poi(endName, end, null);
        }
        this.setGuidePickupPoi(poi);
        if (this.waypointManager != null) {
            this.waypointManager.setWayPointLatLngs(wayPoints);
        }
        this.initOrderProperty(order);
    }

    public final AMapNaviLocation getLastNaviLocation() {
        return this.lastLocation;
    }

    /**
     * A null config is replaced with a default one, so carHailingConfig is never null after this
     * call.
     */
    public final void setCarHailingConfig(CarHailingConfig config) {
        if (config == null) {
            this.carHailingConfig = new CarHailingConfig();
            return;
        }
        this.carHailingConfig = config;
    }

    public final RouteData getRouteData() {
        return this.routeData;
    }

    /**
     * Creates the list on first use. It allows duplicates, unlike addExistingRouteListener, which
     * only adds to an existing list and skips listeners already present.
     */
    public final void addRouteListener(RouteListener listener) {
        if (this.routeListeners == null) {
            this.routeListeners = new ArrayList<>();
        }
        if (listener != null) {
            this.routeListeners.add(listener);
        }
    }

    public final String getCurrentRoadName() {
        return this.currentRoadName;
    }

    public final NaviState getNaviState() {
        return this.naviState;
    }

    public final RouteOverlay getRouteOverlay() {
        return this.routeOverlay;
    }

    public final CarHailingConfig getCarHailingConfig() {
        return this.carHailingConfig;
    }

    /**
     * A null config becomes a default NaviConfig, which is then applied everywhere at once.
     */
    public final void setNaviConfig(NaviConfig config) {
        this.naviConfig = config == null ? new NaviConfig() : config;
        this.applyNaviConfig();
    }

    public final MapOverlayListener getMapOverlay() {
        return this.mapOverlay;
    }

    /**
     * Sends the passenger's position first and then each waypoint, as one list. An empty list is
     * not sent.
     */
    public final void updatePassengerRoute(PassengerRouteResult result) {
        if (this.routeCallbackHolder != null && this.sctxEnabled) {
            List<PassengerLocation> locations = new ArrayList<>();
            if (result != null && result.position != null) {
                PassengerLocation location = new PassengerLocation();
                location.setPosition(result.position);
                location.setTime(result.time);
                locations.add(location);
            }
            List<PassengerPoint> wayPoints = result != null ? result.wayPoints : null;
            if (wayPoints != null && wayPoints.size() > 0) {
                Iterator<PassengerPoint> iterator = result.wayPoints.iterator();
                while (iterator.hasNext()) {
                    PassengerLocation point = iterator.next();
                    PassengerLocation location = new PassengerLocation();
                    location.setPosition(point.getPosition());
                    location.setTime(point.getTime());
                    locations.add(location);
                }
            }
            if (locations.size() > 0) {
                this.routeCallbackHolder.onPassengerPoints(locations);
            }
        }
    }

    public final DriverTrackListener getDriverTracker() {
        return this.driverTracker;
    }

    /**
     * Sets waypoints for order type 1 only. It updates the overlay names, waypoint manager and
     * uploader status (100 with 1), recalculates in 100 ms in states 1 and 3, and refreshes the
     * track when it is shown. An empty list is logged and ignored.
     */
    public final void setWayPoints(List<RouteWaypoint> wayPoints) {
        try {
            LogEntry entry = this.buildLogInfo("setWayPoints", null);
            StringBuilder builder = new StringBuilder();
            builder.append("\u8bbe\u7f6e\u62fc\u8f66\u5355\u7684\u9014\u7ecf\u70b9\u4fe1\u606f");
            if (this.naviState.orderType != 1) {
                LogManager.warn(true,
                        builder.append(",\u8ba2\u5355\u7c7b\u578b[" + this.naviState.orderType
                                + "] \u65e0\u6cd5\u8bbe\u7f6e\u62fc\u8f66\u5355\u9014\u7ecf\u70b9!!").toString(), entry);
                return;
            }
            if (wayPoints != null && wayPoints.size() > 0) {
                this.updateWayPointNames(wayPoints);
                this.updateRoutePoints(wayPoints);
                // A copy is handed to the manager and the stats report, so the caller's list is
                // not shared with them.
                List<RouteWaypoint> copy = new ArrayList<>();
                copy.addAll(wayPoints);
                LogManager.debug(true, builder.append(":").append(SctxUtil.toJson(copy)).toString(), entry);
                if (this.waypointManager != null) {
                    this.waypointManager.setWayPoints(copy, this.naviState, this.routeOverlay);
                }
                this.sendOrderStateMessage(1);
                StatReporter.reportWayPoints(this.appContext, this.naviState.orderId, this.naviState.orderState, this.naviState.lastLatLng, copy);
                if (this.naviState.orderState == 1 || this.naviState.orderState == 3) {
                    LogManager.debug(true, "\u9014\u5f84\u70b9\u66f4\u65b0\uff0c\u53d1\u9001\u7b97\u8def\u6d88\u606f", entry);
                    this.sendMessageWithDelay(106, 100L);
                }
                if (this.routeOptions != null && this.routeOptions.isShowDriverTrack() || this.sctxEnabled) {
                    this.sendMessageWithDelay(101, 0L);
                }
                return;
            }
            LogManager.warn(true,
                    builder.append(", \u9014\u5f84\u70b9\u5217\u8868\u4e3a\u7a7a\uff01\u4e0d\u6267\u884c\u64cd\u4f5c\uff01\uff01").toString(), entry);
        } catch (Throwable e) {
            LogManager.error(true, "\u8bbe\u7f6e\u9014\u7ecf\u70b9\u51fa\u73b0\u5f02\u5e38", this.buildLogInfo("setWayPoints", ""), e);
        }
    }

    /**
     * Tears down in order: overlay, network, handlers and their threads, location, view, feature
     * managers, listeners, navigation engine, stored start time and references. One failure stops
     * the remaining steps, but logs are still flushed.
     */
    public final void destroy() {
        LogEntry entry = this.buildLogInfo("destroy", null);
        StringBuilder builder = new StringBuilder();
        builder.append("\u9500\u6bc1DriverRouteManager");
        try {
            LogManager.debug(true, builder.toString(), entry);
            if (this.aMap != null && this.routeOverlay != null) {
                this.routeOverlay.destroy();
                this.routeOverlay = null;
            }
            if (this.routeUploader != null) {
                this.routeUploader.destroy();
                this.routeUploader = null;
            }
            if (this.responseHandler != null) {
                this.responseHandler.destroy();
                this.responseHandler = null;
            }
            if (this.naviState.pointInfos != null) {
                this.naviState.pointInfos.clear();
            }
            if (this.actionHandler != null) {
                // Pending messages are removed before the thread quits, so no queued route work
                // runs after destroy.
                this.actionHandler.removeCallbacksAndMessages(null);
                this.actionHandler = null;
            }
            if (this.actionThread != null) {
                this.actionThread.quit();
                this.actionThread = null;
            }
            if (this.taskHandler != null) {
                this.taskHandler.removeCallbacksAndMessages(null);
                this.taskHandler = null;
            }
            if (this.taskThread != null) {
                this.taskThread.quit();
                this.taskThread = null;
            }
            if (this.locationHelper != null) {
                this.locationHelper.destroy();
            }
            if (this.naviView != null) {
                this.naviView.setRouteOverlayVisible(false);
            }
            if (this.forbidParkingManager != null) {
                this.forbidParkingManager.destroy();
            }
            if (this.accidentManager != null) {
                this.accidentManager.destroy();
            }
            if (this.routeListeners != null) {
                this.routeListeners.clear();
                this.routeListeners = null;
            }
            if (this.guideBubbleController != null) {
                this.guideBubbleController.destroy();
                this.guideBubbleController = null;
            }
            this.releaseNaviResources();
            SpUtil.remove(this.appContext, "amap_sctx_config", this.naviState.orderId);
            this.callback = null;
            this.appContext = null;
            if (this.backupWayPoints != null) {
                this.backupWayPoints.clear();
                this.backupWayPoints = null;
            }
            if (this.passengerWayPoints != null) {
                this.passengerWayPoints.clear();
                this.passengerWayPoints = null;
            }
        } catch (Throwable e) {
            LogManager.error(true, builder.append(",\u53d1\u751f\u5f02\u5e38!!!!").toString(), entry, e);
        }
        // Outside the try so buffered logs are flushed even when teardown throws.
        LogManager.flush(true);
    }

    public final void onCalculateRouteFailure() {
        if (this.callback != null) {
            this.callback.onCalculateRouteFailure();
        }
    }

    public final boolean isRouteFlag() {
        return this.routeFlag;
    }

    public final List<String> getBackupWayPoints() {
        return this.backupWayPoints;
    }

    /**
     * Switches the engine to the given route and starts navigation unless the order is in state 2.
     * If the switch fails while a choice was pending, it drops queued uploads and redraws via
     * 1004. A successful switch in state 3 uploads the driver's choice.
     */
    public final boolean selectRoute(String routeId) {
        LogEntry entry = LogEntry.create(new LogContext(this.naviState.orderId, this.naviState.orderState),
                new ExceptionReport(true, "DriverRouteController", "selectRoute"));
        StringBuilder builder = new StringBuilder();
        builder.append("\u9009\u62e9\u8def\u7ebf");
        if (this.naviEngine != null) {
            builder.append(", routeId:".concat(String.valueOf(routeId)));
            boolean selecting = this.naviState.selectingRoute;
            // Cleared before selecting, so doUpdateRoute, triggered by the route change, is no
            // longer blocked.
            this.naviState.selectingRoute = false;
            boolean selected = NaviUtil.selectRoute(this.naviEngine, routeId);
            StatReporter.reportSelectRoute(this.appContext, this.naviState.orderId, this.naviState.orderState, this.naviState.lastLatLng, routeId);
            if (this.naviState.orderState != 2) {
                this.naviEngine.startNavi(this.naviState.naviType);
                builder.append(",\u4e0d\u662f\u7b49\u5ba2\u72b6\u6001,\u76f4\u63a5\u5f00\u542f\u5bfc\u822a\uff0c");
            }
            if (!selected && selecting) {
                if (this.actionHandler != null) {
                    this.actionHandler.removeMessages(104);
                    this.actionHandler.removeMessages(1007);
                    this.actionHandler.removeMessages(103);
                    LogManager.warn(true,
                            "selectRoute \u9009\u8def\u65f6\u7b97\u8def\u5931\u8d25\uff0c\u8bf7\u6c42\u66f4\u65b0\u8def\u7ebf\uff01", entry);
                    this.sendMessageWithDelay(1004, 200L);
                }
            }
            if (selected) {
                LogManager.debug(true, builder.append("\uff0c\u6210\u529f\uff01").toString(), entry);
                if (this.naviState.orderState == 3) {
                    this.sendSelectRouteUpload(routeId);
                }
            } else {
                AMapNaviPath naviPath = this.naviEngine.getNaviPath();
                // A failure caused by choosing the route already in use is logged differently from
                // a real failure; both return false.
                if (naviPath != null && TextUtils.equals(String.valueOf(naviPath.getPathid()), routeId)) {
                    builder.append("\u9009\u62e9\u8def\u7ebf\u5f53\u524d\u8def\u7ebf\u76f8\u540c\uff0c\u4e0d\u9700\u8981\u5207\u6362\uff01");
                } else {
                    builder.append(", \u5931\u8d25! ");
                }
                LogManager.warn(true, builder.toString(), entry);
            }
            return selected;
        }
        LogManager.warn(true,
                builder.append(", \u5bfc\u822a\u672a\u521d\u59cb\u5316\uff0c\u4e0d\u6267\u884c\u5bfc\u822a\u7684\u4efb\u4f55\u64cd\u4f5c\uff01\uff01\uff01").toString(), entry);
        return false;
    }

    public final List<String> getPassengerWayPoints() {
        return this.passengerWayPoints;
    }

    /**
     * Told through notifyRouteListeners after each successful route restore, that is, a
     * calculation of type 200.
     */
    public interface RouteListener {
        void onRouteCalculated();
    }

    /**
     * Delivers over-speed results on the main thread. Message 30001 carries an OverSpeedInfo;
     * exceptions from the listener are swallowed.
     */
    private final class OverSpeedHandler extends Handler {
        OverSpeedHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public final void handleMessage(Message message) {
            try {
                if (message.what == 30001) {
                    OverSpeedInfo info = (OverSpeedInfo) message.obj;
                    DriverRouteController.this.callback.onOnceOverSpeed(info);
                }
            } catch (Throwable e) {
                ;
            }
        }
    }

    /**
     * Thread for TaskHandler; it logs once when its looper is ready and does not let exceptions
     * escape run.
     */
    private final class TaskHandlerThread extends HandlerThread {
        TaskHandlerThread(String name) {
            super(name);
        }

        @Override
        protected final void onLooperPrepared() {
            try {
                super.onLooperPrepared();
                LogManager.debug(true, "\u53f8\u673a\u7aef\u5185\u90e8\u4efb\u52a1-\u7ebf\u7a0b\u521d\u59cb\u5316",
                        LogEntry.create(null,
                                new ExceptionReport(false, "DriverRouteController$TaskHandlerThread", "onLooperPrepared")));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void run() {
            try {
                super.run();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs code 20001 as one sampling tick, 20002 as the loop reset and 20003 as the upload of a
     * LogRecord through the uploader. Any exception is swallowed.
     */
    private final class TaskHandler extends Handler {
        TaskHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
            try {
                switch (message.what) {
                    case 20001:
                        DriverRouteController.this.handleSpeedSample();
                        break;
                    case 20002:
                        DriverRouteController.this.resetOverSpeedState();
                        return;
                    case 20003: {
                        LogRecord record = (LogRecord) message.obj;
                        LogManager.upload(record, true, new LogUploadCallback(DriverRouteController.this.routeUploader, record));
                        break;
                    }
                    default:
                        break;
                }
            } catch (Throwable e) {
                ;
            }
        }
    }

    /**
     * Thread for ActionHandler. Environment and logging are set up in onLooperPrepared, so they
     * are ready before the first action message is handled.
     */
    private final class ActionHandlerThread extends HandlerThread {
        ActionHandlerThread(String name) {
            super(name);
        }

        @Override
        protected final void onLooperPrepared() {
            try {
                super.onLooperPrepared();
                SctxEnv.init(DriverRouteController.this.appContext, true);
                LogManager.init(DriverRouteController.this.appContext, true);
                LogManager.debug(true, "\u53f8\u673a\u7aef\u5185\u90e8\u7ebf\u7a0b\u521d\u59cb\u5316",
                        LogEntry.create(null,
                                new ExceptionReport(false, "DriverRouteController$ActionHandlerThread", "onLooperPrepared")));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void run() {
            try {
                super.run();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps each action code to its step on the action thread. Exceptions are logged with the
     * current order, so one failing message does not stop the looper.
     */
    private final class ActionHandler extends Handler {
        ActionHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
            try {
                switch (message.what) {
                    case 100:
                        DriverRouteController.this.handleSetRouteArg(message);
                        return;
                    case 101:
                        DriverRouteController.this.refreshRouteView();
                        return;
                    case 102:
                        DriverRouteController.this.dispatchMessageToRoute(message);
                        return;
                    case 103:
                        DriverRouteController.this.uploadRoute(true, false);
                        return;
                    case 104:
                        DriverRouteController.this.uploadRoute(false, true);
                        return;
                    case 105:
                        DriverRouteController.this.handleSetSelectRoute(message);
                        return;
                    case 106:
                        DriverRouteController.this.calculateDriveRoute(true);
                        return;
                    case 107:
                        DriverRouteController.this.calculateDriveRoute(false);
                        return;
                    case 108:
                        DriverRouteController.this.requestShareSync();
                        return;
                    case 109:
                        DriverRouteController.this.refreshNaviOverlay();
                        return;
                    case 110:
                        DriverRouteController.this.handleCalcRouteMessage(message);
                        return;
                    case 111:
                        DriverRouteController.this.handlePassengerSelectMessage(message);
                        return;
                    case 112:
                        DriverRouteController.this.handleNaviStatusMessage(message);
                        return;
                    case 113:
                        DriverRouteController.this.handleRestoreRouteMessage(message);
                        return;
                    case 1004:
                        DriverRouteController.this.doUpdateRoute();
                        return;
                    case 1007:
                        DriverRouteController.this.onRouteRecalcTimeout();
                        return;
                    case 1013:
                        // 1013 makes the location listener stop moving the car from GPS fixes;
                        // 1014 allows it again.
                        DriverRouteController.this.naviState.useGpsLocation = false;
                        return;
                    case 1014:
                        DriverRouteController.this.naviState.useGpsLocation = true;
                        return;
                    default:
                        return;
                }
            } catch (Throwable e) {
                LogManager.error(true, "handleMessage \u5f02\u5e38\uff01",
                        LogEntry.create(new LogContext(DriverRouteController.this.naviState.orderId, DriverRouteController.this.naviState.orderState),
                                new ExceptionReport(false, "DriverRouteController", "handleMessage")), e);
            }
        }
    }

    /**
     * Shared adapter for engine callbacks, overlay events and info windows. Every method writes
     * into the outer controller's state and posts action messages.
     */
    private final class NaviListener implements AMap.ImageInfoWindowAdapter, NaviEventListener, OverlayEventListener {
        private NaviListener() {
        }

        @Override
        public final void onRouteReset() {
            // Only marks that the engine reset the route; the state handlers clear the mark again.
            DriverRouteController.this.naviState.routeReset = true;
        }

        /**
         * Rebuilds the traffic segments of the current route. In state 3 with passenger choice, it
         * also refreshes each backup route's traffic by matching route ids to engine path ids;
         * backups with no match are dropped. It then asks for a route upload through 1007.
         */
        @Override
        public final void onTrafficStatusUpdate() {
            try {
                if (DriverRouteController.this.aMap != null && DriverRouteController.this.routeOverlay != null) {
                    AMapNaviPath naviPath = DriverRouteController.this.naviEngine.getNaviPath();
                    List<RouteSegment> segments = new ArrayList<>();
                    NaviUtil.parseTraffic(naviPath, new ArrayList<>(), segments, null);
                    if (segments.size() > 0 && DriverRouteController.this.routeData != null) {
                        DriverRouteController.this.routeData.setTrafficSegments(segments);
                        if (DriverRouteController.this.naviState.orderState == 3 && DriverRouteController.this.naviState.allowPassengerSelectRoute) {
                            Map<Integer, AMapNaviPath> naviPaths = DriverRouteController.this.naviEngine.getNaviPaths();
                            List backupRoutes = new ArrayList<>();
                            backupRoutes.addAll(DriverRouteController.this.routeData.getBackupRoutes());
                            if (naviPaths != null && naviPaths.size() > 0 && backupRoutes.size() > 0) {
                                List<BackupRoute> updatedRoutes = new ArrayList<>();
                                for (BackupRoute route : (List<BackupRoute>) backupRoutes) {
                                    for (Map.Entry<Integer, AMapNaviPath> entry : naviPaths.entrySet()) {
                                        if (route.getRouteId().equals(String.valueOf(entry.getValue().getPathid()))) {
                                            ArrayList<RouteSegment> routeSegments = new ArrayList<>();
                                            ArrayList<LatLng> points = new ArrayList<>();
                                            NaviUtil.parseTraffic(entry.getValue(), points, routeSegments, null);
                                            route.setTrafficSegments(routeSegments);
                                            updatedRoutes.add(route);
                                        }
                                    }
                                }
                                DriverRouteController.this.routeData.setBackupRoutes(updatedRoutes);
                            }
                        }
                        DriverRouteController.this.actionHandler.removeMessages(103);
                        // Posts 1007 in place of any queued position-only upload, so new traffic
                        // goes out with the route once the refresh interval allows.
                        DriverRouteController.this.sendMessageWithDelay(1007, 0L);
                        if (DriverRouteController.this.routeOverlay != null) {
                            DriverRouteController.this.routeOverlay.updateTrafficSegments(segments);
                        }
                    }
                }
            } catch (Throwable e) {
                ;
            }
        }

        @Override
        public final void onEndEmulatorNavi() {
            try {
                StringBuilder builder = new StringBuilder();
                builder.append("\u6a21\u62df\u5bfc\u822a");
                DriverRouteController.this.naviState.arrived = true;
                if (DriverRouteController.this.naviState.orderState == 1) {
                    builder.append(", \u5230\u8fbe\u4e58\u5ba2\u4e0a\u8f66\u70b9\u3002");
                    if (DriverRouteController.this.callback != null) {
                        DriverRouteController.this.callback.onArrivePickUpPosition();
                    }
                } else if (DriverRouteController.this.naviState.orderState == 3) {
                    builder.append(" ,\u4e58\u5ba2\u76ee\u7684\u5730\u3002");
                    if (DriverRouteController.this.callback != null) {
                        DriverRouteController.this.callback.onArriveDestination();
                    }
                }
                LogManager.debug(true, builder.toString(), DriverRouteController.this.buildLogInfo("onEndEmulatorNavi", null));
            } catch (Throwable e) {
                LogManager.error(true,
                        "\u6536\u5230\u5bfc\u822a\u6a21\u62df\u5bfc\u822a\u5230\u8fbe\u56de\u8c03\u540e\uff0c\u903b\u8f91\u5904\u7406\u5f02\u5e38",
                        DriverRouteController.this.buildLogInfo("onEndEmulatorNavi", null), e);
            }
        }

        @Override
        public final void onArriveDestination() {
            try {
                DriverRouteController.this.naviState.arrived = true;
                if (DriverRouteController.this.naviState.orderState == 1) {
                    LogManager.debug(true, "\u5230\u8fbe\u4e58\u5ba2\u4e0a\u8f66\u70b9", DriverRouteController.this.buildLogInfo("onArriveDestination", null));
                    if (DriverRouteController.this.callback != null) {
                        DriverRouteController.this.callback.onArrivePickUpPosition();
                    }
                    if (DriverRouteController.this.guideBubbleController != null) {
                        DriverRouteController.this.guideBubbleController.onArrivePickup();
                    }
                } else if (DriverRouteController.this.naviState.orderState == 3) {
                    LogManager.debug(true, "\u5230\u8fbe\u4e58\u5ba2\u76ee\u7684\u5730", DriverRouteController.this.buildLogInfo("onArriveDestination", null));
                    if (DriverRouteController.this.callback != null) {
                        DriverRouteController.this.callback.onArriveDestination();
                    }
                }
            } catch (Throwable e) {
                LogManager.error(true, "onArriveDestination \u5f02\u5e38\uff01",
                        DriverRouteController.this.buildLogInfo("onArriveDestination", e.getMessage()), e);
            }
        }

        @Override
        public final void onLocationChange(AMapNaviLocation location) {
            try {
                if (DriverRouteController.this.guideBubbleController != null) {
                    DriverRouteController.this.guideBubbleController.onLocationChanged(location);
                }
                DriverRouteController.this.lastLocation = location;
                // In state 0 the location is kept for speed sampling but does not move the car.
                if (DriverRouteController.this.naviState.orderState == 0) {
                    return;
                }
                DriverRouteController.this.driverLatLng = new LatLng(location.getCoord().getLatitude(), location.getCoord().getLongitude());
                int stepIndex = NaviUtil.getStepIndex(location, DriverRouteController.this.naviEngine.getNaviPath());
                boolean noPoints = SctxUtil.isEmptyList(DriverRouteController.this.routeData.getPoints());
                int pointIndex;
                boolean forceUpdate;
                if (!noPoints) {
                    // Route point index = step start index + point index within the step. For
                    // example, a step starting at 120 with current point 7 gives 127.
                    pointIndex = stepIndex != -1 && DriverRouteController.this.routeData.getSteps() != null
                            ? ((StepInfo) DriverRouteController.this.routeData.getSteps().get(stepIndex)).startIndex + location.getCurPointIndex() : -1;
                    forceUpdate = true;
                } else {
                    pointIndex = -1;
                    forceUpdate = false;
                }
                float speed = location.getSpeed();
                DriverRouteController.this.updatePosition(location.getBearing(), DriverRouteController.this.driverLatLng, pointIndex, location.isMatchNaviPath(), forceUpdate, speed);
                if (DriverRouteController.this.naviState.orderType == 1 && DriverRouteController.this.waypointManager != null
                        && DriverRouteController.this.waypointManager.getCount() > 0 && DriverRouteController.this.arrivedWayPoint != null) {
                    float distance = AMapUtils.calculateLineDistance(DriverRouteController.this.arrivedWayPoint.getLatLng(), DriverRouteController.this.driverLatLng);
                    // Once the driver is at least the check distance from the arrived waypoint, a
                    // waypoint still pending is marked not arrived and recalculated with 107,
                    // keeping waypoints; otherwise it is treated as passed and forgotten.
                    if (distance >= DriverRouteController.this.naviConfig.getWayPointCheckDistance()) {
                        LogEntry entry = DriverRouteController.this.buildLogInfo("onLocationChange", null);
                        StringBuilder builder = new StringBuilder();
                        builder.append("\u6536\u5230\u5bfc\u822a\u4f4d\u7f6e\u56de\u8c03\uff0c\u5f53\u524d\u8ba2\u5355\u4e3a\u62fc\u8f66\u5355\uff0c \u9700\u8981\u5904\u7406\u9014\u7ecf\u70b9\uff0c");
                        builder.append("\u5f53\u524d\u4f4d\u7f6e\u70b9:");
                        builder.append(DriverRouteController.this.driverLatLng.toString());
                        builder.append(" \u4e0e\u9014\u7ecf\u70b9:");
                        builder.append(DriverRouteController.this.arrivedWayPoint.getLatLng().toString());
                        builder.append(" \u8ddd\u79bb");
                        builder.append(distance);
                        builder.append("\u7c73");
                        builder.append(",\u8d85\u8fc7\u4e86\u8bbe\u7f6e\u503c:" + DriverRouteController.this.naviConfig.getWayPointCheckDistance());
                        if (DriverRouteController.this.waypointManager.isWayPointPending(DriverRouteController.this.arrivedWayPoint)) {
                            LogManager.warn(true,
                                    builder.append(", \u53f8\u673a\u6ca1\u6709\u5230\u8fbe\u6216\u8005\u79fb\u9664\u9014\u7ecf\u70b9")
                                            .append(", \u89e6\u53d1\u91cd\u65b0\u7b97\u8def").toString(), entry);
                            DriverRouteController.this.arrivedWayPoint.setArrived(false);
                            DriverRouteController.this.sendMessageWithDelay(107, 100L);
                        } else {
                            DriverRouteController.this.arrivedWayPoint = null;
                            LogManager.debug(true, builder.append("\uff0c\u79fb\u9664\u9014\u5f84\u70b9\u3002").toString(), entry);
                        }
                    }
                }
            } catch (Throwable e) {
                ;
            }
            // 30 秒内没有导航位置回调时，改用定位 SDK 的位置
            if (DriverRouteController.this.actionHandler != null) {
                DriverRouteController.this.actionHandler.removeMessages(1014);
                // 1013 runs first, in order on the action thread, so GPS positions stop right
                // away; 1014 is queued directly so the removal above keeps only one pending.
                DriverRouteController.this.sendMessageWithDelay(1013, 0L);
                DriverRouteController.this.actionHandler.sendEmptyMessageDelayed(1014, 30000L);
            }
        }

        @Override
        public final void updateBackupPath(NaviPath[] paths) {
            StringBuilder builder = new StringBuilder();
            builder.append("\u6536\u5230\u5bfc\u822a\u5907\u9009\u8def\u7ebf\u66f4\u65b0\u56de\u8c03");
            DriverRouteController.this.backupPaths = paths;
            if (DriverRouteController.this.naviState.orderState == 3 && DriverRouteController.this.naviState.allowPassengerSelectRoute) {
                if (DriverRouteController.this.naviEngine != null && DriverRouteController.this.naviEngine.getNaviType() == -1) {
                    LogManager.debug(true,
                            builder.append(", \u975e\u5bfc\u822a\u72b6\u6001\uff0c \u4e0d\u505a\u5904\u7406\uff01").toString(),
                            DriverRouteController.this.buildLogInfo("updateBackupPath", null));
                    return;
                }
                if (DriverRouteController.this.actionHandler != null && DriverRouteController.this.routeData != null) {
                    AMapNaviPath naviPath = DriverRouteController.this.naviEngine.getNaviPath();
                    if (naviPath == null) {
                        return;
                    }
                    List<NaviLatLng> wayPoint = naviPath.getWayPoint();
                    if (wayPoint != null && wayPoint.size() > 0) {
                        DriverRouteController.this.routeData.setBackupRoutes(new ArrayList<>());
                        return;
                    }
                    List<BackupRoute> backupRoutes = NaviUtil.buildBackupRoutes(naviPath, paths);
                    DriverRouteController.this.routeData.setBackupRoutes(backupRoutes);
                    DriverRouteController.this.actionHandler.removeMessages(103);
                    DriverRouteController.this.sendMessageWithDelay(104, 600L);
                }
                return;
            }
            LogManager.debug(true,
                    builder.append(", \u975e\u884c\u4e2d\u6216\u8005\u4e0d\u5141\u8bb8\u4e58\u5ba2\u9009\u8def\uff0c\u4e0d\u505a\u5904\u7406\uff01").toString(),
                    DriverRouteController.this.buildLogInfo("updateBackupPath", "\u5141\u8bb8\u4e58\u5ba2\u9009\u8def\uff1f" + DriverRouteController.this.naviState.allowPassengerSelectRoute));
        }

        @Override
        public final void onFocusRoute(BackupRoute route) {
            if (route != null) {
                DriverRouteController.this.selectedRouteId = route.getRouteId();
                NaviUtil.selectRoute(DriverRouteController.this.naviEngine, DriverRouteController.this.selectedRouteId);
                if (DriverRouteController.this.naviState.orderState != 2 && DriverRouteController.this.naviEngine != null) {
                    DriverRouteController.this.naviEngine.startNavi(DriverRouteController.this.naviState.naviType);
                    DriverRouteController.this.naviState.lastUpdateTime = System.currentTimeMillis();
                    DriverRouteController.this.naviState.lastUploadTime = DriverRouteController.this.naviState.lastUpdateTime;
                    LogManager.debug(true,
                            "\u6536\u5230\u9009\u4e2d\u8def\u7ebf\u56de\u8c03\uff0c\u975e\u7b49\u5ba2\u72b6\u6001\uff0c\u76f4\u63a5\u5f00\u59cb\u5bfc\u822a",
                            LogEntry.create(DriverRouteController.this.naviState != null
                                            ? new LogContext(DriverRouteController.this.naviState.orderId, DriverRouteController.this.naviState.orderState) : null,
                                    new ExceptionReport(false, "DriverRouteController$MyDriverRouteManagerListener", "onFocusRoute")));
                }
            }
        }

        @Override
        public final View getInfoWindow(Marker marker) {
            if (DriverRouteController.this.infoWindow == null) {
                DriverRouteController.this.infoWindow = new SCTXInfoWindow(DriverRouteController.this.appContext);
            }
            return DriverRouteController.this.infoWindow;
        }

        @Override
        public final void onStartNavi(int naviType) {
            if (naviType == 1 || naviType == 2) {
                DriverRouteController.this.navigating = true;
                DriverRouteController.this.gpsReady = true;
                DriverRouteController.this.updateOverSpeedState();
            }
        }

        @Override
        public final void onNaviInfoUpdate(NaviInfo info) {
            try {
                DriverRouteController.this.currentRoadName = NaviUtil.getRoadName(DriverRouteController.this.naviEngine.getNaviPath(), info.getCurStep(), info.getCurLink());
                DriverRouteController.this.routeData.setRemainDistance(info.getPathRetainDistance());
                DriverRouteController.this.routeData.setRemainTime(info.getPathRetainTime());
                DriverRouteController.this.routeData.setLightCount(info.getRouteRemainLightCount());
                if (DriverRouteController.this.naviState.endStep != null) {
                    DriverRouteController.this.naviState.endStep.setRemainDistance(DriverRouteController.this.routeData.getRemainDistance());
                    DriverRouteController.this.naviState.endStep.setRemainTime(DriverRouteController.this.routeData.getRemainTime());
                }
                if (DriverRouteController.this.waypointManager != null && DriverRouteController.this.waypointManager.getCount() > 0) {
                    int curStep = info.getCurStep();
                    int curStepRetainTime = info.getCurStepRetainTime();
                    int curStepRetainDistance = info.getCurStepRetainDistance();
                    NaviUtil.updateWayPointInfo(DriverRouteController.this.naviEngine, curStep, curStepRetainTime, curStepRetainDistance,
                            DriverRouteController.this.waypointManager, DriverRouteController.this.naviState, DriverRouteController.this.routeData);
                }
                if (DriverRouteController.this.callback != null) {
                    try {
                        DriverRouteController.this.callback.onRouteStatusChange(0.0F, 0L, DriverRouteController.this.routeData.getRemainDistance(), DriverRouteController.this.routeData.getRemainTime());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                if (DriverRouteController.this.routeOverlay != null) {
                    if (DriverRouteController.this.infoWindow != null) {
                        // Remaining time is in seconds; the window shows whole minutes, e.g. 630 s
                        // gives 10.5, truncated to 10.
                        DriverRouteController.this.infoWindow.updateInfo(DriverRouteController.this.routeData.getRemainDistance(),
                                (long) (DriverRouteController.this.routeData.getRemainTime() / 60.0), 0.0F);
                    }
                    BasePointOverlay carMarker = DriverRouteController.this.routeOverlay.getCarMarker();
                    if (carMarker != null) {
                        carMarker.showInfoWindow();
                    }
                }
            } catch (Throwable e) {
                LogManager.error(true, "onNaviInfoUpdate \u5f02\u5e38", DriverRouteController.this.buildLogInfo("onNaviInfoUpdate", null), e);
            }
        }

        @Override
        public final void onArrivedWayPoint(int index) {
            LogEntry entry = DriverRouteController.this.buildLogInfo("onArrivedWayPoint", null);
            StringBuilder builder = new StringBuilder();
            builder.append("\u6536\u5230\u5bfc\u822a\u5230\u8fbe\u9014\u5f84\u70b9\u56de\u8c03\uff0c i:".concat(String.valueOf(index)));
            if (DriverRouteController.this.waypointManager != null) {
                WayPoint wayPoint = DriverRouteController.this.waypointManager.getArrivedWayPoint();
                if (wayPoint != null) {
                    try {
                        builder.append(", \u5230\u8fbe\u9014\u5f84\u70b9:");
                        builder.append(wayPoint.getLatLng().toString());
                        LogManager.debug(true, builder.toString(), entry);
                        if (DriverRouteController.this.arrivedWayPoint == null) {
                            DriverRouteController.this.arrivedWayPoint = wayPoint;
                        }
                        if (DriverRouteController.this.naviState.orderType == 0) {
                            wayPoint.setArrived(true);
                        }
                        DriverRouteController.this.refreshWayPointMarkers();
                    } catch (Throwable e) {
                        LogManager.error(true,
                                builder.append(", \u5185\u90e8\u5904\u7406\u903b\u8f91\u51fa\u73b0\u5f02\u5e38\uff01\uff01").toString(), entry, e);
                    }
                    if (DriverRouteController.this.callback != null) {
                        DriverRouteController.this.callback.onArriveWayPoint(wayPoint);
                    }
                }
            }
        }

        @Override
        public final void onInnerNaviInfoUpdate(InnerNaviInfo[] infos) {
            try {
                if (DriverRouteController.this.routeData != null && DriverRouteController.this.routeData.getBackupRoutes() != null
                        && DriverRouteController.this.routeData.getBackupRoutes().size() > 0 && infos != null && infos.length > 0) {
                    List backupRoutes = new ArrayList<>();
                    backupRoutes.addAll(DriverRouteController.this.routeData.getBackupRoutes());
                    List updatedRoutes = new ArrayList<>();
                    Iterator iterator = backupRoutes.iterator();
                    while (iterator.hasNext()) {
                        PathInfo pathInfo = (BackupRoute) iterator.next();
                        int length = infos.length;
                        for (int i = 0; i < length; i++) {
                            NaviInfo info = infos[i];
                            if (pathInfo.getRouteId().equals(String.valueOf(info.getPathId()))) {
                                pathInfo.setRetainTime(info.getPathRetainTime());
                                pathInfo.setRetainDistance(info.getPathRetainDistance());
                                pathInfo.setLightCount(info.getRouteRemainLightCount());
                                updatedRoutes.add(pathInfo);
                            }
                        }
                    }
                    DriverRouteController.this.routeData.setBackupRoutes(updatedRoutes);
                }
            } catch (Throwable e) {
                ;
            }
        }

        @Override
        public final void onCalculateRouteFailure(AMapCalcRouteResult result) {
            try {
                DriverRouteController.this.recalcTriggered = false;
                if (result != null) {
                    if (result.getCalcRouteType() == 200) {
                        if (DriverRouteController.this.naviState.restoreServerRoute) {
                            DriverRouteController.this.routeUploader.reportRestoreResult(3014, DriverRouteController.this.naviState.restoreRequestId, DriverRouteController.this.naviState.orderState, true, false);
                            DriverRouteController.this.naviState.restoreServerRoute = false;
                            LogManager.warn(true,
                                    "\u8fd8\u539f\u884c\u4e2d\u670d\u52a1\u7aef\u63a8\u9001\u8def\u7ebf\u5931\u8d25\uff01\uff01\uff01\u6267\u884c\u91cd\u65b0\u7b97\u8def\u3002",
                                    DriverRouteController.this.buildLogInfo("onCalculateRouteFailure", null));
                        } else if (DriverRouteController.this.naviState.restorePickupRoute) {
                            DriverRouteController.this.routeUploader.reportRestoreResult(3027, DriverRouteController.this.naviState.restoreRequestId, DriverRouteController.this.naviState.orderState, true, false);
                            DriverRouteController.this.naviState.restorePickupRoute = false;
                            LogManager.warn(true,
                                    "\u8fd8\u539f\u884c\u524d\u901a\u8fc7\u670d\u52a1\u7b97\u8def\u7684\u63a5\u9a7e\u8def\u7ebf\u5931\u8d25\uff01\uff01\uff01\u6267\u884c\u91cd\u65b0\u7b97\u8def\u3002",
                                    DriverRouteController.this.buildLogInfo("onCalculateRouteFailure", null));
                        } else if (DriverRouteController.this.naviState.restorePassengerRoute) {
                            DriverRouteController.this.routeUploader.reportRestoreResult(3019, DriverRouteController.this.naviState.restoreRequestId, DriverRouteController.this.naviState.orderState, false, true);
                            DriverRouteController.this.naviState.restorePassengerRoute = false;
                            LogManager.warn(true,
                                    "\u8fd8\u539f\u884c\u4e2d\u4e58\u5ba2\u7aef\u81ea\u4e3b\u9009\u8def-\u63a8\u9001\u8def\u7ebf\u5931\u8d25\uff01\uff01\uff01\u6267\u884c\u91cd\u65b0\u7b97\u8def\u3002",
                                    DriverRouteController.this.buildLogInfo("onCalculateRouteFailure", null));
                        } else if (DriverRouteController.this.naviState.restoreWayPointRoute) {
                            DriverRouteController.this.routeUploader.reportRestoreResult(3029, DriverRouteController.this.naviState.restoreRequestId, DriverRouteController.this.naviState.orderState, false, false,
                                    "fake_push_dt_restoreroute_changepoint");
                            DriverRouteController.this.naviState.restoreWayPointRoute = false;
                            LogManager.warn(true,
                                    "\u9001\u9a7e\u4e2d-\u8fd8\u539f\u4fee\u6539\u9014\u7ecf\u70b9/\u7ec8\u70b9\u7ed1\u5b9a\u8def\u7ebf\u5931\u8d25\uff01\uff01\uff01\u6267\u884c\u91cd\u65b0\u7b97\u8def\u3002",
                                    DriverRouteController.this.buildLogInfo("onCalculateRouteFailure", null));
                        } else {
                            DriverRouteController.this.routeUploader.reportRouteEvent(3006, DriverRouteController.this.naviState.orderState);
                            LogManager.warn(true,
                                    "\u8def\u7ebf\u8fd8\u539f\u5931\u8d25\uff01\uff01\uff01\u6267\u884c\u91cd\u65b0\u7b97\u8def\u3002",
                                    DriverRouteController.this.buildLogInfo("onCalculateRouteFailure", null));
                        }
                        DriverRouteController.this.sendMessageWithDelay(106, 0L);
                        return;
                    }
                    if (DriverRouteController.this.callback != null) {
                        try {
                            DriverRouteController.this.notifyError(1001,
                                    ErrorUtil.getErrorMessage(1001) + result.getErrorCode() + "], type: " + result.getCalcRouteType()
                                            + ", detail: " + result.getErrorDetail());
                            DriverRouteController.this.callback.onCalculateRouteFailure();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Throwable e) {
                LogManager.error(true, "onCalculateRouteFailure \u5f02\u5e38\uff01", DriverRouteController.this.buildLogInfo("onCalculateRouteFailure", null), e);
            }
        }

        @Override
        public final void onCalculateRouteSuccess(AMapCalcRouteResult result) {
            StringBuilder builder = new StringBuilder();
            LogEntry entry = DriverRouteController.this.buildLogInfo("onCalculateRouteSuccess", null);
            builder.append("\u6536\u5230\u5bfc\u822a\u7b97\u8def\u6210\u529f\u56de\u8c03");
            try {
                DriverRouteController.this.naviState.arrived = false;
                DriverRouteController.this.recalcTriggered = false;
                builder.append(", \u7b97\u8def\u7c7b\u578b\uff1a" + result.getCalcRouteType());
                if (DriverRouteController.this.naviState.orderState == 3) {
                    AMapNaviPath naviPath = DriverRouteController.this.naviEngine.getNaviPath();
                    if (!NaviUtil.isLabelMatched(naviPath, DriverRouteController.this.labelId)) {
                        builder.append(", labelId\u4e0d\u5339\u914d\uff0c\u4e22\u5f03\u7b97\u8def\u7ed3\u679c\u3002\u5f53\u524dlabelId:"
                                + DriverRouteController.this.labelId + ", \u7b97\u8def\u7ed3\u679clabelId:" + naviPath.getLabelId());
                        LogManager.warn(true, builder.toString(), entry);
                        return;
                    }
                }
                DriverRouteController.this.routeReady = true;
                if ((DriverRouteController.this.naviState.orderState == 1 || DriverRouteController.this.naviState.orderState == 3)
                        && DriverRouteController.this.naviView != null) {
                    DriverRouteController.this.naviView.setRouteOverlayVisible(true);
                }
                DriverRouteController.this.routeIds = result.getRouteid();
                // The position is reset for every result except a type-200 restore whose car
                // animation is still running, so the restored route does not cut the animation
                // short.
                if (DriverRouteController.this.routeData != null && (result.getCalcRouteType() != 200
                        || DriverRouteController.this.routeOverlay != null && DriverRouteController.this.routeOverlay.getCarAnimator() != null
                        && !DriverRouteController.this.routeOverlay.getCarAnimator().isAnimating())) {
                    DriverRouteController.this.routeData.setPosition(null);
                }
                List<PathInfo> pathInfos = NaviUtil.getPathInfos(DriverRouteController.this.naviEngine);
                if (DriverRouteController.this.callback != null) {
                    if (pathInfos != null) {
                        DriverRouteController.this.naviState.selectingRoute = DriverRouteController.this.callback.onSelectRoute(pathInfos);
                        // A single path leaves nothing to choose, so navigation starts even if the
                        // listener asked to choose.
                        if (pathInfos.size() == 1) {
                            DriverRouteController.this.naviState.selectingRoute = false;
                        }
                    }
                    DriverRouteController.this.callback.onCalculateRouteSuccess(DriverRouteController.this.routeIds);
                }
                if (!DriverRouteController.this.naviState.selectingRoute && DriverRouteController.this.naviState.orderState != 2
                        && DriverRouteController.this.naviEngine != null) {
                    DriverRouteController.this.naviEngine.startNavi(DriverRouteController.this.naviState.naviType);
                    builder.append(", \u4e0d\u662f\u7b49\u5ba2\u72b6\u6001\uff0c\u76f4\u63a5\u5f00\u59cb\u5bfc\u822a");
                }
                LogManager.debug(true, builder.toString(), entry);
            } catch (Throwable e) {
                LogManager.error(true, "\u7b97\u8def\u6210\u529f\u56de\u8c03\u4e2d\u51fa\u73b0\u5f02\u5e38\uff01", entry, e);
            }
            // With passenger choice allowed, a type-1 result (a reroute) is reported to the
            // passenger side as 3009.
            if (DriverRouteController.this.naviState.allowPassengerSelectRoute && result.getCalcRouteType() == 1) {
                LogManager.debug(true,
                        builder.append(", \u5f00\u542f\u4e86\u5141\u8bb8\u4e58\u5ba2\u7aef\u9009\u8def\u529f\u80fd\uff0c\u504f\u822a\u7b97\u8def\u6210\u529f\uff0c\u5c06\u4fe1\u606f\u63a8\u9001\u7ed9\u4e58\u5ba2\u7aef").toString(), entry);
                DriverRouteController.this.routeUploader.reportRouteEvent(3009, DriverRouteController.this.naviState.orderState);
            }
            if (result.getCalcRouteType() == 200) {
                if (DriverRouteController.this.naviState.restoreServerRoute) {
                    LogManager.debug(true, "\u8fd8\u539f\u884c\u4e2d\u670d\u52a1\u7aef\u63a8\u9001\u8def\u7ebf\u6210\u529f\uff01",
                            DriverRouteController.this.buildLogInfo("onCalculateRouteSuccess", null));
                    DriverRouteController.this.routeUploader.reportRestoreResult(3013, DriverRouteController.this.naviState.restoreRequestId, DriverRouteController.this.naviState.orderState, true, false);
                    DriverRouteController.this.naviState.restoreServerRoute = false;
                } else if (DriverRouteController.this.naviState.allowPassengerSelectRoute && DriverRouteController.this.naviState.restorePassengerRoute) {
                    LogManager.debug(true,
                            "\u8fd8\u539f\u884c\u4e2d\u4e58\u5ba2\u7aef\u81ea\u4e3b\u9009\u8def-\u63a8\u9001\u8def\u7ebf\u6210\u529f\uff01",
                            DriverRouteController.this.buildLogInfo("onCalculateRouteSuccess", null));
                    DriverRouteController.this.routeUploader.reportRestoreResult(3018, DriverRouteController.this.naviState.restoreRequestId, DriverRouteController.this.naviState.orderState, false, true);
                    DriverRouteController.this.naviState.restorePassengerRoute = false;
                } else if (DriverRouteController.this.naviState.restorePickupRoute) {
                    LogManager.debug(true,
                            "\u8fd8\u539f\u884c\u524d\u901a\u8fc7\u670d\u52a1\u7b97\u8def\u7684\u63a5\u9a7e\u8def\u7ebf\u6210\u529f\uff01",
                            DriverRouteController.this.buildLogInfo("onCalculateRouteSuccess", null));
                    DriverRouteController.this.routeUploader.reportRestoreResult(3026, DriverRouteController.this.naviState.restoreRequestId, DriverRouteController.this.naviState.orderState, true, false);
                    DriverRouteController.this.naviState.restorePickupRoute = false;
                } else if (DriverRouteController.this.naviState.restoreWayPointRoute) {
                    DriverRouteController.this.routeUploader.reportRestoreResult(3028, DriverRouteController.this.naviState.restoreRequestId, DriverRouteController.this.naviState.orderState, false, false, "fake_push_dt_restoreroute_changepoint");
                    DriverRouteController.this.naviState.restoreWayPointRoute = false;
                    LogManager.warn(true,
                            "\u9001\u9a7e\u4e2d-\u8fd8\u539f\u4fee\u6539\u9014\u7ecf\u70b9/\u7ec8\u70b9\u7ed1\u5b9a\u7684\u8def\u7ebf\u6210\u529f\uff01",
                            DriverRouteController.this.buildLogInfo("onCalculateRouteSuccess", null));
                } else if (DriverRouteController.this.naviState.allowPassengerSelectRoute) {
                    LogManager.debug(true, "\u8def\u7ebf\u8fd8\u539f\u6210\u529f\uff01\uff01\uff01",
                            DriverRouteController.this.buildLogInfo("onCalculateRouteSuccess", null));
                    DriverRouteController.this.routeUploader.reportRouteEvent(3005, DriverRouteController.this.naviState.orderState);
                }
                DriverRouteController.this.naviState.orderStateInfo = null;
                DriverRouteController.this.notifyRouteListeners();
            }
        }

        @Override
        public final void onStopNavi() {
            DriverRouteController.this.navigating = false;
            DriverRouteController.this.gpsReady = false;
            DriverRouteController.this.updateOverSpeedState();
        }

        @Override
        public final void onSpeedLimitUpdate(int speedLimit) {
            DriverRouteController.this.speedLimit = speedLimit;
        }

        @Override
        public final void onNaviRouteChanged() {
            if (DriverRouteController.this.actionHandler != null) {
                DriverRouteController.this.routeFromBackup = false;
                if (DriverRouteController.this.backupPaths != null) {
                    NaviPath[] paths = DriverRouteController.this.backupPaths;
                    int length = paths.length;
                    for (int i = 0; i < length; i++) {
                        if (paths[i].getPathId() == DriverRouteController.this.naviEngine.getNaviPath().getPathid()) {
                            DriverRouteController.this.routeFromBackup = true;
                            break;
                        }
                    }
                }
                DriverRouteController.this.actionHandler.removeMessages(104);
                DriverRouteController.this.actionHandler.removeMessages(1007);
                DriverRouteController.this.actionHandler.removeMessages(103);
                DriverRouteController.this.sendMessageWithDelay(1004, 200L);
            }
        }

        @Override
        public final void onGpsSignalWeak(boolean weak) {
            if (!TextUtils.isEmpty(DriverRouteController.this.naviState.orderId) && DriverRouteController.this.naviState.orderState < 4
                    && weak != DriverRouteController.this.naviState.gpsWeak) {
                DriverRouteController.this.naviState.gpsWeak = weak;
                boolean warn = false;
                String messageId = UUID.randomUUID().toString();
                int code = 4002;
                if (weak) {
                    code = 4001;
                    warn = true;
                }
                if (DriverRouteController.this.routeUploader != null) {
                    String json = ExchangeJsonUtil.buildGpsSignalMessage(messageId, code, ErrorUtil.getErrorMessage(code));
                    DriverRouteController.this.routeUploader.sendMessage(json);
                }
                LogEntry entry = DriverRouteController.this.buildLogInfo("onGpsSignalWeak", null);
                String logText = "\u6536\u5230\u5bfc\u822aGPS\u4fe1\u53f7\u56de\u8c03, isGpsSignalWeak:".concat(String.valueOf(weak));
                if (warn) {
                    LogManager.warn(true, logText + ", GPS\u4fe1\u53f7\u5f31\uff01\uff01", entry);
                    return;
                }
                LogManager.debug(true, logText, entry);
            }
        }

        @Override
        public final View getInfoContents(Marker marker) {
            return null;
        }

        @Override
        public final long getInfoWindowUpdateTime() {
            return 0L;
        }
    }
}
