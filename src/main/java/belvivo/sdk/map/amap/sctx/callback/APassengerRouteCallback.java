/*
 * Wraps a CaocaoPassengerRouteCallback in an h_2.b that converts AMap LatLng driver positions to
 * CaocaoLatLng and forwards errors and route-status updates unchanged. getReal returns the current
 * h_2.b and setReal swaps it. The overridden event methods here have empty bodies, so events reach
 * the caller only through the wrapper.
 */
package belvivo.sdk.map.amap.sctx.callback;

import belvivo.sdk.map.adapter.sctx.callback.CaocaoPassengerRouteCallback;
import belvivo.sdk.map.adapter.sctx.callbackml.CaocaoPassengerRouteMLCallback;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.LatLng;
import com.amap.sctx.h_2;

public class APassengerRouteCallback implements CaocaoPassengerRouteMLCallback<APassengerRouteCallback, h_2.b> {
    h_2.b mPassengerRouteCallback;

    public APassengerRouteCallback(final CaocaoPassengerRouteCallback caocaoPassengerRouteCallback) {
        mPassengerRouteCallback = new h_2.b() {
            @Override
            public void onDriverPositionChange(LatLng latLng) {
                // Each forwarding method checks the caller callback for null, so a null
                // constructor argument turns every event into a no-op instead of failing.
                if (caocaoPassengerRouteCallback != null) {
                    caocaoPassengerRouteCallback.onDriverPositionChange(new CaocaoLatLng(latLng.latitude, latLng.longitude));
                }
            }

            @Override
            public void onError(int i, String s) {
                if (caocaoPassengerRouteCallback != null) {
                    caocaoPassengerRouteCallback.onError(i, s);
                }
            }

            @Override
            public void onRouteStatusChange(int i, float v, long l, float v1, long l1) {
                if (caocaoPassengerRouteCallback != null) {
                    // The first argument is the path id, followed by distance, remaining time,
                    // average speed and beat rate, as named in this class's own override.
                    caocaoPassengerRouteCallback.onRouteStatusChange(i, v, l, v1, l1);
                }
            }
        };
    }

    @Override
    public h_2.b getReal() {
        return mPassengerRouteCallback;
    }

    @Override
    public APassengerRouteCallback setReal(h_2.b real) {
        mPassengerRouteCallback = real;

        return this;
    }

    @Override
    public void onDriverPositionChange(CaocaoLatLng caocaoLatLng) {

    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onRouteStatusChange(int pathID, float distance, long remainTime, float averageSpeed, long beatRate) {

    }
}
