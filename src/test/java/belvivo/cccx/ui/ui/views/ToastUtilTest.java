package belvivo.cccx.ui.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import belvivo.cccx.ui.ui.R;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import testing.AppStart;

/** ToastUtil as the app sets it up: the type's icon in the foreground, plain text in the background. */
@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

    private ActivityController<HostActivity> controller;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CommonUtil.setContext(app);
        AppStart.freshActivityMonitor();
        ToastUtil.init(app, R.drawable.common_toast_fail, R.drawable.common_toast_busy, R.drawable.common_toast_success);
        controller = Robolectric.buildActivity(HostActivity.class).setup();
    }

    /** The shown toast's message and the resource of its icon. */
    private static String shown() {
        shadowOf(Looper.getMainLooper()).idle();
        View view = ShadowToast.getLatestToast().getView();
        ImageView icon = view.findViewById(R.id.cccx_ui_toast_icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        return ((TextView) view.findViewById(R.id.message)).getText() + " "
                + shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void successAndErrorToastsCarryTheirIconsInTheForeground() {
        ToastUtil.succ("Saved");
        assertEquals("Saved " + R.drawable.common_toast_success, shown());
        ToastUtil.error("Network error");
        assertEquals("Network error " + R.drawable.common_toast_fail, shown());
    }

    @Test
    public void inTheBackgroundTheToastIsPlainText() {
        controller.pause().stop();
        ToastUtil.error("Network error");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Network error", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowToast.getLatestToast().getView());
    }
}
