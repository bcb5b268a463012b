package com.amap.sctx.forbid;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public final class ForbidSegment {
    private List<LatLng> links;//	linkCroos	禁限行点集

    /**
     * Null when the server sent no linkCroos value or an empty one.
     */
    public final List<LatLng> getLinks() {
        return links;
    }

    public final void setLinks(List<LatLng> links) {
        this.links = links;
    }

    // forbidType is accepted but not kept
    public final void setForbidType(int forbidType) {
    }

    // forbidTime is accepted but not kept
    public final void setForbidTime(long forbidTime) {
    }
}
