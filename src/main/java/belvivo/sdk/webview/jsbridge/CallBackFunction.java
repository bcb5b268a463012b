/*
 * Callback that receives one reply string from a bridge handler.
 */
package belvivo.sdk.webview.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
