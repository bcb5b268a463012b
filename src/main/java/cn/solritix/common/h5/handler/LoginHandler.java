/*
 * Handles nativeLogin. If UserHelper.hasCityCode() is true, it replies with a 500 error. Otherwise
 * it starts a login flow in one of two ways, chosen by the constructor flag, and replies at once
 * with an empty success entity, before any login has finished.
 */
package cn.solritix.common.h5.handler;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import app.auth.session.SessionExpireHelper;
import app.base.UserHelper;

import cn.solritix.common.eventbusDTO.RunnableActions;

@JsBridgeHandler
public class LoginHandler extends JSBHandler<LoginHandler.Params> {

    private static final String METHOD_NAME = "nativeLogin";

    /**
     * Set at construction and not changed afterwards; the no-arg constructor leaves it false, so
     * the default path goes through SessionExpireHelper.
     */
    private boolean mIsTravelRegiest;

    public LoginHandler() {
    }

    public LoginHandler(boolean isTravelRegiest) {
        mIsTravelRegiest = isTravelRegiest;
    }

    @Override
    protected void handle(Params params, CallBackFunction callBackFunction) {
        if (UserHelper.hasCityCode()) {
            callBackFunction.onCallBack(new JSBResponseEntity<>(500, "用户已登录").toJsonString());
        } else {
            if (mIsTravelRegiest) {
                RunnableActions runnableActions = new RunnableActions();
                // Posts a new RunnableActions with both actions unset; what happens next depends
                // on the subscribers to that type.
                org.greenrobot.eventbus.EventBus.getDefault().post(runnableActions);
                callBackFunction.onCallBack(new JSBResponseEntity<>().toJsonString());
            } else {
                // The same call LogoutHandler makes, with arguments 0 and null.
                SessionExpireHelper.notifyTokenExpire(0, null);
                callBackFunction.onCallBack(new JSBResponseEntity<>().toJsonString());
            }
        }
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }


    public static class Params extends JSBRequestParams {

        private String message;

        private boolean isShow;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }
    }
}
