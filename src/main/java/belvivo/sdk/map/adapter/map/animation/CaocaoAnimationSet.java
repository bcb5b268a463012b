/*
 * Animation that is also a container: addAnimation accepts any CaocaoAnimation, as a raw type.
 */
package belvivo.sdk.map.adapter.map.animation;

public interface CaocaoAnimationSet<T, D> extends CaocaoAnimation<T, D> {
    public void addAnimation(CaocaoAnimation animation);
    public void cleanAnimation();

}
