/*
 * Sends the user back to the home screen through the implicit action cn.solritix.home.main,
 * limited to this app's own package, and then posts an IntHolder on EventBus.
 */
package cn.solritix.main.charge.handler;

import android.content.Intent;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.solritix.common.eventbusDTO.IntHolder;

import org.greenrobot.eventbus.EventBus;

/**
 *返回首页
 */

@JsBridgeHandler
public class NativeBackToHomeHandler extends JSBHandler<JSBRequestParams> {

    @Override
    protected void handle(JSBRequestParams data, CallBackFunction function) {
        final JSBResponseEntity entity = new JSBResponseEntity();
        Intent intent = new Intent("cn.solritix.home.main");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // setPackage keeps resolution inside this app, so an activity in another app that declares
        // the same action cannot be chosen.
        intent.setPackage(CommonUtil.getContext().getPackageName());
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When nothing resolves, there is no reply, no activity start and no event.
        if (intent.resolveActivity(CommonUtil.getContext().getPackageManager()) != null) {
            // The reply goes out before the activity is started and before the event is posted.
            function.onCallBack(entity.toJsonString());
            CommonUtil.getContext().startActivity(intent);
            EventBus.getDefault().post(new IntHolder());
        }
    }

    @Override
    public String getMethodName() {
        return "nativeBackToHome";
    }

}
