/*
 * One stretch of a vehicle track as parsed by VehicleTrackRequest; its points list is set only
 * when the reply's points array is non-empty.
 */
package com.amap.sctx.track.vehicle;

import java.util.LinkedList;

public final class TrackSegment {
    private LinkedList<TrackPoint> points;

    public final void setDuration(long j) {
    }

    public final void setDistance(long j) {
    }

    public final void setStartTime(long j) {
    }

    public final void setEndTime(long j) {
    }

    public final void setPoints(LinkedList<TrackPoint> linkedList) {
        this.points = linkedList;
    }
}
