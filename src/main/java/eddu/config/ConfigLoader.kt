package eddu.config

import app.config.ConfigCenter
import belvivo.sdk.log.Logger
import eddu.EdduManager
import popup.config.BaseUiConfig

object ConfigLoader {
    fun loadConfigs(): List<BaseUiConfig> {
        val configJson = ConfigCenter.getConfig(EdduManager.configKey)
        val jsonArray = configJson.getJSONArray("edduInfo")
        Logger.info("UXEddu", "json: $jsonArray")
        if (jsonArray == null || jsonArray.isEmpty()) {
            Logger.info("UXEddu", "'edduInfo' 为Null或空数组")
            return emptyList()
        }
        val configs = mutableListOf<BaseUiConfig>()
        for (i in 0 until jsonArray.size) {
            val json = jsonArray.getJSONObject(i)
            val interceptorConfig = json.getJSONObject("interceptorConfig") ?: continue
            UiConfigParser.parseConfig(interceptorConfig)?.let { configs.add(it) }
        }
        return configs
    }
}
