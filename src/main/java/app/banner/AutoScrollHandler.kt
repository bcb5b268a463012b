/*
 * Advances a ViewPager2 by one page every 6 seconds on the main looper. Each handled message moves
 * to the next item and schedules the next message, so the loop runs until stopAutoScroll clears
 * the queue.
 */
package app.banner

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.viewpager2.widget.ViewPager2

/**
 * ViewPager2 自动滚动
 */
class AutoScrollHandler(private val viewPager: ViewPager2) : Handler(Looper.getMainLooper()) {

    fun startAutoScroll() {
        // With no child views, pending messages are cleared and nothing is scheduled.
        if (viewPager.childCount <= 0) {
            removeCallbacksAndMessages(null)
            return
        }

        // Clearing first keeps repeated starts from stacking several timers.
        removeCallbacksAndMessages(null)
        sendEmptyMessageDelayed(1, 1000 * 6)
    }

    fun stopAutoScroll() {
        removeCallbacksAndMessages(null)
    }

    override fun handleMessage(msg: Message) {
        // 执行自动滚动逻辑
        viewPager.setCurrentItem(viewPager.currentItem + 1)
        sendEmptyMessageDelayed(1, 1000 * 6)
    }
}
