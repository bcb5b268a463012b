package belvivo.sdk.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.navi.model.NaviPoi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.base.UserHelper;
import belvivo.sdk.map.adapter.location.CaocaoLocationClient;
import belvivo.sdk.map.adapter.location.CaocaoLocationManager;
import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener2;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoCircle;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.search.model.CaocaoSearchBound;
import belvivo.sdk.map.adapter.search.model.CaocaoSearchQuery;
import belvivo.sdk.map.amap.navi.activity.ANaviActivityCompat;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.base.model.UXLocation;
import belvivo.sdk.map.base.model.UXPoi;
import belvivo.sdk.map.cmap.location.CCLocation;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import cn.solritix.main.charge.support.NaviHelper;
import standin.backend.StandInServer;
import testing.AppStart;
import testing.Bridge;
import testing.Screens;

/**
 * The map layer's jobs from the program's start: location (AMap's location client stand-in, fed here through the
 * device's location providers), reverse geocoding and POI search (AMap's search classes over the stand-in web
 * service, standin.backend.MapRoutes), the navigation page (NaviHelper and the H5 handlers) and the map fragment
 * of the charge tab with a marker and a circle.
 */
@RunWith(RobolectricTestRunner.class)
public class MapLayerTest {

    private StandInServer server;
    private Application app;

