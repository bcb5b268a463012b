/*
 * Receives the two ways a camera update can end, finished or cancelled, both without arguments.
 */
package belvivo.sdk.map.adapter.map.callback;

public interface CaocaoCameraUpdateCallback {

    void onFinish();

    void onCancel();
}
