package cn.solritix.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.res.ids.ResourceIds;
import belvivo.sdk.dynamic.page.DynamicDialog;
import cn.solritix.main.home.update.dialog.AppUpdateDialog;
import testing.AppStart;
import testing.Screens;
import testing.SignedOutStart;

/** What home offers when it opens: the update offer, the VIP, coupon and notification pop-ups. */
@RunWith(RobolectricTestRunner.class)
public class HomeDialogsTest extends SignedOutStart {

    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    private void publish(int versionCode, boolean force, String downloadUrl) {
        Map<String, Object> release = new HashMap<>();
        release.put("versionCode", versionCode);
        release.put("title", "发现新版本 " + versionCode + ".0");
        release.put("message", "充电更快\r\n修复问题");
        release.put("forceUpdate", force);
        release.put("downloadUrl", downloadUrl);
        ((List<Map<String, Object>>) server.getState()
                .computeIfAbsent("releases:CC_SHOPPING_MALL", k -> new ArrayList<>())).add(release);
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedAndItsPackageDownloadedAndInstalled() {
        byte[] apk = new byte[50000];
        server.getState().put("file:/files/app-2.apk", apk);
        publish(2, false, server.getBaseUrl() + "files/app-2.apk");
        Activity home = Screens.home();

        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(offer), offer instanceof AppUpdateDialog && offer.isShowing());
        String texts = texts(offer.getWindow().getDecorView());
        assertTrue(texts, texts.contains("发现新版本 2.0\n") && texts.contains("充电更快\n修复问题\n"));
        // not forced: it can be put off
        assertEquals(View.VISIBLE, offer.findViewById(ResourceIds.cccx_ui_app_update_cancel).getVisibility());

        offer.findViewById(ResourceIds.cccx_ui_app_update_confirm).performClick();
        AppStart.idle();
        AppStart.idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(texts(progress.getWindow().getDecorView()), texts(progress.getWindow().getDecorView()).contains("下载完成"));
        Intent install = Screens.nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.length, new java.io.File(home.getCacheDir(), "app-update.apk").length());
    }

    @Test
    public void aForcedUpdateWhoseDownloadFailsIsOfferedAgain() {
        publish(2, true, server.getBaseUrl() + "files/missing.apk");
        Screens.home();
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(ResourceIds.cccx_ui_app_update_confirm).performClick();
        AppStart.idle();
        AppStart.idle();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(again), again != offer && again instanceof AppUpdateDialog && again.isShowing());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void vipCouponAndNotificationPopUpsShowOnceEachInTurn() throws Exception {
        Map<String, Object> levelUp = new HashMap<>();
        levelUp.put("id", 91);
        levelUp.put("memberLevel", 3);
        ((List<Map<String, Object>>) server.getState().get("member:messages")).add(levelUp);
        Map<String, Object> coupon = new HashMap<>();
        coupon.put("couponType", 1);
        coupon.put("discount", "20");
        coupon.put("productName", "充电券");
        ((List<Map<String, Object>>) server.getState().get("coupons:granted")).add(coupon);
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);

        Activity home = Screens.home();
        List<Dialog> shown = closeEachInTurn();
        assertEquals(3, shown.size());
        assertEquals("null_vipPopup", field(shown.get(0), "conditionKey"));
        JSONObject vip = ((JSONObject) field(shown.get(0), "dynamicData")).getJSONObject("data");
        assertEquals(91, vip.getIntValue("vipMsgId"));
        assertEquals(3, vip.getIntValue("memberLevel"));
        assertEquals("null_couponPopup", field(shown.get(1), "conditionKey"));
        JSONObject popup = ((JSONObject) field(shown.get(1), "dynamicData")).getJSONObject("data");
        assertEquals("充电券", popup.getJSONObject("popupInfoDTO").getJSONObject("couponPopup")
                .getJSONArray("couponList").getJSONObject(0).getString("productName"));
        assertTrue(shown.get(2) instanceof CheckNotificationDialog);

        // the next start: the message was read, the coupon popped and the notification reminder is not due yet
        home.finish();
        int before = ShadowDialog.getShownDialogs().size();
        Screens.home();
        AppStart.idle();
        assertEquals(before, ShadowDialog.getShownDialogs().size());
    }

    /**
     * The pop-ups home shows, in the order they come, each closed as the owner would close it (a template pop-up whose
     * card does not load closes by itself).
     */
    private static List<Dialog> closeEachInTurn() {
        List<Dialog> shown = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            AppStart.idle();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (!shown.contains(dialog) && !(dialog instanceof AppUpdateDialog)) {
                    shown.add(dialog);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        }
        return shown;
    }

    private static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = DynamicDialog.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
