package belvivo.sdk.webview.baseui;

/**
 * 返回键拦截，返回true表示已处理
 */
public interface OnBackpressInterceptor {

    boolean onIntercept(String url);
}
