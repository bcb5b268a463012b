package cn.solritix.main.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.amap.api.navi.model.NaviPoi;

import app.base.AppPrefs;
import app.res.ids.ResourceIds;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.amap.navi.activity.ANaviActivityCompat;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.webview.ui.UXWebviewActivity;
import cn.solritix.common.DTO.User;
import cn.solritix.main.charge.cluster.ClusterItem;
import cn.solritix.main.charge.cluster.ClusterMarkerObject;
import cn.solritix.main.charge.cluster.StationClusterManager;
import cn.solritix.main.charge.dto.NearStation;
import cn.solritix.main.charge.module.NoNetworkActivity;
import cn.solritix.main.charge.scan.ChargeScanQrActivity;
import cn.solritix.main.home.HomeActivity;
import standin.backend.ChargeRoutes;
import testing.AppStart;
import testing.Bridge;
import testing.Screens;
import testing.SignedOutStart;

/**
 * The charge tab of home ("/home/charge") for a logged-in owner in Hangzhou at Wulin square: scan a pile's code and
 * follow the order, the plate page of the owner's car, the stations near the current location, the no-network page.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeTest extends SignedOutStart {

    private User owner;
    private ActivityController<HomeActivity> home;

    @Before
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        owner = Screens.loggedIn(server, "13900000001", "0571");
        // the current location, stored as the app stores a located address
        CaocaoAddressInfo here = new CaocaoAddressInfo();
        here.setLat(30.2741);
        here.setLng(120.1551);
        here.setCityCode("0571");
        here.setCityName("杭州");
        AppPrefs.saveAddressInfo(here);
    }

    @After
    public void stop() throws Exception {
        // the current location is kept in a static, which outlives this test's Application
        Field location = AppPrefs.class.getDeclaredField("currentLocation");
        location.setAccessible(true);
        location.set(null, null);
    }

    /** Home as the app opens it, on its charge tab (tapped in the bottom bar). */
    private ChargeFragment openChargeTab() {
        home = Robolectric.buildActivity(HomeActivity.class, Screens.homeIntent()).setup();
        AppStart.idle();
        home.get().findViewById(ResourceIds.bc_home_bottom_bar_charge_layout).performClick();
        AppStart.idle();
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof ChargeFragment) {
                return (ChargeFragment) f;
            }
        }
        throw new AssertionError("no charge tab");
    }

    /** Runs what falls due within {@code ms} (the tab's delayed searches and polls) and lets the requests finish. */
    private static void after(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        AppStart.idle();
    }

    private static Object field(Object of, Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(of);
    }

    /** The charge tab once its map has loaded (AMap reports it after the renderer's first frame) and searched. */
    private StationClusterManager openStationMap() throws Exception {
        ChargeFragment tab = openChargeTab();
        after(300);
        return (StationClusterManager) field(tab, ChargeFragment.class, "clusterManager");
    }

    /** The stations on each marker of the map, sorted. */
    private static List<List<String>> markers(StationClusterManager clusters) {
        List<List<String>> markers = new ArrayList<>();
        for (CaocaoMarker marker : clusters.getMarkers()) {
            List<String> stations = new ArrayList<>();
            for (ClusterItem item : ((ClusterMarkerObject) marker.getObject()).getStations()) {
                stations.add(((NearStation) item).getStationNo());
            }
            stations.sort(null);
            markers.add(stations);
        }
        markers.sort((a, b) -> a.toString().compareTo(b.toString()));
        return markers;
    }

    /** Taps the marker that holds {@code stationNo}, as the map hands a marker tap to the tab's cluster manager. */
    private static void tapMarker(StationClusterManager clusters, String stationNo) {
        for (CaocaoMarker marker : new ArrayList<>(clusters.getMarkers())) {
            for (ClusterItem item : ((ClusterMarkerObject) marker.getObject()).getStations()) {
                if (((NearStation) item).getStationNo().equals(stationNo)) {
                    clusters.onMarkerClick(marker);
                    after(300);
                    return;
                }
            }
        }
        throw new AssertionError("no marker for " + stationNo);
    }

    @Test
    public void aScannedPileCodeStartsAnOrderWhoseStateThePollShowsUntilItEnds() throws Exception {
        ChargeFragment tab = openChargeTab();
        tab.getView().findViewById(ResourceIds.iv_qr_scan).performClick();
        AppStart.idle();
        Intent scan = shadowOf(home.get()).getNextStartedActivityForResult().intent;
        assertEquals(ChargeScanQrActivity.class.getName(), scan.getComponent().getClassName());
        // the scanner decodes the pile's QR code
        shadowOf(home.get()).receiveResult(scan, Activity.RESULT_OK, new Intent()
                .putExtra(ChargeScanQrActivity.EXTRA_RESULT_TYPE, ChargeScanQrActivity.RESULT_TYPE_QR)
                .putExtra(ChargeScanQrActivity.EXTRA_RESULT_CODE, "S001-01"));
        AppStart.idle();

        // the charge-gun H5 page opens for that pile and starts the order
        Activity page = Screens.follow(home.get());
        assertEquals(UXWebviewActivity.class, page.getClass());
        WebView webView = Bridge.webView(page);
        Uri loaded = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        assertEquals(server.getBaseUrl() + "h5/car-energy-h5/charge-gun", loaded.buildUpon().clearQuery().toString());
        String pileNo = new String(Base64.decode(loaded.getQueryParameter("pileNo"), Base64.NO_WRAP));
        assertEquals("S001-01", pileNo);
        String started = Screens.post(server, "car-energy-front/startCharge/1.0",
                "ownerId=" + owner.getOwnerId() + "&pileNo=" + pileNo);
        assertTrue(started, started.contains("\"code\":0"));

        // back on the tab: it finds the order charging and polls it every 15 s until it ends
        home.pause().resume();
        AppStart.idle();
        View inCharge = tab.getView().findViewById(ResourceIds.ll_in_charge);
        TextView progress = tab.getView().findViewById(ResourceIds.tv_charge_progress);
        TextView desc = tab.getView().findViewById(ResourceIds.tv_charge_desc);
        assertEquals(View.VISIBLE, inCharge.getVisibility());
        assertEquals("25%", progress.getText().toString());
        assertTrue(desc.getText().toString(), desc.getText().toString().startsWith("金额6元"));
        for (String next : new String[]{"50%", "75%", "100%"}) {
            after(15_000);
            assertEquals(next, progress.getText().toString());
        }
        after(15_000);
        assertEquals(View.GONE, inCharge.getVisibility());
        assertEquals(View.GONE, tab.getView().findViewById(ResourceIds.tv_unfinish_order).getVisibility());
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void thePlateEntryOpensThePlatePageOfTheOwnersCar() throws Exception {
        // bound on the Car tab
        String bound = Screens.post(server, "car-mall-front/bindOwnerCar/1.0",
                "ownerId=" + owner.getOwnerId() + "&vin=LSXAB1234CD567890&carNumber=浙A12345&type=2");
        assertTrue(bound, bound.contains("\"code\":0"));
        ChargeFragment tab = openChargeTab();
        // the owner's car has its plate: no missing-plate prompt
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing() && AppStart.visibleTexts(shown.getWindow().getDecorView()).contains("车牌信息未录入"));
        }
        assertEquals(View.GONE, tab.getView().findViewById(ResourceIds.tv_car_number_info).getVisibility());
        tab.getView().findViewById(ResourceIds.tv_plate_number).performClick();
        AppStart.idle();

        Activity page = Screens.follow(home.get());
        assertEquals(UXWebviewActivity.class, page.getClass());
        Uri loaded = Uri.parse(shadowOf(Bridge.webView(page)).getLastLoadedUrl());
        assertEquals(server.getBaseUrl() + "h5/car-energy-h5/car-no", loaded.buildUpon().clearQuery().toString());
        assertEquals("7001", loaded.getQueryParameter("id"));
        assertEquals("LSXAB1234CD567890", loaded.getQueryParameter("vin"));
        assertEquals("浙A12345", loaded.getQueryParameter("carNumber"));
    }

    @Test
    public void theStationsNearTheCurrentLocationShowAsMarkersAndTappingOneShowsItsCard() throws Exception {
        StationClusterManager clusters = openStationMap();

        // the map is at the current location (Wulin square), close in: the stations within 5 km, one marker each
        assertEquals(List.of(List.of("S001"), List.of("S002"), List.of("S003")), markers(clusters));

        tapMarker(clusters, "S001");
        String texts = AppStart.visibleTexts(home.get());
        assertTrue(texts, texts.contains("武林广场充电站") && texts.contains("1.2050") && texts.contains("0.7km"));
    }

    @Test
    public void zoomedOutCloseStationsShareAClusterWhoseTapZoomsInUntilEachHasItsMarker() throws Exception {
        StationClusterManager clusters = openStationMap();

        // the user zooms out: the three stations, a few km apart, are one cluster showing their count
        CaocaoMap map = (CaocaoMap) field(clusters, StationClusterManager.class, "map");
        map.moveCamera(new ACameraUpdateFactory().zoomTo(11));
        after(300);
        assertEquals(List.of(List.of("S001", "S002", "S003")), markers(clusters));

        // a tap zooms in to fit the cluster's stations: the two a few hundred metres apart still share one
        tapMarker(clusters, "S002");
        assertEquals(List.of(List.of("S001", "S002"), List.of("S003")), markers(clusters));
        tapMarker(clusters, "S002");
        assertEquals(List.of(List.of("S001"), List.of("S002"), List.of("S003")), markers(clusters));
    }

    @Test
    public void theNavigateButtonOfAStationsCardOpensTheNavigationPageForThatStation() throws Exception {
        tapMarker(openStationMap(), "S001");
        home.get().findViewById(ResourceIds.ll_nav).performClick();
        AppStart.idle();

        // AMap's navigation page, from the current location (Wulin square) to the station
        Intent navi = Screens.nextStarted(null);
        assertEquals(ANaviActivityCompat.class.getName(), Screens.target(navi));
        Bundle data = navi.getBundleExtra("data");
        NaviPoi from = data.getParcelable("start_poi");
        NaviPoi to = data.getParcelable("end_poi");
        assertEquals(30.2741, from.getCoordinate().latitude, 1e-9);
        assertEquals(120.1551, from.getCoordinate().longitude, 1e-9);
        assertEquals(30.2745, to.getCoordinate().latitude, 1e-9);
        assertEquals(120.1620, to.getCoordinate().longitude, 1e-9);
        assertTrue(!AppStart.launch(navi).isFinishing());
    }

    @Test
    public void anOwnerWithoutTheServiceIsToldSoAndATapOnTheNoticeChecksAgain() throws Exception {
        ChargeRoutes.setServiceOpen(server, owner.getOwnerId(), false);
        ChargeFragment tab = openChargeTab();
        View notice = tab.getView().findViewById(ResourceIds.ll_charge_disable);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("暂未开通充电服务，点击刷新",
                ((TextView) tab.getView().findViewById(ResourceIds.tv_charge_disable)).getText().toString());

        ChargeRoutes.setServiceOpen(server, owner.getOwnerId(), true);
        notice.performClick();
        AppStart.idle();
        assertEquals(View.GONE, notice.getVisibility());
        assertEquals(View.VISIBLE, tab.getView().findViewById(ResourceIds.frame_main).getVisibility());
    }

    @Test
    public void withoutNetworkTheNoNetworkPageShowsAndTheTabRetriesWhenItIsBack() throws Exception {
        ChargeFragment tab = openChargeTab();
        View noNetwork = tab.getView().findViewById(ResourceIds.tv_no_network);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();

        shadowOf(cm).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppStart.idle();
        assertEquals(View.VISIBLE, noNetwork.getVisibility());
        noNetwork.performClick();
        AppStart.idle();
        Activity page = Screens.follow(home.get());
        assertEquals(NoNetworkActivity.class, page.getClass());
        page.findViewById(ResourceIds.iv_back).performClick();
        assertTrue(page.isFinishing());

        // an order started elsewhere meanwhile: the tab finds it once the network is back
        Screens.post(server, "car-energy-front/startCharge/1.0", "ownerId=" + owner.getOwnerId() + "&pileNo=S002-03");
        shadowOf(cm).setActiveNetworkInfo(online);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppStart.idle();
        assertEquals(View.GONE, noNetwork.getVisibility());
        assertEquals(View.VISIBLE, tab.getView().findViewById(ResourceIds.ll_in_charge).getVisibility());
    }
}
