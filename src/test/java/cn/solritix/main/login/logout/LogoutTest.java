package cn.solritix.main.login.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.belvivo.rxretrofit.RetrofitConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.base.UserHelper;
import app.res.ids.ResourceIds;
import app.router.ServiceRouter;
import cn.solritix.common.DTO.User;
import cn.solritix.main.home.HomeActivity;
import cn.solritix.main.menu.module.setting.SettingActivity;
import testing.AppStart;
import testing.Screens;
import testing.SignedOutStart;
import testing.Toasts;

/** Logging out from the settings, and a session the server ended, which logs out and returns home. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends SignedOutStart {

    private User user;

    @Before
    public void start() throws Exception {
        user = Screens.loggedIn(server, "13900139000", "0571");
        Screens.home();
    }

    @Test
    public void logOutFromTheSettings() throws Exception {
        ServiceRouter.build("/menu/setting").navigation();
        Activity settings = Screens.follow(null);
        assertTrue(settings instanceof SettingActivity);
        settings.findViewById(ResourceIds.menu_setting_rl_login_out).performClick();
        AppStart.idle();
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");

        assertFalse(UserHelper.hasCityCode());
        assertNull(RetrofitConfig.getInstance().getSettings().getAuthInfo().token);
        assertEquals(HomeActivity.class.getName(), Screens.target(Screens.nextStarted(settings)));
        // the server ended the session: logging out again is refused
        assertEquals(201, JSON.parseObject(Screens.post(server, "car-mall-front/logout/1.0", "ownerId=" + user.getOwnerId()))
                .getIntValue("code"));
    }

    @Test
    public void aSessionEndedElsewhereLogsOutAndReturnsHome() throws Exception {
        Screens.post(server, "car-mall-front/logout/1.0", "ownerId=" + user.getOwnerId());
        ServiceRouter.build("/message/message").navigation();
        Activity messages = Screens.follow(null);

        assertEquals("用户在其他设备登录", Toasts.latest());
        assertFalse(UserHelper.hasCityCode());
        assertNull(RetrofitConfig.getInstance().getSettings().getAuthInfo().token);
        assertEquals(HomeActivity.class.getName(), Screens.target(Screens.nextStarted(messages)));
    }
}
