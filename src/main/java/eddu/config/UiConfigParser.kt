package eddu.config

import belvivo.sdk.detector.UXDetector
import belvivo.sdk.eddu.models.type.DialogType
import belvivo.sdk.eddu.models.type.DynamicCardType
import belvivo.sdk.eddu.models.type.TriggerType
import belvivo.sdk.eddu.models.type.UIType
import belvivo.sdk.log.Logger
import com.alibaba.fastjson.JSONObject
import popup.config.BaseDialogConfig
import popup.config.BaseUiConfig
import popup.config.ButtonConfig
import popup.config.DynamicCardConfig
import popup.config.H5Config
import popup.config.ImageConfig
import popup.config.ImageDialogConfig
import popup.config.InfoDialogConfig
import popup.config.PopLayerConfig
import popup.config.ToastConfig
import popup.config.TriggerConfig

object UiConfigParser {
    fun parseConfig(config: JSONObject): BaseUiConfig? {
        try {
            Logger.debug("UXEddu", "解析配置: $config")
            val type = UIType.valueOf(config.getString("type").uppercase())

            // 处理 trigger 字段（可选）
            val triggerConfig = if (config.containsKey("trigger")) {
                val triggerJson = config.getJSONObject("trigger")

                val triggerType = if (triggerJson.containsKey("timing")) {
                    TriggerType.valueOf(triggerJson.getString("timing").uppercase())
                } else {
                     TriggerType.AFTERREQUEST
                }

                val urlPath = triggerJson.getString("urlPath")
                val shouldInterrupt = triggerJson.getIntValue("shouldInterrupt")
                val maxInterceptCount = if (triggerJson.containsKey("maxInterceptCount")) {
                    triggerJson.getIntValue("maxInterceptCount")
                } else {
                    Int.MAX_VALUE
                }

                TriggerConfig(triggerType, urlPath, shouldInterrupt, maxInterceptCount)
            } else {
                null
            }
            return when (type) {
                UIType.TOAST -> {
                    val message = config.getString("message")
                    ToastConfig(message, triggerConfig)
                }
                UIType.DIALOG -> {
                    val title = config.getString("title")
                    val message = config.getString("message")
                    val textGravity = config.getIntValue("priority")
                    val dialogType = if (config.containsKey("dialogType")) {
                        DialogType.valueOf(config.getString("dialogType").uppercase())
                    } else {
                        DialogType.BASE
                    }
                    val buttons = mutableListOf<ButtonConfig>()
                    if (config.containsKey("buttons")) {
                        val buttonsArray = config.getJSONArray("buttons")
                        for (j in 0 until buttonsArray.size) {
                            val btnJson = buttonsArray.getJSONObject(j)
                            val text = if (btnJson.containsKey("text")) {
                                btnJson.getString("text")
                            } else {
                                null
                            }
                            val actionUrl = if (btnJson.containsKey("actionUrl")) {
                                btnJson.getString("actionUrl")
                            } else {
                                null
                            }
                            buttons.add(ButtonConfig(text, actionUrl))
                        }
                    }

                    when (dialogType) {
                        DialogType.BASE -> {
                            BaseDialogConfig(title, message, textGravity, buttons, triggerConfig)
                        }
                        DialogType.IMAGE -> {
                            val imagesArray = config.getJSONArray("images")
                            val images = mutableListOf<ImageConfig>()
                            for (j in 0 until imagesArray.size) {
                                val imgJson = imagesArray.getJSONObject(j)
                                val url = imgJson.getString("url")
                                val actionUrl = imgJson.getString("actionUrl")
                                images.add(ImageConfig(url, actionUrl))
                            }
                            ImageDialogConfig(buttons, images, triggerConfig)
                        }
                        DialogType.INFO -> {
                            val autoClose = if (config.containsKey("autoClose")) {
                                config.getIntValue("autoClose")
                            } else {
                                0
                            }
                            InfoDialogConfig(title, message, textGravity, buttons, triggerConfig, autoClose)
                        }
                    }
                }
                UIType.POPLAYER -> {
                    val popLayerUrl = config.getString("url")
                    PopLayerConfig(popLayerUrl, triggerConfig)
                }
                UIType.DYNAMIC_CARD-> {
                    val containerId = config.getString("containerId")
                    val conditionKey = config.getString("conditionKey")
                    val dynamicData = config.getJSONObject("dynamicData")
                    val dynamicCardType = if (config.containsKey("dynamicCardType")) {
                        DynamicCardType.valueOf(config.getString("dynamicCardType").uppercase())
                    } else {
                        DynamicCardType.DIALOG
                    }
                    DynamicCardConfig(containerId, conditionKey, dynamicData, dynamicCardType, triggerConfig)
                }
                UIType.H5 -> {
                    val h5url = config.getString("url")
                    H5Config(h5url, triggerConfig)
                }
            }
        } catch (e: Exception) {
            Logger.info("UXEddu", "解析UI配置出现异常: ${e.message}")
            UXDetector.event("Y1003339")
            return null
        }
    }
}
