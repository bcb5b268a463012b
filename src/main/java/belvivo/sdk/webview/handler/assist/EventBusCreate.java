/*
 * Event posted when a WebViewAssistActivity is created, carrying that activity and the hash code
 * of the JSBHandler it was launched for.
 */
package belvivo.sdk.webview.handler.assist;

import belvivo.sdk.webview.jsbridge.base.JSBHandler;

/**
 * description : 额外添加的包装EventBus对象类
 */

public class EventBusCreate {

    private WebViewAssistActivity webViewAssistActivity;

    private int handlerHashCode;


    public EventBusCreate(WebViewAssistActivity webViewAssistActivity, int handlerHashCode) {
        this.webViewAssistActivity = webViewAssistActivity;
        this.handlerHashCode = handlerHashCode;
    }

    /**
     * Matches by hashCode value alone, so two handlers with equal hash codes both match.
     */
    public boolean equalsHandler(JSBHandler handler) {
        return handler.hashCode() == handlerHashCode;
    }

    public WebViewAssistActivity getWebViewAssistActivity() {
        return webViewAssistActivity;
    }
}