    @Before
    public void start() throws Exception {
        server = Screens.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stop() {
        UserHelper.saveUser(null);
        server.stop();
    }

    private long fixNanos = android.os.SystemClock.elapsedRealtimeNanos();

    /** The device's GPS reports a WGS-84 fix, 5 s after the previous one. */
    private void fix(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(8);
        fix.setTime(System.currentTimeMillis());
        fixNanos += 5_000_000_000L;
        fix.setElapsedRealtimeNanos(fixNanos);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        AppStart.idle();
    }

    private static CaocaoLocationManager locations() {
        return CCLocation.getInstance().createLocationManager();
    }

    @Test
    public void oneShotLocationAnswersOnceWithTheAddressAndContinuousOneUntilStopped() {
        List<UXLocation> once = new ArrayList<>();
        // as JsLocationHandler asks: once, with address, 30 s at most
        locations().startLocationOnceSelfControl2(app, true, false, true, false, false, 30000L, once::add);
        AppStart.idle();
        fix(30.2800, 120.1600);
        fix(30.2900, 120.1700);
        assertEquals(1, once.size());
        UXLocation here = once.get(0);
        assertEquals(0, here.getErrorCode());
        // AMap answers GCJ-02: a few hundred meters off the WGS-84 fix in China
        assertEquals(30.2800, here.getLat(), 0.01);
        assertEquals(120.1600, here.getLng(), 0.01);
        assertTrue(Math.abs(here.getLng() - 120.1600) > 1e-4);
        assertEquals("0571", here.getCityCode());
        assertEquals("330105", here.getDistrictCode());
        assertTrue(here.getAddress(), here.getAddress().contains("中山北路"));

        List<UXLocation> moving = new ArrayList<>();
        CaocaoLocationClient client = locations().startLocationIntervalSelfControl2(app, 2000, false, true, false,
                0, (CaocaoLocationListener2) moving::add);
        fix(30.2800, 120.1600);
        fix(30.2810, 120.1610);
        client.onDestroy();
        fix(30.2820, 120.1620);
        assertEquals(2, moving.size());
        assertTrue(moving.get(1).getLat() > moving.get(0).getLat());
        assertFalse(client.isStarted());
    }

    @Test
    public void continuousLocationEndsByItselfAfterItsLongestPeriod() {
        List<UXLocation> moving = new ArrayList<>();
        CaocaoLocationClient client = locations().startLocationIntervalSelfControl2(app, 2000, false, true, false,
                10_000L, (CaocaoLocationListener2) moving::add);
        fix(30.2800, 120.1600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        fix(30.2810, 120.1610);
        assertEquals(1, moving.size());
        assertFalse(client.isStarted());
    }

    @Test
    public void withoutPermissionTheFailureIsAnsweredOrTheLastGoodFixWhenAskedFor() {
        locations().startLocationOnceSelfControl2(app, true, false, false, false, false, 30000L, l -> { });
        fix(30.2800, 120.1600); // a good fix, kept as the last known one
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        List<UXLocation> plain = new ArrayList<>();
        locations().startLocationOnceSelfControl2(app, true, false, false, false, false, 30000L, plain::add);
        List<UXLocation> lastGood = new ArrayList<>();
        locations().startLocationOnceSelfControl2(app, true, false, false, false, true, 30000L, lastGood::add);
        AppStart.idle();

        assertEquals(1, plain.size());
        assertEquals(12, plain.get(0).getErrorCode()); // AMap: no location permission
        assertEquals(1, lastGood.size());
        assertEquals(0, lastGood.get(0).getErrorCode());
        assertEquals(30.28, lastGood.get(0).getLat(), 0.01);
    }

    @Test
    public void reverseGeocodingGivesTheAddressOfAPointAndTheErrorWhenTheServiceIsUnreachable() {
        List<Object[]> answers = new ArrayList<>();
        // as ChargeFragment asks for the address under the map's center
        CCSearch.getInstance().createGeographyManager().regeocodeSearch(app, new CaocaoLatLng(30.2586, 120.1653),
                (info, latLng, code) -> answers.add(new Object[]{info, code}));
        AppStart.idle();
        assertEquals(1, answers.size());
        assertEquals(1000, answers.get(0)[1]);
        CaocaoAddressInfo info = (CaocaoAddressInfo) answers.get(0)[0];
        assertEquals("0571", info.getCityCode());
        assertEquals("330102", info.getAdCode());
        assertEquals("上城区", info.getAdName());
        assertTrue(info.getAddress(), info.getAddress().endsWith("延安路258号"));

        server.stop();
        CCSearch.getInstance().createGeographyManager().regeocodeSearch(app, new CaocaoLatLng(30.2586, 120.1653),
                (i, latLng, code) -> answers.add(new Object[]{i, code}));
        AppStart.idle();
        assertEquals(2, answers.size());
        assertNull(answers.get(1)[0]);
        assertTrue(1000 != (Integer) answers.get(1)[1]);
    }

    @Test
    public void poiSearchFindsThePlacesAroundAPointNearestFirst() {
        CaocaoSearchQuery query = CCSearch.getInstance().createSearchQuery();
        query.setKey("充电站");
        query.setCity("0571");
        query.setPageSize(10);
        query.setPageNum(1);
        CaocaoSearchBound bound = CCSearch.getInstance().createSearchBound();
        bound.setCenterLat(30.2700);
        bound.setCenterLng(120.1640);
        bound.setRadiusInMeters(3000);
        List<List<UXPoi>> answers = new ArrayList<>();
        List<Integer> codes = new ArrayList<>();
        CCSearch.getInstance().createSearchManager().searchPOI(app, query, bound,
                (belvivo.sdk.map.adapter.search.listener.CaocaoSearchListener2) (pois, code) -> {
                    answers.add(pois);
                    codes.add(code);
                });
        AppStart.idle();
        assertEquals(List.of(1000), codes);
        List<UXPoi> pois = answers.get(0);
        // the two stations within 3 km, nearest first; not the mall, nor the stations farther away
        assertEquals(2, pois.size());
        assertEquals("武林广场充电站", pois.get(0).getTitle());
        assertEquals("西湖文化广场充电站", pois.get(1).getTitle());
        assertTrue(pois.get(0).getDistance() < pois.get(1).getDistance());
    }

    private static NaviPoi end(Intent naviPage) {
        Bundle data = naviPage.getBundleExtra("data");
        assertNotNull(naviPage.toString(), data);
        return data.getParcelable("end_poi");
    }

    @Test
    public void naviHelperOpensTheNavigationPageForTheDestination() {
        // as the station card's navigate button does
        NaviHelper.startNaviByLatLng(new CaocaoLatLng(30.2700, 120.1600), new CaocaoLatLng(30.2722, 120.1640));
        AppStart.idle();
        Intent next = Screens.nextStarted(null);
        assertEquals(ANaviActivityCompat.class.getName(), Screens.target(next));
        assertEquals(30.2722, end(next).getCoordinate().latitude, 1e-9);
        assertEquals(120.1640, end(next).getCoordinate().longitude, 1e-9);
        Activity page = AppStart.launch(next);
        assertFalse(page.isFinishing());
    }

    // ---- an H5 page in the app's webview container, as BridgeWebViewClientTest drives one

    private BridgeWebView webView;
    private ShadowWebView shadow;

    private void openPage() {
        webView = Bridge.webView(Bridge.openPage("car-owner-h5/pile"));
        shadow = shadowOf((WebView) webView);
    }

    /** The page calls {@code handler} with {@code data}; the queue goes native and the handlers run. */
    private void send(String handler, String data, String callbackId) throws Exception {
        Bridge.pageCalls(webView, handler, data, callbackId);
    }

    /** The answer the page last got (javascript:WebViewJavascriptBridge._handleMessageFromNative('...')). */
    private JSONObject answer(String callbackId) {
        JSONObject message = Bridge.messageToPage(shadow.getLastLoadedUrl());
        assertEquals(callbackId, message.getString("responseId"));
        return JSON.parseObject(message.getString("responseData"));
    }

    @Test
    public void anH5PageGetsThePositionThenOpensTheNavigationPageToItsDestination() throws Exception {
        openPage();
        send("nativeSetPosition", "{}", "cb_1");
        assertEquals(500, answer("cb_1").getIntValue("code")); // the permission is already given
        send("pileNativeGetLocation", "{}", "cb_2");
        fix(30.2800, 120.1600);
        JSONObject position = answer("cb_2").getJSONObject("data");
        assertEquals("0571", position.getString("cityCode"));

        send("pileNativeNavigation", "{\"lat\":\"30.2910\",\"lng\":\"120.2130\"}", "cb_3");
        Intent next = Screens.nextStarted(null);
        assertEquals(ANaviActivityCompat.class.getName(), Screens.target(next));
        assertEquals(30.2910, end(next).getCoordinate().latitude, 1e-9);
        NaviPoi start = next.getBundleExtra("data").getParcelable("start_poi");
        assertEquals(position.getDoubleValue("latitude"), start.getCoordinate().latitude, 1e-9);
    }

    @Test
    public void theMapFragmentOpensAndShowsAMarkerAndACircle() {
        // as ChargeFragment opens it: camera at the last location, added to its container
        CaocaoLatLng station = new CaocaoLatLng(30.2722, 120.1640);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CaocaoMapFragment mapFragment = CCMap.getInstance().createMapFragment(CCMap.getInstance()
                .createMapOption(CCMap.getInstance().createCameraPosition(station, 15f, 0f, 0f)));
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, mapFragment, CaocaoMapFragment.class.getSimpleName()).commitNow();
        AppStart.idle();
        assertTrue(mapFragment.isResumed());
        CaocaoMap map = mapFragment.getMap();

        CaocaoMarker marker = map.addMarker(CCMap.getInstance().createMarkerOption().position(station).title("武林广场"));
        CaocaoCircle circle = map.addCircle(CCMap.getInstance().createCircleOption().center(station).radius(500));
        assertNotNull(marker);
        assertEquals(30.2722, marker.getPosition().getLat(), 1e-9);
        assertTrue(marker.isVisible());
        assertEquals(500, circle.getRadius(), 1e-9);
        assertTrue(circle.contains(new CaocaoLatLng(30.2740, 120.1640)));   // 200 m north
        assertFalse(circle.contains(new CaocaoLatLng(30.2800, 120.1640)));  // 870 m north
    }
}
