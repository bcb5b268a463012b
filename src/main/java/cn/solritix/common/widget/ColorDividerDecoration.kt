/*
 * Draws a 1dp colored line under each visible RecyclerView child except the last. Each line is
 * inset 16dp inside the parent's padding on both sides and drawn over the items. The color comes
 * from a resource, and the alpha is a 0–1 fraction given at construction.
 */
package cn.solritix.common.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.resources.ColorRes

class ColorDividerDecoration
/**
 * Color分割线
 */
(context: Context, colorRes: Int = ColorRes.car_divider_color, alpha: Float = 0.1524f) : RecyclerView.ItemDecoration() {

    private val divider = ColorDrawable(ContextCompat.getColor(context, colorRes))

    init {
        // Scales the fraction to 0–255 with truncation; the default 0.1524 gives 38.862, which
        // becomes 38.
        divider.alpha = (alpha * 255).toInt()
    }

    private fun dpToPx(dp: Int): Int {
        // Uses the system display metrics rather than the context's, and truncates the result to
        // an int.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics).toInt()
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft + dpToPx(16)
        val right = parent.width - parent.paddingRight - dpToPx(16)

        // Subtracting one skips the last visible child; with zero or one child the range is empty
        // and nothing is drawn.
        val childCount = parent.childCount - 1
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams

            // Each line starts just below the child's bottom margin and is 1dp tall.
            val top = child.bottom + params.bottomMargin
            val bottom = top + dpToPx(1)

            divider.setBounds(left, top, right, bottom)

            divider.draw(c)
        }
    }
}
