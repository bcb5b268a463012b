/*
 * Activity helpers that set status and navigation bar styles through ImmersionBar, read the window
 * size, and show a confirmation dialog. Each bar helper starts from ImmersionBar.with(this) and
 * applies its chain on init(), while resetImmersionBar calls reset() instead.
 */
package cn.solritix.common.extension

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.util.Size
import androidx.fragment.app.FragmentActivity
import cn.solritix.common.widget.ConfirmDialog
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import app.resources.ColorRes

fun Activity.destroyImmersionBar() {
    // immersionbar 3.x 把状态栏设置绑定在 Activity 的生命周期上，Activity 销毁时自动释放（没有单独的 destroy 方法）
}

fun Activity.initStatusBarDark() {
    // Dark icons with fitsSystemWindows, so the layout sits below a white status bar rather than
    // under it.
    ImmersionBar.with(this)
        .statusBarDarkFont(true)
        .fitsSystemWindows(true, ColorRes.white)
        .navigationBarColor(ColorRes.white)
        .init()
}

fun Activity.getScreenWidth(): Int {
    return getWindowSize().width
}

fun Activity.getWindowSize(): Size {
    // API 30 and above read the current window bounds; older versions use the default display's
    // width and height.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val windowMetrics = windowManager.currentWindowMetrics
        Size(windowMetrics.bounds.width(), windowMetrics.bounds.height())
    } else {
        Size(windowManager.defaultDisplay.width, windowManager.defaultDisplay.height)
    }
}

fun Activity.hideBars() {
    ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init()
}

/**
 * Transparent status bar with no system-window padding, so unlike initStatusBarDark the content
 * draws beneath it.
 */
fun Activity.setStatusBarDarkFont(isDarkFont: Boolean) {
    ImmersionBar.with(this)
        .statusBarDarkFont(isDarkFont)
        .transparentStatusBar()
        .navigationBarColor(ColorRes.white)
        .init()
}

fun Activity.resetImmersionBar() {
    ImmersionBar.with(this).reset()
}

/**
 * Every argument is optional; both button callbacks ignore the dialog's current text and
 * cancelling does nothing. The returned dialog is already showing, with its right button
 * recoloured.
 */
fun FragmentActivity.showConfirmDialog(title: String? = null, content: String? = null
                          , leftText: String? = null, rightText: String? = null
                          , leftClick: (() -> Unit)? = null, rightClick: (() -> Unit)? = null): Dialog {
    val dialog = ConfirmDialog(this,
        title,
        content,
        leftText,
        rightText,
        true,
        true,
        object : ConfirmDialog.ActionListener {
            override fun onLeftClick(currentText: String?) {
                leftClick?.invoke()
            }

            override fun onRightClick(currentText: String?) {
                rightClick?.invoke()
            }

            override fun onCancel() {}
        })
    dialog.setRightColor(Color.parseColor("#EE5834"))
    dialog.show()
    return dialog
}
