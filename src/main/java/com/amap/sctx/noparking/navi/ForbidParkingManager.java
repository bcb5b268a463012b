/*
 * Fetches no-parking segments for the current navigation route and draws them on the map as
 * textured polylines, with a marker at each end. It registers itself as a navigation listener.
 * Each onNaviInfoUpdate measures the distance to the route end or to the next via point, and
 * within 500 m it starts one background request at a time, at most five before a reset. The
 * request thread builds a ForbidQuery from the path, the session's order id and the scene. On
 * success it replaces the drawn overlays and notifies the listener. Changes to requesting,
 * requestCount and arrivedWayPoint are made under lock, and the arrival, stop, emulator-end and
 * path-update callbacks reset them.
 */
package com.amap.sctx.noparking.navi;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.sctx.NaviSession;
import com.amap.sctx.concurrent.SctxUtil;
import com.amap.sctx.concurrent.TaskExecutor;
import com.amap.sctx.core.SctxException;
import com.amap.sctx.log.ExceptionReport;
import com.amap.sctx.log.LogContext;
import com.amap.sctx.log.LogEntry;
import com.amap.sctx.log.LogManager;
import com.amap.sctx.navcallback.NaviUtil;
import com.amap.sctx.noparking.ForbidAreaListener;
import com.amap.sctx.noparking.NoParkingStyle;
import com.amap.sctx.forbid.ForbidParkingAreaQueryHandler;
import com.amap.sctx.forbid.ForbidQuery;
import com.amap.sctx.forbid.ForbidResult;
import com.amap.sctx.forbid.ForbidSegment;
import com.amap.sctx.net.BaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>禁停区域数据管理类</p>
 * <br/>
 */
public final class ForbidParkingManager extends EmptyNaviListener {
    private Context context;
    private volatile AMap aMap;
    private AMapNavi navi;

    /**
     * enabled and destroyed are checked before a request starts and again before its result is
     * drawn, so calling destroy during a request leaves the map untouched.
     */
    private volatile boolean enabled = true;
    private volatile boolean destroyed = false;
    /**
     * The scene is sent as the query's current status and tagged on error logs; config supplies
     * the order id for both.
     */
    private volatile int scene;
    private volatile NaviSession config;
    private NoParkingStyle style = new NoParkingStyle();
    /**
     * Every polyline and marker added in drawForbidAreas is recorded here, so clearOverlays
     * removes exactly what was drawn.
     */
    private List<Polyline> polylines = new ArrayList<Polyline>(8);
    private List<Marker> markers = new ArrayList<Marker>(8);
    private ForbidAreaListener listener = null;

    /**
     * A zero-length array used only as the monitor for the request-state fields below.
     */
    private byte[] lock = new byte[0];
    /**
     * requesting blocks new requests while one is outstanding. requestCount caps attempts at five
     * until a reset callback sets it to 0. arrivedWayPoint suppresses requests while within 50 m
     * of a reached via point.
     */
    private volatile boolean requesting = false;
    private int requestCount = 0;
    private boolean arrivedWayPoint = false;

    /**
     * Both option objects are built once and then mutated for each segment (points, position)
     * instead of being recreated per overlay.
     */
    private PolylineOptions polylineOptions;
    private MarkerOptions markerOptions;

    public ForbidParkingManager(Context context, AMap aMap, AMapNavi navi) {
        try {
            this.context = context;
            this.aMap = aMap;
            this.navi = navi;

            polylineOptions = new PolylineOptions()
                    .lineCapType(PolylineOptions.LineCapType.LineCapRound)
                    .setCustomTexture(this.style.getTexture())
                    .width(SctxUtil.dpToPx(this.context, this.style.getWidth()))
                    .color(this.style.getColor());

            // Anchor 0.5, 0.5 centres the icon on the segment's end point.
            markerOptions = new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(this.style.getMarker());

            // Registration drives all the request logic below; destroy removes the listener again.
            if (this.navi != null)
                this.navi.addAMapNaviListener(this);

        } catch (Throwable e) {
            // Errors are logged, not thrown, so construction always returns an object, even if the
            // option fields were not assigned.
            LogManager.logError(true,
                    "ForbidParkingAreaManager初始化出现异常",
                    buildErrorReport("<init>", null), e);
        }
    }

    private LogEntry buildErrorReport(String methodName, String detail) {
        LogContext logContext = null;
        // The LogContext is attached only after setConfig has supplied a session; before that, log
        // entries carry no order id or scene.
        if (config != null) {
            logContext = new LogContext(this.config.getOrderId(), this.scene);
        }
        ExceptionReport exceptionReport =
                new ExceptionReport(false, "NoParkingAreaManager", methodName);
        // A null or empty detail is left off the report.
        if (!TextUtils.isEmpty(detail))
            exceptionReport.setDetail(detail);
        LogEntry errorReport =
                LogEntry.create(logContext, exceptionReport);
        return errorReport;
    }

