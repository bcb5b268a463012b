package belvivo.sdk.eddu.ui

import belvivo.sdk.detector.UXDetector
import belvivo.sdk.eddu.config.EdduDetectorConfig
import belvivo.sdk.log.Logger
import com.alibaba.fastjson.JSONObject
import eddu.config.UiConfigParser

/**
 *
 * 点内容配置UI处理器
 */
object UIConfigHandler {

    /**
     * 处理UI配置，判断是否拦截原请求
     * @param uiConfig JSONObject
     * @return true: 继续请求原接口, false: 拦截原接口
     */
    fun handleUI(uiConfig: JSONObject): Boolean {
        // Any exception here makes the original response go through unchanged.
        try {
            val config = uiConfig.getJSONObject("interceptorConfig")
            val parsedConfig = UiConfigParser.parseConfig(config)
            // If parsing gives no config, nothing is queued and the original passes through.
            parsedConfig?.let {
                // Every SDK request gets priority 10 and no requestId.
                UIRequestQueue.enqueue(UIRequest(it, 10, Source.SDK))
                // shouldPassThrough 1: the response goes on as it is (true); otherwise the UI takes its message's place
                return config.getIntValue("shouldPassThrough") == 1
            } ?: return true
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.error("UXEddu", "UIConfigHandler：handleUI解析失败")
            UXDetector.event(EdduDetectorConfig.EXCEPTION_CODE_Y1003339)
            // 解析失败，继续请求原接口
            return true
        }
    }

}
