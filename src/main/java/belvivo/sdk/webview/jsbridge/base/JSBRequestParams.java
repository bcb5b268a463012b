package belvivo.sdk.webview.jsbridge.base;

import java.io.Serializable;

/**
 * H5调用jsbridge时传入的参数基类
 */
public class JSBRequestParams implements Serializable {
}
