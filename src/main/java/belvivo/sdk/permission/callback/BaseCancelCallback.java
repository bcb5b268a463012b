/*
 * Abstract CancelableCallback whose cancel does nothing, so subclasses need only implement
 * onConfirm.
 */
package belvivo.sdk.permission.callback;

public abstract class BaseCancelCallback implements CancelableCallback {
    @Override
    public void cancel() {
    }
}
