package cn.solritix.main.carinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.base.UserHelper;
import cn.solritix.common.DTO.User;
import testing.AppStart;
import testing.Bridge;
import testing.Screens;
import testing.SignedOutStart;
import testing.Toasts;

/** My car, opened from the "my" tab's menu: the bound car and its SIM cards, unbinding, SIM real-name verification. */
@RunWith(RobolectricTestRunner.class)
public class CarInfoTest extends SignedOutStart {

    /** Clicks the list row that shows {@code text}. */
    static void clickRow(android.view.View root, String text) {
        android.view.View view = find(root, text);
        assertTrue("no \"" + text + "\"", view != null);
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (android.view.View) view.getParent();
        }
        view.performClick();
        AppStart.idle();
    }

    private static android.view.View find(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String texts(android.view.View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof android.widget.TextView) {
            sb.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** An owner with a car bound on the server, on the car page opened from home's "my" tab. */
    private Activity myCar(String phone, String vin, String carNumber) throws Exception {
        User owner = Screens.loggedIn(server, phone, "0571");
        String bound = Screens.post(server, "car-mall-front/bindOwnerCar/1.0",
                "ownerId=" + owner.getOwnerId() + "&vin=" + vin + "&carNumber=" + carNumber + "&type=2");
        assertTrue(bound, bound.contains("\"code\":0"));
        Activity home = Screens.home();
        home.findViewById(app.res.ids.ResourceIds.bc_home_bottom_bar_me_layout).performClick();
        AppStart.idle();
        clickRow(home.getWindow().getDecorView(), "我的车辆");
        Activity car = Screens.follow(home);
        assertEquals(CarInfoActivity.class, car.getClass());
        return car;
    }

    @Test
    public void showsTheBoundCarAndItsSimCardsThenUnbindsIt() throws Exception {
        Activity car = myCar("13700137000", "LSXAB1234CD567890", "浙A12345");
        String texts = AppStart.visibleTexts(car);
        assertTrue(texts, texts.contains("浙A12345"));
        assertTrue(texts, texts.contains("LSXAB1234CD567890"));
        assertTrue(texts, texts.contains("SolriTix S1"));
        assertTrue(texts, texts.contains("已实名认证"));
        assertTrue(texts, texts.contains("ICCID\n8986001234CD5678900\nICCID\n8986001234CD5678901"));

        Screens.clickText(car.getWindow().getDecorView(), "解绑");
        Dialog confirm = ShadowDialog.getLatestDialog();
        // the maker-verified cards stay with the car: the owner is told only about the benefits
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("解除绑定后将无法享受此车对应的权益，确认解绑这辆车？"));
        Screens.clickText(confirm.getWindow().getDecorView(), "确认解绑");
        assertEquals("解绑成功", Toasts.latest());
        texts = AppStart.visibleTexts(car);
        assertTrue(texts, texts.contains("暂未绑定车辆"));
        assertFalse(texts, texts.contains("浙A12345"));
        String left = Screens.post(server, "car-mall-front/getBindCar/1.0",
                "ownerId=" + UserHelper.getCurrentUser().getOwnerId());
        assertTrue(left, left.contains("\"data\":[]"));
    }

    @Test
    public void simAuthThroughTheWebviewShowsTheReQueriedCards() throws Exception {
        Activity car = myCar("13600136000", "LFV2A21K6A3000001", "浙B00001");
        String texts = AppStart.visibleTexts(car);
        assertFalse(texts, texts.contains("ICCID"));
        Screens.clickText(car.getWindow().getDecorView(), "去认证");
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意");
        Activity page = Screens.follow(car);
        assertEquals(SimAuthWebViewActivity.class, page.getClass());

        // the page: the owner fills it in, it is sent, and the page calls back the app, which closes it
        assertTrue(Screens.post(server, "simauth/submit/1.0", "vin=LFV2A21K6A3000001").contains("\"code\":0"));
        android.webkit.WebView web = (android.webkit.WebView) belvivo.sdk.webview.jslauncher.UXJsBridgeManager
                .getHandlerMap(page).get("nativeSIMAuthCallback").getWebView();
        android.webkit.WebViewClient client = org.robolectric.Shadows.shadowOf(web).getWebViewClient();
        client.onPageFinished(web, org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
        Bridge.pageCalls(web, "nativeSIMAuthCallback", "{}", "cb_1");
        assertTrue(page.isFinishing());

        // the car page, under the closed page, comes back to the front
        android.app.Instrumentation instrumentation =
                androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(car);
        instrumentation.callActivityOnResume(car);
        java.lang.reflect.Method postResume = android.app.Activity.class.getDeclaredMethod("onPostResume");
        postResume.setAccessible(true);
        postResume.invoke(car);
        AppStart.idle();
        texts = AppStart.visibleTexts(car);
        assertTrue(texts, texts.contains("实名认证中"));
        assertTrue(texts, texts.contains("ICCID\n89860021K6A30000010\nICCID\n89860021K6A30000011"));
    }
}
