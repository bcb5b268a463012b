package cn.solritix.common.extension

import androidx.fragment.app.Fragment
import com.gyf.barlibrary.ImmersionBar
import app.resources.ColorRes

fun Fragment.destroyImmersionBar() {
    ImmersionBar.with(this).destroy()
}

fun Fragment.setStatusBarDarkFont(isDarkFont: Boolean) {
    ImmersionBar.with(this)
        .statusBarDarkFont(isDarkFont)
        .transparentStatusBar()
        .navigationBarColor(ColorRes.white)
        .init()
}
