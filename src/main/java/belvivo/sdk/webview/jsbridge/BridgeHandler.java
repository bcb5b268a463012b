/*
 * Handles a bridge call's data, replying through the given callback.
 */
package belvivo.sdk.webview.jsbridge;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
