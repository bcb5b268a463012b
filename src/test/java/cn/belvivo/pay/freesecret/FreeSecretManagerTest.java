package cn.belvivo.pay.freesecret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import app.base.UserHelper;
import app.config2.EnvHelper;
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import cn.solritix.common.DTO.User;
import cn.solritix.main.home.HomeActivity;
import standin.backend.StandInServer;
import testing.AppStart;
import testing.Screens;
import testing.Toasts;

/**
 * Password-free sign-up (FreeSecretManager) with Alipay: the cashier opens an agreement and hands out Alipay's sign-up
 * link, Alipay opens; back in the app, native polls the agreement's result (queryAgreementResult), which only Alipay's
 * report to the cashier changes.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeSecretManagerTest {

    private StandInServer server;
    private User owner;
    private ActivityController<HomeActivity> home;
    private String heard;

    @Before
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // as in a new process: no manager yet (it keeps the first base url), nobody waiting for the app to come back but
        // what this start registers
        staticField(FreeSecretManager.class, "sFreeSecretManager").set(null, null);
        ((List<Object>) staticField(ActivityStateMonitor.class, "sActivityStateChangeCallbacks").get(null)).clear();
        server = Screens.start();
        owner = Screens.loggedIn(server, "13900000018", "0571");
        home = Robolectric.buildActivity(HomeActivity.class, Screens.homeIntent()).setup();
        AppStart.idle();
    }

    @After
    public void stop() {
        FreeSecretManager.getInstance().release();
        UserHelper.saveUser(null);
        server.stop();
    }

    private static Field staticField(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** The Alipay app, which takes alipays:// links. */
    private static void installAlipay() {
        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone",
                "com.alipay.mobile.quinox.SchemeLauncherActivity");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(alipay);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("alipays");
        pm.addIntentFilterForActivity(alipay, filter);
    }

    /** The owner signs up for Alipay password-free pay from home; answers the agreement number Alipay was given. */
    private String signUpWithAlipay() {
        FreeSecretManager.getInstance().startBindFreeSecret(home.get(), EnvHelper.getCapHost(), "VIP", 1,
                owner.getCityCode(), "caocaocarapp://freesecret", "PARKING", owner.getOwnerId(), "11", "1",
                new FreeSecretManager.FreeSecretCallback() {
                    @Override
                    public void onSuccess(int channelType, String agreementNo) {
                        heard = "signed " + channelType + " " + agreementNo;
                    }

                    @Override
                    public void onFailed(int channelType, String agreementNo) {
                        heard = "failed " + channelType + " " + agreementNo;
                    }
                });
        AppStart.idle();
        Intent toAlipay = Screens.nextStarted(home.get());
        Uri link = toAlipay.getData();
        assertEquals("alipays", link.getScheme());
        home.pause().stop();
        return link.getQueryParameter("sign_params").replace("agreementNo=", "");
    }

    private void alipayReports(String agreementNo, String status) throws Exception {
        assertEquals(0, JSON.parseObject(Screens.post(server, "pay-cashier/agreementNotify/1.0",
                "agreementNo=" + agreementNo + "&status=" + status)).getIntValue("code"));
    }

    private void aSecondPasses() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppStart.idle();
    }

    @Test
    public void alipaySignUpPollsItsAgreementResult() throws Exception {
        installAlipay();
        String agreementNo = signUpWithAlipay();
        home.restart().resume(); // back before Alipay reported: still signing
        AppStart.idle();
        assertNull(heard);

        alipayReports(agreementNo, "SIGNED");
        aSecondPasses();
        assertEquals("signed 1 " + agreementNo, heard);
    }

    @Test
    public void noAlipayNoResultOrAFailedSignUp() throws Exception {
        FreeSecretManager.getInstance().startBindFreeSecret(home.get(), EnvHelper.getCapHost(), "VIP", 1,
                owner.getCityCode(), "caocaocarapp://freesecret", "PARKING", owner.getOwnerId(), "11", "1", null);
        AppStart.idle();
        assertEquals("未安装支付宝,安装后再签约", Toasts.latest());

        installAlipay();
        String agreementNo = signUpWithAlipay();
        home.restart().resume();
        AppStart.idle();
        aSecondPasses();
        aSecondPasses(); // three polls, no result: the owner is asked to refresh
        assertNull(heard);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        alipayReports(agreementNo, "FAILED");
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "刷新结果");
        assertEquals("failed 1 " + agreementNo, heard);
    }
}
