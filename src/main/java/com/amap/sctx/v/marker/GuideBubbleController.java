/*
 * Keeps a single map marker that shows a guide bubble near the start of the current navigation
 * route while the guide state is 2. setGuideState(2) subscribes to route calculations, and
 * onRouteReady caches the last link of the route known at that moment. Each later calculation,
 * once the driver is within 30 meters of the destination, compares that cached link with the first
 * link of the new route. A match draws a two-way bubble at the route start; otherwise a short
 * enough first step draws a normal bubble at that step's end. The bubble's corner follows the
 * point's screen quadrant and is redrawn after each camera move.
 */
package com.amap.sctx.v.marker;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.VisibleRegion;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviLink;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.sctx.GuideResources;
import com.amap.sctx.RouteListenerHolder;
import com.amap.sctx.concurrent.DrawableLoader;
import com.amap.sctx.concurrent.SctxUtil;
import com.amap.sctx.driver.DriverRouteController;
import com.amap.sctx.driver.waitpsgguide.ui.GuideBubbleView;
import com.amap.sctx.log.ExceptionReport;
import com.amap.sctx.log.LogEntry;
import com.amap.sctx.log.LogManager;

import java.util.HashMap;
import java.util.List;

public final class GuideBubbleController {
    private AMapNavi navi;
    /**
     * Set by onRouteReady and cleared only by reset; route callbacks draw nothing until it is
     * true.
     */
    private boolean routeReady;
    /**
     * Receives the state codes sent by notifyState, which skips the call while this is null.
     */
    private RouteListenerHolder.RouteListener naviListener;
    /**
     * Coordinates of the first link of the first step, read when a route is calculated near the
     * destination.
     */
    private List<NaviLatLng> startLinkCoords;
    /**
     * Coordinates of the last link of the last step, captured in onRouteReady and compared with
     * startLinkCoords.
     */
    private List<NaviLatLng> endLinkCoords;
    private AMap.OnCameraChangeListener cameraListener;
    private DriverRouteController.RouteListener routeListener;
    /**
     * Fed by updateLocation and setDestination; the straight-line distance between them gates
     * bubble drawing.
     */
    private LatLng currentPosition;
    private LatLng destination;
    /**
     * Records which bubble kind is on screen so the camera listener redraws the same kind;
     * hideGuide and reset clear it.
     */
    private boolean twoWayBubbleShown;
    /**
     * The one marker reused for every bubble; updateMarker creates it lazily and hideGuide
     * destroys it.
     */
    private Marker guideMarker;

    private Context context;
    private DriverRouteController guideSession = null;
    private GuideResources config = null;
    /**
     * Fallback asset names keyed by step icon type; buildBubble proceeds only for icon types
     * present here.
     */
    private HashMap<Integer, String> iconNames = new HashMap<>();
    /**
     * Fallback background asset names keyed by bubble position 0 to 3.
     */
    private HashMap<Integer, String> backgroundNames = new HashMap<>();
    private boolean singleBubbleShown = false;
    /**
     * Written by setGuideState and read in the route callback; volatile, so a write is visible to
     * a callback running on another thread.
     */
    private volatile int guideState;

    /**
     * navi and the asset maps are set up only when config is non-null and guide is enabled.
     * Otherwise navi stays null, and the methods that read the route throw inside their catch
     * blocks and draw nothing.
     */
    public GuideBubbleController(Context context, GuideResources config, DriverRouteController driverRouteController) {
        this.config = config;
        this.guideSession = driverRouteController;
        this.context = context;
        initNavi();
    }

    /**
     * Both shown flags are reset first so a later camera callback redraws nothing. The camera
     * listener is removed only when a marker existed, because updateMarker registers it at the
     * same time it creates the marker.
     */
    private void hideGuide() {
        this.singleBubbleShown = false;
        this.twoWayBubbleShown = false;
        Marker m = this.guideMarker;
        if (m != null) {
            m.destroy();
            this.guideMarker = null;
            unregisterCameraListener();
        }
    }

