package eddu.interceptor

import belvivo.sdk.eddu.ui.UIConfigHandler
import belvivo.sdk.log.Logger
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class ResponseRewriteInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())
        val responseBody = originalResponse.body ?: return originalResponse

        var bodyString = responseBody.string()
        try {
            if (!shouldRewrite(bodyString)) {
                val jsonObj = JSON.parseObject(bodyString)
                jsonObj.put("message", "")
                bodyString = jsonObj.toJSONString()
            }
        } catch (e: Exception) {
            Logger.error("UXEddu", "处理响应时发生错误: ${e.message}", e)
        }
        return rewriteResponse(originalResponse, bodyString)
    }

    private fun shouldRewrite(content: String): Boolean {
        if (content.isBlank()) {
            Logger.info("UXEddu", "响应字符串为空")
            return true
        }
        val jsonObj = JSON.parseObject(content)
        val code = jsonObj.getString("code")
        val data = jsonObj.get("data")
        if (data !is JSONObject) return true

        return when {
            code == "901" -> {
                Logger.debug("UXEddu", "进入了HttpCode拦截模式: $jsonObj")
                UIConfigHandler.handleUI(data)
            }
            code == "0" && data.containsKey("interceptorConfig") -> {
                Logger.debug("UXEddu", "状态码为0且包含interceptorConfig, 执行UI展示逻辑: $jsonObj")
                UIConfigHandler.handleUI(data)
            }
            else -> true
        }
    }

    private fun rewriteResponse(originalResponse: Response, bodyString: String): Response {
        val mediaType = originalResponse.body?.contentType()
        return originalResponse.newBuilder()
            .body(bodyString.toResponseBody(mediaType))
            .build()
    }
}
