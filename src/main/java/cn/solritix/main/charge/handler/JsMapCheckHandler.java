/*
 * Tells H5 whether a named third-party map app is installed. handle maps the appName keys amap,
 * qqmap and baidumap to three static checks. Each check passes a fixed package name to
 * AppInstallChecker, and any other key gives false.
 */
package cn.solritix.main.charge.handler;

import android.content.Context;

import belvivo.sdk.log.LogManager;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.solritix.main.charge.handler.params.JsMapCheckerParams;
import cn.solritix.main.charge.handler.response.JsMapCheckResponse;
import cn.solritix.main.charge.handler.util.AppInstallChecker;

/**
 * 检查第三方应用是否安装
 */

@JsBridgeHandler
public class JsMapCheckHandler extends JSBHandler<JsMapCheckerParams> {

    /**
     * Bridge name that calls from the H5 page are matched against.
     */
    public static final String METHOD_NAME = "pileQueryThirdAppBridge";

    /**
     * Package names looked up by the three public static checks below.
     */
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    public static final String PN_TENCENT_MAP = "com.tencent.map";

    @Override
    protected void handle(JsMapCheckerParams data, final CallBackFunction function) {
        Context activity = getContext();
        String appName = data.getAppName();

        LogManager.i(METHOD_NAME, METHOD_NAME + " handle JsMapCheckHandler, appName " + appName);

        JsMapCheckResponse response = new JsMapCheckResponse();
        // The response is built and sent only inside this branch.
        if (activity != null) {

            // The literal is on the left of equals, so a null appName cannot throw; it reaches the
            // else branch and gives false.
            if ("amap".equals(appName)) {
                response.setResult(isGdMapInstalled(activity));
            } else if ("qqmap".equals(appName)) {
                response.setResult(isTencentMapInstalled(activity));
            } else if ("baidumap".equals(appName)) {
                response.setResult(isBaiduMapInstalled(activity));
            }else {
                response.setResult(false);
            }
            // The boolean result is wrapped in a fresh JSBResponseEntity and sent as JSON.
            function.onCallBack(new JSBResponseEntity<>(response).toJsonString());
        }
    }



    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    /**
     * 检查百度地图是否安装
     */
    public static boolean isBaiduMapInstalled(Context context){
        return AppInstallChecker.isPackageInstalled(context,PN_BAIDU_MAP);
    }

    /**
     * 检查高德地图是否安装
     * @return 安装了返回true, 否则返回false
     */

    public static boolean isGdMapInstalled(Context context) {
        return AppInstallChecker.isPackageInstalled(context, PN_GAODE_MAP);
    }

    /**
     * 检查 腾讯地图是否安装
     * @return 安装了返回true, 否则返回false
     */

    public static boolean isTencentMapInstalled(Context context){
        return AppInstallChecker.isPackageInstalled(context,PN_TENCENT_MAP);
    }


}