    /**
     * An empty or missing path throws here, through get(-1) or a null access; the catch then
     * leaves endLinkCoords with its previous value.
     */
    private void loadEndCoords() {
        try {
            int segment = this.navi.getNaviPath().getStepsCount() - 1;
            AMapNaviStep step = (AMapNaviStep) this.navi.getNaviPath().getSteps().get(segment);
            int link = step.getLinks().size() - 1;
            AMapNaviLink linkBean = (AMapNaviLink) step.getLinks().get(link);
            this.endLinkCoords = linkBean.getCoords();
        } catch (Throwable th) {
        }
    }

    /**
     * Does nothing unless guideState is 2; a failure leaves startLinkCoords with its previous
     * value.
     */
    private void loadStartCoords() {
        try {
            if (this.guideState == 2) {
                AMapNaviStep step = (AMapNaviStep) this.navi.getNaviPath().getSteps().get(0);
                AMapNaviLink linkBean = (AMapNaviLink) step.getLinks().get(0);
                this.startLinkCoords = linkBean.getCoords();
            }
        } catch (Throwable th) {
        }
    }

    // True when the stored end link and the current first link share their first two points.
    private boolean isRouteConnected() {
        List<NaviLatLng> list = this.endLinkCoords;
        if (list == null || list.size() <= 1) {
            return false;
        }
        List<NaviLatLng> list2 = this.startLinkCoords;
        if (list2 == null || list2.size() <= 1) {
            return false;
        }
        // The tail of the cached end link is compared with the head of the new start link. For an
        // end link [A,B,C], C is checked against start[0] and B against start[1], so a start link
        // [C,B,D] matches.
        List<NaviLatLng> list3 = this.endLinkCoords;
        NaviLatLng lastEnd = list3.get(list3.size() - 1);
        NaviLatLng firstStart = this.startLinkCoords.get(0);
        List<NaviLatLng> list4 = this.endLinkCoords;
        NaviLatLng secondLastEnd = list4.get(list4.size() - 2);
        NaviLatLng secondStart = this.startLinkCoords.get(1);
        return lastEnd.equals(firstStart) && secondLastEnd.equals(secondStart);
    }

    /**
     * The two-way bubble takes precedence. The normal bubble is drawn only when the links do not
     * match and the first step is no longer than config.getGuideDistance(). When neither holds,
     * nothing is drawn and any existing marker stays as it was.
     */
    private void checkConnectedRoute() {
        try {
            if (isRouteConnected()) {
                showSingleTwoWayBubble();
            } else if (isWithinDistance(this.config.getGuideDistance())) {
                showNormalBubble();
            }
        } catch (Throwable th) {
        }
    }

    private void showNormalBubble() {
        try {
            AMapNaviPath path = this.navi.getNaviPath();
            AMapNaviStep step = (AMapNaviStep) path.getSteps().get(0);
            // getEndIndex indexes into this step's own coordinate list, so the bubble sits at the
            // point where the first step ends.
            int position = step.getEndIndex();
            List<NaviLatLng> coords = step.getCoords();
            NaviLatLng naviLatlng = coords.get(position);
            BubbleStyle style = buildBubble(new LatLng(naviLatlng.getLatitude(), naviLatlng.getLongitude()));
            if (style == null) {
                return;
            }
            // The tag travels to GuideBubbleView through bind, along with the rest of the style.
            style.setAddress("NORMAL_WAY");
            GuideBubbleView view = new GuideBubbleView(this.context);
            view.setBubblePosition(style.getBubblePosition());
            view.bind(style);
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
            updateMarker(style.getPosition(), view.bubbleOffset[0], view.bubbleOffset[1], descriptor);
            // Set only after the marker update succeeds, so the camera listener redraws this kind;
            // a failure above leaves the flag unchanged.
            this.singleBubbleShown = true;
        } catch (Throwable e) {
            LogManager.logError(true, "dngo e", LogEntry.create(null, new ExceptionReport(false, "wpgm", "dngo")), e);
        }
    }

