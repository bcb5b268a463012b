/*
 * Callback interface with separate success, failure and finish notifications for a request.
 */
package belvivo.sdk.permission.callback;

public interface RequestCallback {

    void onSuccess();

    void onFail();

    void onFinish();

}
