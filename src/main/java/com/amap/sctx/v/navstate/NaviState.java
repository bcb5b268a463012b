/*
 * Holds navigation and guide state as public mutable fields with initial values and no behavior;
 * callers read and write the fields directly. The volatile fields make single reads and writes
 * visible across threads, but compound updates such as incrementing pendingCount are not atomic.
 */
package com.amap.sctx.v.navstate;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.sctx.NaviSession;
import com.amap.sctx.core.callback.NaviCallback;
import com.amap.sctx.core.route.ArrowInfo;
import com.amap.sctx.core.route.NaviEventListener;
import com.amap.sctx.location.LocationSnapshot;

import java.util.ArrayList;
import java.util.List;

public final class NaviState {

    public LatLng currentLocation;

    public NaviSession naviSession;

    public List<NaviLatLng> naviPoints;

    public Poi startPoi = null;

    public Poi endPoi = null;

    public String title = null;

    public ArrowInfo startStep = null;

    public ArrowInfo endStep = null;

    public boolean guideEnabled;
    public int stepIndex = 0;
    public int iconType = 0;

    public LatLng lastLatLng = null;

    public LocationSnapshot bubbleStyle = null;
    public boolean paused = false;
    public boolean arrivedFlag = false;
    public boolean reroutedFlag = false;
    public long lastCheckTime = 0;
    public boolean mapReady = false;
    public boolean guideActive = false;
    /**
     * Initial values only; no field in this class is checked or bounded.
     */
    public int maxDistance = 10000;
    public long lastDistance = 0;
    public long elapsedTime = 0;
    public long startTime = 0;
    public long lastReportTime = 0;
    public long lastUpdateTime = 0;
    public long refreshTime = 0;
    public int retryCount = 0;
    /**
     * Volatile, so a change made on one thread is seen by readers on others without locking.
     */
    public volatile boolean running = false;
    public int refreshInterval = 10;
    public int guideMode = 1;
    public boolean autoZoom = true;
    public int lastEvent = 0;
    public boolean routeChanged = false;
    public boolean arrivalNotified = false;
    public boolean offRouteFlag = false;
    public boolean cameraFollowing = false;
    public boolean trafficShown = false;
    public boolean compassEnabled = true;
    public boolean tiltEnabled = false;
    /**
     * Starts empty so listeners can be added without a null check; it is a plain ArrayList with no
     * synchronization.
     */
    public List<NaviEventListener> listeners = new ArrayList<>();

    public NaviCallback callback = null;
    public boolean voiceEnabled = true;
    public volatile boolean ready = false;
    public volatile boolean loading = false;
    public volatile boolean stopped = false;
    public volatile boolean cancelled = false;
    public volatile boolean finished = false;
    public volatile boolean paused2 = false;

    public volatile String styleName = null;
    public volatile int layerType = 0;
    public volatile boolean dirty = false;
    public volatile int pendingCount = 0;
}