    private void drawForbidAreas(List<ForbidSegment> forbidSegments) {
        // Without a map nothing is drawn and the tracking lists stay unchanged.
        if (aMap == null) return;
        try {
            if (forbidSegments != null && forbidSegments.size() > 0) {
                for (ForbidSegment forbidSegment : forbidSegments) {
                    List<LatLng> points = forbidSegment.getLinks();
                    // A line needs at least two points; segments with missing or shorter link
                    // lists are skipped and get no markers.
                    if (points == null || points.size() < 2)
                        continue;
                    polylineOptions.setPoints(points);
                    Polyline polyline = aMap.addPolyline(polylineOptions);
                    polylines.add(polyline);
                    // Markers are added only when the style icon is present; each drawn segment
                    // then adds two, at its first and last point.
                    if (markerOptions.getIcon() != null) {
                        Marker marker1 = aMap.addMarker(markerOptions.position(points.get(0)));
                        Marker marker2 = aMap.addMarker(markerOptions.position(points.get(points.size()-1)));
                        markers.add(marker1);
                        markers.add(marker2);
                    }
                }
            }
        } catch (Throwable e) {
            LogManager.logError(true, "绘制禁限停Overly出现异常!!!",
                    buildErrorReport("drawForbidArea", ""), e);
        }
    }

    /**
     * 清除禁限停Overlay覆盖物
     */
    public final void clearOverlays() {
        try {
            // Removes each overlay from the map and then empties the tracking list, so a second
            // call finds nothing to remove.
            if (polylines != null && polylines.size() > 0) {
                for (Polyline polyline : polylines) {
                    polyline.remove();
                }
                polylines.clear();
            }
            if (markers != null && markers.size() > 0) {
                for (Marker marker : markers) {
                    marker.remove();
                }
                markers.clear();
            }
        } catch (Throwable e) {
            LogManager.logError(true, "清除禁限停Overlay出现异常",
                    buildErrorReport("clearForbidParkingOverlay", null),
                    e);
        }
    }

    public final void setScene(int scene) {
        this.scene = scene;
    }

    public final void setConfig(NaviSession config) {
        this.config = config;
    }

    /**
     * <p>销毁禁停管理器</p>
     */
    public final void destroy() {
        try {
            // Set first, so a request already running on the executor sees it at its final check
            // and does not redraw after the clear below.
            destroyed = true;
            if (this.navi != null)
                this.navi.removeAMapNaviListener(this);
            clearOverlays();
        } catch (Throwable e) {
            LogManager.logError(true, "销毁ForbidParkingManager出现异常",
                    buildErrorReport("destroy", null), e);
        }
    }

    @Override
    public final void onArrivedWayPoint(int wayID) {
        super.onArrivedWayPoint(wayID);
        // Reaching a via point starts a fresh cycle: the cap and the in-flight flag reset, and
        // arrivedWayPoint then holds off requests within 50 m of that point.
        synchronized (lock) {
            arrivedWayPoint = true;
            requesting = false;
            requestCount = 0;
        }
    }

    @Override
    public final void onEndEmulatorNavi() {
        super.onEndEmulatorNavi();
        synchronized (lock) {
            arrivedWayPoint = false;
            requesting = false;
            requestCount = 0;
        }
    }

