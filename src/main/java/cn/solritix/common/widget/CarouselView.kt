/*
 * Hosts a full-size ViewPager2 and drives an AutoScrollHandler bound to it. Auto scrolling is
 * stopped when a touch goes down and restarted on up or cancel. It is also started on attach and
 * stopped on detach. viewPager2 is public so that callers can set its adapter and pages.
 */
package cn.solritix.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import app.banner.AutoScrollHandler

/**
 * 轮播 带控制暂停滑动的ViewPager2
 */
class CarouselView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {
    private val autoScroller: AutoScrollHandler
    val viewPager2: ViewPager2 = ViewPager2(context)

    init {
        addView(viewPager2, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        this.autoScroller = AutoScrollHandler(viewPager2)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The pause and resume run before super dispatch, so they apply even when a child consumes
        // the touch; the returned value is whatever super returns.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            autoScroller.stopAutoScroll()
        } else if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
            autoScroller.startAutoScroll()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        autoScroller.startAutoScroll()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        autoScroller.stopAutoScroll()
    }
}
