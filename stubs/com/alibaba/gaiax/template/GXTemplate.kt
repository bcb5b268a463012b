/*
 * Stand-in for GaiaX's template model (see com/alibaba/gaiax/GXTemplateEngine.kt): GXTemplate, GXCss, GXStyle, GXMode.
 * layer: the layer JSON ({"id","type","layers":[...]}); css: CSS text with "#nodeId { name: value; }" rules
 * (or a JSON object of node id -> styles); dataBind: {"data":{nodeId:binding},"event":{...},"track":{...}}.
 */
package com.alibaba.gaiax.template

import android.widget.ImageView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

class GXTemplate(
    val id: String,
    val biz: String,
    val version: Int,
    val layer: String,
    val css: String,
    val dataBind: String,
    val js: String
) {
    val layerJson: JSONObject by lazy { parseObject(layer) }

    val dataBindJson: JSONObject by lazy { parseObject(dataBind) }

    /** Styles by node id. */
    val cssJson: JSONObject by lazy {
        val text = css.trim()
        if (text.startsWith("{")) {
            JSONObject().also { all -> parseObject(text).forEach { (k, v) -> if (v is JSONObject) all[k.removePrefix("#")] = v } }
        } else {
            JSONObject().also { all ->
                Regex("([#.]?[\\w-]+)\\s*\\{([^}]*)\\}").findAll(text).forEach { rule ->
                    val style = all.getJSONObject(rule.groupValues[1].removePrefix("#").removePrefix(".")) ?: JSONObject()
                    rule.groupValues[2].split(';').forEach { declaration ->
                        val colon = declaration.indexOf(':')
                        if (colon > 0) style[declaration.substring(0, colon).trim()] = declaration.substring(colon + 1).trim()
                    }
                    all[rule.groupValues[1].removePrefix("#").removePrefix(".")] = style
                }
            }
        }
    }

    private fun parseObject(text: String): JSONObject =
        if (text.isBlank()) JSONObject() else JSON.parseObject(text) ?: JSONObject()
}

/** The style of one node. */
class GXCss(val style: GXStyle)

/** CSS properties of a node (names as in the template, e.g. "font-size"). */
class GXStyle(val properties: JSONObject) {
    val mode: GXMode? = properties.getString("mode")?.let { GXMode(it) }

    fun get(name: String): String? = properties.getString(name)

    /** A copy with the given properties over these ("extend" of a binding). */
    fun merge(extend: JSONObject): GXStyle = GXStyle(JSONObject().also { it.putAll(properties); it.putAll(extend) })
}

/** Image mode: "scaleToFill", "aspectFit" or "aspectFill". */
class GXMode(val mode: String) {
    fun getScaleType(): ImageView.ScaleType = when (mode) {
        "aspectFit" -> ImageView.ScaleType.FIT_CENTER
        "aspectFill" -> ImageView.ScaleType.CENTER_CROP
        else -> ImageView.ScaleType.FIT_XY
    }
}
