package eddu.interceptor

import belvivo.sdk.detector.UXDetector
import belvivo.sdk.eddu.models.type.TriggerType
import belvivo.sdk.eddu.ui.Source
import belvivo.sdk.eddu.ui.UIRequest
import belvivo.sdk.eddu.ui.UIRequestQueue
import belvivo.sdk.log.Logger
import app.config.ConfigCenter
import eddu.EdduManager
import eddu.config.ConfigLoader
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import popup.config.BaseUiConfig

class UrlMappingInterceptor : Interceptor {

    private val mappingCounts = mutableMapOf<String, Int>()
    private var cachedConfigs: List<BaseUiConfig>? = null
    private var cachedRaw: String? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val configs = getConfigs()
        val request = chain.request()
        val url = request.url
        val path = url.encodedPath
        val matchedConfig = findMatchingConfig(configs, path)

        if (matchedConfig != null) {
            Logger.debug("UXEddu", "URL Mapping匹配成功了: $matchedConfig")
            val trigger = matchedConfig.trigger
            if (trigger != null) {
                val triggerUrlPath = trigger.urlPath
                if (triggerUrlPath != null) {
                    val shouldInterrupt = trigger.shouldInterrupt
                    val maxInterceptCount = trigger.maxInterceptCount
                    val currentCount = mappingCounts[triggerUrlPath] ?: 0
                    if (trigger.triggerType == TriggerType.BEFOREREQUEST) {
                        Logger.debug("UXEddu", "进入了URLMapper请求前拦截模式: $matchedConfig")
                        UIRequestQueue.enqueue(UIRequest(matchedConfig, 10, Source.SDK))
                        if (shouldInterrupt == 1 && currentCount < maxInterceptCount) {
                            mappingCounts[triggerUrlPath] = currentCount + 1
                            val body = getMockResponseBody()
                            val responseBuilder = okhttp3.Response.Builder()
                                .code(200)
                                .message("")
                                .body(body)
                                .protocol(chain.connection()?.protocol() ?: Protocol.HTTP_1_1)
                                .request(chain.request())
                            return responseBuilder.build()
                        }
                    }
                }
            }
        }
        val response = chain.proceed(request)
        // 判断是否需要在请求之后拦截
        try {
            if (matchedConfig != null &&
                    matchedConfig.trigger?.triggerType == TriggerType.AFTERREQUEST) {
                Logger.debug("UXEddu", "进入了URLMapper请求后拦截模式: $matchedConfig")
                UIRequestQueue.enqueue(UIRequest(matchedConfig, 10, Source.SDK))
            }
        } catch (e: Exception) {
            Logger.error("UXEddu", "处理请求后拦截逻辑时出现错误: ${e.message}", e)
            // 上报自定义异常 Y1003340
            UXDetector.event("Y1003340")
        }
        return response
    }

    private fun findMatchingConfig(configs: List<BaseUiConfig>, path: String): BaseUiConfig? {
        try {
            return configs.find { it.trigger?.urlPath == path }
        } catch (e: Exception) {
            Logger.error("UXEddu", "查找匹配的UI配置时出现错误: ${e.message}", e)
            // 上报自定义异常 Y1003340
            UXDetector.event("Y1003340")
        }
        return null
    }

    private fun getMockResponseBody(): ResponseBody {
        val mockJson = """
            {
                "code":11902,
                "message":"",
                "data":""
            }
        """.trimIndent()
        return ResponseBody.create("application/json".toMediaTypeOrNull(), mockJson)
    }
    /** 远程配置变化（含首次拉取到、更新、下线）时重新解析，否则用缓存 */
    private fun getConfigs(): List<BaseUiConfig> =
        try {
            val raw = ConfigCenter.getConfig(EdduManager.configKey).toJSONString()
            if (raw != cachedRaw) {
                cachedConfigs = ConfigLoader.loadConfigs()
                cachedRaw = raw
            }
            cachedConfigs ?: emptyList()
        } catch (e: Exception) {
            Logger.error("UXEddu", "加载UI配置时出现错误: ${e.message}", e)
            emptyList()
        }
}
