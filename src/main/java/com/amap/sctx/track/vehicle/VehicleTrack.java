/*
 * Top-level vehicle track that VehicleTrackRequest builds from the reply's data object; distance
 * is 0 when absent, and tracks stays null unless the tracks array had entries.
 */
package com.amap.sctx.track.vehicle;

import java.util.LinkedList;

public final class VehicleTrack {
    private long distance;
    private LinkedList<TrackSegment> tracks;

    public final long getDistance() {
        return distance;
    }

    public final void setDuration(long j) {
    }

    public final void setDistance(long j) {
        this.distance = j;
    }

    public final void setStartTime(long j) {
    }

    public final void setEndTime(long j) {
    }

    public final void setTracks(LinkedList<TrackSegment> linkedList) {
        this.tracks = linkedList;
    }
}
