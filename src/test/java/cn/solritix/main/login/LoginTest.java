package cn.solritix.main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import app.base.UserHelper;
import app.res.ids.ResourceIds;
import app.router.ServiceRouter;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.ui.select.UXUICheckBox;
import cn.solritix.common.views.vercode.VerificationCodeInput;
import cn.solritix.main.home.HomeActivity;
import cn.solritix.main.login.bind.BindCityActivity;
import cn.solritix.main.message.views.NoScrollViewPager;
import com.belvivo.rxretrofit.RetrofitConfig;
import testing.AppStart;
import testing.Screens;
import testing.SignedOutStart;
import testing.Toasts;

/**
 * Login from home through the router's "/login/service/openLogin": phone, the code the server sent, then the
 * city binding a new owner needs; logout and token expiry.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends SignedOutStart {

    private static final String PHONE = "13800138000";

    private static void type(VerificationCodeInput input, String code) {
        for (int i = 0; i < code.length(); i++) {
            ((EditText) input.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        AppStart.idle();
    }

    /** Opens login from home and sends a code to PHONE; returns the login screen on its code page. */
    private LoginActivity loginWithCodeSent() throws Exception {
        Activity home = Screens.home();
        UXService open = (UXService) ServiceRouter.route("/login/service/openLogin");
        assertEquals(200, open.call(new HashMap<>()).getCode());
        LoginActivity login = (LoginActivity) Screens.follow(home);
        ((EditText) login.findViewById(ResourceIds.login_phone_et_number)).setText(PHONE);
        ((UXUICheckBox) login.findViewById(ResourceIds.login_phone_checkbox_agreement)).setChecked(true);
        Thread.sleep(700); // the send button ignores taps too close together
        login.findViewById(ResourceIds.login_phone_btn_send_code).performClick();
        AppStart.idle();
        assertEquals(1, ((NoScrollViewPager) login.findViewById(ResourceIds.login_view_pager)).getCurrentItem());
        return login;
    }

    @Test
    public void logInWithTheSentCodeThenBindACity() throws Exception {
        LoginActivity login = loginWithCodeSent();
        VerificationCodeInput input = login.findViewById(ResourceIds.verificationCodeInput);
        String code = (String) server.getState().get("sms:" + PHONE);

        String wrong = code.equals("0000") ? "1111" : "0000";
        type(input, wrong);
        assertEquals("验证码错误", Toasts.latest());
        assertEquals("", ((EditText) input.getChildAt(0)).getText().toString());
        assertNull(UserHelper.getCurrentUser());

        type(input, code);
        // a new owner has no city: login goes on to bind one, which finishes the login and returns home
        BindCityActivity bind = (BindCityActivity) Screens.follow(login);
        assertNotNull(bind.user.getToken());
        assertFalse(UserHelper.hasCityCode());
        bind.findViewById(ResourceIds.login_bind_iv_city_layout).performClick();
        Intent pick = shadowOf(bind).getNextStartedActivityForResult().intent;
        assertTrue(pick.getComponent().getClassName().endsWith("CommonCityActivity"));
        cn.solritix.common.module.check.cityselect.CityModel city =
                new cn.solritix.common.module.check.cityselect.CityModel();
        city.setCityCode("025");
        city.setCityName("南京");
        shadowOf(bind).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("CITY_RESULT", city));
        bind.findViewById(ResourceIds.login_bind_iv_city_action).performClick();
        AppStart.idle();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));

        assertEquals("025", UserHelper.getCurrentUser().getCityCode());
        assertEquals(bind.user.getToken(), RetrofitConfig.getInstance().getSettings().getAuthInfo().token);
        assertTrue(bind.isFinishing());
        assertEquals(HomeActivity.class.getName(), Screens.target(Screens.nextStarted(null)));
    }

    @Test
    public void aLinkThatNeedsLoginOpensLoginAndClosingLoginDropsTheLink() {
        Activity home = Screens.home();
        ServiceRouter.open("/uxwebview/webview?needLogin=1&url=" + android.net.Uri.encode(server.getBaseUrl() + "h5/x"));
        AppStart.idle();
        LoginActivity login = (LoginActivity) Screens.follow(home);
        login.onBackPressed();
        AppStart.idle();
        assertTrue(login.isFinishing());
        assertNull(Screens.nextStarted(login));
    }
}
