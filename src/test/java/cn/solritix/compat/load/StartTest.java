package cn.solritix.compat.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import app.base.AppPrefs;
import app.base.UserHelper;
import app.ids.ResourceIds;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.webview.ui.UXWebviewActivity;
import cn.solritix.common.DTO.User;
import cn.solritix.main.home.HomeActivity;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import standin.backend.StandInServer;
import standin.backend.StartRoutes;
import testing.AppStart;
import testing.Screens;

/**
 * The program's start as the manifest runs it: SolriTixApplication, then LoadActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Intent launcher() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), LoadActivity.class));
        return intent;
    }

    private static Fragment content(LoadActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(ResourceIds.content);
    }

    @Before
    public void firstLaunch() {
        // a fresh install: no consent given yet (the key-value store outlives one test's Application)
        AppPrefs.setLoadProtocol(false);
        AppPrefs.setCachedCityCode(null);
    }

    @Test
    public void firstLaunchShowsConsentThenAgreeGoesThroughTheAdToHome() throws Exception {
        AppStart.useStandInServer();
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class, launcher()).setup().get();
        assertTrue(content(load) instanceof PrivacyProtocolFragment);
        assertTrue(AppStart.visibleTexts(load).contains("同意"));

        load.findViewById(ResourceIds.compat_protocol_agree).performClick();
        AppStart.idle();
        assertTrue(AppPrefs.isLoadProtocol());
        assertTrue(content(load) instanceof LoadAdFragment);
        // the ad screen syncs the server time and reports the device, then skips to home after its countdown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        AppStart.idle();
        Activity home = Screens.follow(load);
        assertTrue(home instanceof HomeActivity);
        assertNotNull(home.findViewById(app.res.ids.ResourceIds.bc_home_bottom_bar));
    }

    @Test
    public void secondLaunchSkipsTheConsent() {
        AppStart.consentGiven();
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class, launcher()).setup().get();
        assertTrue(content(load) instanceof LoadAdFragment);
    }

    @Test
    public void disagreeThenBrowseOnlyOpensHomeInBrowseMode() {
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class, launcher()).setup().get();
        load.findViewById(ResourceIds.compat_protocol_disagree).performClick();
        AppStart.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(ResourceIds.compat_dialog_protocol_cancel).performClick();
        AppStart.idle();
        assertFalse(AppPrefs.isLoadProtocol());
        Activity home = Screens.follow(load);
        assertTrue(home instanceof HomeActivity);
        assertEquals("cn.solritix.user.main.only", home.getIntent().getAction());
    }

    @Test
    public void deepLinkOpensItsPageAfterHome() {
        AppStart.consentGiven();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "caocaocarapp://launch?pushdata=" + Uri.encode("{\"url\":\"car-owner-h5/about\"}")));
        link.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), LoadActivity.class));
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class, link).setup().get();
        Activity home = Screens.follow(load);
        assertTrue(home instanceof HomeActivity);
        Intent page = Screens.nextStarted(home);
        assertNotNull(page);
        assertEquals(UXWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("car-owner-h5/about"));
    }

    @Test
    public void eachTabShowsItsPage() throws Exception {
        AppStart.consentGiven();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = home.findViewById(app.res.ids.ResourceIds.home_container_viewpager);
        int[] tabs = {app.res.ids.ResourceIds.bc_home_bottom_bar_discover_layout,
                app.res.ids.ResourceIds.bc_home_bottom_bar_car_layout,
                app.res.ids.ResourceIds.bc_home_bottom_bar_charge_layout,
                app.res.ids.ResourceIds.bc_home_bottom_bar_me_layout};
        User user = new User();
        user.setUid("u1");
        user.setCityCode("320100");
        UserHelper.saveUser(user);
        for (int i = tabs.length - 1; i >= 0; i--) {
            Thread.sleep(700); // the bar ignores taps closer together than 600 ms
            home.findViewById(tabs[i]).performClick();
            AppStart.idle();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(home.findViewById(tabs[i]).isSelected());
        }
        UserHelper.saveUser(null);
    }

    @Test
    public void laterLaunchLoadsTheAdReportsTheDeviceThenGoesHome() throws Exception {
        StandInServer server = AppStart.useStandInServer();
        // an ad whose picture the server does not have: the screen gives up on it and goes home
        StartRoutes.putAdvert(server, 1, 2, 7, server.getBaseUrl() + "ads/7.png", "car-owner-h5/ad7");
        AppStart.consentGiven();
        AppPrefs.markAppNotFirstEnter();
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class, launcher()).setup().get();
        AppStart.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        AppStart.idle();
        assertTrue(Screens.follow(load) instanceof HomeActivity);
        assertTrue(server.getState().containsKey("device:" + DeviceUtil.getDeviceId()));
        server.stop();
    }

    @Test
    public void anAdShowsItsSkipCountdownAndATapOpensItsPageOverHome() throws Exception {
        StandInServer server = AppStart.useStandInServer();
        Bitmap red = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.getState().put("file:/ads/8.png", png.toByteArray());
        StartRoutes.putAdvert(server, 1, 2, 8, server.getBaseUrl() + "ads/8.png", "car-owner-h5/ad8");
        AppStart.consentGiven();
        AppPrefs.markAppNotFirstEnter();
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class, launcher()).setup().get();
        for (int i = 0; i < 20 && !load.findViewById(ResourceIds.load_area_click_container).isShown(); i++) {
            AppStart.idle();
        }
        // the picture is decoded and set, then the ad's click area and skip button show
        UXImageView picture = (UXImageView) ((ViewGroup) load.findViewById(ResourceIds.load_ad_holder)).getChildAt(0);
        assertTrue(picture.getHierarchy().hasImage());
        assertTrue(load.findViewById(ResourceIds.load_area_click_container).isShown());
        assertTrue(load.findViewById(ResourceIds.load_ad_jump).isShown());
        TextView countdown = load.findViewById(ResourceIds.load_tv_jump);
        assertTrue(countdown.getText().toString(), countdown.getText().toString().endsWith("4"));
        load.findViewById(ResourceIds.load_area_click_container).performClick();
        AppStart.idle();
        Activity home = Screens.follow(load);
        assertTrue(home instanceof HomeActivity);
        Intent page = Screens.nextStarted(home);
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("car-owner-h5/ad8"));
        server.stop();
    }
}
