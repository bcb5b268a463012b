/*
 * Sends a string, optionally with a callback for the reply.
 */
package belvivo.sdk.webview.jsbridge;

public interface WebViewJavascriptBridge {

    void send(String string);

    void send(String string, CallBackFunction function);
}
