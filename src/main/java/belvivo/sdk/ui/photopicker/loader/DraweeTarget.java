/*
 * Abstracts a Fresco drawee view that exposes its hierarchy and accepts a controller, so
 * ImageLoader can configure it.
 */
package belvivo.sdk.ui.photopicker.loader;

import com.facebook.drawee.generic.GenericDraweeHierarchy;

/**
 * @description 图片加载控件基础抽象
 */

public interface DraweeTarget {
    GenericDraweeHierarchy getHierarchy();

    void setController(g.e.d.e.a controller);

    void setHierarchy(GenericDraweeHierarchy hierarchy);
}
