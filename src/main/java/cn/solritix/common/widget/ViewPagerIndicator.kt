/*
 * Draws a row of flat bars, one per page of a bound ViewPager2, with the current page's bar wider
 * and in selectedColor. setViewPager2 stores the pager and the page count and registers a callback
 * that invalidates on each page selection, so onDraw repaints against the new current item. Sizes
 * start as dp constants converted to pixels in init, and the colors can be overridden through
 * styleable attributes.
 */
package cn.solritix.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.resources.StyleableIds
import cn.solritix.common.extension.dpToPx

class ViewPagerIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private var viewPager: ViewPager2? = null
    private var pageCount: Int = 0
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * These fields hold dp values only until init converts them to pixels in place.
     */
    private var selectedWidth = 28f
    private var unselectedWidth = 14f
    private var indicatorHeight = 3f
    private var spacing = 10f
    private var selectedColor = Color.WHITE
    private var normalColor = Color.parseColor("#7affffff")

    init {
        paint.style = Paint.Style.FILL
        selectedWidth = context.dpToPx(selectedWidth)
        unselectedWidth = context.dpToPx(unselectedWidth)
        indicatorHeight = context.dpToPx(indicatorHeight)
        spacing = context.dpToPx(spacing)
        // Theme attributes override the default colors, and recycle releases the TypedArray.
        context.theme.obtainStyledAttributes(attrs, StyleableIds.indicator, defStyleAttr, 0).run {
            normalColor = getColor(StyleableIds.indicator_normalColor, normalColor)
            selectedColor = getColor(StyleableIds.indicator_selectedColor, selectedColor)
            recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until a pager with an adapter is bound. With pageCount 0 the loop never
        // runs, so the modulo below is never reached.
        viewPager ?: return
        viewPager?.adapter ?: return

        var startX = 0f
        for (i in 0 until pageCount) {
            val lastStartX = startX
            // The modulo folds the current item into the bar range; with 3 bars, item 7 highlights
            // bar 1.
            if (i == viewPager!!.currentItem % pageCount) {
                paint.color = selectedColor
                startX += selectedWidth + spacing
            } else {
                paint.color = normalColor
                startX += unselectedWidth + spacing
            }

            // Each bar runs from the previous start to the new start minus spacing; with 3 pages
            // and page 0 selected (in dp), the bars span 0–28, 38–52 and 62–76.
            canvas.drawRect(lastStartX, 0f, startX - spacing, indicatorHeight, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (pageCount > 1) {
            // With 3 pages the width is (14+10)*2+28 = 76dp, matching the end of the last bar; the
            // height is one pixel more than a bar. The measure specs are ignored here, and one or
            // zero pages fall back to default measuring.
            val measureWidth = (unselectedWidth + spacing) * (pageCount - 1) + selectedWidth
            val measureHeight = indicatorHeight + 1
            setMeasuredDimension(measureWidth.toInt(), measureHeight.toInt())
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * count is used as given and is not read from the adapter.
     */
    fun setViewPager2(viewPager2: ViewPager2, count: Int) {
        pageCount = count
        viewPager = viewPager2
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                invalidate()
            }
        })
    }
}
