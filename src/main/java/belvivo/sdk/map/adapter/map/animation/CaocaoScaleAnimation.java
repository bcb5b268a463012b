/*
 * Scaling animation made by createScaleAnimation from X and Y ranges; it has no members of its
 * own.
 */
package belvivo.sdk.map.adapter.map.animation;

public interface CaocaoScaleAnimation<T, D> extends CaocaoAnimation<T, D> {
}
