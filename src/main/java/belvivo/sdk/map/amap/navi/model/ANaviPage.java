/*
 * Adapts AmapNaviPage, the AMap built-in route and navigation screens, to the CaocaoNaviPage
 * interface. The constructor takes AmapNaviPage.getInstance, and both showRouteActivity overloads
 * unwrap the params and wrap the callback before forwarding.
 */
package belvivo.sdk.map.amap.navi.model;

import android.content.Context;

import belvivo.sdk.map.adapter.navi.callback.CaocaoNaviInfoCallback;
import belvivo.sdk.map.adapter.navi.model.CaocaoNaviPage;
import belvivo.sdk.map.adapter.navi.model.CaocaoNaviParams;
import belvivo.sdk.map.amap.navi.activity.ANaviActivityCompat;
import belvivo.sdk.map.amap.navi.callback.ANaviInfoCallback;

import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;

public class ANaviPage implements CaocaoNaviPage<ANaviPage, AmapNaviPage> {

    AmapNaviPage mAmapNaviPage;

    public ANaviPage() {
        mAmapNaviPage = AmapNaviPage.getInstance();
    }

    @Override
    public void exitRouteActivity() {
        mAmapNaviPage.exitRouteActivity();
    }

    @Override
    public void showRouteActivity(Context context, CaocaoNaviParams caocaoNaviParams, CaocaoNaviInfoCallback caocaoNaviInfoCallback) {
        // The params must wrap an AmapNaviParams, such as ANaviParams does, or the cast throws
        // ClassCastException; the callback is wrapped anew in ANaviInfoCallback on each call, and
        // ANaviActivityCompat is the activity class opened.
        mAmapNaviPage.showRouteActivity(context, (AmapNaviParams) caocaoNaviParams.getReal(), new ANaviInfoCallback(caocaoNaviInfoCallback).getReal(), ANaviActivityCompat.class);
    }

    @Override
    public AmapNaviPage getReal() {
        return mAmapNaviPage;
    }

    @Override
    public ANaviPage setReal(AmapNaviPage aAmapNaviPage) {
        mAmapNaviPage = aAmapNaviPage;
        return this;
    }

    @Override
    public void showRouteActivity(Context context, CaocaoNaviParams caocaoNaviParams, CaocaoNaviInfoCallback caocaoNaviInfoCallback, Class class1) {
        // Same as the three-argument form, but opens the activity class supplied by the caller.
        mAmapNaviPage.showRouteActivity(context, (AmapNaviParams) caocaoNaviParams.getReal(), new ANaviInfoCallback(caocaoNaviInfoCallback).getReal(), class1);
    }

}