    /**
     * Draws at the first point of the first link of the first step, using icon type 8 in place of
     * the step's icon. buildBubble still requires the first step's own icon type to be present in
     * iconNames.
     */
    private void showSingleTwoWayBubble() {
        try {
            AMapNaviStep step = (AMapNaviStep) this.navi.getNaviPath().getSteps().get(0);
            AMapNaviLink linkBean = (AMapNaviLink) step.getLinks().get(0);
            NaviLatLng naviLatlng = linkBean.getCoords().get(0);
            BubbleStyle style = buildBubble(new LatLng(naviLatlng.getLatitude(), naviLatlng.getLongitude()));
            if (style == null) {
                return;
            }
            GuideResources.IconProvider iconProvider = this.config.getIconProvider();
            style.setIcon(getIconDescriptor(8, iconProvider));
            style.setAddress("SINGLE_TWO_WAY");
            GuideBubbleView view = new GuideBubbleView(this.context);
            view.setBubblePosition(style.getBubblePosition());
            view.bind(style);
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
            updateMarker(style.getPosition(), view.bubbleOffset[0], view.bubbleOffset[1], descriptor);
            this.twoWayBubbleShown = true;
        } catch (Throwable e) {
            LogManager.logError(true, "dsltwo e", LogEntry.create(null, new ExceptionReport(false, "wpgm", "dsltwo")), e);
        }
    }

    /**
     * The provider is asked first; a null provider, or a provider returning null for the type,
     * falls back to the asset named in iconNames.
     */
    private BitmapDescriptor getIconDescriptor(int type, GuideResources.IconProvider config) {
        BitmapDescriptor bitmapDescriptor = null;
        if (config != null) {
            bitmapDescriptor = config.getIcon(type);
        }
        if (bitmapDescriptor == null) {
            return BitmapDescriptorFactory.fromAsset(this.iconNames.get(Integer.valueOf(type)));
        }
        return bitmapDescriptor;
    }

