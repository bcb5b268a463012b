/*
 * Draws a row of filled circles, one per slider page, and gives the current page its own color.
 * The slider drives it through the overrides. setIndicatorCount, setIndicatorSize and
 * setIndicatorColor set the state that onMeasure and onDraw read. updateSelectedIndex moves the
 * highlight and asks for a redraw. The view's width only follows count and size changes when the
 * view is measured again.
 */
package com.alibaba.gaiax.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet

import androidx.annotation.Keep

import app.util2.ViewUtil

import com.alibaba.gaiax.render.view.container.slider.GXSliderBaseIndicatorView
import com.alibaba.gaiax.template.GXSize

@Keep
open class AdGXSliderIndicatorView : GXSliderBaseIndicatorView {
    companion object {
        /**
         * Gap between neighbouring circles, added to x after each circle is drawn.
         */
        private val INDICATOR_SPACING = GXSize.dpToPx(5f)
    }

    private var indicatorCount: Int = 0
    private var currentIndex: Int = 0
    private var lastIndex: Int = 0
    /**
     * When null, a circle is drawn in whatever color the shared paint last held.
     */
    private var selectedColor: Int? = null
    private var unselectedColor: Int? = null
    private val paint = Paint()
    private var indicatorSize = GXSize.dpToPx(8f)

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        paint.apply {
            isAntiAlias = true
            strokeWidth = 1f
        }
    }

    @SuppressLint("OverrideDetector")
    override fun onDraw(canvas: Canvas?) {
        // x and y start at the first circle's center, half a diameter in. With size 8 and spacing
        // 5 px, centers fall at x = 4, 17, 30.
        var x = indicatorSize / 2
        val y = indicatorSize / 2
        if (indicatorCount > 0) {
            var index = 0
            do {
                // The comparison happens before the increment, so the first circle is checked as
                // index 0.
                if (index++ == currentIndex) {
                    selectedColor?.let {
                        paint.color = it
                    }
                    canvas?.drawCircle(x, y, indicatorSize / 2, paint)
                    x += (indicatorSize + INDICATOR_SPACING)
                } else {
                    unselectedColor?.let {
                        paint.color = it
                    }
                    canvas?.drawCircle(x, y, indicatorSize / 2, paint)
                    x += (indicatorSize + INDICATOR_SPACING)
                }
            } while (index < indicatorCount)
        }
    }

    @SuppressLint("OverrideDetector")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width is count diameters plus the gaps between them. Three circles of 8 px with 5 px
        // gaps give 24 + 10 = 34.
        setMeasuredDimension(
            ((indicatorSize + indicatorSize * (indicatorCount - 1) + (indicatorCount - 1) * INDICATOR_SPACING).toInt()),
            indicatorSize.toInt()
        )
    }

    @SuppressLint("OverrideDetector")
    override fun setIndicatorColor(selectedColor: Int?, unselectedColor: Int?) {
        this.selectedColor = selectedColor
        this.unselectedColor = unselectedColor
    }

    @SuppressLint("OverrideDetector")
    override fun setIndicatorCount(count: Int) {
        indicatorCount = count
    }

    @SuppressLint("OverrideDetector")
    override fun setIndicatorSize(size: Int) {
        // The size is read as dp and converted to px. Zero or a negative size keeps the current
        // size.
        if (size > 0) {
            indicatorSize = ViewUtil.dpToPx(size.toFloat()).toFloat()
        }
    }

    @SuppressLint("OverrideDetector")
    override fun updateSelectedIndex(index: Int) {
        lastIndex = currentIndex
        currentIndex = index
        // Redraws only. No remeasure is needed, since the width does not depend on the selected
        // index.
        invalidate()
    }
}
