/*
 * Abstract RequestCallback in which only onSuccess must be implemented; onFail and onFinish
 * default to doing nothing.
 */
package belvivo.sdk.permission.callback;

public abstract class BaseRequestCallback implements RequestCallback {

    @Override
    public abstract void onSuccess();

    @Override
    public void onFail() {
    }

    @Override
    public void onFinish() {

    }

}
