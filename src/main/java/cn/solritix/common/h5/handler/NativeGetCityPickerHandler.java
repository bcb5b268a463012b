/*
 * Handles nativeGetCityPicker by opening a city picker and replying with the chosen city's name
 * and code. handle stores the callback and starts WebViewAssistActivity. An EventBusCreate naming
 * this handler then arrives on the bus, and onEventBusCreate uses it to route to
 * /common/selectCity for a result. onActivityResult reads CITY_RESULT and replies. The bus
 * registration in onCreate and onDestory must surround this flow, or the create event is missed.
 */
package cn.solritix.common.h5.handler;

import android.app.Activity;
import android.content.Intent;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.router.facade.Postcard;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.handler.assist.EventBusCreate;
import belvivo.sdk.webview.handler.assist.WebViewAssistActivity;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import app.base.UserHelper;
import app.router.ServiceRouter;

import cn.solritix.common.module.check.cityselect.CityModel;

import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@JsBridgeHandler
public class NativeGetCityPickerHandler extends JSBHandler implements WebViewAssistActivity.ActivityResultCallback {

    private static final String METHOD_NAME = "nativeGetCityPicker";

    /**
     * Saved in handle and used later in onActivityResult; a second call before a result arrives
     * overwrites it, so only the latest page request gets the answer.
     */
    private CallBackFunction callBackFunction;

    private void startAddress(WebViewAssistActivity activity) {
        //跳转到选择城市界面
        Postcard postcard1 = ServiceRouter.build("/common/selectCity");
        postcard1.withInt("biz", 99);
        activity.setActivityResultCallback(this);
        // The result callback is set before navigation, so the assist activity's result reaches
        // onActivityResult.
        postcard1.navigation(activity, 1);
    }


    @Override
    protected void handle(JSBRequestParams jsbRequestParams, CallBackFunction callBackFunction) {
        Activity activity = getActivity();
        // Without a city code, the user only sees a toast and the page gets no reply.
        if (!UserHelper.hasCityCode()) {
            ToastUtil.showMessage("帐号未登录");
        } else {
            if (activity != null) {
                this.callBackFunction = callBackFunction;
                Intent intent = WebViewAssistActivity.intent(activity, this);
                activity.startActivity(intent);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, WebViewAssistActivity webViewAssistActivity) {
        // No reply is sent if the handler's activity is gone; a cancelled pick or missing data
        // also sends nothing.
        if (getActivity() != null) {//如果没有销毁
            if (resultCode == Activity.RESULT_OK && data != null) {
                CityModel cityModel = (CityModel) data.getSerializableExtra("CITY_RESULT");
                JSONObject returnObject = new JSONObject();
                returnObject.put("cityName", cityModel.getCityName());
                returnObject.put("cityCode", cityModel.getCityCode());
                callBackFunction.onCallBack(new JSBResponseEntity<>(returnObject).toJsonString());
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestory() {
        super.onDestory();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCreate(EventBusCreate eventBusCreate) {
        // Bus events reach every registered subscriber, so this check stops other handler
        // instances from starting the picker.
        if (eventBusCreate.equalsHandler(this)) {
            startAddress(eventBusCreate.getWebViewAssistActivity());
        }
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
