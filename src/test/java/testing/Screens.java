package testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.RetrofitConfig;
import com.belvivo.rxretrofit.util.auth.AuthInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.base.UserHelper;
import cn.solritix.common.DTO.User;
import standin.backend.StandInServer;

/** Helpers for the screens after the start: home, following started activities, toasts, a logged-in owner. */
public final class Screens {

    private Screens() {
    }

    /**
     * The program's start after consent with the stand-in backend ({@link AppStart#useStandInServer()},
     * {@link AppStart#consentGiven()}), and the activity monitor watching this test's Application: it registers once
     * per process, but each Robolectric test has a new Application (as the router, see AppStart). So does the default
     * event bus.
     */
    public static StandInServer start() throws Exception {
        AppStart.freshEventBus();
        StandInServer server = AppStart.useStandInServer();
        AppStart.consentGiven();
        AppStart.freshActivityMonitor();
        return server;
    }

    /** The next answer of the ad screen's time sync carries {@code uiConfig} (eddu's interceptorConfig); the app is launched. */
    public static cn.solritix.compat.load.LoadActivity launchWithUi(StandInServer server, String uiConfig) {
        java.util.Map<String, Object> data = new java.util.LinkedHashMap<>();
        data.put("timestamp", System.currentTimeMillis());
        data.put("interceptorConfig", JSON.parseObject(uiConfig));
        server.forceCode("/cap/syncTime/1.0", 0, "success", data);
        return launchApp();
    }

    /** The app launched from the launcher: its load screen, set up, once its requests are done. */
    public static cn.solritix.compat.load.LoadActivity launchApp() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new android.content.ComponentName(RuntimeEnvironment.getApplication(),
                        cn.solritix.compat.load.LoadActivity.class));
        cn.solritix.compat.load.LoadActivity load = org.robolectric.Robolectric
                .buildActivity(cn.solritix.compat.load.LoadActivity.class, intent).setup().get();
        AppStart.idle();
        return load;
    }

    /** Home, opened by its action as the app opens it after login or logout. */
    public static Activity home() {
        return AppStart.launch(homeIntent());
    }

    public static Intent homeIntent() {
        return new Intent("cn.solritix.home.main").addCategory(Intent.CATEGORY_DEFAULT)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** The next activity started from {@code from} or, as the router does, from the application; null if none. */
    public static Intent nextStarted(Activity from) {
        Intent next = from == null ? null : shadowOf(from).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The class name of the activity {@code intent} resolves to. */
    public static String target(Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent().getClassName();
        }
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    /** The started activity of {@code type} (started from {@code from} or the app), or null. */
    public static Intent started(Activity from, Class<?> type) {
        for (Intent next = nextStarted(from); next != null; next = nextStarted(from)) {
            if (next.getComponent() != null ? type.getName().equals(next.getComponent().getClassName())
                    : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0) != null
                    && type.getName().equals(target(next))) {
                return next;
            }
        }
        return null;
    }

    /** The event the app's tracker stored with {@code eventId} (its "onEvent kv" log line), or null. */
    public static JSONObject tracked(String eventId) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UXTrack")) {
            if (item.msg.startsWith("onEvent kv : ")) {
                JSONObject event = JSON.parseObject(item.msg.substring("onEvent kv : ".length()));
                if (eventId.equals(event.getString("event_id"))) {
                    return event;
                }
            }
        }
        return null;
    }

    /** Launches the next activity started from {@code from}. */
    public static Activity follow(Activity from) {
        Intent next = nextStarted(from);
        assertNotNull("nothing started from " + (from == null ? "the app" : from.getClass().getSimpleName()), next);
        return AppStart.launch(next);
    }

    /** Taps the visible view under {@code root} whose text is {@code text}: the tap goes to it or its clickable parent. */
    public static void clickText(View root, String text) {
        View found = find(root, text);
        assertNotNull("no \"" + text + "\"", found);
        while (!found.isClickable() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        found.performClick();
        AppStart.idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * An owner who logged in on this device with {@code phone} and lives in {@code cityCode}: the session is made on
     * the stand-in server by its endpoints (code, login, city), and kept as the app keeps it after login.
     */
    public static User loggedIn(StandInServer server, String phone, String cityCode) throws IOException {
        post(server, "car-mall-front/sendSmsCode/1.0", "phone=" + phone);
        String code = (String) server.getState().get("sms:" + phone);
        JSONObject login = JSON.parseObject(JSON.parseObject(
                post(server, "car-mall-front/login/1.0", "phone=" + phone + "&validateCode=" + code)).getString("data"));
        User user = login.getObject("userInfo", User.class);
        user.setOwnerId(login.getString("ownerId"));
        user.setUid(login.getString("uid"));
        user.setToken(login.getString("token"));
        JSONObject bound = JSON.parseObject(post(server, "car-mall-front/changeOwnerInfo/1.0", "ownerId="
                + user.getOwnerId() + "&token=" + user.getToken() + "&cityCode=" + cityCode + "&cityName=x"));
        assertEquals(0, bound.getIntValue("code"));
        user.setCityCode(cityCode);
        UserHelper.saveUser(user);
        AuthInfo auth = RetrofitConfig.getInstance().getSettings().getAuthInfo();
        auth.token = user.getToken();
        auth.uid = user.getUid();
        return user;
    }

    /** Posts a form to the stand-in server and returns the answer's body. */
    public static String post(StandInServer server, String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toString(StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }
}
