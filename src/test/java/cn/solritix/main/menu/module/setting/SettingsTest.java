package cn.solritix.main.menu.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.base.AppPrefs;
import app.base.UserHelper;
import app.core.main.R;
import app.res.ids.ResourceIds;
import app.router.ServiceRouter;
import cn.solritix.compat.load.LoadActivity;
import cn.solritix.main.menu.module.env.WebTextActivity;
import cn.solritix.main.menu.module.setting.development.DevelopmentActivity;
import cn.solritix.main.menu.module.setting.permission.PermissionActivity;
import testing.AppStart;
import testing.Screens;
import testing.SignedOutStart;

/** The settings "/menu/setting", its permission list and the development screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends SignedOutStart {

    @Before
    public void start() throws Exception {
        Screens.home();
    }

    private static Activity open(String path) {
        ServiceRouter.build(path).navigation();
        return Screens.follow(null);
    }

    @Test
    public void thePermissionListFollowsTheSystemSettings() {
        Activity settings = open("/menu/setting");
        assertTrue(settings instanceof SettingActivity);
        settings.findViewById(ResourceIds.menu_setting_rl_permission_manage).performClick();
        AppStart.idle();
        Activity list = Screens.follow(settings);
        assertTrue(list instanceof PermissionActivity);
        TextView location = list.findViewById(R.id.menu_permission_tv_locatiton);
        assertEquals("已关闭", location.getText().toString());

        // the row opens the system's app settings; the permission is granted there, then back to the list
        list.findViewById(R.id.menu_permission_container_locatiton).performClick();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Screens.nextStarted(list).getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnStop(list);
        instrumentation.callActivityOnRestart(list);
        instrumentation.callActivityOnStart(list);
        assertEquals("已开启", location.getText().toString());
    }

    @Test
    public void revokingTheAgreementLogsOutAndAsksForConsentAgain() throws Exception {
        Screens.loggedIn(server, "13600136000", "0571");
        Activity list = open("/menu/permissionList");
        list.findViewById(R.id.menu_permission_container_return).performClick();
        AppStart.idle();
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认撤回");

        assertFalse(AppPrefs.isLoadProtocol());
        assertFalse(UserHelper.hasCityCode());
        // the last screen started is the consent's (after home, as a logout)
        assertEquals(LoadActivity.class.getName(), Screens.target(Screens.nextStarted(list)));
    }

    @Test
    public void developmentSwitchesKeepTheirState() {
        Activity development = open("/cc/setting/development");
        assertTrue(development instanceof DevelopmentActivity);
        CheckBox gaode = development.findViewById(ResourceIds.cb_dev_gaode);
        boolean was = gaode.isChecked();
        gaode.performClick();
        development.finish();

        Activity again = open("/cc/setting/development");
        assertEquals(!was, ((CheckBox) again.findViewById(ResourceIds.cb_dev_gaode)).isChecked());
        again.findViewById(ResourceIds.menu_development_rl_web).performClick();
        assertTrue(Screens.follow(again) instanceof WebTextActivity);
        AppPrefs.putAppConfigBoolean("sp_close_development_gaode", was);
    }
}
