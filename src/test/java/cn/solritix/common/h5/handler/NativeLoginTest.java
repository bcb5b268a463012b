package cn.solritix.common.h5.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.router.ServiceRouter;
import belvivo.sdk.webview.jsbridge.Message;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import cn.solritix.main.login.LoginActivity;
import testing.AppStart;
import testing.Screens;
import testing.SignedOutStart;

/** An H5 page asks for login through the JS bridge (nativeOptimizedLogin): login opens, and the page is answered. */
@RunWith(RobolectricTestRunner.class)
public class NativeLoginTest extends SignedOutStart {

    private static BridgeWebView bridge(View view) {
        if (view instanceof BridgeWebView) {
            return (BridgeWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BridgeWebView found = bridge(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the bridge sent back to the page for {@code callbackId}. */
    private static String answer(BridgeWebView web, String callbackId) {
        if (web.getStartupMessage() != null) {
            for (Message m : web.getStartupMessage()) {
                if (callbackId.equals(m.getResponseId())) {
                    return m.getResponseData();
                }
            }
            return null;
        }
        String last = shadowOf(web).getLastLoadedUrl();
        return last != null && last.contains(callbackId) ? last : null;
    }

    @Test
    public void closingLoginAnswersThePageCancelled() {
        Activity home = Screens.home();
        ServiceRouter.openUrl("car-owner-h5/about");
        Activity page = Screens.follow(home);
        BridgeWebView web = bridge(page.getWindow().getDecorView());
        assertNotNull(web);

        // the page's bridge script: it signals a message, then hands its queue over when the app fetches it
        web.flushMessageQueue();
        web.handlerReturnData("appbridge://return/_fetchQueue/"
                + "[{\"handlerName\":\"nativeOptimizedLogin\",\"callbackId\":\"cb_1\",\"data\":\"{}\"}]");
        AppStart.idle();
        Intent next = Screens.nextStarted(page);
        assertEquals(LoginActivity.class.getName(), Screens.target(next));
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, next).setup();

        login.get().onBackPressed(); // closed without logging in: the system then ends the screen
        assertTrue(login.get().isFinishing());
        login.pause().stop().destroy();
        AppStart.idle();
        String answer = answer(web, "cb_1");
        assertNotNull(answer);
        assertTrue(answer, answer.contains("400"));
    }
}
