package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.base.UserHelper;
import belvivo.sdk.netty.NettyService;
import testing.AppStart;
import testing.PushSession;
import testing.Toasts;

/** A kick or an expired token on the long connection logs the user out and ends the connection. */
@RunWith(RobolectricTestRunner.class)
public class PushSessionListenerTest {

    private PushSession session;

    @After
    public void tearDown() throws Exception {
        if (session != null) {
            session.close();
        }
    }

    private static void assertLoggedOut(String message) {
        assertNull(UserHelper.getCurrentUser());
        assertEquals(message, Toasts.latest());
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertNotNull("the long connection was not stopped", stopped);
        assertEquals(NettyService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void aKickLogsOutWhileOtherBindCodesKeepTheUser() throws Exception {
        session = PushSession.loggedInLaunch().awaitBound();

        session.serverSends(-1000, "{\"code\":25017,\"message\":\"参数非法\"}", false);
        assertNotNull(UserHelper.getCurrentUser());

        session.serverSends(-1000, "{\"code\":11002,\"message\":\"您的账号已在其他设备登录\"}", false);
        assertLoggedOut("您的账号已在其他设备登录");
    }

    @Test
    public void aTokenThatExpiresWhileBoundLogsOut() throws Exception {
        session = PushSession.loggedInLaunch().awaitBound();

        session.serverSends(-1100, "{\"code\":11001,\"message\":\"登录已过期，请重新登录\"}", false);
        assertLoggedOut("登录已过期，请重新登录");
    }

    @Test
    public void aBindWithAnExpiredTokenLogsOut() throws Exception {
        session = PushSession.loggedInLaunch(false);
        assertNotNull(session.push.await(f -> f.cmd == 1000, 5));
        Thread.sleep(200);
        AppStart.idle();

        assertFalse(session.push.isBound());
        assertLoggedOut("登录已过期，请重新登录");
    }
}
