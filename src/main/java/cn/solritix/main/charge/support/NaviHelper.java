/*
 * Opens the map SDK's driving route page between two points and manages voice prompts around it.
 * startRouteNavi builds the page and parameters, then creates a navigator whose speech is started
 * while AMapNavi's own TTS flag is turned off, and shows the route activity. The callback closes
 * the page on arrival and reverses both speech settings when the page exits. startNaviByLatLng
 * wraps bare coordinates into points and calls it.
 */
package cn.solritix.main.charge.support;

import android.view.View;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.map.adapter.navi.adapter.CaocaoNaviAdapter;
import belvivo.sdk.map.adapter.navi.callback.CaocaoNaviInfoCallback;
import belvivo.sdk.map.adapter.navi.enums.CaocaoNaviType;
import belvivo.sdk.map.adapter.navi.enums.CaocaoPageType;
import belvivo.sdk.map.adapter.navi.model.CaocaoNavi;
import belvivo.sdk.map.adapter.navi.model.CaocaoNaviLocation;
import belvivo.sdk.map.adapter.navi.model.CaocaoNaviPage;
import belvivo.sdk.map.adapter.navi.model.CaocaoNaviParams;
import belvivo.sdk.map.adapter.navi.model.CaocaoPoi;
import belvivo.sdk.map.amap.navi.model.ANaviParams;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.navi.CCNavi;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AmapNaviParams;

public class NaviHelper {
    public static void startRouteNavi(CaocaoPoi startLatLng, CaocaoPoi endLatLng) {
        CaocaoNaviAdapter navi = CCNavi.getInstance();

        final CaocaoNaviPage naviPage = navi.createCaocaoNaviManager().createNaviPage();

        // The middle argument is null, so no waypoint is set; the route uses driver navigation on
        // a navigation page, with multiple-route mode switched on.
        CaocaoNaviParams<ANaviParams, AmapNaviParams> params = new ANaviParams(startLatLng, null, endLatLng, CaocaoNaviType.DRIVER, CaocaoPageType.NAVI);
        params.setMultipleRouteNaviMode(true);

        final CaocaoNavi caocaoNavi = navi.createCaocaoNaviManager().createNavi(CommonUtil.getContext());
        // Speech on this navigator and AMapNavi's TTS flag are set opposite here, and onExitPage
        // swaps both back as a pair.
        caocaoNavi.startSpeak();
        AMapNavi.setTtsPlaying(false);

        naviPage.showRouteActivity(CommonUtil.getContext(), params, new CaocaoNaviInfoCallback() {
            @Override
            public void onInitNaviFailure() {
            }

            @Override
            public void onStartNavi(int naviType) {
            }

            @Override
            public void onArriveDestination(boolean arrive) {
                // Arrival closes the route page whatever the arrive flag says.
                naviPage.exitRouteActivity();
            }

            @Override
            public void onReCalculateRoute(int i) {
            }

            @Override
            public void onArrivedWayPoint(int i) {
            }

            @Override
            public void onGetNavigationText(String s) {
            }

            @Override
            public void onCalculateRouteSuccess(int[] ids) {
            }

            @Override
            public void onCalculateRouteFailure(int id) {
            }

            @Override
            public void onStopSpeaking() {
            }

            @Override
            public void onLocationChange(CaocaoNaviLocation caocaoNaviLocation) {
            }

            @Override
            public void onExitPage(int i) {
                // Undoes the speech setup done before the page was shown.
                caocaoNavi.stopSpeak();
                AMapNavi.setTtsPlaying(true);
            }

            @Override
            public void onStrategyChanged(int i) {
            }

            @Override
            public View getCustomNaviView() {
                return null;
            }

            @Override
            public View getCustomNaviBottomView() {
                return null;
            }
        });
    }

    public static void startNaviByLatLng(CaocaoLatLng start, CaocaoLatLng end) {
        // Only the coordinate is filled in; the other two CaocaoPoi fields are null.
        startRouteNavi(new CaocaoPoi(null, start, null), new CaocaoPoi(null, end, null));
    }
}
