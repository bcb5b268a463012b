/*
 * Draws and maintains a route on a map: the route polyline, direction and crossing arrows, start
 * and end markers, a moving car marker and tip markers for sub-orders. Route data enters through
 * updateData, reached directly or via updateRoute, updateRouteWithSpan and updateRouteWithZoom; it
 * copies the route points into a shared list, matches the car position onto the route, animates or
 * moves the car, and then posts messages to a private HandlerThread. That handler draws the route
 * (what 0), refits the camera (1), redraws the polyline (2) and retries a zoom (3); the refit and
 * redraw handlers repost themselves, so both loops keep running until destroy quits the looper. A
 * finger on the map suspends the camera refit. The handler thread reads the points list while
 * updateData rewrites it, and both sides lock on this object.
 */
package com.amap.sctx.route;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;

import com.amap.api.col._3nslsc.yd;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BasePointOverlay;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.GL3DModelOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.sctx.RouteOptions;
import com.amap.sctx.concurrent.SctxUtil;
import com.amap.sctx.core.MatchResult;
import com.amap.sctx.core.guide.ArrowInfo;
import com.amap.sctx.core.guide.CrossInfo;
import com.amap.sctx.core.route.NaviPath2;
import com.amap.sctx.core.route.RouteData;
import com.amap.sctx.core.route.RouteSegment;
import com.amap.sctx.core.span.SpanCalculator;
import com.amap.sctx.core.span.SpanResult;
import com.amap.sctx.log.ExceptionReport;
import com.amap.sctx.log.LogEntry;
import com.amap.sctx.log.LogManager;
import com.amap.sctx.overlay.carmarker.CarMarkerOverlay;
import com.amap.sctx.route.arrow.ArrowOverlay;
import com.amap.sctx.route.polyline.RoutePolylineOverlay;
import com.amap.sctx.route.polyline.RouteStyle;
import com.amap.sctx.route.tip.TipOverlay;
import com.amap.sctx.traffic.userinfo.PoiTrackInfo;
import com.amap.sctx.traffic.userinfo.UserTrackInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RouteOverlay implements AMap.OnMapTouchListener {

    /**
     * Pause between polyline redraws; refreshPolyline reposts message 2 with this delay after
     * every pass, giving a steady redraw loop.
     */
    private static final long POLYLINE_REFRESH_DELAY = 120L;
    /**
     * Upper bound for the car animation duration in updateData, and the fallback duration in
     * updateRouteWithSpan when no options exist.
     */
    private static final int MAX_DURATION = 10000;
    /**
     * Lower bound for the car animation duration; e.g. a requested 500 becomes 3000 and a
     * requested 20000 becomes 10000.
     */
    private static final int MIN_DURATION = 3000;

    /**
     * Copied from the options in initOverlays and changed by setInteractive, which also forwards
     * the value to the polyline.
     */
    protected boolean mIsInteractive;
    /**
     * When set, updateData keeps going even if no match result is found and then moves the car
     * straight to the raw car position.
     */
    private boolean mForceDraw;
    private CarMarkerOverlay mCarMarker;
    private RoutePolylineOverlay mRoutePolyline;
    private ArrowOverlay mArrowOverlay;
    protected AMap mMap;
    /**
     * Route points of the latest accepted update. updateData replaces the contents by clear then
     * addAll, and only when the new data carries a point list; buildBounds and refreshPolyline
     * read it from the handler thread under the same lock.
     */
    private CopyOnWriteArrayList<LatLng> mPoints;
    /**
     * Created lazily by updateData from the data's pass points; emptied by resetRoute and destroy.
     */
    private List<LatLng> mPassPoints;
    private Marker mStartMarker;
    private Marker mEndMarker;
    private Context mContext;
    private LatLng mStartPoint;
    private LatLng mEndPoint;
    private RouteOptions mOptions;
    /**
     * Position used to place the car when its overlay does not exist yet; kept between calls, so
     * an update without a match reuses the previous position.
     */
    private LatLng mLastPoint;
    private boolean mIsMultiRoute;
    /**
     * Taken from each update and passed to SpanCalculator to choose what the camera fit includes.
     */
    private int mRouteSegment;
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    /**
     * Set by updateData and setRouteStatus; refreshSpan refits the camera only while this is above
     * zero.
     */
    private int mRouteStatus;//路线状态
    private RouteStyle mRouteSettings;
    private TipOverlay mTipOverlay;//扎标覆盖物
    /**
     * Sub-order tip markers keyed by sub-order id, with mDefaultSubOrderId as the key of the
     * default point.
     */
    private Map<String, TipOverlay> mSubOrderOverlays;

    /**
     * Delay between periodic camera refits; setRefreshInterval raises anything below 3000 to 3000.
     */
    private int mRefreshInterval;//刷新间隔
    /**
     * Gate for refreshPolyline: drawing happens only while true. updateData, clearRoutePolyline
     * and removeFromMap set it false, and only setUpdating turns it back on.
     */
    private boolean mIsUpdating;//是否正在更新数据
    private boolean mCanRefresh;//是否可刷新
    /**
     * Key of the default sub-order tip; retainSubOrders always keeps this key.
     */
    private String mDefaultSubOrderId = "NO_SUB_ORDERID";
    /**
     * Last update accepted by updateData; drawRoute reads it on the handler thread.
     */
    private RouteData mRouteData;
    /**
     * True between ACTION_DOWN and ACTION_UP; refreshSpan skips all work while it is set.
     */
    private boolean mIsTouching;//是否正在触摸屏幕
    /**
     * Once set by setUseSegments, drawRoute hands the route's paths to the polyline before
     * drawing.
     */
    private boolean mUseSegments;


    /**
     * Padding passed to calculateZoomToSpanLevel when fitting the camera; defaults are 200, 200,
     * 300 and 100, replaced by the options' margins when their left margin is not -1.
     */
    private int mMarginLeft;
    private int mMarginRight;
    private int mMarginTop;
    private int mMarginBottom;
    /**
     * Source type of the last update, passed to SpanCalculator.
     */
    private int mSourceType;
    /**
     * The first update that does not reset the route posts an immediate camera refit and clears
     * this flag.
     */
    private boolean mIsFirstUpdate;//是否第一次更新
    private boolean mAutoFit;//是否自适应视野
    private boolean mShowMarkers;//是否显示终点,起点
    private boolean mIsSimple;//是否显示简单线路
    private boolean mIsDrawTrail;//是否画轨迹线
    private int mSpanLevel;
    /**
     * Point added to the camera bounds when the span rule asks for an extra point.
     */
    private LatLng mExtraPoint;

    /**
     * Visibility snapshots written by hideOverlays and read back by restoreOverlays.
     */
    boolean mStartVisible;
    boolean mEndVisible;
    boolean mCarVisible;

    /**
     * Written from the handler thread and from the camera animation callbacks, hence volatile.
     */
    private volatile boolean mIsZooming = false;//是否正在改变缩放级别

    private boolean mIsReady;

    /**
     * Defaults are set first and then overwritten by the arguments, so initOverlays already sees
     * the caller's showMarkers and isSimple. initOverlays runs before initHandler, so while it
     * runs mHandler is still null and sendDelayedMessage ignores any post.
     */
    public RouteOverlay(Context context, AMap amap, RouteOptions options, LatLng start, LatLng end, RouteStyle
            routeStyle, boolean isMultiRoute, boolean isSimple, boolean showMarkers) {
        mMarginLeft = 200;
        mMarginRight = 200;
        mMarginTop = 300;
        mMarginBottom = 100;
        mDefaultSubOrderId = "NO_SUB_ORDERID";
        mRefreshInterval = 10000;
        mIsUpdating = false;
        mTipOverlay = null;
        mSubOrderOverlays = new HashMap<String, TipOverlay>();
        mCanRefresh = true;
        mRouteData = null;
        mIsTouching = false;
        mSourceType = 0;
        mIsFirstUpdate = true;
        mAutoFit = true;
        mShowMarkers = true;
        mIsSimple = false;
        mIsInteractive = false;
        mIsDrawTrail = true;
        mForceDraw = false;
        mStartVisible = false;
        mEndVisible = false;
        mCarVisible = false;
        mIsReady = true;
        mMap = amap;
        mOptions = options;
        mStartPoint = start;
        mEndPoint = end;
        mContext = context;
        mRouteSettings = routeStyle;
        mIsMultiRoute = isMultiRoute;
        mShowMarkers = showMarkers;
        mIsSimple = isSimple;
        initOverlays(isMultiRoute);
        initHandler();
    }

    private void setCarProgress(int progress) {
        // The car marker exists only when options were supplied; initOverlays calls this only for
        // a positive progress.
        if (mCarMarker != null) {
            mCarMarker.setCarProgress(progress);
        }
    }

    /**
     * 定时刷新视野
     *
     * @param i 大于0时强制刷新
     */
    private void refreshSpan(int i) {
        // Work happens only when no finger is on the map, the route status is positive, and either
        // periodic refresh is on or the message is forced (arg1 above zero, as drawRoute posts).
        // e.g. after pause turns refresh off, periodic ticks do nothing, but a forced tick from
        // drawRoute still refits. A polyline that needs refreshing takes this tick instead of a
        // camera fit.
        if (!mIsTouching && mRouteStatus > 0 && (mCanRefresh || i > 0)) {
            if (mRoutePolyline != null && mRoutePolyline.needsRefresh()) {
                mRoutePolyline.refresh();
            } else if (mCarMarker != null) {
                zoomToSpan();
            }
        }

        // Reposted even when nothing was done, so the refit loop never stops; sendDelayedMessage
        // drops any pending refit, leaving a single one queued.
        sendDelayedMessage(1, mRefreshInterval, 0);
    }

    /**
     * 初始化覆盖物
     *
     * @param isMultiRoute 是否多路线
     */
    private void initOverlays(boolean isMultiRoute) {

        // The points list is created whether or not options exist, so updateData and buildBounds
        // always have a list to use.
        mPoints = new CopyOnWriteArrayList<LatLng>();

        if (mMap != null) {
            // Registers for touches so onTouch can suspend and reschedule camera refits.
            mMap.addOnMapTouchListener(this);
        }

        // Without options no polyline, arrow, car or tip overlay is built; the public methods
        // check these fields for null.
        if (mOptions != null) {
            mCanRefresh = mOptions.isRefreshEnabled();
            mRoutePolyline = new RoutePolylineOverlay(mMap, mOptions, this, mRouteSettings, isMultiRoute, mIsSimple);
            mArrowOverlay = new ArrowOverlay(mMap, mOptions);
            mIsInteractive = mOptions.isInteractive();

            // When a 3D car is requested without a model, a default model is built and stored back
            // into the options so the car marker built next reads it.
            if (mOptions.isUse3DCarModel() && mOptions.getCarModelOptions() == null) {
                GL3DModelOptions model = SctxUtil.buildCarModel(mContext);
                mOptions.setCarModelOptions(model);
            }

            mCarMarker = new CarMarkerOverlay(mMap, this, mOptions);

            if (mOptions.getCarProgress() > 0) {
                setCarProgress(mOptions.getCarProgress());
            }

            // Multi-route and single-route modes read separate animation durations from the
            // options.
            if (isMultiRoute) {
                mCarMarker.setAnimationDuration(mOptions.getMultiRouteAnimationDuration());
            } else {
                mCarMarker.setAnimationDuration(mOptions.getAnimationDuration());
            }
            // A left margin of -1 keeps the built-in margins; only the left value is checked
            // before all four are taken.
            if (mOptions.getMarginLeft() != -1) {
                setMargin(mOptions.getMarginLeft(), mOptions.getMarginRight(), mOptions.getMarginTop(), mOptions.getMarginBottom());
            }
            mIsDrawTrail = mOptions.isDrawTrail();

            // The large-map tip overlay exists only in multi-route mode; setTipPosition and
            // clearTipOverlay do nothing otherwise.
            if (isMultiRoute) {
                mTipOverlay = new TipOverlay(mMap, mOptions.getTipOptions());
            }

            mAutoFit = mOptions.isAutoFit();
            // Markers are added last, once the map, options and points are known.
            addStartMarker();
            addEndMarker();
        }
    }

    /**
     * 删除轨迹线
     */
    private void clearRoutePolyline(boolean clearProgress) {
        try {
            // Turning mIsUpdating off first keeps the redraw loop from drawing into the polyline
            // being removed.
            mIsUpdating = false;
            if (mRoutePolyline != null) {
                // clearProgress is true from resetPolyline and false when updateData drops the
                // line while keeping the progress for a reSpan.
                mRoutePolyline.remove(clearProgress);
            }
        } catch (Throwable e) {
            yd.r(e, RouteOverlay.class.getSimpleName(), "removeRoutePolyline");
        }
    }

    /**
     * 添加起点
     */
    private void addStartMarker() {
        // Nothing is added when markers are hidden or no start is known; setStartPoint calls this
        // again later to create the marker lazily.
        if (mShowMarkers && mStartPoint != null) {
            BitmapDescriptor startIcon = null;
            if (mOptions != null) {
                startIcon = mOptions.getStartIcon();
            }
            // Falls back to the bundled asset when the options give no usable icon.
            if (!SctxUtil.isBitmapValid(startIcon)) {
                startIcon = BitmapDescriptorFactory.fromAsset("amap_sctx_start.png");
            }

            MarkerOptions startMarkerOptions = new MarkerOptions().position(mStartPoint).title("start").snippet("start point")
                    .icon(startIcon);

            mStartMarker = mMap.addMarker(startMarkerOptions);
        }
    }

    /**
     * 添加终点
     */
    private void addEndMarker() {
        // Same rules as addStartMarker: only with markers shown and a known end, and setEndPoint
        // retries it lazily.
        if (mShowMarkers && mEndPoint != null) {
            BitmapDescriptor endIcon = null;
            if (mOptions != null) {
                endIcon = mOptions.getEndIcon();
            }
            // Falls back to the bundled end icon when the options give none that is valid.
            if (!SctxUtil.isBitmapValid(endIcon)) {
                endIcon = BitmapDescriptorFactory.fromAsset("amap_sctx_end.png");
            }

            MarkerOptions endMarkerOptions = new MarkerOptions().position(mEndPoint).title("end").snippet("end point")
                    .icon(endIcon);

            mEndMarker = mMap.addMarker(endMarkerOptions);

        }
    }

    /**
     * 刷新路线
     *
     * @param isReset
     */
    private void refreshPolyline(boolean isReset) {
        // The lock keeps a draw from running while updateData is replacing mPoints. A draw needs
        // mIsUpdating on and at least one point.
        synchronized (this) {
            if (mIsUpdating && mRoutePolyline != null && mPoints.size() > 0) {
                mRoutePolyline.draw(isReset);
            }
        }
        // Always reposted, so redraws continue every 120 ms; isReset is true only on the first
        // pass after drawRoute.
        sendDelayedMessage(2, POLYLINE_REFRESH_DELAY, 0);
    }

    /**
     * 清除路线和轨迹
     */
    private void resetRoute() {
        // Resets the car, empties the pass points and removes the polyline with its progress
        // cleared.
        if (mCarMarker != null) {
            mCarMarker.reset();
        }
        if (mPassPoints != null) {
            mPassPoints.clear();
        }
        resetPolyline();
    }

    private void clearArrow() {
        if (mArrowOverlay != null) {
            mArrowOverlay.clear();
        }
    }

    private void setCarMarkerVisible(boolean visible) {
        // Both the map overlay under the car and the CarMarkerOverlay wrapper receive the flag.
        BasePointOverlay carOverlay = getCarOverlay();
        if (carOverlay != null) {
            carOverlay.setVisible(visible);
        }
        if (mCarMarker != null) {
            mCarMarker.setVisible(visible);
        }

    }

    /**
     * 删除默认的子订单
     */
    private void removeDefaultSubOrder() {
        // The tip is removed from the map before its entry is dropped; any exception is swallowed.
        try {
            Map<String, TipOverlay> subOrderOverlays = getSubOrderOverlays();
            TipOverlay tipOverlay = subOrderOverlays.get(mDefaultSubOrderId);
            if (tipOverlay != null) {
                tipOverlay.remove();
                subOrderOverlays.remove(mDefaultSubOrderId);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Recreates the map if it is null, so callers can use the result without a check.
     */
    private Map<String, TipOverlay> getSubOrderOverlays() {
        if (mSubOrderOverlays == null) {
            mSubOrderOverlays = new HashMap<String, TipOverlay>();
        }
        return mSubOrderOverlays;
    }

    /**
     * 画路线
     */
    private void drawRoute() {
        // Does nothing until updateData has accepted data.
        if (mRouteData == null) {
            return;
        }
        List<NaviPath2> paths = mRouteData.getPaths();
        // In segment mode the paths go to the polyline first, and the draw waits for a known car
        // position; otherwise the route is drawn at once.
        if (mUseSegments && paths != null && paths.size() > 0) {
            mRoutePolyline.setPaths(paths);
            if (mRouteData.getCarPosition() != null) {
                refreshPolyline(true);
            }
        } else {
            refreshPolyline(true);
        }
        // With auto-fit on, an immediate forced refit (arg1 of 1) is posted, which refreshSpan
        // honours even when periodic refresh is off.
        if (mAutoFit) {
            sendDelayedMessage(1, 0, 1);
        }

    }

    /**
     * 计算需要显示的视野范围
     *
     * @return 视野范围，无规则时返回null
     */
    private LatLngBounds buildBounds() {
        // SpanCalculator picks which elements the view must contain; a null rule makes this method
        // return null and zoomToSpan do nothing.
        SpanResult spanRule = SpanCalculator.calculate(mIsMultiRoute, mRouteStatus, mSpanLevel, mSourceType, mRouteSegment, mIsDrawTrail);
        if (spanRule != null) {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            if (spanRule.includeStart) {
                LatLng start = mStartMarker == null ? null : mStartMarker.getPosition();
                builder.include(start);
            }
            if (spanRule.includeEnd) {
                LatLng end = mEndMarker != null ? mEndMarker.getPosition() : null;
                builder.include(end);
            }
            if (spanRule.includeCar && mCarMarker != null) {
                builder.include(mCarMarker.getPosition());
            }
            if (spanRule.includeRoute) {
                synchronized (RouteOverlay.this) {
                    if (mPoints != null && mPoints.size() > 0) {
                        // e.g. a match index of 4 on 10 points includes points 5 to 9, so
                        // already-driven route does not widen the view; a match on the last point
                        // adds no route points.
                        int startIndex = 0;
                        // 只包含车辆匹配位置之后的路线点
                        if (mCarMarker != null) {
                            startIndex = mCarMarker.getMatchIndex() + 1;
                        }
                        for (int i = startIndex; i < mPoints.size(); i++) {
                            builder.include(mPoints.get(i));
                        }
                    }
                }
            }
            if (spanRule.includeExtra && mExtraPoint != null) {
                builder.include(mExtraPoint);
            }
            return builder.build();
        }
        return null;
    }

    /**
     * 延迟发送消息
     *
     * @param msg        标示码
     * @param timeDelay  延迟时间
     * @param isFirstUpdate 大于0时强制刷新视野
     */
    private void sendDelayedMessage(int msg, long timeDelay, int isFirstUpdate) {
        // Posting is a silent no-op before the handler exists and after destroy.
        if (mHandler == null) return;
        // Removing pending messages of the same kind makes a new post replace the old one instead
        // of queueing a second; e.g. a refit posted on ACTION_UP pushes the periodic refit back by
        // a full interval.
        mHandler.removeMessages(msg);
        Message message = mHandler.obtainMessage();
        message.what = msg;
        // arg1 carries the force flag read by refreshSpan.
        message.arg1 = isFirstUpdate;
        mHandler.sendMessageDelayed(message, timeDelay);
    }

    /**
     * 更新或删除默认子订单点
     *
     * @param count
     * @param latLng
     * @param subIds
     */
    private void updateSubOrder(int count, LatLng latLng, List<String> subIds) {
        try {
            // With a count of zero the default tip is placed or moved when it already exists or
            // the number of tips differs from the id count; e.g. two ids with two non-default tips
            // leave it absent. A nonzero count removes the default tip.
            if (count == 0) {
                if (getSubOrderOverlays().containsKey(mDefaultSubOrderId)
                        || getSubOrderOverlays().size() != subIds.size()) {
                    setSubOrderPoint(mDefaultSubOrderId, latLng);
                }
            } else {
                removeDefaultSubOrder();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 初始化Handler
     */
    private void initHandler() {
        // A dedicated thread runs all drawing, redraw loops and camera fits posted through
        // sendDelayedMessage.
        mHandlerThread = new HandlerThread("RouteOverlay");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public final void handleMessage(Message msg) {
                // Each message is wrapped in a catch so a failing draw or fit does not end the
                // thread.
                try {
                    switch (msg.what) {
                        case 0: // 加载路线
                            drawRoute();
                            break;
                        case 1: // 刷新视野
                            refreshSpan(msg.arg1);
                            break;
                        case 2: // 刷新路线
                            refreshPolyline(false);
                            break;
                        case 3:
                            zoomToSpan();
                            break;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private void setSubOrderPoint(final String subOrderId, LatLng latLng) {
        // The first position for an id creates a new tip from the options' tip settings; later
        // positions move the existing tip.
        if (getSubOrderOverlays() == null || !mSubOrderOverlays.containsKey(subOrderId)) {
            TipOverlay tipOverlay = new TipOverlay(mMap, mOptions.getTipOptions());
            tipOverlay.setPosition(latLng);
            mSubOrderOverlays.put(subOrderId, tipOverlay);
        } else {
            TipOverlay tipOverlay = mSubOrderOverlays.get(subOrderId);
            if (tipOverlay != null) {
                tipOverlay.setPosition(latLng);
            }
        }
    }

    /**
     * 设置是否可刷新
     *
     * @param canRefresh
     */
    public final void setCanRefresh(boolean canRefresh) {
        mCanRefresh = canRefresh;
    }

    /**
     * 设置额外需要包含在视野内的点
     *
     * @param latLng
     */
    public final void setExtraPoint(LatLng latLng) {
        mExtraPoint = latLng;
    }

    /**
     * 显示路线上的箭头
     *
     * @param arrowPts
     */
    public final void setRouteArrows(List<ArrowInfo> arrowPts) {
        // Route arrows are drawn non-opaque; setArrowPoints allows choosing.
        setArrowPoints(arrowPts, false);
    }

    /**
     * 设置路口点
     *
     * @param crossPts
     */
    public final void setCrossPoints(List<CrossInfo> crossPts) {
        // Clearing first means crossing points replace any arrows already shown.
        if (mArrowOverlay != null) {
            mArrowOverlay.clear();
            mArrowOverlay.setCrossPoints(crossPts);
        }
    }

    /**
     * 设置终点位置
     *
     * @param location
     */
    public final void setEndPoint(LatLng location) {
        try {
            // The marker is created here if it was missing, which only succeeds when markers are
            // shown and the new point is not null.
            this.mEndPoint = location;
            if (mEndMarker == null) {
                addEndMarker();
            }

            LogEntry logEntry = LogEntry.create(null, new ExceptionReport(false, "SCTXRouteOverlay",
                    "setEndPoint"));
            LogManager.log(mIsMultiRoute, "RouteOverlay setEndPoint " + (location == null? null: location.toString()), logEntry);

            // Covers both a marker created just above and one that existed already.
            if (mEndMarker != null) {
                mEndMarker.setPosition(mEndPoint);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除不在列表中的子订单点，默认子订单点保留
     *
     * @param subIds
     */
    public final void retainSubOrders(List<String> subIds) {
        try {
            if (getSubOrderOverlays().size() > 0) {
                // Entries are deleted through the iterator so the map can shrink while it is
                // walked; the default tip stays even when its key is not in subIds, and any
                // exception is swallowed.
                Iterator<Map.Entry<String, TipOverlay>> iterator = mSubOrderOverlays.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, TipOverlay> entry = iterator.next();
                    String key = entry.getKey();
                    if (!mDefaultSubOrderId.equals(key) && !subIds.contains(key)) {
                        TipOverlay tipOverlay = entry.getValue();
                        if (tipOverlay != null) {
                            tipOverlay.remove();
                        }
                        iterator.remove();
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 设置是否可交互
     *
     * @param interactive
     */
    public final void setInteractive(boolean interactive) {
        mIsInteractive = interactive;
        if (mRoutePolyline != null) {
            mRoutePolyline.setInteractive(interactive);
        }
    }

    /**
     * 获取路线点
     *
     * @return 路线点集合
     */
    public final CopyOnWriteArrayList<LatLng> getPoints() {
        // Returns the same list that updateData clears and refills, so its contents change with
        // each update.
        return mPoints;
    }

    /**
     * 更新大地图气泡位置
     *
     * @param latLng
     */
    public final void setTipPosition(LatLng latLng) {
        if (mTipOverlay != null) {
            mTipOverlay.setPosition(latLng);
        }
    }

    /**
     * 设置起点位置
     *
     * @param location
     */
    public final void setStartPoint(LatLng location) {
        try {
            this.mStartPoint = location;

            if (mStartMarker == null) {
                addStartMarker();
            }

            LogEntry logEntry = LogEntry.create(null, new ExceptionReport(false, "SCTXRouteOverlay",
                    "setStartPoint"));
            LogManager.log(mIsMultiRoute, "RouteOverlay setStartPoint " + (location == null ? null : location.toString()), logEntry);

            if (mStartMarker != null) {
                mStartMarker.setPosition(mStartPoint);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置路线点
     *
     * @param points
     */
    public final void setPolylinePoints(List<LatLng> points) {
        if (mRoutePolyline != null) {
            mRoutePolyline.updatePoints(points);
        }
    }

    /**
     * 显示或隐藏起点marker
     *
     * @param visible
     */
    public final void setStartMarkerVisible(boolean visible) {
        if (mStartMarker != null) {
            mStartMarker.setVisible(visible);
        }
    }

    /**
     * 记录当前可见状态后隐藏全部覆盖物
     */
    public final void hideOverlays() {
        // Each visibility is recorded before hiding so restoreOverlays can put it back; a second
        // call before restoring records the hidden state.
        if (mStartMarker != null) {
            mStartVisible = mStartMarker.isVisible();
            mStartMarker.setVisible(false);
        }
        if (mEndMarker != null) {
            mEndVisible = mEndMarker.isVisible();
            mEndMarker.setVisible(false);
        }
        if (mRoutePolyline != null) {
            mRoutePolyline.hide();
        }
        if (mCarMarker != null) {
            mCarVisible = mCarMarker.isVisible();
            mCarMarker.setVisible(false);
        }
    }

    /**
     * 恢复隐藏前的可见状态
     */
    public final void restoreOverlays() {
        if (mStartMarker != null) {
            mStartMarker.setVisible(mStartVisible);
        }
        if (mEndMarker != null) {
            mEndMarker.setVisible(mEndVisible);
        }
        // The polyline keeps no snapshot, so restoring always shows it.
        if (mRoutePolyline != null) {
            mRoutePolyline.show();
        }
        if (mCarMarker != null) {
            mCarMarker.setVisible(mCarVisible);
        }
    }

    /**
     * 设置是否正在更新数据
     *
     * @param updating
     */
    public final void setUpdating(boolean updating) {
        // updateData sets the flag false on every call, so polyline redraws stay off until this is
        // called with true.
        mIsUpdating = updating;
    }

    /**
     * 使路线上的点可刷新
     */
    public final void markReady() {
        mIsReady = true;
    }

    /**
     * 设置路线上的箭头
     *
     * @param arrowPts
     * @param isOpaque
     */
    public final void setArrowPoints(List<ArrowInfo> arrowPts, boolean isOpaque) {
        if (mArrowOverlay != null) {
            mArrowOverlay.clear();
            mArrowOverlay.setArrows(arrowPts, isOpaque);
        }
    }

    /**
     * 设置刷新间隔，数据更新频率
     *
     * @param interval
     */
    public final void setRefreshInterval(int interval) {
        // e.g. 1000 becomes 3000; the new value applies when refreshSpan or onTouch next reposts
        // the refit.
        if (interval < 3000) {
            //最小是3000
            interval = 3000;
        }
        mRefreshInterval = interval;
    }

    /**
     * 设置播报
     *
     * @param voiceText
     */
    public final void setTipText(String voiceText) {
        if (mRoutePolyline != null) {
            mRoutePolyline.setTipText(voiceText);
        }
    }

    /**
     * 获取Car Marker
     *
     * @return CarMarkerOverlay
     */
    public final CarMarkerOverlay getCarMarker() {
        return mCarMarker;
    }

    /**
     * 设置边缘留白
     *
     * @param left
     * @param right
     * @param top
     * @param bottom
     */
    public final void setMargin(int left, int right, int top, int bottom) {

        // The change is logged before the four margins are stored; they take effect on the next
        // zoomToSpan.
        LogEntry logEntry = LogEntry.create(null, new ExceptionReport(false, "SCTXRouteOverlay",
                "setNavigationLineMargin"));
        String msg = "SCTXRouteOverlay setMargin left:" + left + " right:" + right + " top:" + top + " bottom:" + bottom;
        LogManager.log(mIsMultiRoute, msg, logEntry);

        mMarginLeft = left;
        mMarginRight = right;
        mMarginTop = top;
        mMarginBottom = bottom;
    }

    /**
     * 获取pass point
     *
     * @return List<LatLng>
     */
    public final List<LatLng> getPassPoints() {
        return mPassPoints;
    }

    /**
     * 是否可交互
     *
     * @return boolean
     */
    public final boolean isInteractive() {
        return mIsInteractive;
    }

    /**
     * 获取Car overlay
     *
     * @return BasePointOverlay
     */
    public final BasePointOverlay getCarOverlay() {
        // Null when no options were supplied and so no car marker exists.
        if (mCarMarker != null) {
            return mCarMarker.getOverlay();
        }
        return null;
    }

    /**
     * 设置是否可以自适应模式
     *
     * @param autoFit
     */
    public final void setAutoFit(boolean autoFit) {
        this.mAutoFit = autoFit;
    }

    /**
     * 获取起点marker
     *
     * @return Marker
     */
    public final Marker getStartMarker() {
        return mStartMarker;
    }

    /**
     * 获取终点marker
     *
     * @return Marker
     */
    public final Marker getEndMarker() {
        return mEndMarker;
    }

    /**
     * 清除路线缓存
     */
    public final void clearPolylineCache() {
        if (mRoutePolyline != null) {
            mRoutePolyline.clearCache();
        }
    }

    /**
     * 清除订单信息
     */
    public final void clearSubOrders() {
        try {
            if (mSubOrderOverlays != null && mSubOrderOverlays.size() > 0) {
                for (Map.Entry<String, TipOverlay> item : mSubOrderOverlays.entrySet()) {
                    item.getValue().remove();
                }
                mSubOrderOverlays.clear();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 删除大地图tip
     */
    public final void clearTipOverlay() {
        if (mTipOverlay != null) {
            mTipOverlay.remove();
        }
    }

    /**
     * 清除路线
     */
    public final void resetPolyline() {
        clearRoutePolyline(true);
    }

    /**
     * 隐藏Route
     */
    public final void hideRoute() {
        // Removes the line, its cache and the arrows and hides the car; start and end markers stay
        // as they are.
        try {
            resetPolyline();
            clearPolylineCache();
            clearArrow();
            if (mCarMarker != null) {
                mCarMarker.setVisible(false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新路线
     */
    public final void refreshRoutePolyline() {
        if (mMap != null && mRoutePolyline != null) {
            mRoutePolyline.refresh();
        }
    }

    /**
     * 销毁
     */
    public final void destroy() {
        try {

            // Polyline and car are taken off the map before the handler stops.
            removeFromMap();

            if (mHandlerThread != null) {
                // Quitting the looper ends both repost loops; nulling mHandler turns later
                // sendDelayedMessage calls into no-ops.
                mHandlerThread.getLooper().quit();
                mHandler = null;
            }

            if (mMap != null) {
                mMap.removeOnMapTouchListener(this);
            }

            if (mRoutePolyline != null) {
                mRoutePolyline.destroy();
                mRoutePolyline = null;
            }
            if (mCarMarker != null) {
                mCarMarker.destroy();
                mCarMarker = null;
            }
            if (mStartMarker != null) {
                mStartMarker.remove();
                mStartMarker = null;
            }
            if (mEndMarker != null) {
                mEndMarker.remove();
                mEndMarker = null;
            }
            if (mPoints != null) {
                mPoints.clear();
            }
            if (mPassPoints != null) {
                mPassPoints.clear();
            }
            if (mArrowOverlay != null) {
                mArrowOverlay.destroy();
            }
            // clearSubOrders removes each tip from the map before the map is emptied.
            clearSubOrders();
            clearTipOverlay();
            if (mSubOrderOverlays != null) {
                mSubOrderOverlays.clear();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            yd.r(e, RouteOverlay.class.getSimpleName(), "destroy");
        }
    }

    /**
     * 更新数据
     */

    public final synchronized void updateRoute(RouteData routeData, boolean reSetRoute, int sourceType, boolean reSpan) {
        // carIsMove is false here, and it becomes the polylineOnly flag of updateData, so this
        // path always drives the car.
        updateRouteWithSpan(routeData, reSetRoute, sourceType, reSpan, false);
    }

    public final boolean isReady() {
        return mIsReady;
    }

    public final synchronized void updateRouteWithSpan(RouteData routeData, boolean reSetRoute, int sourceType,
                                                       boolean reSpan, boolean carIsMove) {
        // The duration comes from the options for the current mode; e.g. an option of 1000 is
        // raised to 3000 inside updateData.
        int delay = MAX_DURATION;
        if (mOptions != null) {
            delay = mIsMultiRoute ? mOptions.getMultiRouteAnimationDuration() : mOptions.getAnimationDuration();
        }
        updateRouteWithZoom(routeData, reSetRoute, sourceType, reSpan, carIsMove, delay, true);
    }

    public final void setUseSegments() {
        mUseSegments = true;
    }

    public final synchronized void updateRouteWithZoom(RouteData routeData, boolean reSetRoute, int sourceType,
                                                       boolean reSpan, boolean carIsMove, int duration, boolean autoZoom) {
        updateData(routeData, reSetRoute, sourceType, reSpan, carIsMove, duration, autoZoom, null);
    }

    public final void zoomToSpan() {
        // The zooming flag is cleared on every early exit so a later call does not see a stale
        // animation.
        if (mMap == null) {
            mIsZooming = false;
            return;
        }
        try {
            LatLngBounds bounds = buildBounds();
            if (LogManager.buildUploadChunk) {
                LogEntry logEntry = LogEntry.create(null, new ExceptionReport(false, "SCTXRouteOverlay",
                        "zoomToSpan"));
                String msg = "SCTXRouteOverlay zoomToSpan left:" + mMarginLeft + " right:" + mMarginRight + " top:" + mMarginTop
                        + " bottom:" + mMarginBottom;
                LogManager.log(mIsMultiRoute, msg, logEntry);
            }

            if (bounds == null) {
                mIsZooming = false;
                return;
            }
            // The map works out the zoom and centre that fit the bounds inside the four margins.
            Pair<Float, LatLng> zoomLatLngPair = mMap.calculateZoomToSpanLevel(mMarginLeft, mMarginRight, mMarginTop, mMarginBottom, bounds.southwest,
                    bounds.northeast);

            if (zoomLatLngPair != null) {
                // e.g. a computed zoom of 18.5 with no options is capped at 17.
                float maxZoom = mOptions != null ? mOptions.getMaxZoomLevel() : 17;
                float zoom = Math.min(zoomLatLngPair.first.floatValue(), maxZoom);
                // While an earlier camera animation is still running, another attempt is queued 50
                // ms later as message 3 before this one starts.
                if (mIsZooming) {
                    sendDelayedMessage(3, 50, 0);
                }
                mIsZooming = true;
                // Bearing and tilt of zero turn the camera north-up and flat; both callbacks clear
                // the zooming flag.
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.builder()
                        .target(zoomLatLngPair.second).zoom(zoom).bearing(0).tilt(0).build()), new AMap
                        .CancelableCallback() {
                    @Override
                    public final void onFinish() {
                        mIsZooming = false;
                    }

                    @Override
                    public final void onCancel() {
                        mIsZooming = false;
                    }
                });
            }
        } catch (Throwable e) {
            mIsZooming = false;
            yd.r(e, RouteOverlay.class.getSimpleName(), "zoomSCTXSpan");
        }
    }

    /**
     * 数据更新，绘制路线和Marker
     *
     * @param routeData       导航数据
     * @param reSetRoute      是否重设路线
     * @param source          数据源的类型 ，如：导航数据
     * @param reSpan          是否调整范围
     * @param polylineOnly    仅仅是轨迹，不处理car
     * @param duration
     * @param shouldZoomToFit 是否缩放
     * @param point
     */

    public final synchronized void updateData(RouteData routeData, boolean reSetRoute, int source, boolean reSpan, boolean polylineOnly,
                                              int duration, boolean shouldZoomToFit, LatLng point) {
        try {
            // A full update needs a car position, a polyline and a car marker; a polyline-only
            // update needs just the data and a polyline.
            if (!polylineOnly && (routeData == null || routeData.getCarPosition() == null || mRoutePolyline == null
                    || mCarMarker == null)) {
                return;
            }
            if (polylineOnly && (routeData == null || mRoutePolyline == null)) {
                return;
            }
            mRouteData = routeData;
            // Each update stops redraws until setUpdating turns them back on.
            mIsUpdating = false;
            mSourceType = source;

            List<RouteSegment> segments = routeData.getSegments();
            if (segments != null && segments.size() > 0 && mRoutePolyline != null) {
                mRoutePolyline.addSegments(segments);
            }
            List<LatLng> latLngList = routeData.getPoints();

            // A null point list keeps the previous points, which the fallback match below then
            // uses.
            if (latLngList != null) {
                mPoints.clear();
                mPoints.addAll(latLngList);
            }
            int routeStatus = routeData.getRouteStatus();
            mRouteStatus = routeStatus;
            mRouteSegment = routeData.getRouteSegment();
            if (mCarMarker != null) {
                // Clamps the requested duration to 3000 to 10000 before the car uses it.
                long time = Math.max(MIN_DURATION, Math.min(duration, MAX_DURATION));

                mCarMarker.setAnimationDuration((int) time);
            }
            MatchResult matchResult = null;
            if (!polylineOnly) {
                // Route points, a car position, a status other than 1 or 3 and a nonzero source
                // skip matching. Source 1 resets only when reSetRoute and hands the points to the
                // polyline; other sources reset and clear the arrows. e.g. status 2 from source 2
                // resets, clears arrows and moves the car. The return means no draw or refit is
                // posted.
                if (latLngList != null && routeData.getCarPosition() != null && routeStatus != 1 && routeStatus != 3 && source != 0) {
                    if (source == 1) {
                        if (reSetRoute) {
                            resetRoute();
                            mRoutePolyline.resetPoints(latLngList);
                        }
                    } else {
                        resetRoute();
                        clearArrow();
                    }
                    mCarMarker.moveTo(routeData.getCarPosition(), true);
                    return;
                } else if (latLngList != null && latLngList.size() > 1 && reSetRoute) {
                    if (mCarMarker != null) {
                        mCarMarker.stopAnimation();
                    }
                    resetRoute();
                }

                // Pass points are copied into a list owned here rather than keeping the caller's
                // list.
                List<LatLng> passPoints = routeData.getPassPoints();
                if (passPoints != null) {
                    if (mPassPoints == null) {
                        mPassPoints = new ArrayList<LatLng>();
                    }
                    mPassPoints.clear();
                    mPassPoints.addAll(passPoints);
                }
            }
            if (mRoutePolyline != null) {
                mRoutePolyline.prepare();
            }
            // 匹配上的点
            if (!polylineOnly) {
                // In a tunnel the match is built from the tunnel index, and the bearing from the
                // stored points at that index and the next.
                int tmpLength = mRouteData.getTunnelIndex();
                if (mRouteData.isInTunnel() && tmpLength != -1) {//是否在隧道
                    // 隧道内,使用隧道索引生成匹配结果
                    matchResult = new MatchResult(mRouteData.getTunnelIndex(), mRouteData.getCarPosition(), true);
                    if (!SctxUtil.isEmptyList(
                            mPoints)) {// 用索引处相邻两点计算方向角
                        matchResult.setBearing(SctxUtil.calcBearing(mPoints.get(tmpLength),
                                mPoints.get(tmpLength + 1)));
                    }
                } else if (latLngList != null && latLngList.size() > 1) {
                    // A new route of two or more points is matched against directly and takes its
                    // bearing from the data.
                    matchResult = SctxUtil.matchPosition(latLngList, routeData, reSetRoute, reSpan, point);
                    if (matchResult != null) {
                        matchResult.setBearing(mRouteData.getBearing());
                    }
                } else {
                    // 使用总轨迹点匹配
                    matchResult = SctxUtil.matchPosition(mPoints, routeData, reSetRoute, reSpan, point);
                    shouldZoomToFit = true;
                }
                // With no match and no forced drawing the update stops before moving the car or
                // posting any message.
                if (matchResult == null && !mForceDraw) {
                    return;
                }
                // While the car overlay is not yet created and no new points arrived, the car is
                // placed at the match, or the last known point, and the update ends.
                if (mCarMarker.getOverlay() == null && (latLngList == null || latLngList.size() == 0)) {
                    if (matchResult != null) {
                        mLastPoint = matchResult.getPosition();
                    }
                    mCarMarker.moveTo(mLastPoint, shouldZoomToFit);
                    return;
                }
            }

            if (!polylineOnly) {
                if (matchResult != null) {
                    // A matched position is animated along the route when the car can animate or
                    // the route was reset; otherwise the car jumps there.
                    if (matchResult.isMatched() && (mCarMarker.canAnimate() || reSetRoute)) {
                        mCarMarker.animateTo(matchResult, reSetRoute, routeStatus, shouldZoomToFit);
                    } else {
                        if (reSpan) {
                            // 移除轨迹线
                            clearRoutePolyline(false);
                            shouldZoomToFit = true;
                        }
                        mCarMarker.moveTo(matchResult.getPosition(), shouldZoomToFit);
                    }
                } else if (mForceDraw) {
                    // Forced drawing without a match puts the car at the raw position and fits the
                    // view.
                    mCarMarker.moveTo(routeData.getCarPosition(), true);
                }
            }

            // A reset cancels the pending redraw and posts a draw at once, which restarts the
            // redraw loop. Otherwise only the first update posts an immediate refit, so
            // mIsFirstUpdate stays true while updates keep resetting.
            if (reSetRoute && mHandler != null) {
                mHandler.removeMessages(2);
                sendDelayedMessage(0, 0, 0);
            } else if (mIsFirstUpdate) {
                sendDelayedMessage(1, 0, 0);
                mIsFirstUpdate = false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            yd.r(e, getClass().getSimpleName(), "updateData");
        }
    }

    /**
     * 触摸事件
     */
    @Override
    public final void onTouch(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Set on press so refreshSpan leaves the camera alone while the user moves the
                // map.
                mIsTouching = true;
                break;
            case MotionEvent.ACTION_UP:
                if (mCanRefresh) {
                    // On release the next refit is pushed a full interval away, giving the user
                    // time before the view snaps back.
                    sendDelayedMessage(1, mRefreshInterval, 0);
                }
                mIsTouching = false;
                break;

            default:
                break;
        }
    }

    public final void updateSubOrders(boolean needClear, int count, PoiTrackInfo poiInfo, List<String> subIds) {
        try {
            // An empty or null id list removes every tip.
            if (subIds == null || subIds.size() == 0) {
                clearSubOrders();
                return;
            }
            // In this branch the POI address acts as a sub-order id: an empty address updates the
            // default tip, and an address in the list places that tip, removing the default when
            // it is the only id.
            if (needClear) {
                String name = poiInfo.address;
                LatLng latLng = poiInfo.latLng;
                if (TextUtils.isEmpty(name)) {
                    updateSubOrder(count, latLng, subIds);
                }

                if (!TextUtils.isEmpty(name) && subIds.contains(name)) {
                    if (subIds.size() == 1) {
                        removeDefaultSubOrder();
                    }
                    setSubOrderPoint(name, latLng);
                }
            } else {
                // Otherwise the POI position drives the default tip, a null position removes it,
                // and each track item whose id is listed gets its own tip.
                if (poiInfo.latLng != null) {
                    updateSubOrder(count, poiInfo.latLng, subIds);
                } else {
                    removeDefaultSubOrder();
                }
                List<UserTrackInfo> trackInfoList = poiInfo.items;
                if (trackInfoList != null && trackInfoList.size() > 0) {
                    Iterator<UserTrackInfo> iterator = trackInfoList.iterator();
                    while (iterator.hasNext()) {
                        UserTrackInfo trackInfo = iterator.next();
                        String tempSubId = trackInfo.getSubOrderId();
                        LatLng tempLatLng = trackInfo.getPosition();
                        if (subIds.contains(tempSubId)) {
                            if (subIds.size() == 1) {
                                removeDefaultSubOrder();
                            }
                            setSubOrderPoint(tempSubId, tempLatLng);
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 恢复显示并调整视野
     */
    public final void resume() {
        // Refresh and auto-fit come back from the options rather than from their values before
        // pause, followed by an immediate fit.
        setCarMarkerVisible(true);
        setCanRefresh(mOptions.isRefreshEnabled());
        setAutoFit(mOptions.isAutoFit());
        zoomToSpan();
    }

    /**
     * 暂停：隐藏车辆并停止自动刷新
     */
    public final void pause() {
        // The refit loop keeps ticking but refreshSpan does nothing except on forced ticks, such
        // as the one drawRoute posts.
        setCarMarkerVisible(false);
        setCanRefresh(false);
        setAutoFit(false);
    }

    public final void addRouteSegments(List<RouteSegment> segments) {
        // Segments are added only when at least one is given and a polyline exists.
        if (segments != null && segments.size() > 0 && mRoutePolyline != null) {
            mRoutePolyline.addSegments(segments);
        }
    }

    /**
     * 设置是否强制画线
     *
     * @param ss 是否强制画线
     */
    public final void setForceDraw(boolean ss) {
        mForceDraw = ss;
    }

    public final boolean isForceDraw() {
        return mForceDraw;
    }

    /**
     * 从地图上移除路线和车辆
     */

    public final void removeFromMap() {
        try {
            // Stops redraws first, then removes polyline and car and clears the line cache; start
            // and end markers stay.
            mIsUpdating = false;
            if (mRoutePolyline != null) {
                mRoutePolyline.removeFromMap();
            }
            if (mCarMarker != null) {
                mCarMarker.removeFromMap();
            }
            if (mRoutePolyline != null) {
                mRoutePolyline.clearCache();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            yd.r(e, RouteOverlay.class.getSimpleName(), "removeFromMap");
        }
    }

    /**
     * 设置路线状态
     *
     * @param status 路线状态
     */
    public final void setRouteStatus(int status) {
        // Only a status above zero lets refreshSpan fit the camera.
        mRouteStatus = status;
    }
}
