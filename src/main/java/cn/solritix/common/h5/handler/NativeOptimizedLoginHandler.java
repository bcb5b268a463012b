/*
 * Triggers native login for the nativeOptimizedLogin bridge call. When UserHelper already reports
 * a city code, it answers 500 at once. Otherwise it hands two runnables to the login service found
 * at /login/service/openLogin. The page is answered later by whichever runnable that service runs:
 * the delay runnable after login, or the cancel runnable when login is abandoned.
 */
package cn.solritix.common.h5.handler;

import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.solritix.common.DTO.User;

import com.alibaba.fastjson.JSONObject;

import app.base.UserHelper;

import app.router.ServiceRouter;

import java.util.HashMap;

/**
 * 登录
 */

@JsBridgeHandler
public class NativeOptimizedLoginHandler extends JSBHandler {
    private static final String METHOD_NAME = "nativeOptimizedLogin";

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    @Override
    protected void handle(JSBRequestParams params, final CallBackFunction callBackFunction) {
        // A present city code is what this handler treats as being logged in, both here and inside
        // the delay runnable.
        if (UserHelper.hasCityCode()) {
            callBackFunction.onCallBack(new JSBResponseEntity<>(500, "用户已登录").toJsonString());
        } else {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // If no city code exists once login finishes, an empty JSON object is returned
                    // with a success status instead of uid and token.
                    JSONObject result = new JSONObject();
                    if (UserHelper.hasCityCode()) {
                        User user = UserHelper.getCurrentUser();
                        result.put("uid", user.getUid());
                        result.put("token", user.getToken());
                    }
                    callBackFunction.onCallBack(new JSBResponseEntity<>(result).toJsonString());
                }
            };
            Runnable cancel = new Runnable() {
                @Override
                public void run() {
                    // Cancellation is reported as status 400 with no data.
                    callBackFunction.onCallBack(new JSBResponseEntity<>(400).toJsonString());
                }
            };
            try {
                UXService service = (UXService) ServiceRouter.getService("/login/service/openLogin");
                HashMap<String, Object> map = new HashMap<>();
                // The service reads its arguments from this map by key: trigger and bizId are both
                // passed as 0, and the two runnables are passed under delayRunnable and
                // cancelRunnable.
                map.put("trigger", 0);
                map.put("bizId", 0);
                map.put("delayRunnable", runnable);
                map.put("cancelRunnable", cancel);
                service.execute(map);
            } catch (Exception e) {
                // If the service lookup or execute throws, only the stack trace is printed and
                // neither runnable reports back to the page.
                e.printStackTrace();
            }
        }
    }
}
