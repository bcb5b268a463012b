/*
 * Movement animation made by createTranslateAnimation from a target position; it has no members of
 * its own.
 */
package belvivo.sdk.map.adapter.map.animation;

public interface CaocaoTranslateAnimation<T, D> extends CaocaoAnimation<T, D> {
}
