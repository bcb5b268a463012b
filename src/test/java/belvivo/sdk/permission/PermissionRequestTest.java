package belvivo.sdk.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import core.app.common.R;
import standin.backend.StandInServer;
import testing.AppStart;
import testing.Bridge;
import testing.Screens;

/**
 * A permission request from the program's start: an H5 page asks for the location permission (bridge handler
 * nativeSetPosition); PermissionRequest shows the explanation the start-up task configured (PermissionConfig), asks
 * the system, and on a permanent denial shows the second explanation; the page gets 300 for a denial, 200 for a grant.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {

    private StandInServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** The page calls nativeSetPosition. */
    private static void askForLocation(BridgeWebView webView, ShadowWebView shadow) throws Exception {
        Bridge.pageCalls(webView, "nativeSetPosition", "{}", "cb_1");
    }

    /** The code of the answer the page got last (javascript:WebViewJavascriptBridge._handleMessageFromNative('...')). */
    private static int answerCode(ShadowWebView shadow) {
        return JSON.parseObject(Bridge.messageToPage(shadow.getLastLoadedUrl()).getString("responseData"))
                .getIntValue("code");
    }

    private static String dialogText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(dialogText(((ViewGroup) view).getChildAt(i))).append('|');
            }
        }
        return texts.toString();
    }

    /** The system's answer to the page's last request, delivered as the system delivers it. */
    private static void systemAnswers(Activity page, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        ReflectionHelpers.callInstanceMethod(Activity.class, page, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, data));
        AppStart.idle();
    }

    @Test
    public void theExplanationShowsThenDenialAndGrantAreReported() throws Exception {
        server = Screens.start();
        Activity page = Bridge.openPage("car-owner-h5/bridge");
        BridgeWebView webView = Bridge.webView(page);
        ShadowWebView shadow = shadowOf((WebView) webView);

        askForLocation(webView, shadow);
        View explanation = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(dialogText(explanation).contains(page.getString(R.string.common_permission_location_first_content)));
        Screens.clickText(explanation, page.getString(R.string.common_permission_dialog_know));
        systemAnswers(page, PackageManager.PERMISSION_DENIED);
        View second = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(dialogText(second).contains(page.getString(R.string.common_permission_location_second_content)));
        Screens.clickText(second, page.getString(R.string.common_permission_dialog_cancel));
        assertEquals(300, answerCode(shadow));

        askForLocation(webView, shadow);
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                page.getString(R.string.common_permission_dialog_know));
        systemAnswers(page, PackageManager.PERMISSION_GRANTED);
        assertEquals(200, answerCode(shadow));
    }
}
