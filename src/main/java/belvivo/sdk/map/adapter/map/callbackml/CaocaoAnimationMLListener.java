/*
 * Callback pair reporting when an animation begins and when it ends.
 */
package belvivo.sdk.map.adapter.map.callbackml;

import belvivo.sdk.map.base.intef.IMapReal;

public interface CaocaoAnimationMLListener<D, T> extends IMapReal<D, T> {

    void onAnimationStart();

    void onAnimationEnd();
}
