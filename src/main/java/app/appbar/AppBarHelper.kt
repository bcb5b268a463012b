/*
 * Drives a collapsing top bar from an AppBarLayout's scroll position. bindViews looks up the four
 * views and pushes the top bar below the status bar. attachListener must then be called to
 * register the offset listener, since it acts on whatever appBarLayout holds at that moment. Each
 * offset change becomes a 0..1 fraction that sets the background alpha, reports a blended color,
 * and fires onCollapsed or onExpanded once per crossing of 0.35. dispatchScrollState replays the
 * current state, and release unregisters the listener and drops the callbacks.
 */
package app.appbar

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import belvivo.sdk.basis.tool.utils.CommonUtil
import app.util2.StatusBarHeight
import belvivo.sdk.log.LogManager
import app.res.ids.ResourceIds
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * AppBarLayout 辅助类
 */
class AppBarHelper {

    private var appBarLayout: AppBarLayout? = null
    private var toolbar: Toolbar? = null
    private var topBarBg: View? = null
    private var topBar: ConstraintLayout? = null

    /**
     * Last scrolled fraction of totalScrollRange. It starts at 0, so dispatchScrollState reports
     * expanded before any scroll arrives.
     */
    private var scrollOffset = 0f

    var onCollapsed: (() -> Unit)? = null
    var onExpanded: (() -> Unit)? = null
    var colorListener: ((color: Int) -> Unit)? = null

    /**
     * Last reported state, so each callback fires only when the fraction crosses the threshold,
     * not on every offset change.
     */
    private var collapsed = false

    /**
     * AppBar 监听器
     */
    private val onOffsetChangedListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        onOffsetChanged(appBarLayout, verticalOffset)
    }


    /**
     * 绑定UI
     */
    fun bindViews(itemView: View) {

        appBarLayout = itemView.findViewById(ResourceIds.appBarLayout)
        toolbar = itemView.findViewById(ResourceIds.toolbar)
        topBar = itemView.findViewById(ResourceIds.top_bar)
        topBarBg = itemView.findViewById(ResourceIds.top_bar_bg)


        applyStatusBarOffset()
    }


    /**
     * 释放资源
     */
    fun release() {
        appBarLayout?.removeOnOffsetChangedListener(onOffsetChangedListener)
        colorListener = null
        onCollapsed = null
        onExpanded = null
    }

    fun setExpanded(expanded:Boolean) {
        // The false argument jumps straight to the new state without animating.
        appBarLayout?.setExpanded(expanded, false)
    }


    /**
     * 触发状态回调
     */
    fun dispatchScrollState() {
        // Uses the same threshold as onOffsetChanged but ignores and does not update collapsed, so
        // it fires even when the state is unchanged.
        if (scrollOffset >= COLLAPSED_OFFSET) onCollapsed?.invoke() else onExpanded?.invoke()
    }

    /**
     * 混合颜色： main * fraction + other * (1-fraction)
     */
    private fun blendColor(main: Int, other: Int, fraction: Float): Int {
        // Example: with black as main and white as other at fraction 0.5, each channel is 0*0.5 +
        // 255*0.5 = 127.5, truncated to 127. Fraction 0 gives white and 1 gives black.
        val inverseFraction = 1f - fraction
        return Color.rgb(
            (Color.red(main) * fraction + Color.red(other) * inverseFraction).toInt(),
            (Color.green(main) * fraction + Color.green(other) * inverseFraction).toInt(),
            (Color.blue(main) * fraction + Color.blue(other) * inverseFraction).toInt()
        )
    }

    /**
     * 状态栏高度（预留）
     */
    private fun applyStatusBarOffset() {
        val layoutParams = (topBar?.layoutParams as FrameLayout.LayoutParams).apply {
            val height = StatusBarHeight.getStatusBarHeight(CommonUtil.getContext())
            topMargin = height
            topBar?.layoutParams = this
        }

        (topBarBg?.layoutParams as FrameLayout.LayoutParams).apply {
            // The background covers the bar plus the status bar margin; for example, a 56 px bar
            // under a 24 px status bar gives an 80 px background.
            height = layoutParams.height + layoutParams.topMargin
            topBarBg?.layoutParams = this
        }

    }


    /**
     * 触发滚动监听
     */
    private fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // A range of 0 means nothing can scroll, and returning here avoids dividing by zero.
        val offset = appBarLayout.totalScrollRange.takeIf { it > 0 } ?: return

        // verticalOffset runs from 0 when expanded down to -totalScrollRange; for example, -70 of
        // 200 gives 0.35, which counts as collapsed.
        scrollOffset = 1.0f * abs(verticalOffset) / offset
        LogManager.log(TAG, "offset: $scrollOffset")
        // TopBarBg 透明度
        topBarBg?.alpha = scrollOffset

        // TopBar 颜色
        val color = blendColor(Color.BLACK, Color.WHITE, scrollOffset)
        colorListener?.invoke(color)


        if (scrollOffset >= COLLAPSED_OFFSET) {
            if (!collapsed) {
                onCollapsed?.invoke()
                collapsed = true
            }

        } else {
            if (collapsed) {
                onExpanded?.invoke()
                collapsed = false
            }
        }


    }


    fun attachListener() {
        appBarLayout?.addOnOffsetChangedListener(onOffsetChangedListener)
    }

    companion object {
        private const val TAG = "AppBarLayoutHelper"
        /**
         * Fraction of the scroll range at or above which the bar counts as collapsed.
         */
        private const val COLLAPSED_OFFSET = 0.35.toFloat()
    }

}
