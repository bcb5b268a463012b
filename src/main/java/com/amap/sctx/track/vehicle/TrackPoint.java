/*
 * Carries one parsed track point, built by VehicleTrackRequest from each element of a segment's
 * points array; the location is held in its only field.
 */
package com.amap.sctx.track.vehicle;

import com.amap.api.maps.model.LatLng;

public final class TrackPoint {
    private LatLng location;

    public final void setHeight(double d) {
    }

    public final void setLocateTime(long j) {
    }

    public final void setDirection(double d) {
    }

    public final void setAccuracy(double d) {
    }

    public final void setSpeed(double d) {
    }

    public final void setLocation(LatLng latLng) {
        this.location = latLng;
    }
}
