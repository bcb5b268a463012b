/*
 * Opens a WeChat mini program for the page's nativeLaunchWxMiniProgram bridge call. The bridge
 * fills a Params object with the program name, path and type. The handler checks that WeChat is
 * installed, builds a launch request from those fields and sends it through a WeChat API client
 * created with the app's configured id. It reports success, 600 when WeChat is missing, or 500
 * with the exception text.
 */
package cn.solritix.common.h5.handler;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import f.a.a.config.AppConfig;

@JsBridgeHandler
public class NativeLaunchWxMiniProgramHandler extends JSBHandler<NativeLaunchWxMiniProgramHandler.Params> {
    private static final String METHOD_NAME = "nativeLaunchWxMiniProgram";

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    @Override
    protected void handle(Params params, CallBackFunction callBackFunction) {
        try {
            // A new API client is created on every call from the application context and
            // AppConfig.appId, so no client state is kept between calls.
            IWXAPI api = WXAPIFactory.createWXAPI(CommonUtil.getContext(), AppConfig.appId);
            if (api.isWXAppInstalled()) {
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = params.getMiniProgramName();
                req.path = params.getPath();
                // The type arrives as a string and is parsed here; a missing or non-numeric value
                // throws NumberFormatException, which the catch below turns into a 500 response.
                req.miniprogramType = Integer.parseInt(params.getMiniProgramType());
                api.sendReq(req);
                // Success only means the request was handed to WeChat, not that the mini program
                // actually opened.
                callBackFunction.onCallBack(new JSBResponseEntity<>().toJsonString());
            } else {
                callBackFunction.onCallBack(new JSBResponseEntity<>(600, "微信未安装").toJsonString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            callBackFunction.onCallBack(new JSBResponseEntity<>(500, "调用失败:" + e.toString()).toJsonString());
        }
    }

    public static class Params extends JSBRequestParams {
        private String miniProgramName;
        private String path;
        private String miniProgramType;

        public String getMiniProgramName() {
            return miniProgramName;
        }

        public String getMiniProgramType() {
            return miniProgramType;
        }

        public String getPath() {
            return path;
        }

        public void setMiniProgramName(String miniProgramName) {
            this.miniProgramName = miniProgramName;
        }

        public void setMiniProgramType(String miniProgramType) {
            this.miniProgramType = miniProgramType;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
