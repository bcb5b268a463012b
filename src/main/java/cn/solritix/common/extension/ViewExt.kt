/*
 * Shortcuts that show a view or remove it from layout by setting its visibility.
 */
package cn.solritix.common.extension

import android.view.View

fun View.setGone() {
    visibility = View.GONE
}

fun View.setVisible() {
    visibility = View.VISIBLE
}
