/*
 * Converts dp to pixels by the display density, plus 0.5.
 */
package cn.solritix.common.extension

import android.content.Context

fun Context.dpToPx(dp: Float): Float {
    // Example: 10 dp at density 2.0 returns 20.5.
    return dp * this.resources.displayMetrics.density + 0.5f
}
