/*
 * Bridges an AMap Projection to the Caocao projection interface, converting CaocaoLatLng to and
 * from AMap LatLng on each call. Bounds and visible-region results come back wrapped in new
 * ALatLngBounds and AVisibleRegion adapters. No projection is created here: setReal must supply
 * one before any conversion method runs.
 */
package belvivo.sdk.map.amap.map.model;

import android.graphics.Point;

import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoProjection;
import belvivo.sdk.map.adapter.map.model.CaocaoVisibleRegion;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.Projection;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public class AProjection implements
    CaocaoProjection<AProjection, Projection> {

    /**
     * Null until setReal; every method except getReal dereferences it.
     */
    private Projection mProjection;

    @Override
    public CaocaoLatLng fromScreenLocation(Point point) {
        // A fresh CaocaoLatLng is filled field by field from the AMap result on each call.
        CaocaoLatLng caocaoLatLng = new CaocaoLatLng();
        LatLng latLng = mProjection.fromScreenLocation(point);
        caocaoLatLng.setLat(latLng.latitude);
        caocaoLatLng.setLng(latLng.longitude);
        return caocaoLatLng;
    }

    @Override
    public CaocaoLatLngBounds getMapBounds(CaocaoLatLng caocaoLatLng, float v) {
        LatLng latLng = new LatLng(caocaoLatLng.getLat(), caocaoLatLng.getLng());
        LatLngBounds latLngBounds = mProjection.getMapBounds(latLng, v);
        return new ALatLngBounds().setReal(latLngBounds);
    }

    @Override
    public CaocaoVisibleRegion getVisibleRegion() {
        VisibleRegion visibleRegion = mProjection.getVisibleRegion();
        return new AVisibleRegion().setReal(visibleRegion);
    }

    @Override
    public Point toScreenLocation(CaocaoLatLng caocaoLatLng) {
        LatLng latLng = new LatLng(caocaoLatLng.getLat(), caocaoLatLng.getLng());
        // The Android Point from AMap is returned as is, with no conversion.
        return mProjection.toScreenLocation(latLng);
    }

    @Override
    public Projection getReal() {
        return mProjection;
    }

    @Override
    public AProjection setReal(Projection projection) {
        mProjection = projection;
        return this;
    }
}
