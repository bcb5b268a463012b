/*
 * Callback for a camera update, told whether it finished or was cancelled.
 */
package belvivo.sdk.map.adapter.map.callbackml;

import belvivo.sdk.map.base.intef.IMapReal;

public interface CaocaoCameraUpdateMLCallback<D, T> extends IMapReal<D, T> {

    void onFinish();

    void onCancel();
}
