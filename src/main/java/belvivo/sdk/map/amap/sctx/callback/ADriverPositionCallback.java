/*
 * Bridges the driver-position callback between the adapter interface and h_2.a. The constructor
 * wraps a CaocaoDriverPositionCallback in an h_2.a that converts its CaocaoLatLng to an AMap
 * LatLng, and getReal hands that object out. getDriverPosition converts back the other way,
 * reading from the current h_2.a. setReal swaps that object, so later getDriverPosition calls read
 * from the replacement.
 */
package belvivo.sdk.map.amap.sctx.callback;

import belvivo.sdk.map.adapter.sctx.callback.CaocaoDriverPositionCallback;
import belvivo.sdk.map.adapter.sctx.callbackml.CaocaoDriverPositionMLCallback;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.LatLng;
import com.amap.sctx.h_2;

/**
 * 高德自带适配器
 */
public class ADriverPositionCallback implements CaocaoDriverPositionMLCallback<ADriverPositionCallback, h_2.a> {

    h_2.a mDriverPositionCallback;

    public ADriverPositionCallback(final CaocaoDriverPositionCallback caocaoDriverPositionCallback) {
        mDriverPositionCallback = new h_2.a() {
            @Override
            public LatLng getDriverPosition() {
                // With no caller callback, the wrapper reports no position at all.
                if (caocaoDriverPositionCallback == null) {
                    return null;
                }

                CaocaoLatLng caocaoLatLng = caocaoDriverPositionCallback.getDriverPosition();

                return new LatLng(caocaoLatLng.getLat(), caocaoLatLng.getLng());
            }
        };
    }

    @Override
    public h_2.a getReal() {
        return mDriverPositionCallback;
    }

    @Override
    public ADriverPositionCallback setReal(h_2.a real) {
        mDriverPositionCallback = real;

        return this;
    }

    @Override
    public CaocaoLatLng getDriverPosition() {
        return new CaocaoLatLng(mDriverPositionCallback.getDriverPosition().latitude, mDriverPositionCallback.getDriverPosition().longitude);
    }
}
