package belvivo.sdk.webview.baseui;

import androidx.appcompat.app.AppCompatActivity;

import belvivo.sdk.webview.handler.NativeChangeNavigationUI;
import belvivo.sdk.webview.jsbridge.CallBackFunction;

import java.util.HashMap;

/**
 * 承载H5页面的Activity基类，jsbridge指令通过它操作导航栏、状态栏和返回键
 */
public abstract class BaseJsBridgeActivity extends AppCompatActivity {

    protected abstract void registerJsBridge();

    protected abstract void unregisterJsBridge();

    public abstract void addOnStartNotifyCallback(CallBackFunction callback);

    public abstract void loadUrl(String url, HashMap<String, String> headers);

    public abstract void setLoadHeaders(HashMap<String, String> headers);

    public abstract void setCloseIconVisible(boolean isVisible);

    public abstract void setIsHideRightTvMessageWhenPressBack(boolean flag);

    public abstract void setOnRightNaviListener(OnRightNaviClickListener listener);

    public abstract void setStatusBarTextColor(boolean isDarkFont);

    public abstract void setNavigationBarUI(NativeChangeNavigationUI.Params params);

    public abstract void setNaviRightInfo(NaviInfo info);

    public abstract void setNaviTitle(String navTitle);

    public abstract void setBackpressInterceptor(OnBackpressInterceptor interceptor);

    public abstract void setBackPressEnable(boolean isEnable);
}
