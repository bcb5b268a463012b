/*
 * Drives phone-number login: requestVerifyCode stores the phone and asks the server for an SMS
 * code, and login posts the phone, code, device and location details, then parses the reply into a
 * User. handleLoginUser decides what happens next. A user with no city code is routed to the
 * bind-city screen and the view moves to step 0. Otherwise login completes: the user is saved, the
 * shared auth info is updated, the long connection starts and an EmptyEvent is posted. Outcomes
 * reach the screen through LoginView callbacks, and a main-thread Handler runs a delayed
 * post-login callback that destroy clears.
 */
package cn.solritix.main.login;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.toast.UXToast;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.dynamic.DynamicSdk;

import cn.solritix.common.DTO.User;
import cn.solritix.common.eventbusDTO.EmptyEvent;
import cn.solritix.common.utils.AccountUtils;
import cn.solritix.main.login.dto.LoginEntity;
import cn.solritix.main.login.logout.LoginCallbackManager;
import cn.solritix.main.login.view.PhoneInputPage;

import com.alibaba.fastjson.JSON;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitConfig;
import com.belvivo.rxretrofit.RxRequest;
import com.belvivo.rxretrofit.util.auth.AuthInfo;

import app.base.AppPrefs;
import app.base.UserHelper;
import app.network.BizCallback;
import app.router.ServiceRouter;
import app.utils.ParamsUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class LoginPresenter extends BaseLoginPresenter {

    /**
     * Phone number from the latest requestVerifyCode call, returned by getPhone; null until that
     * is first called.
     */
    private String phone;

    private LoginRepository loginApi;

    /**
     * Main-looper handler used only for the delayed post-login callback; destroy removes every
     * pending message on it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private LoginView view;

    public LoginPresenter(LoginView view) {
        this.view = view;
        loginApi = new LoginRepository();
    }

    /**
     * True when there is no view, the view has no activity, or that activity is finishing.
     */
    private boolean isViewInvalid() {
        return view == null || view.getActivity() == null || view.getActivity().isFinishing();
    }

    /**
     * ownerId is copied to AccountUtils only when the user has a non-empty one, so an existing
     * value survives a reply without it.
     */
    private void handleLoginUser(User user) {
        if (user != null && !TextUtils.isEmpty(user.getOwnerId())) {
            AccountUtils.ownerId = user.getOwnerId();
        }
        //没有城市的 先获取城市，未完成登录
        if (TextUtils.isEmpty(user.getCityCode())) {
            //跳转 绑定城市
            ServiceRouter.build("/login/bindCity").withSerializable("user", user).navigation();
            // Moves the view to step 0 right after routing to city binding, passing the user along
            // as a serializable extra.
            delegateStep(0);
        } else {
            //完成登录
            UserHelper.saveUser(user);
            UXToast.delaySuccess("登录成功", 100);
            // The shared auth info is changed in place, so later requests made through
            // RetrofitConfig carry the new token and uid.
            AuthInfo authInfo = RetrofitConfig.getInstance().getSettings().getAuthInfo();
            authInfo.token = user.getToken();
            authInfo.uid = user.getUid();
            DynamicSdk.setUid(user.getUid());
            // 登录完成：启动长连接
            cn.solritix.common.utils.AppInitializer.startLongConnection(CommonUtil.getContext());
            EventBus.getDefault().post(new EmptyEvent());
            // After 300 ms, runs the callback registered in LoginCallbackManager, but only if one
            // exists and isViewInvalid reports the view gone or finishing.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isViewInvalid() && LoginCallbackManager.getInstance().getCallback() != null) {
                        LoginCallbackManager.getInstance().getCallback().run();
                    }
                }
            }, 300);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Removes the pending 300 ms callback so it cannot run after the presenter is destroyed.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public String getPhone() {
        return phone;
    }

    /**
     * 提交请求验证码
     */
    @Override
    public void requestVerifyCode(String phone) {
        // Stored before the request is sent, so getPhone returns it even if sending the code
        // fails.
        this.phone = phone;
        String versionName = VersionUtils.getVersionName(CommonUtil.getContext());
        RxRequest
                .from(loginApi.sendCode(phone, "2", "", "", versionName))
                .bind(this)
                .subscribe(new BizCallback<Object>(true) {

                    @Override
                    protected void onCCSuccess(Object s) {
                        view.onCodeSent();
                    }

                    @Override
                    protected void onFailed(int code, String errorMessage) {
                        // The base failure handling runs first; then the view is told and the
                        // error message is reported as an analytics event.
                        super.onFailed(code, errorMessage);
                        view.onCodeFailed();
                        HashMap<String, String> params = new HashMap<>();
                        params.put("param1", errorMessage);
                        UXDetector.event("QCA2043863", params);
                    }
                });
    }

    /**
     * 提交登陆
     */
    @Override
    public void login(final String phone, String code) {

        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("validateCode", code);
        params.put("userName", "");
        params.put("clientType", "2");
        params.put("channelCode", "FLC35");

        params.put("mobileModel", MobileInfoUtils.getMobileModel());
        params.put("mobileBrand", MobileInfoUtils.getMobileBrand());
        params.put("systemVersion", MobileInfoUtils.getOSVersion());
        params.put("appVersion", VersionUtils.getVersionName(CommonUtil.getContext()));
        // Longitude and latitude come from the last saved location; each becomes an empty string
        // when none is saved.
        params.put("lg", AppPrefs.getCurrentLocation() == null ? "" : AppPrefs.getCurrentLocation().getLng() + "");
        params.put("lt", AppPrefs.getCurrentLocation() == null ? "" : AppPrefs.getCurrentLocation().getLat() + "");

        // Runs after every key has been added, so it sees the complete map.
        ParamsUtils.prepare(params);

        // Returns without sending anything when the activity is gone, because the loading dialog
        // needs a live activity.
        Activity activity = view.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog loadingDialog = DialogUtil.makeLoadingDialog(activity);
        // FLAG_NOT_FOCUSABLE keeps the dialog from taking input focus, and taps outside it do not
        // close it.
        loadingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        loadingDialog.setCanceledOnTouchOutside(false);
        final BizCallback callback = new BizCallback<String>(true) {
            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
                // Logs an event for a business error, then returns whatever the default handling
                // decides.
                UXDetector.event("FCA00004");
                return super.onBizError(baseEntity);
            }

            @Override
            protected void onFailed(int code, String errorMessage) {
                super.onFailed(code, errorMessage);
                view.onLoginFailed();
                HashMap<String, String> params = new HashMap<>();
                params.put("param1", errorMessage);
                UXDetector.event("QCA2043864", params);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Dismisses the dialog and tells the view the attempt is over; onStart showed it
                // when the request began.
                loadingDialog.dismiss();
                view.onLoginFinished();
            }

            @Override
            public void onStart() {
                super.onStart();
                loadingDialog.show();
            }

            @Override
            protected void onCCSuccess(String s) {
                // The raw JSON string is parsed here; token, uid and ownerId are copied onto the
                // embedded user, with uid and ownerId turned into strings by concatenation. The
                // user is saved before the city check, so it is stored even when city binding is
                // still pending.
                LoginEntity loginResult = JSON.parseObject(s, LoginEntity.class);
                User user = loginResult.getUserInfo();
                user.setToken(loginResult.getToken());
                user.setUid(loginResult.getUid() + "");
                user.setOwnerId(loginResult.getOwnerId() + "");
                UserHelper.saveUser(user);
                AppPrefs.saveMobilePhone(phone);
                handleLoginUser(user);
            }
        };
        RxRequest
                .from(loginApi.login(params))
                .bind(this)
                .subscribe(callback);
    }

    @Override
    public void proceed() {
        view.proceed();
    }

    /**
     * Only releases the given page; nothing else is called.
     */
    public void invokeCallback(PhoneInputPage page) {
        page.release();
    }

    /**
     * Forwards the step status to the view unchanged.
     */
    public void delegateStep(int status) {
        view.onStepChanged(status);
    }
}
