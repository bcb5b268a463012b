package cn.solritix.common.widget

import android.content.Context
import android.util.AttributeSet
import belvivo.sdk.webview.jsbridge.views.BridgeWebView

/**
 * 可监听内容滚动的 BridgeWebView（博文详情页按滚动距离切换顶栏样式）
 */
class ScrollWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : BridgeWebView(context, attrs, defStyleAttr) {

    private var scrollListener: ((scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) -> Unit)? = null

    fun setScrollWebListener(listener: ((scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) -> Unit)?) {
        scrollListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollListener?.invoke(l, t, oldl, oldt)
    }
}
