/*
 * Adapts a CaocaoPassengerSelectRouteCallback to i.a for passenger route selection. The i.a built
 * in the constructor forwards errors directly and converts each e_2 through naviPathInfoConvert
 * before calling onFocusRoute or onSelectRoute. For onSelectRoute it returns the caller's answer.
 * getReal and setReal expose and replace that i.a.
 */
package belvivo.sdk.map.amap.sctx.callback;

import belvivo.sdk.map.adapter.sctx.callback.CaocaoPassengerSelectRouteCallback;
import belvivo.sdk.map.adapter.sctx.model.CaocaoNaviPathInfo;
import belvivo.sdk.map.base.intef.IMapReal;

import com.amap.sctx.e_2;
import com.amap.sctx.i;

import java.util.ArrayList;
import java.util.List;

public class APassengerSelectRouteCallback implements IMapReal<APassengerSelectRouteCallback, i.a> {

    private i.a passengerRouteSelectCallback;

    public APassengerSelectRouteCallback(final CaocaoPassengerSelectRouteCallback caocaoPassengerSelectRouteCallback) {
        this.passengerRouteSelectCallback = new i.a() {
            @Override
            public void onError(int i, String s) {
                caocaoPassengerSelectRouteCallback.onError(i, s);
            }

            @Override
            public void onFocusRoute(e_2 pathInfo) {
                // A null pathInfo reaches the caller as null.
                caocaoPassengerSelectRouteCallback.onFocusRoute(naviPathInfoConvert(pathInfo));
            }

            @Override
            public boolean onSelectRoute(List<e_2> list) {
                // The list is sized to the incoming one and filled in its order, so positions in
                // both lists match; null entries become null elements.
                List<CaocaoNaviPathInfo> naviPathInfos = new ArrayList<>(list.size());
                for(e_2 pathInfo : list) {
                    naviPathInfos.add(naviPathInfoConvert(pathInfo));
                }

                return caocaoPassengerSelectRouteCallback.onSelectRoute(naviPathInfos);
            }
        };
    }

    @Override
    public i.a getReal() {
        return passengerRouteSelectCallback;
    }

    @Override
    public APassengerSelectRouteCallback setReal(i.a real) {
        passengerRouteSelectCallback = real;

        return this;
    }

    /**
     * Copies six getters into a new CaocaoNaviPathInfo: a is the distance, b the estimated time, c
     * the label, e the route id, f the toll cost and g the traffic-light count. Null input returns
     * null.
     */
    private CaocaoNaviPathInfo naviPathInfoConvert(e_2 pathInfo) {
        if(pathInfo == null) {
            return null;
        }

        CaocaoNaviPathInfo caocaoNaviPathInfo = new CaocaoNaviPathInfo();
        caocaoNaviPathInfo.setDistance(pathInfo.a());
        caocaoNaviPathInfo.setEstimatedTime(pathInfo.b());
        caocaoNaviPathInfo.setLabel(pathInfo.c());
        caocaoNaviPathInfo.setRouteId(pathInfo.e());
        caocaoNaviPathInfo.setTollCost(pathInfo.f());
        caocaoNaviPathInfo.setTrafficLightCount(pathInfo.g());

        return caocaoNaviPathInfo;
    }
}
