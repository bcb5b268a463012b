/*
 * Fragment versions of the ImmersionBar helpers: transparent status bar with chosen icon tint, and
 * release of the fragment's bar settings.
 */
package cn.solritix.common.extension

import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import app.resources.ColorRes

fun Fragment.destroyImmersionBar() {
    ImmersionBar.destroy(this)
}

fun Fragment.setStatusBarDarkFont(isDarkFont: Boolean) {
    ImmersionBar.with(this)
        .statusBarDarkFont(isDarkFont)
        .transparentStatusBar()
        .navigationBarColor(ColorRes.white)
        .init()
}
