package cn.solritix.common.extension

import app.router.ServiceRouter

/**
 * 启动页要带去首页的目标：启动页（深链、开屏广告点击）先打开首页，再把目标链接交给这里，
 * 首页显示时在它之上打开，返回时回到首页
 */
object MainNavigator {

    /** 等首页打开的链接 */
    private var pendingUrl: String? = null

    /**
     * 记下要在首页之上打开的链接
     */
    @JvmStatic
    fun pushToGuide(url: String?) {
        if (url.isNullOrEmpty()) return
        pendingUrl = url
    }

    /**
     * 首页显示时调用：打开记下的链接（只打开一次）
     */
    @JvmStatic
    fun openPendingGuide() {
        val url = pendingUrl ?: return
        pendingUrl = null
        ServiceRouter.open(url)
    }
}