    @Override
    public final void onNaviInfoUpdate(final NaviInfo naviinfo) {
        super.onNaviInfoUpdate(naviinfo);
        if (naviinfo == null) return;
        try {
            if(!enabled || destroyed) return;
            synchronized (lock) {
                // Only one request may be in flight; an update arriving while requesting is true
                // returns before any distance check.
                if(requesting) return;
            }
            boolean isViaPoint;
            // dis starts as the remaining route distance; with via points it becomes the distance
            // to the first one. Example: 3000 m to the end and 420 m to a via point gives dis 420,
            // which qualifies.
            int dis = naviinfo.getPathRetainDistance();
            isViaPoint =  (naviinfo.getToViaInfo() != null
                    && naviinfo.getToViaInfo().length > 0);
            if (isViaPoint) {
                dis = naviinfo.getToViaInfo()[0].getDistance();
                if(arrivedWayPoint && dis <= 50) {
                    // 已到达途经点且距其不超过50m时不请求禁停数据
                    return;
                }
            }

            // Example: dis 420 with requestCount 4 sends request 5 and sets the count to 5; later
            // updates send nothing until a reset callback runs.
            if (dis <= 500 && requestCount < 5) {
                synchronized (lock) {
                    // Clearing arrivedWayPoint here means the 50 m hold-off lasts only until the
                    // first request after reaching a via point.
                    arrivedWayPoint = false;
                    requesting = true;
                    requestCount += 1;
                }

                // A final copy, so the anonymous Runnable can capture it.
                final boolean isViaPointCopy = isViaPoint;
                // The path lookup, network call and drawing run on the shared executor, off the
                // navigation callback thread.
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            AMapNaviPath naviPath =
                                    navi != null ? ForbidParkingManager.this.navi.getNaviPath() : null;
                            // Without a path there is nothing to query. requesting is cleared so
                            // the next update can retry, but this attempt still counts toward the
                            // cap.
                            if (naviPath == null) {
                                synchronized (lock) {
                                    requesting = false;
                                }
                                return;
                            }
                            ForbidQuery query = new ForbidQuery();
                            query.setCpOrderId(ForbidParkingManager.this.config.getOrderId());
                            query.setCurrentStatus(scene);
                            query.setUuid(String.valueOf(naviinfo.getPathId()));
                            NaviLatLng startPoint = naviPath.getStartPoint();
                            NaviLatLng endPoint = naviPath.getEndPoint();
                            if (startPoint != null) {
                                query.setStartPoint(new LatLng(startPoint.getLatitude(), startPoint.getLongitude()));
                            }
                            if (endPoint != null) {
                                query.setEndPoint(new LatLng(endPoint.getLatitude(), endPoint.getLongitude()));
                            }
                            // 有途经点时优先取到途经点的link信息，取不到再按当前link生成
                            String encryptLinkTimeIntervals = isViaPointCopy ? NaviUtil.getWayPointLinkTimes(naviPath, naviinfo.getCurStep()) : "";
                            if (TextUtils.isEmpty(encryptLinkTimeIntervals)) {
                                encryptLinkTimeIntervals = NaviUtil.buildLinkTimeIntervals(
                                        naviPath, naviinfo.getCurLink());
                            }
                            query.setLinkIds(encryptLinkTimeIntervals);

                            BaseRequest<ForbidQuery, ForbidResult> request =
                                    new ForbidParkingAreaQueryHandler(context, query);
                            // Starts as an empty result, so a thrown SctxException can be copied
                            // into it and handled by the same error-code check below.
                            ForbidResult result = new ForbidResult();
                            try {
                                result = request.sendRequest();
                            } catch (SctxException e) {
                                result.setErrcode(e.getErrorCode());
                                result.setErrdetail(e.getErrorMessage());
                                result.setErrmsg(e.getErrorMessage());
                            }

                            // Any non-zero errcode ends the attempt and clears requesting; the
                            // attempt still counts toward the cap.
                            if(result.getErrcode() != 0) {
                                synchronized (lock) {
                                    requesting = false;
                                }
                                return;
                            }
                            // On success, requesting is not cleared here, so further requests wait
                            // for one of the reset callbacks.
                            List<ForbidSegment> forbidSegments = result.getForbidInfos();
                            // enabled and destroyed are read again because they may have changed
                            // while the request ran; an empty list leaves the previous overlays in
                            // place.
                            if (forbidSegments != null
                                    && forbidSegments.size() > 0
                                    && enabled
                                    && !destroyed
                                    ) {
                                // The old overlays are removed first, so only the latest result is
                                // shown.
                                clearOverlays();
                                drawForbidAreas(forbidSegments);
                                // The listener is invoked on the executor thread, not the thread
                                // that delivered onNaviInfoUpdate.
                                if (listener != null) {
                                    listener.onAreaUpdated();
                                }
                            }
                        } catch (Throwable e) {
                            LogManager.logError(true, "请求禁限停数据出现异常!!!",
                                    buildErrorReport("onNaviInfoUpdate$run", ""), e);
                        }
                    }
                });
            }

        } catch (Throwable e) {
            LogManager.logError(true, "判断是否需请求禁停数据出现异常!!!",
                    buildErrorReport("onNaviInfoUpdate", ""), e);
        }
    }

    @Override
    public final void onStartNavi(int naviType) {
        // Only delegates; starting navigation does not reset the request state.
        super.onStartNavi(naviType);
    }

    @Override
    public final void onStopNavi() {
        super.onStopNavi();

        // Stopping clears requesting and the cap but leaves arrivedWayPoint as it was.
        synchronized (lock) {
            requesting = false;
            requestCount = 0;
        }
    }

    @Override
    public final void onUpdateNaviPath() {
        super.onUpdateNaviPath();
        // A path update resets all three request fields, as onEndEmulatorNavi does.
        synchronized (lock) {
            arrivedWayPoint = false;
            requesting = false;
            requestCount = 0;
        }
    }
}
