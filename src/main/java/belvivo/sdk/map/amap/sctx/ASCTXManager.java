/*
 * Turns the adapter-level CaocaoSCTXManager calls into AMap-backed objects. Debug switches go
 * straight to d_2 and h_2, and each create method builds a new A-prefixed wrapper from the
 * caller's context, map and overlay options. One instance is kept in a static field and reused by
 * every caller of getInstance.
 */
package belvivo.sdk.map.amap.sctx;

import android.content.Context;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.sctx.CaocaoSCTXManager;
import belvivo.sdk.map.adapter.sctx.model.CaocaoDriverRouteManager;
import belvivo.sdk.map.adapter.sctx.model.CaocaoPassengerRouteManager;
import belvivo.sdk.map.adapter.sctx.model.CaocaoRouteOverlayOptions;
import belvivo.sdk.map.amap.sctx.model.ADriverRouteManager;
import belvivo.sdk.map.amap.sctx.model.APassengerRouteManager;
import belvivo.sdk.map.amap.sctx.model.ARouteOverlayOptions;

import com.amap.sctx.d_2;
import com.amap.sctx.h_2;

/**
 * 提供sctx服务
 */
public class ASCTXManager implements CaocaoSCTXManager {
    /**
     * Created lazily by getInstance on its first call and never reset afterwards.
     */
    private static ASCTXManager sASCTXManager = null;

    public static ASCTXManager getInstance() {
        if (sASCTXManager == null) {
            sASCTXManager = new ASCTXManager();
        }

        return sASCTXManager;
    }

    @Override
    public void setDriverDebugEnabled(boolean isDebug, boolean isWriteToFile) {
        // Driver and passenger debug flags are set separately, and isWriteToFile is passed on
        // unchanged.
        d_2.n(isDebug, isWriteToFile);
    }

    @Override
    public void setPassengerDebugEnabled(boolean isDebug, boolean isWriteToFile) {
        h_2.i(isDebug, isWriteToFile);
    }

    @Override
    public CaocaoDriverRouteManager createDriverRouteManager(Context context, CaocaoMap caocaoMap, CaocaoRouteOverlayOptions caocaoRouteOverlayOptions) {
        // Returns a new manager on each call; nothing here caches it.
        return new ADriverRouteManager(context, caocaoMap, caocaoRouteOverlayOptions);
    }

    @Override
    public CaocaoPassengerRouteManager createPassengerRouteManager(Context context, CaocaoMap caocaoMap, CaocaoRouteOverlayOptions caocaoRouteOverlayOptions) {
        return new APassengerRouteManager(context, caocaoMap, caocaoRouteOverlayOptions);
    }

    @Override
    public CaocaoRouteOverlayOptions createRouteOverlayOptions() {
        return new ARouteOverlayOptions();
    }
}
