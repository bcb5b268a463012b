/*
 * Two-method callback, handed to DialogProvider.createDialog, with separate confirm and cancel
 * hooks.
 */
package belvivo.sdk.permission.callback;

public interface CancelableCallback {
    void onConfirm();

    void cancel();
}
