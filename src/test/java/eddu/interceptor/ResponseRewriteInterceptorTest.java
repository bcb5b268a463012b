package eddu.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import belvivo.sdk.webview.ui.UXWebviewActivity;
import cn.solritix.compat.load.LoadActivity;
import standin.backend.StandInServer;
import testing.AppStart;
import testing.Screens;
import testing.Toasts;

/** A server response that carries a UI config (code 901, or code 0 with interceptorConfig) shows that UI. */
@RunWith(RobolectricTestRunner.class)
public class ResponseRewriteInterceptorTest {

    private static final String SYNC_TIME = "/cap/syncTime/1.0";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        AppStart.freshActivityMonitor();
        server = AppStart.useStandInServer();
        AppStart.consentGiven();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Map<String, Object> withUi(Map<String, Object> data, String uiConfigJson) {
        data.put("interceptorConfig", com.alibaba.fastjson.JSON.parseObject(uiConfigJson));
        return data;
    }

    @Test
    public void code901ShowsTheToastItCarries() {
        server.forceCode(SYNC_TIME, 901, "服务繁忙",
                withUi(new LinkedHashMap<>(), "{\"type\":\"toast\",\"message\":\"活动太火爆，请稍后再试\",\"shouldPassThrough\":0}"));
        Screens.launchApp();
        assertEquals("活动太火爆，请稍后再试", Toasts.latest());
    }

    @Test
    public void aSuccessCarryingAnInfoDialogShowsItAndItsButtonClosesIt() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("timestamp", System.currentTimeMillis());
        server.forceCode(SYNC_TIME, 0, "success", withUi(data,
                "{\"type\":\"dialog\",\"dialogType\":\"info\",\"title\":\"新功能\",\"message\":\"充电可用优惠券了\","
                        + "\"buttons\":[{\"text\":\"知道了\"}],\"shouldPassThrough\":1}"));
        Screens.launchApp();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        String texts = AppStart.visibleTexts(dialog.getWindow().getDecorView());
        assertTrue(texts, texts.contains("新功能") && texts.contains("充电可用优惠券了") && texts.contains("知道了"));
        Screens.clickText(dialog.getWindow().getDecorView(), "知道了");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void code901CarryingAnImageDialogShowsItAndATapOpensTheImagesPage() {
        String page = server.getBaseUrl() + "h5/coupon";
        server.forceCode(SYNC_TIME, 901, "", withUi(new LinkedHashMap<>(),
                "{\"type\":\"dialog\",\"dialogType\":\"image\",\"images\":[{\"url\":\""
                        + server.getBaseUrl() + "img/coupon.png\",\"actionUrl\":\"" + page + "\"}]}"));
        LoadActivity load = Screens.launchApp();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        View image = clickable(dialog.getWindow().getDecorView(), ImageView.class);
        assertTrue(image != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        image.performClick();
        AppStart.idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (opened == null) {
            opened = shadowOf(load).getNextStartedActivity();
        }
        assertEquals(UXWebviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(page, opened.getStringExtra("url"));
    }

    /** The first shown view of {@code type} that answers taps. */
    private static View clickable(View view, Class<? extends View> type) {
        if (!view.isShown()) {
            return null;
        }
        if (type.isInstance(view) && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
