/*
 * Rotation animation made from a start and an end angle; it has no members of its own.
 */
package belvivo.sdk.map.adapter.map.animation;

public interface CaocaoRotateAnimation<T, D> extends CaocaoAnimation<T, D> {
}
