/*
 * Stand-in for GaiaX's JSON path helper (see com/alibaba/gaiax/GXTemplateEngine.kt).
 * A path is "a.b.c" with array indexes as "list[0].name"; "$$" or "" is the object itself.
 */
package com.alibaba.gaiax.utils

import com.alibaba.fastjson.JSONObject

fun JSONObject.getAnyExt(valuePath: String): Any? {
    val path = valuePath.trim()
    if (path.isEmpty() || path == "$$") return this
    var current: Any? = this
    for (part in path.split('.')) {
        val name = part.substringBefore('[')
        if (name.isNotEmpty()) current = (current as? Map<*, *>)?.get(name) ?: return null
        Regex("\\[(\\d+)]").findAll(part).forEach {
            val list = current as? List<*> ?: return null
            current = list.getOrNull(it.groupValues[1].toInt()) ?: return null
        }
    }
    return current
}
