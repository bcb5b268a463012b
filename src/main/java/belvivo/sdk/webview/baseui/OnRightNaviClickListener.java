package belvivo.sdk.webview.baseui;

/**
 * 导航栏右侧按钮点击
 */
public interface OnRightNaviClickListener {

    void onClick(int type);
}
