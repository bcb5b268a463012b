/*
 * Opacity animation made by createAlphaAnimation; it adds nothing to CaocaoAnimation.
 */
package belvivo.sdk.map.adapter.map.animation;

public interface CaocaoAlphaAnimation<T, D> extends CaocaoAnimation<T, D> {
}
