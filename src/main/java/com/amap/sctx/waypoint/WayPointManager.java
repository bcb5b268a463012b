/*
 * Keeps the ordered list of intermediate waypoints for a route and builds the per-user pick-up and
 * drop-off groups from it. buildWayPoints turns route waypoints into WayPoint objects, stores all
 * but the last here, makes the last the end point on the shared NaviState and may pick a start
 * point; applyRemainingInfo then gives the not-yet-arrived waypoints their path indexes, which
 * updateProgress uses to fill in remaining time and distance as navigation moves on. Access to the
 * list is synchronized on this manager, and hasSpecialPoint stays true once any special waypoint
 * has been seen.
 */
package com.amap.sctx.waypoint;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.sctx.RouteWaypoint;
import com.amap.sctx.concurrent.SctxUtil;
import com.amap.sctx.core.waypoint.WayPoint;
import com.amap.sctx.core.waypoint.WayPointGroup;
import com.amap.sctx.log.ExceptionReport;
import com.amap.sctx.log.LogContext;
import com.amap.sctx.log.LogEntry;
import com.amap.sctx.log.LogManager;
import com.amap.sctx.v.navstate.NaviState;
import com.amap.sctx.route.RouteOverlay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class WayPointManager {
    /**
     * Intermediate waypoints in input order; the final route waypoint is not added here but kept
     * in NaviState.endStep.
     */
    private List<WayPoint> waypoints = new ArrayList();
    /**
     * Set by buildWayPoints when any entry has a special status and not cleared by any method
     * here; while set, start and end markers are not placed on the overlay and voice is turned
     * off.
     */
    private boolean hasSpecialPoint = false;

    private synchronized void addWayPoint(WayPoint waypoint) {
        this.waypoints.add(waypoint);
    }

    /**
     * Returns true when there are no groups, when no group has the step's user id, or when that
     * user's group has state 0; otherwise false. Only the first group with a matching user id
     * decides.
     */
    private static boolean isStepAvailable(WayPoint step, NaviState naviState) {
        if (naviState.listeners == null || naviState.listeners.size() == 0) {
            return true;
        }
        Iterator<WayPointGroup> it = naviState.listeners.iterator();
        while (it.hasNext()) {
            WayPointGroup stepListener = it.next();
            if (stepListener.getUserId().equals(step.getUserId())) {
                return stepListener.getState() == 0;
            }
        }
        return true;
    }

    public final synchronized void clearWaypoints() {
        this.waypoints.clear();
    }

    /**
     * Updates the remaining time and distance of the waypoints, starting from the step after the current one.
     */
    public final synchronized void updateProgress(AMapNavi aMapNavi, int currentStep, int remainingTime, int remainingDistance) {
        // Precondition: aMapNavi has a current path and currentStep is a valid index into its
        // steps, or this throws. remainingTime and remainingDistance are used as the amounts up to
        // the end of currentStep and grow as each later step is added.
        List<AMapNaviStep> steps = aMapNavi.getNaviPath().getSteps();
        // Path index where the current step ends: waypoints before it get zero, and one exactly at
        // it gets the values passed in.
        int endIndex = steps.get(currentStep).getEndIndex();
        int nextStep = currentStep + 1;
        // Waypoints before this index are settled, so each later step resumes scanning here; the
        // scan expects waypoints in increasing path-index order.
        int startWayPoint = 0;
        // If currentStep is the last step, this loop never runs and nothing is updated. Example:
        // current step 2 ends at index 50 with 30 and 200 passed in, step 3 ends at 100 (time 20,
        // length 150), step 4 ends at 120 (time 10, length 80); waypoints at 40, 50, 120 get 0/0,
        // 30/200 with step 2, and 60/430 with step 4.
        for (int stepIndex = nextStep; stepIndex <= steps.size() - 1; stepIndex++) {
            AMapNaviStep aMapNaviStep = steps.get(stepIndex);
            for (int wayPointIndex = startWayPoint; wayPointIndex < this.waypoints.size(); wayPointIndex++) {
                WayPoint wayPoint = this.waypoints.get(wayPointIndex);
                int pathIndex = wayPoint.getPathIndex();
                if (endIndex == pathIndex) {
                    wayPoint.setRemainingDistance(remainingDistance);
                    wayPoint.setRemainingTime(remainingTime);
                    wayPoint.setStepIndex(nextStep - 1);
                } else if (endIndex > pathIndex) {
                    wayPoint.setRemainingDistance(0);
                    wayPoint.setRemainingTime(0);
                } else if (aMapNaviStep.getEndIndex() < pathIndex) {
                    remainingTime += aMapNaviStep.getTime();
                    remainingDistance += aMapNaviStep.getLength();
                    startWayPoint = wayPointIndex;
                    break;
                } else if (aMapNaviStep.getEndIndex() == pathIndex) {
                    remainingTime += aMapNaviStep.getTime();
                    remainingDistance += aMapNaviStep.getLength();
                    wayPoint.setRemainingTime(remainingTime);
                    wayPoint.setRemainingDistance(remainingDistance);
                    wayPoint.setStepIndex(stepIndex);
                    startWayPoint = wayPointIndex + 1;
                    break;
                }
            }
        }
    }

    /**
     * Gives the i-th not-yet-arrived waypoint indexes[i] as its path index, and if that waypoint
     * has no position it takes the i-th waypoint coordinate of the path. Nothing happens when no
     * waypoint is active or indexes is null or empty.
     */
    public final synchronized void applyRemainingInfo(AMapNaviPath path, int[] indexes) {
        List<NaviLatLng> wayPoint = path.getWayPoint();
        // A new list holding the same WayPoint objects, so the changes below affect the stored
        // waypoints.
        List<WayPoint> activeWayPoints = getActiveWayPoints();
        if (activeWayPoints.size() != 0 && indexes != null && indexes.length != 0) {
            for (int i = 0; i < activeWayPoints.size(); i++) {
                // Per-item try: if indexes is shorter than the active list, each out-of-range read
                // throws and is printed, and those waypoints keep their old path index.
                try {
                    int index = indexes[i];
                    if (i < wayPoint.size() && activeWayPoints.get(i).getPosition() == null) {
                        NaviLatLng naviLatLng = wayPoint.get(i);
                        if (naviLatLng != null) {
                            activeWayPoints.get(i).setPosition(new LatLng(naviLatLng.getLatitude(), naviLatLng.getLongitude()));
                        }
                    }
                    activeWayPoints.get(i).setPathIndex(index);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Rebuilds the waypoint list and the per-user groups from waypoints and records start and end
     * points on naviState; an empty input list leaves everything as it was. Any exception in the
     * body is caught and logged as a non-severe ExceptionReport.
     */
    public final void buildWayPoints(List<RouteWaypoint> waypoints, NaviState naviState, RouteOverlay routeOverlay) {
        try {
            int size = waypoints.size();
            if (size != 0) {
                synchronized (this) {
                    if (naviState.listeners == null) {
                        naviState.listeners = new ArrayList();
                    }
                    // Old waypoints go first; the new groups are collected in a fresh map and
                    // replace naviState.listeners only after the loop.
                    clearWaypoints();
                    // one group per user, keyed by the user id of its waypoints
                    Map hashMap = new HashMap();
                    for (int i = 0; i < size; i++) {
                        RouteWaypoint routeWaypoint = waypoints.get(i);
                        // Null entries are skipped but still use up an index, so each WayPoint
                        // keeps its position in the input list.
                        if (routeWaypoint != null) {
                            RouteWaypoint.WaypointStatus status = routeWaypoint.getStatus();
                            if (status != null && status.isSpecial()) {
                                this.hasSpecialPoint = true;
                            }
                            WayPointGroup stepListener = (WayPointGroup) hashMap.get(routeWaypoint.getUserId());
                            if (stepListener == null) {
                                stepListener = new WayPointGroup();
                                stepListener.setUserId(routeWaypoint.getUserId());
                                hashMap.put(routeWaypoint.getUserId(), stepListener);
                            }
                            WayPoint wayPoint = new WayPoint(routeWaypoint, i);
                            // Only the first entry of a list with at least two entries and point
                            // type 0 can become the start. isStepAvailable reads
                            // naviState.listeners, which at this point still holds the groups from
                            // the previous build.
                            if (i == 0 && size >= 2 && wayPoint.getPointType() == 0) {
                                if (naviState.routeChanged) {
                                    // On a route change the stored start is replaced unless its
                                    // user's old group has a nonzero state; the new start is
                                    // marked arrived.
                                    if (naviState.startStep == null || isStepAvailable(naviState.startStep, naviState)) {
                                        naviState.startStep = wayPoint;
                                        naviState.startStep.markArrived();
                                    }
                                }
                                // Even without a route change, the first entry is marked arrived
                                // when the stored start belongs to the same user and that user's
                                // new group has state 0.
                                if (naviState.startStep != null && naviState.startStep.getUserId().equals(stepListener.getUserId()) && stepListener.getState() == 0) {
                                    wayPoint.markArrived();
                                }
                            }
                            // The last entry becomes the end point and is not kept in the list;
                            // with a single entry, that entry is only the end point.
                            if (i == waypoints.size() - 1) {
                                naviState.endStep = wayPoint;
                                naviState.endStep.markAsEnd();
                            } else {
                                addWayPoint(wayPoint);
                            }
                            // Point type 1 becomes the group's drop-off point, and if no pick-up
                            // point was seen yet for that user the group is marked picked up; any
                            // other type becomes the pick-up point, overwriting an earlier one for
                            // the same user.
                            if (wayPoint.getPointType() == 1) {
                                stepListener.setDropOffPoint(wayPoint);
                                if (stepListener.getPickUpPoint() == null) {
                                    stepListener.markPickedUp();
                                }
                            } else {
                                stepListener.setPickUpPoint(wayPoint);
                            }
                        }
                    }
                    naviState.listeners.clear();
                    naviState.listeners.addAll(hashMap.values());
                    // startPoi and the start marker are set only on the build that takes in a
                    // route change; resetting routeChanged here makes later builds keep the
                    // current start.
                    if (naviState.routeChanged && naviState.startStep != null) {
                        naviState.routeChanged = false;
                        LatLng start = naviState.startStep.getPosition();
                        naviState.startPoi = new Poi(null, start, null);
                        if (routeOverlay != null && !this.hasSpecialPoint) {
                            routeOverlay.setStartPoint(start);
                        }
                    }
                    // endStep comes from the last input entry when that entry is non-null;
                    // otherwise the value from an earlier build is used, and if there is none this
                    // throws and is logged.
                    LatLng end = naviState.endStep.getPosition();
                    naviState.endPoi = new Poi(null, end, null);
                    if (routeOverlay != null && !this.hasSpecialPoint) {
                        routeOverlay.setEndPoint(end);
                    }
                    // Voice is only turned off here, never back on.
                    if (this.hasSpecialPoint) {
                        naviState.voiceEnabled = false;
                    }
                }
            }
        } catch (Throwable e) {
            LogManager.logError(true, "parseUserInfoWithWayPoints 异常！", LogEntry.create(new LogContext(naviState.title, naviState.stepIndex), new ExceptionReport(false, "WayPointManager", "parseUserInfoWithWayPoints")), e);
        }
    }

    /**
     * True only when step and its position are non-null and some stored waypoint has an equal
     * position (LatLng.equals); stored waypoints with no position are skipped, and object identity
     * is not compared.
     */
    public final synchronized boolean containsWayPoint(WayPoint step) {
        boolean found;
        found = false;
        if (!(step == null || step.getPosition() == null)) {
            if (this.waypoints != null && this.waypoints.size() > 0) {
                Iterator<WayPoint> it = this.waypoints.iterator();
                while (it.hasNext()) {
                    RouteWaypoint wayPoint = it.next();
                    if (wayPoint.getPosition() != null) {
                        if (wayPoint.getPosition().equals(step.getPosition())) {
                            found = true;
                            break;
                        }
                    } else {
                        continue;
                    }
                }
            }
        }
        return found;
    }

    /**
     * Returns the stored list itself, not a copy, so changes by the caller affect this manager and
     * buildWayPoints clears and refills that same list.
     */
    public final synchronized List<WayPoint> getWayPoints() {
        return this.waypoints;
    }

    public final synchronized void fillLatLngs(List<LatLng> list) {
        SctxUtil.fillWaypoints(list, this.waypoints);
    }

    public final synchronized int size() {
        return this.waypoints != null ? this.waypoints.size() : 0;
    }

    /**
     * Returns null when the list is empty, whereas getActiveWayPoints returns an empty list;
     * otherwise the positions of waypoints not yet arrived, which can include null positions.
     */
    public final synchronized List<LatLng> getPendingLatLngs() {
        List<LatLng> list = null;
        synchronized (this) {
            if (this.waypoints != null) {
                if (this.waypoints.size() > 0) {
                    List<LatLng> pending = new ArrayList<>();
                    for (WayPoint wayPoint : this.waypoints) {
                        if (!wayPoint.isArrived()) {
                            pending.add(wayPoint.getPosition());
                        }
                    }
                    list = pending;
                }
            }
        }
        return list;
    }

    /**
     * A new list on each call, never null, holding the same WayPoint objects in stored order.
     */
    public final synchronized List<WayPoint> getActiveWayPoints() {
        List<WayPoint> active;
        active = new ArrayList<>();
        if (this.waypoints != null && this.waypoints.size() > 0) {
            for (WayPoint wayPoint : this.waypoints) {
                if (!wayPoint.isArrived()) {
                    active.add(wayPoint);
                }
            }
        }
        return active;
    }

    /**
     * First stored waypoint not yet arrived, or null when all have arrived or the list is empty.
     */
    public final synchronized WayPoint getFirstActiveWayPoint() {
        WayPoint first = null;
        synchronized (this) {
            if (this.waypoints != null && this.waypoints.size() > 0) {
                Iterator<WayPoint> it = this.waypoints.iterator();
                while (it.hasNext()) {
                    WayPoint wayPoint = it.next();
                    if (!wayPoint.isArrived()) {
                        first = wayPoint;
                        break;
                    }
                }
            }
        }
        return first;
    }

    public final boolean hasSpecialPoint() {
        return this.hasSpecialPoint;
    }
}
