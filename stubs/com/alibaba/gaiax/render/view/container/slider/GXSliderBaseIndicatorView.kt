/*
 * Stand-in for GaiaX's GXSliderBaseIndicatorView (see com/alibaba/gaiax/GXTemplateEngine.kt): the base of a
 * slider's page indicator that a template may name. The stand-in renders no sliders; it only keeps the type.
 */
package com.alibaba.gaiax.render.view.container.slider

import android.content.Context
import android.util.AttributeSet
import android.view.View

abstract class GXSliderBaseIndicatorView : View {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    abstract fun setIndicatorCount(count: Int)

    abstract fun updateSelectedIndex(index: Int)

    abstract fun setIndicatorColor(selectedColor: Int?, unselectedColor: Int?)

    abstract fun setIndicatorSize(size: Int)
}
