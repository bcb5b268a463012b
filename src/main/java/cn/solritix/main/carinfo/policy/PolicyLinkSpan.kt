/*
 * Base clickable span for policy links. onClick filters out repeat taps and then calls the
 * subclass's onPolicyClick, and updateDrawState sets the link colours.
 */
package cn.solritix.main.carinfo.policy

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

//链接Span
abstract class PolicyLinkSpan: ClickableSpan() {
    private var lastClickTime: Long = 0
    @SuppressLint("SystemCurrentTimeMillis")
    override fun onClick(widget: View) {
        // A tap within 400 ms of the last accepted tap is ignored and does not refresh
        // lastClickTime.
        if (System.currentTimeMillis() - lastClickTime < 400) {
            return
        }
        lastClickTime = System.currentTimeMillis()
        onPolicyClick()
    }

    abstract fun onPolicyClick()

    override fun updateDrawState(ds: TextPaint) {
        ds.color = Color.parseColor("#2284FD")
        ds.bgColor = Color.parseColor("#FFFFFF")
    }
}
