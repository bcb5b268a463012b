package cn.solritix.main.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import belvivo.sdk.basis.tool.utils.ClickProxy;

import cn.solritix.main.login.logout.LoginCallbackManager;
import cn.solritix.main.login.pager.LoginPagerAdapter;
import cn.solritix.main.login.privacy.PrivacyDialog;
import cn.solritix.main.login.view.LoginPage;
import cn.solritix.main.login.view.PhoneInputPage;
import cn.solritix.main.login.view.VerifyCodePage;
import cn.solritix.main.message.views.NoScrollViewPager;

import app.base.BaseActivity;
import app.base.UserHelper;
import app.core.main.R;
import app.res.ids.AnimIds;
import app.res.ids.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机号验证码登录：第 0 步输入手机号并发送验证码，第 1 步输入验证码登录。
 * 登录完成（已绑定城市）后关闭；未登录就关闭时执行调用方的取消回调（LoginCallbackManager）。
 */
public class LoginActivity extends BaseActivity implements LoginView, LoginCallback {

    private static final int STEP_PHONE = 0;
    private static final int STEP_CODE = 1;

    private NoScrollViewPager viewPager;
    private PhoneInputPage phonePage;
    private VerifyCodePage codePage;
    private final List<LoginPage> pages = new ArrayList<>();

    private LoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_act_login);
        presenter = new LoginPresenter(this);

        viewPager = findViewById(ResourceIds.login_view_pager);
        LayoutInflater inflater = LayoutInflater.from(this);
        phonePage = new PhoneInputPage(inflater.inflate(R.layout.login_page_phone, viewPager, false), this);
        codePage = new VerifyCodePage(inflater.inflate(R.layout.login_page_verify_code, viewPager, false), this);
        pages.add(phonePage);
        pages.add(codePage);
        viewPager.setAdapter(new LoginPagerAdapter(pages));

        findViewById(ResourceIds.login_layout_menu).setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }));
    }

    @Override
    public void onBackPressed() {
        if (viewPager.getCurrentItem() == STEP_CODE) {
            onStepChanged(STEP_PHONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(AnimIds.login_anim_activity_stay, AnimIds.login_anim_activity_close);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        phonePage.removeWatcher();
        if (UserHelper.hasCityCode()) {
            // 登录成功：只取消请求，保留 LoginPresenter 中延迟执行的登录回调
            presenter.cancelAll();
        } else {
            presenter.destroy();
            Runnable cancel = LoginCallbackManager.getInstance().getCancelCallback();
            LoginCallbackManager.getInstance().clear();
            if (cancel != null) {
                cancel.run();
            }
        }
    }

    // ---- LoginCallback：页面操作 ----

    @Override
    public void sendVerifyCode(String phone) {
        presenter.requestVerifyCode(phone);
    }

    @Override
    public void onAgreementUnchecked() {
        new PrivacyDialog(this, false, new PrivacyDialog.Listener() {
            @Override
            public void onAgree() {
                presenter.proceed();
            }
        }).show();
    }

    @Override
    public String getPhoneNumber() {
        return presenter.getPhone();
    }

    @Override
    public void login(String phone, String code) {
        presenter.login(phone, code);
    }

    // ---- LoginView：请求结果 ----

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCodeSent() {
        phonePage.resetSendButton();
        if (viewPager.getCurrentItem() != STEP_CODE) {
            viewPager.setCurrentItem(STEP_CODE, false);
        }
        codePage.restartTimer(0);
    }

    @Override
    public void onCodeFailed() {
        phonePage.resetSendButton();
        if (viewPager.getCurrentItem() == STEP_CODE) {
            // 重新发送失败：回到手机号页重新获取
            onStepChanged(STEP_PHONE);
        }
    }

    @Override
    public void onLoginFailed() {
        codePage.release();
    }

    @Override
    public void onLoginFinished() {
        if (UserHelper.hasCityCode()) {
            finish();
        }
    }

    @Override
    public void proceed() {
        pages.get(viewPager.getCurrentItem()).confirm();
    }

    @Override
    public void onStepChanged(int step) {
        if (step == STEP_PHONE) {
            phonePage.resetSendButton();
        }
        viewPager.setCurrentItem(step, false);
    }
}
