/*
 * Runs a QR scan for H5 through a helper activity and then opens a page based on the result.
 * handle stores the callback and launches WebViewAssistActivity. When that activity posts
 * EventBusCreate, the matching handler registers as its result callback and starts
 * ChargeScanQrActivity with REQUEST_CODE_SCAN. onActivityResult replies to H5 with an empty
 * entity, then opens either the charge-gun page with the encoded pile code or the manual input
 * page. Events arrive only between onCreate and onDestory, which register and unregister with the
 * default EventBus.
 */
package cn.solritix.main.charge.handler;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import belvivo.sdk.log.LogManager;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.handler.assist.EventBusCreate;
import belvivo.sdk.webview.handler.assist.WebViewAssistActivity;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.solritix.main.charge.scan.ChargeScanQrActivity;

import com.belvivo.rxretrofit.codec.ByteEncoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.router.ServiceRouter;

/**
 * 扫码, 对接h5
 */
@JsBridgeHandler
public class JsScanCodeHandler extends JSBHandler implements WebViewAssistActivity.ActivityResultCallback {

    public static final String METHOD_NAME = "pileScanCode";

    /**
     * Callback from the latest handle call, kept so onActivityResult can answer it later; a newer
     * call replaces it.
     */
    private CallBackFunction callBackFunction;

    /**
     * Request code that onActivityResult uses to recognise the scan result.
     */
    public static final int REQUEST_CODE_SCAN = 10001;

    @Override
    protected void handle(JSBRequestParams data, CallBackFunction function) {
        LogManager.i("JSBHandler", METHOD_NAME + " data = " + data);
        this.callBackFunction = function;
        // The scanner is not started here; the assist activity must first post EventBusCreate.
        getActivity().startActivity(WebViewAssistActivity.intent(getActivity(),this));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCreate(EventBusCreate create) {
        // Every registered instance receives the event, so equalsHandler limits the work to the
        // matching handler.
        if (create.equalsHandler(this)) {
            // The result callback must be set before startActivityForResult so that the scan
            // result reaches onActivityResult below.
            create.getWebViewAssistActivity().setActivityResultCallback(this);
            Intent intent = new Intent();
            intent.setClass(create.getWebViewAssistActivity(), ChargeScanQrActivity.class);
            create.getWebViewAssistActivity().startActivityForResult(intent, REQUEST_CODE_SCAN);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, WebViewAssistActivity activity) {
        // A result other than RESULT_OK is ignored: H5 gets no reply and no page is opened.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SCAN:
                    // If the WebView is gone, neither the reply nor the page navigation happens.
                    if(getWebView()==null){
                        return;
                    }
                    if (callBackFunction != null) {
                        // H5 gets an empty success entity before navigation starts; the scanned
                        // code itself is not sent back.
                        JSBResponseEntity<Void> entity = new JSBResponseEntity<>();
                        callBackFunction.onCallBack(entity.toJsonString());
                    }

                    // A value of 1 is the scanned-code case; any other value, including the
                    // default 0, opens manual input.
                    int resultType = data.getIntExtra("result_type", 0);
                    if (1 == resultType) { //扫描的二维码
                        String pileCode = data.getStringExtra("result_code");
                        if (TextUtils.isEmpty(pileCode)) {
                            return;
                        }
                        // The raw code's bytes, in the platform default charset, are encoded by
                        // ByteEncoder before being put into the pileNo query parameter.
                        String pileCodeString = ByteEncoder.encode(pileCode.getBytes());
                        ServiceRouter.open(
                                String.format("car-energy-h5/charge-gun?isNewWebview=1&pileNo=%s&pageStyle=3", pileCodeString));
                    } else { //没有扫描的二维码
                        //手输地址
                        ServiceRouter.open("car-energy-h5/input-no?isNewWebview=1&pageStyle=3");
                        return;
                    }
            }
        }
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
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
}
