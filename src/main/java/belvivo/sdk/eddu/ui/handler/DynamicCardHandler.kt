/*
 * Turns a dynamic card config into an in-app route and opens it through the service router. The
 * card type picks the path, the container id is always sent, and the condition key and URL-encoded
 * JSON data are added only when present. If encoding fails, the method returns before any URL is
 * built; a routing failure is only logged.
 */
package belvivo.sdk.eddu.ui.handler

import belvivo.sdk.detector.UXDetector
import belvivo.sdk.eddu.models.type.DynamicCardType
import belvivo.sdk.log.Logger
import com.alibaba.fastjson.JSON
import app.router.ServiceRouter
import popup.config.BaseUiConfig
import popup.config.DynamicCardConfig
import java.net.URLEncoder

/**
 * 根据不同的类型展示弹窗（页面或弹层）。
 */
class DynamicCardHandler : UiConfigHandler {
    override fun handle(uiConfig: BaseUiConfig) {
        if (uiConfig !is DynamicCardConfig) {
            Logger.warn("UXEddu", "Invalid UIConfig type. Expected DynamicCardConfig.")
            return
        }

        Logger.info("UXEddu", "Displaying using DynamicCard: $uiConfig")
        // 编码失败时不再打开页面
        val encodedData = uiConfig.dynamicData?.let { encodeDynamicData(it) ?: return }
        val containIdQuery = "containerId=${uiConfig.containId}"
        val conditionKeyQuery = uiConfig.conditionKey?.let { "&conditionKey=$it" } ?: ""
        // A null dynamicData leaves encodedData null, so the dynamicData parameter is left out
        // rather than sent empty.
        val dynamicDataQuery = encodedData?.let { "&dynamicData=$it" } ?: ""

        val type = when (uiConfig.dynamicCardType) {
            DynamicCardType.PAGE -> "/dynamicView/alertViewController"
            DynamicCardType.DIALOG -> "/dynamicView/alertView"
        }
        // Example: containId c1, conditionKey k, no data and PAGE type give
        // /dynamicView/alertViewController?containerId=c1&conditionKey=k.
        val url =
            type + "?" + containIdQuery + conditionKeyQuery + dynamicDataQuery
        Logger.info("UXEddu", "Dynamic_URL: $url")
        try {
            ServiceRouter.openUrl(url)
        } catch (e: Exception) {
            Logger.warn("UXEddu", "Error opening URL: $e")
        }
    }

    /**
     * 对动态数据进行编码
     */
    private fun encodeDynamicData(data: JSON): String? {
        return try {
            // The whole JSON text is form-encoded as UTF-8, so its quotes, braces and spaces are
            // escaped before it goes into the query.
            URLEncoder.encode(data.toJSONString(), "UTF-8")
        } catch (e: Exception) {
            Logger.warn("UXEddu", "Error encoding dynamic data: $e")
            UXDetector.event("Y1003344")
            // Returning null is what makes the elvis return in handle end the call.
            null
        }
    }
}
