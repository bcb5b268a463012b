/*
 * Router service that opens the login screen when no user is signed in. call first checks
 * UserHelper.hasCityCode and answers 500 if it is true. Otherwise it hands the caller's optional
 * success and cancel Runnables to LoginCallbackManager, then starts LoginActivity on top of the
 * current activity.
 */
package cn.solritix.main.login.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.solritix.main.login.LoginActivity;
import cn.solritix.main.login.logout.LoginCallbackManager;

import app.base.UserHelper;
import app.res.ids.AnimIds;

import java.util.Map;

@Route(path = "/login/service/openLogin", name = "打开登录界面")
public class LoginService extends UXService {

    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult call(Map<String, Object> param) {
        if (UserHelper.hasCityCode()) {
            return new ServiceResult(500, "用户已登录");
        } else {
            // 调用方（如 H5 nativeOptimizedLogin）的登录成功 / 取消回调
            Object delay = param == null ? null : param.get("delayRunnable");
            Object cancel = param == null ? null : param.get("cancelRunnable");
            // Entries that are missing or are not Runnable are stored as null, so a caller may
            // pass a null map or leave out either key.
            LoginCallbackManager.getInstance().setCallbacks(delay instanceof Runnable ? (Runnable) delay : null,
                    cancel instanceof Runnable ? (Runnable) cancel : null);
            openLogin(true);
            // The 200 result is returned even when openLogin started nothing, for example when no
            // live activity exists or LoginActivity is already on top.
            return new ServiceResult(200, "success");
        }
    }


    private void openLogin(boolean forcePhoneLogin) {
        Activity activity = ActivityStateMonitor.getCurrentActivity();
        if (activity != null && !activity.isFinishing()) {
            if (!(activity instanceof LoginActivity)) {
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("forcePhoneLogin", forcePhoneLogin);
                activity.startActivity(intent);
                activity.overridePendingTransition(AnimIds.login_anim_activity_open, AnimIds.login_anim_activity_stay);
            }
        }
    }

}
