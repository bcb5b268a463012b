/*
 * Contract for opening and closing a route page from an Android Context with navigation parameters
 * and a callback.
 */
package belvivo.sdk.map.adapter.navi.model;

import android.content.Context;

import belvivo.sdk.map.adapter.navi.callback.CaocaoNaviInfoCallback;
import belvivo.sdk.map.base.intef.IMapReal;

public interface CaocaoNaviPage<D, T> extends IMapReal<D, T> {
    /**
     * This overload also takes a raw Class argument named activity.
     */
    void showRouteActivity(Context context, CaocaoNaviParams naviParams, CaocaoNaviInfoCallback naviInfoCallback, Class activity);

    void showRouteActivity(Context context, CaocaoNaviParams naviParams, CaocaoNaviInfoCallback naviInfoCallback);

    void exitRouteActivity();
}
