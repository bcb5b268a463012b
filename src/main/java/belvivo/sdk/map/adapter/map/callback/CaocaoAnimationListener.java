/*
 * Receives the start and the end of an animation, both without arguments.
 */
package belvivo.sdk.map.adapter.map.callback;

public interface CaocaoAnimationListener {

    void onAnimationStart();

    void onAnimationEnd();
}
