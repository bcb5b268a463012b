package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.MapsInitializer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.base.AppPrefs;
import app.config2.EnvHelper;
import app.env.manager.EnvManager;
import app.env.util.EnvPrefs;
import app.router.ServiceRouter;
import app.router.core.RouterCore;
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import cn.solritix.common.utils.AppInitializer;
import cn.solritix.main.login.logout.LogoutHelper;
import standin.backend.StandInServer;

/**
 * Test helpers around the program's start: the stand-in backend as the app's "Local" env, launching the activity an
 * intent resolves to, and reading what a screen shows.
 */
public final class AppStart {

    private AppStart() {
    }

    /**
     * Starts the stand-in backend (and its push server) on free local ports and points the app at it the way its
     * env-switch page does: the cached test env list gets a "Local" env with the servers' addresses, which becomes the
     * selected env.
     */
    public static StandInServer useStandInServer() throws IOException {
        StandInServer server = new StandInServer().start(0);
        Application app = RuntimeEnvironment.getApplication();
        Map<String, Object> local = new LinkedHashMap<>();
        local.put("envName", EnvHelper.ENV_LOCAL);
        local.put("release", false);
        local.put("baseCap", server.getBaseUrl());
        local.put("baseH5", server.getBaseUrl() + "h5/");
        local.put("hatfaxHost", server.getBaseUrl());
        local.put("uploadCap", server.getBaseUrl());
        local.put("socketHost", "127.0.0.1");
        local.put("socketPort", String.valueOf(server.getPush().getPort()));
        EnvPrefs.putPref(app, "env_cache", JSON.toJSONString(new Object[]{local}));
        EnvPrefs.putPref(app, "select_env", JSON.toJSONString(local));
        // the Application already chose its env at start: choose again, as after the env page's restart
        try {
            Field initialized = EnvManager.class.getDeclaredField("initialized");
            initialized.setAccessible(true);
            initialized.setBoolean(null, false);
            Field current = EnvManager.class.getDeclaredField("currentEnv");
            current.setAccessible(true);
            current.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        EnvHelper.setOnline(false);
        EnvHelper.init(app, "test", "test");
        resetStatic(LogoutHelper.class, "loginApi", null); // made once per process, for the env's host then
        // AMap's map and navigation SDKs (privacy report, auth, device id) ask this machine too: AMap's own host switch
        MapsInitializer.setHost("127.0.0.1:" + server.getPort());
        return server;
    }

    /**
     * A launch after the consent was given: the Application's start (AppInitializer.initAll) runs its start-up
     * tasks, as SolriTixApplicationLike.onCreate does when the consent is stored.
     */
    public static void consentGiven() {
        AppPrefs.setLoadProtocol(true);
        AppInitializer.initAll(RuntimeEnvironment.getApplication());
        // the router is initialised once per process; in one test JVM it keeps an earlier test's Application
        RouterCore.destroy();
        ServiceRouter.init(RuntimeEnvironment.getApplication());
        idle();
    }

    /** A new default event bus, as a new process has: an earlier test's screens are still registered with the old one. */
    public static void freshEventBus() {
        resetStatic(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
    }

    /** Sets a static field as a new process has it: statics outlive one test's Application in a test JVM. */
    public static void resetStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The start-up graph runs once per process: the next {@link #consentGiven()} runs its tasks again, as a new process. */
    public static void startUpTasksRunAgain() {
        resetStatic(f.a.a.init.AppInitializer.class, "initialized", false);
    }

    /**
     * ActivityStateMonitor registers with the first Application of the process, a test JVM has one per test:
     * start it afresh, as a new process would.
     */
    public static void freshActivityMonitor() {
        try {
            for (String name : new String[]{"mAppStateMonitor", "currentActivity", "mActivityCount"}) {
                Field field = ActivityStateMonitor.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, field.getType() == int.class ? (Object) 0 : null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ActivityStateMonitor.init();
    }

    /** Runs what is due on the main looper and lets background work (network, tasks) finish. */
    public static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates, starts and resumes the activity {@code intent} resolves to, as the system would. */
    public static Activity launch(Intent intent) {
        String name;
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                throw new AssertionError("no activity for " + intent);
            }
            name = info.activityInfo.name;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible TextViews (buttons included), top to bottom, as one string per line. */
    public static String visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** The same for a window's views (a dialog's decor view). */
    public static String visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return String.join("\n", texts);
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
