/*
 * Result of VehicleTrackRequest's parse. getTrack returns the track set there, which stays null
 * unless the code was 10000 and a data object came back.
 */
package com.amap.sctx.track.vehicle;

public final class VehicleTrackResponse {
    private VehicleTrack track;

    public final VehicleTrack getTrack() {
        return this.track;
    }

    public final void setErrorCode(int i) {
    }

    public final void setErrorMessage(String str) {
    }

    public final void setErrorDetail(String str) {
    }

    public final void setTrack(VehicleTrack vehicleTrack) {
        this.track = vehicleTrack;
    }
}
