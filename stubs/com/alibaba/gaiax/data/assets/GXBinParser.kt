/*
 * Stand-in for GaiaX's GXBinParser (see com/alibaba/gaiax/GXTemplateEngine.kt): reads a template file into
 * {"layer","css","databinding","js"} (each as text, "" when absent). The stand-in reads the JSON form of a template file: an object with those
 * keys (their values as text or JSON), or a bare layer JSON ({"id",...,"layers":[...]}). GaiaX's binary packing is not read.
 */
package com.alibaba.gaiax.data.assets

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import java.io.File

object GXBinParser {

    fun parser(file: File): JSONObject = parser(file.readBytes())

    fun parser(bytes: ByteArray): JSONObject {
        val source = JSON.parseObject(String(bytes, Charsets.UTF_8).trim()) ?: JSONObject()
        val result = JSONObject()
        val bareLayer = !source.containsKey("layer") && source.containsKey("layers")
        for (key in arrayOf("layer", "css", "databinding", "js")) {
            val value = if (bareLayer && key == "layer") source else source[key]
            result[key] = if (value == null) "" else if (value is String) value else JSON.toJSONString(value)
        }
        return result
    }
}
