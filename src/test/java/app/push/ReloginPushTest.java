package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;

import app.base.UserHelper;
import app.res.ids.ResourceIds;
import app.router.ServiceRouter;
import belvivo.sdk.netty.NettyService;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.ui.select.UXUICheckBox;
import cn.solritix.common.views.vercode.VerificationCodeInput;
import standin.push.PushStandInServer;
import testing.AppStart;
import testing.Screens;
import testing.SignedOutStart;
import testing.Toasts;

/**
 * The long connection of a login on the login screen: a logout from the settings ends it; after a kick and a new login
 * it is bound again and eddu still shows -5103.
 */
@RunWith(RobolectricTestRunner.class)
public class ReloginPushTest extends SignedOutStart {

    private static final String PHONE = "13700137000";
    private PushStandInServer push;
    private ServiceController<NettyService> service;

    @Before
    public void start() throws Exception {
        push = server.getPush();
        // an owner with a city on the server, logged out on this device
        Screens.loggedIn(server, PHONE, "0571");
        UserHelper.saveUser(null);
    }

    @After
    public void stop() {
        if (service != null) {
            service.destroy();
        }
    }

    /** Logs in on the login screen opened from home. */
    private void logIn() throws Exception {
        Activity home = Screens.home();
        ((UXService) ServiceRouter.route("/login/service/openLogin")).call(new HashMap<>());
        Activity login = Screens.follow(home);
        ((EditText) login.findViewById(ResourceIds.login_phone_et_number)).setText(PHONE);
        ((UXUICheckBox) login.findViewById(ResourceIds.login_phone_checkbox_agreement)).setChecked(true);
        Thread.sleep(700); // the send button ignores taps too close together
        login.findViewById(ResourceIds.login_phone_btn_send_code).performClick();
        AppStart.idle();
        String code = (String) server.getState().get("sms:" + PHONE);
        VerificationCodeInput input = login.findViewById(ResourceIds.verificationCodeInput);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) input.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        AppStart.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // its "登录成功" toast comes late
    }

    /** Runs the service the login started, as the system does, and waits for its bind. */
    private void serviceStarted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = null;
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            started = next;
        }
        assertEquals(NettyService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(NettyService.class, started).create().startCommand(0, 1);
        for (int i = 0; i < 250 && !push.isBound(); i++) {
            Thread.sleep(20);
        }
        assertTrue("not bound: " + push.getReceived(), push.isBound());
        AppStart.idle();
    }

    private void serverSends(int cmd, String content) throws Exception {
        push.send((short) cmd, content, false);
        Thread.sleep(200);
        AppStart.idle();
    }

    @Test
    public void loggingOutFromTheSettingsEndsTheLongConnection() throws Exception {
        logIn();
        serviceStarted();
        ServiceRouter.build("/menu/setting").navigation();
        Activity settings = Screens.follow(null);
        settings.findViewById(ResourceIds.menu_setting_rl_login_out).performClick();
        AppStart.idle();
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");

        assertNull(UserHelper.getCurrentUser());
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(NettyService.class.getName(), stopped.getComponent().getClassName());
        service.destroy(); // as the system does for a stopped service
        service = null;
        for (int i = 0; i < 100 && push.isBound(); i++) {
            Thread.sleep(20);
        }
        assertFalse(push.isBound());
    }

    @Test
    public void afterAKickAndANewLoginEdduStillShowsServerUi() throws Exception {
        logIn();
        serviceStarted();
        serverSends(-1000, "{\"code\":11002,\"message\":\"您的账号已在其他设备登录\"}");
        assertNull(UserHelper.getCurrentUser());
        // the app stopped the service: the system destroys it
        service.destroy();
        service = null;
        for (int i = 0; i < 100 && push.isBound(); i++) {
            Thread.sleep(20);
        }

        logIn();
        serviceStarted();
        serverSends(-5103, "{\"interceptorConfig\":{\"type\":\"toast\",\"message\":\"欢迎回来\"}}");
        assertEquals("欢迎回来", Toasts.latest());
    }
}