    /**
     * The catch turns any exception into null, so a missing step or an unmapped icon type both
     * give null. The title is the road name of the second step's first link and is left unset for
     * a one-step route. The subtitle is the first step's length formatted by
     * SctxUtil.formatDistance.
     */
    private BubbleStyle buildBubble(LatLng position) {
        try {
            AMapNaviPath path = this.navi.getNaviPath();
            AMapNaviStep step = (AMapNaviStep) path.getSteps().get(0);
            int iconType = step.getIconType();
            if (!this.iconNames.containsKey(Integer.valueOf(iconType))) {
                return null;
            }
            BubbleStyle style = new BubbleStyle();
            GuideResources.IconProvider config = this.config.getIconProvider();
            style.setIcon(getIconDescriptor(iconType, config));
            style.setPosition(position);
            // Must run before the background is chosen, because the background is looked up by the
            // bubble position this sets.
            adjustBubbleQuadrant(style, position);
            style.setBackground(getIconDrawable(style.getBubblePosition(), config));
            style.setTitleColor(this.config.getTitleColor());
            style.setSubtitleColor(this.config.getSubtitleColor());
            List<AMapNaviStep> steps = this.navi.getNaviPath().getSteps();
            if (steps != null && steps.size() > 1) {
                style.setTitle(((AMapNaviLink) ((AMapNaviStep) this.navi.getNaviPath().getSteps().get(1)).getLinks().get(0)).getRoadName());
            }
            style.setSubtitle(SctxUtil.formatDistance(((AMapNaviStep) this.navi.getNaviPath().getSteps().get(0)).getLength()));
            return style;
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * The first call adds the marker at zIndex 1, makes it non-clickable and registers the camera
     * listener; later calls only move and restyle it.
     */
    private void updateMarker(LatLng position, float offsetX, float offsetY, BitmapDescriptor icon) {
        try {
            AMap aMap = this.guideSession.getAMap();
            if (this.guideMarker == null) {
                this.guideMarker = aMap.addMarker(new MarkerOptions().zIndex(1.0f));
                this.guideMarker.setClickable(false);
                registerCameraListener();
            }
            CameraPosition cameraPosition = aMap.getCameraPosition();
            // Visibility is rechecked on every update: at zoom 8.5 or below the marker is still
            // moved and restyled but hidden.
            this.guideMarker.setVisible(cameraPosition.zoom > 8.5d);
            this.guideMarker.setPosition(position);
            this.guideMarker.setAnchor(offsetX, offsetY);
            this.guideMarker.setIcon(icon);
        } catch (Throwable th) {
            LogManager.logError(true, "dbm e", LogEntry.create(null, new ExceptionReport(false, "wpgm", "dbm")), th);
        }
    }

    // Picks the bubble corner from the screen quadrant the point falls in.
    private void adjustBubbleQuadrant(BubbleStyle bs, LatLng position) {
        int mapW;
        try {
            AMap aMap = this.guideSession.getAMap();
            Projection proj = aMap.getProjection();
            VisibleRegion visible = aMap.getProjection().getVisibleRegion();
            Point farRightSC = proj.toScreenLocation(visible.farRight);
            Point farLeftSC = proj.toScreenLocation(visible.farLeft);
            Point nearLeftSC = proj.toScreenLocation(visible.nearLeft);
            // The visible area's pixel width and height come from the projected far-right,
            // far-left and near-left corners of the visible region.
            int mapW2 = farRightSC.x - farLeftSC.x;
            int mapH2 = nearLeftSC.y - farLeftSC.y;
            Point position2SC = proj.toScreenLocation(position);
            // Only points strictly inside that area and more than 100 pixels below its top are
            // classified; others keep the default 0. For a 1080 by 1800 area the midlines are 540
            // and 900, so a point at (300, 1200) gets 2 and one at (800, 400) gets 1.
            if (position2SC.x > 0 && position2SC.x < mapW2 && position2SC.y > 100 && position2SC.y < mapH2) {
                mapW = mapW2 / 2;
                int mapH = mapH2 / 2;
                // The comparisons are strict, so a point exactly on a midline matches no branch
                // and keeps 0.
                if (position2SC.x < mapW && position2SC.y < mapH) {
                    bs.setBubblePosition(0);
                }
                if (position2SC.x > mapW && position2SC.y < mapH) {
                    bs.setBubblePosition(1);
                }
                if (position2SC.x < mapW && position2SC.y > mapH) {
                    bs.setBubblePosition(2);
                }
                if (position2SC.x > mapW && position2SC.y > mapH) {
                    bs.setBubblePosition(3);
                }
            }
            if (bs.getBubblePosition() == 0) {
                bs.setBubblePosition(0);
                return;
            }
            return;
        } catch (Throwable th) {
            // On failure the style keeps its current position, which is 0 for a new style.
            th.printStackTrace();
            LogManager.logError(true, "sgpc e", LogEntry.create(null, new ExceptionReport(false, "wpgm", "sgps")), th);
        }
    }

    /**
     * The provider drawable is used if present; otherwise the asset named in backgroundNames is
     * loaded, where 0 is left-top, 1 right-top, 2 left-bottom and 3 right-bottom.
     */
    private Drawable getIconDrawable(int bubblePosition, GuideResources.IconProvider config) throws Exception {
        Drawable drawable = null;
        if (config != null) {
            drawable = config.getBackground(bubblePosition);
        }
        if (drawable != null) {
            return drawable;
        }
        return DrawableLoader.loadFromAssets(this.context, this.backgroundNames.get(Integer.valueOf(bubblePosition)));
    }

    /**
     * Exceptions thrown by the listener are swallowed, so the route callback continues after
     * notifying.
     */
    private void notifyState(int state) {
        try {
            RouteListenerHolder.RouteListener routeListener = this.naviListener;
            if (routeListener != null) {
                routeListener.onStateChanged(state);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * When config is null or guide is disabled, navi stays null and both icon maps remain empty.
     */
    private void initNavi() {
        try {
            GuideResources guideResources = this.config;
            if (guideResources != null && guideResources.isGuideEnabled()) {
                this.navi = AMapNavi.getInstance(this.context);
                initIconMaps();
            }
        } catch (Throwable th) {
        }
    }

    /**
     * The comparison is inclusive: with a limit of 200, a 200-length step passes and a 201-length
     * step does not. Any failure counts as false, so no normal bubble is drawn.
     */
    private boolean isWithinDistance(int maxDistance) {
        try {
            AMapNaviPath path = this.navi.getNaviPath();
            int length = ((AMapNaviStep) path.getSteps().get(0)).getLength();
            if (length <= maxDistance) {
                return true;
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * The anonymous listener is created once and reused, but it is passed to registerRouteListener
     * on every call, including repeated setGuideState(2).
     */
    private void registerRouteListener() {
        if (this.routeListener == null) {
            this.routeListener = new DriverRouteController.RouteListener() {
                @Override
                public void onRouteCalculated() {
                    // The state may have changed since registration, so the callback checks again
                    // and does nothing unless it is still 2.
                    if (GuideBubbleController.this.guideState != 2) {
                        return;
                    }
                    // Requires onRouteReady to have run and the destination to be within 30 meters
                    // of the current position. The start link is loaded first because
                    // checkConnectedRoute compares against it.
                    if (GuideBubbleController.this.routeReady && AMapUtils.calculateLineDistance(GuideBubbleController.this.destination, GuideBubbleController.this.currentPosition) <= 30.0f) {
                        GuideBubbleController.this.loadStartCoords();
                        GuideBubbleController.this.notifyState(1);
                        GuideBubbleController.this.checkConnectedRoute();
                        return;
                    }
                    // Every other case reports state 2 and leaves the marker untouched.
                    GuideBubbleController.this.notifyState(2);
                }
            };
        }
        this.guideSession.registerRouteListener(this.routeListener);
    }

    private void unregisterRouteListener() {
        DriverRouteController.RouteListener routeListener = this.routeListener;
        if (routeListener != null) {
            this.guideSession.removeRouteListener(routeListener);
        }
    }

    /**
     * The listener is created once. When the camera stops it redraws whichever bubble kind is
     * flagged, so quadrant and visibility are recomputed for the new view.
     */
    private void registerCameraListener() {
        if (this.cameraListener == null) {
            this.cameraListener = new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition position) {
                }

                @Override
                public void onCameraChangeFinish(CameraPosition position) {
                    if (GuideBubbleController.this.singleBubbleShown) {
                        GuideBubbleController.this.showNormalBubble();
                    } else if (GuideBubbleController.this.twoWayBubbleShown) {
                        GuideBubbleController.this.showSingleTwoWayBubble();
                    }
                }
            };
        }
        AMap map = this.guideSession.getAMap();
        map.addOnCameraChangeListener(this.cameraListener);
    }

    /**
     * Only detaches the listener; the field keeps the instance so registerCameraListener can add
     * it again.
     */
    private void unregisterCameraListener() {
        if (this.cameraListener != null) {
            AMap map = this.guideSession.getAMap();
            map.removeOnCameraChangeListener(this.cameraListener);
        }
    }

    /**
     * iconNames keys are the step icon types that buildBubble accepts; backgroundNames keys match
     * the positions 0 to 3 set by adjustBubbleQuadrant.
     */
    private void initIconMaps() {
        HashMap<Integer, String> hashMap = this.iconNames;
        if (hashMap != null) {
            hashMap.clear();
        } else {
            this.iconNames = new HashMap<>();
        }
        this.iconNames.put(2, "amap_sctx_navi_lbs_sou2.png");
        this.iconNames.put(3, "amap_sctx_navi_lbs_sou3.png");
        this.iconNames.put(4, "amap_sctx_navi_lbs_sou4.png");
        this.iconNames.put(5, "amap_sctx_navi_lbs_sou5.png");
        this.iconNames.put(6, "amap_sctx_navi_lbs_sou6.png");
        this.iconNames.put(7, "amap_sctx_navi_lbs_sou7.png");
        this.iconNames.put(8, "amap_sctx_navi_lbs_sou8.png");
        this.iconNames.put(9, "amap_sctx_navi_lbs_sou9.png");
        this.iconNames.put(14, "amap_sctx_navi_lbs_sou14.png");
        this.iconNames.put(16, "amap_sctx_navi_lbs_sou16.png");
        HashMap<Integer, String> hashMap2 = this.backgroundNames;
        if (hashMap2 != null) {
            hashMap2.clear();
        } else {
            this.backgroundNames = new HashMap<>();
        }
        this.backgroundNames.put(0, "amap_sctx_wait_psg_guide_left_top.9.png");
        this.backgroundNames.put(2, "amap_sctx_wait_psg_guide_left_bottom.9.png");
        this.backgroundNames.put(1, "amap_sctx_wait_psg_guide_right_top.9.png");
        this.backgroundNames.put(3, "amap_sctx_wait_psg_guide_right_bottom.9.png");
    }

    /**
     * Must be called before the route calculations that compare against it, since isRouteConnected
     * returns false while endLinkCoords is null.
     */
    public final void onRouteReady() {
        this.routeReady = true;
        loadEndCoords();
    }

    /**
     * Ignored when config is null, as after reset, or when guide is disabled. Any state other than
     * 2 stops the route callbacks and removes the marker.
     */
    public final void setGuideState(int state) {
        try {
            GuideResources guideResources = this.config;
            if (guideResources != null && guideResources.isGuideEnabled()) {
                this.guideState = state;
                if (this.guideState == 2) {
                    registerRouteListener();
                } else {
                    unregisterRouteListener();
                    hideGuide();
                }
            }
        } catch (Throwable th) {
        }
    }

    /**
     * A null Poi keeps the previous destination.
     */
    public final void setDestination(Poi dest) {
        if (dest != null) {
            this.destination = dest.getCoordinate();
        }
    }

    /**
     * A null location keeps the previous position.
     */
    public final void updateLocation(AMapNaviLocation location) {
        if (location != null) {
            NaviLatLng naviLatlng = location.getCoord();
            LatLng position = new LatLng(naviLatlng.getLatitude(), naviLatlng.getLongitude());
            this.currentPosition = position;
        }
    }

    /**
     * Because config becomes null here, later setGuideState calls are ignored and the controller
     * stays inactive.
     */
    public final void reset() {
        HashMap<Integer, String> hashMap = this.iconNames;
        if (hashMap != null) {
            hashMap.clear();
            this.iconNames = null;
        }
        HashMap<Integer, String> hashMap2 = this.backgroundNames;
        if (hashMap2 != null) {
            hashMap2.clear();
            this.backgroundNames = null;
        }
        if (this.endLinkCoords != null) {
            this.endLinkCoords = null;
        }
        if (this.startLinkCoords != null) {
            this.startLinkCoords = null;
        }
        this.guideState = 0;
        this.routeReady = false;
        // Must run before routeListener and cameraListener are nulled below, since both removals
        // work only on non-null listeners.
        unregisterRouteListener();
        hideGuide();
        this.config = null;
        this.destination = null;
        this.naviListener = null;
        this.routeListener = null;
        this.cameraListener = null;
        this.currentPosition = null;
        this.singleBubbleShown = false;
        this.twoWayBubbleShown = false;
    }
}
