/*
 * Opens links inside the app and records tracking events. When EnvHelper.isDebug() is true a test
 * marker is stripped from URLs. Strings starting with the router's scheme go to ServiceRouter as
 * they are, while others get city query parameters first.
 */
package cn.solritix.common.extension

import android.net.Uri
import belvivo.sdk.track.TrackManager
import cn.solritix.common.utils.HomeConfig
import f.a.a.webview.WebViewLauncher
import app.config2.EnvHelper
import app.router.ServiceRouter

/**
 * 去除测试环境的标识
 *
 * @return 处理好的URL
 */
fun removeTestMarker(url: String): String {
    // The marker comes from reversing the literal; outside debug the URL is returned unchanged.
    return if (EnvHelper.isDebug()) url.replace("33tset".reversed(), "") else url
}

/**
 * 构建交给外部浏览器打开的完整链接（已含域名）：去除测试环境的标识
 *
 * @return 处理好的URL
 */
fun buildUrl(url: String): String {
    return removeTestMarker(url)
}

fun openUrl(url: String) {
    openUrl(url, false)
}

/**
 * 打开web页面
 * @param url 页面地址
 * @param prefers 是否优先需要打开原生页面
 */
fun openUrl(url: String, prefers: Boolean) {
    // Debug URLs pass through WebViewLauncher.remakeUrl and lose the marker before opening.
    // Release URLs open as given, and their web view path goes through openOptionalHost.
    if (EnvHelper.isDebug()) {
        // 通用处理：打开web页中需要特殊处理下内容
        var urlAfterBuild = WebViewLauncher.remakeUrl(url)
        // 去除debug标识
        urlAfterBuild = urlAfterBuild.replace("33tset".reversed(), "")
        // 优先使用原生页面打开
        if (prefers) {
            ServiceRouter.openLink(urlAfterBuild)
        } else
            WebViewLauncher.open(urlAfterBuild)
    } else {
        // 优先使用原生页面打开
        if (prefers) {
            ServiceRouter.openLink(url)
        } else
            WebViewLauncher.openOptionalHost(url, true)
    }
}


fun String?.openScheme() {
    if (this.isNullOrEmpty()) return

    if (this.startsWith(ServiceRouter.URL_SCHEME)) {
        ServiceRouter.openLink(this)
    } else {
        // Any non-router string is parsed as a URI, and HomeConfig's cityCode and cityName are
        // appended before it opens.
        val uri = Uri.parse(this)
            .buildUpon()
            .appendQueryParameter("cityCode", HomeConfig.cityCode)
            .appendQueryParameter("cityName", HomeConfig.cityName)
            .build()
        ServiceRouter.openUri(uri)
    }
}

fun String?.trackEvent(pageCode: String?) {
    // The link opens even when pageCode is null or empty; only the tracking is skipped then.
    this.openScheme()
    if (pageCode.isNullOrEmpty()) {
        return
    }
    // 传参的方式
    val params: MutableMap<String, String> = HashMap()
    // Null values are sent as empty strings, so all three keys are always present.
    params["param1"] = this ?: ""
    params["param2"] = HomeConfig.cityCode ?: ""
    params["param3"] = HomeConfig.cityName ?: ""
    TrackManager.trackEventWithParams(pageCode, null, params)
}
