package belvivo.sdk.webview.handler;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.baseui.BaseJsBridgeActivity;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

/**
 * 修改导航栏样式：主题(1:黑色图标文字)、背景色、是否隐藏阴影(1:隐藏)
 */
@JsBridgeHandler
public class NativeChangeNavigationUI extends JSBHandler<NativeChangeNavigationUI.Params> {

    private static final String METHOD_NAME = "nativeChangeNavigationUI";

    @Override
    protected void handle(Params params, CallBackFunction function) {
        BaseJsBridgeActivity baseJsBridgeActivity = getBaseJsBridgeActivity();
        if (baseJsBridgeActivity == null || params == null) {
            function.onCallBack(new JSBResponseEntity<String>(500, "操作失败").toJsonString());
            return;
        }
        baseJsBridgeActivity.setNavigationBarUI(params);

        function.onCallBack(new JSBResponseEntity<String>().toJsonString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    public static class Params extends JSBRequestParams {

        private String themeStyle;
        private String backgroundColor;
        private String isShadowHide;

        public String getThemeStyle() {
            return themeStyle;
        }

        public void setThemeStyle(String themeStyle) {
            this.themeStyle = themeStyle;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public String getIsShadowHide() {
            return isShadowHide;
        }

        public void setIsShadowHide(String isShadowHide) {
            this.isShadowHide = isShadowHide;
        }
    }
}
