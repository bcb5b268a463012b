/*
 * Exposes an AMap VisibleRegion through the Caocao interface. Its four corner points become new
 * CaocaoLatLng objects, and its bounds become Caocao bounds, on each call. The region is set by
 * setReal. Until then, or after setReal(null), each getter returns null instead of throwing.
 */
package belvivo.sdk.map.amap.map.model;

import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoVisibleRegion;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.VisibleRegion;

public class AVisibleRegion implements
    CaocaoVisibleRegion<AVisibleRegion, VisibleRegion> {

    private VisibleRegion mVisibleRegion;

    @Override
    public CaocaoLatLng getFarLeft() {
        // A new CaocaoLatLng is built per call, so changing the result leaves the AMap region
        // untouched.
        return mVisibleRegion != null
            ? new CaocaoLatLng(mVisibleRegion.farLeft.latitude, mVisibleRegion.farLeft.longitude)
            : null;
    }

    @Override
    public CaocaoLatLng getFarRight() {
        return mVisibleRegion != null
            ? new CaocaoLatLng(mVisibleRegion.farRight.latitude, mVisibleRegion.farRight.longitude)
            : null;
    }

    @Override
    public CaocaoLatLngBounds getLatLngBounds() {
        if (mVisibleRegion != null) {
            // Rebuilds the bounds by including the southwest and northeast corners in a fresh
            // builder. For example, southwest (30, 120) and northeast (31, 121) give a box one
            // degree tall and wide.
            CaocaoLatLngBounds.Builder builder = new ALatLngBounds.Builder();
            builder.include(new CaocaoLatLng(mVisibleRegion.latLngBounds.southwest.latitude,
                mVisibleRegion.latLngBounds.southwest.longitude));
            builder.include(new CaocaoLatLng(mVisibleRegion.latLngBounds.northeast.latitude,
                mVisibleRegion.latLngBounds.northeast.longitude));
            return builder.build();
        }
        return null;
    }

    @Override
    public CaocaoLatLng getNearLeft() {
        return mVisibleRegion != null
            ? new CaocaoLatLng(mVisibleRegion.nearLeft.latitude, mVisibleRegion.nearLeft.longitude)
            : null;
    }

    @Override
    public CaocaoLatLng getNearRight() {
        return mVisibleRegion != null
            ? new CaocaoLatLng(mVisibleRegion.nearRight.latitude, mVisibleRegion.nearRight.longitude)
            : null;
    }

    @Override
    public VisibleRegion getReal() {
        return mVisibleRegion;
    }

    @Override
    public AVisibleRegion setReal(VisibleRegion visibleRegion) {
        mVisibleRegion = visibleRegion;
        return this;
    }
}
