package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import app.base.AppPrefs;
import app.startup.task.PushInitTask;
import cn.solritix.common.DTO.User;
import cn.solritix.compat.load.LoadActivity;
import cn.solritix.main.home.HomeActivity;
import cn.solritix.main.message.MessageActivity;
import testing.AppStart;
import testing.Screens;
import testing.SignedOutStart;

/** Vendor push (TPNS): the device token is reported for the logged-in user; a tapped notification opens its link. */
@RunWith(RobolectricTestRunner.class)
public class VendorPushTest extends SignedOutStart {

    private static final String PHONE = "13900139000";
    private Application app;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    /** The start-up's push task; the start-up graph runs once per process, so run it as a new process's start does. */
    private static void pushStart() {
        new PushInitTask().doInit();
        AppStart.idle();
    }

    /** An owner who logged in on this device (the login screen also keeps the phone typed). */
    private User loggedIn() throws Exception {
        User user = Screens.loggedIn(server, PHONE, "0571");
        AppPrefs.saveMobilePhone(PHONE);
        return user;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Map<String, Object>> pushBindings() {
        return (Map<String, Map<String, Object>>) server.getState().get("push:devices");
    }

    @Test
    public void aLaunchReportsTheDeviceTokenForTheLoggedInUserOnly() throws Exception {
        pushStart();
        assertTrue("a guest's token was reported", pushBindings().isEmpty());

        User user = loggedIn();
        pushStart();
        String token = app.getSharedPreferences("tpush_stand_in", 0).getString("token", null);
        Map<String, Object> binding = pushBindings().get(token);
        assertNotNull("the device token was not reported: " + pushBindings(), binding);
        assertEquals(user.getUid(), binding.get("uid"));
        assertEquals(PHONE, binding.get("phone"));
        assertEquals("carMall", binding.get("app"));
        assertEquals("TENCENT_YUN", binding.get("carrier"));
    }

    @Test
    public void aTappedNotificationOpensItsLinkOverHome() throws Exception {
        loggedIn();
        Screens.home();
        pushStart();

        // TPNS tells the app that its notification was opened
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(app.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_CLICKED)
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, "新消息")
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, "您有一条新消息")
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, "{\"url\":\"/message/message\"}"));
        AppStart.idle();

        Activity load = Screens.follow(null);
        assertTrue(load instanceof LoadActivity);
        Activity home = Screens.follow(load);
        assertTrue(home instanceof HomeActivity);
        Intent page = Screens.nextStarted(home);
        assertNotNull("the notification's link opened nothing", page);
        assertEquals(MessageActivity.class.getName(), Screens.target(page));
    }
}
