/*
 * Stand-in for GaiaX's GXColor (see com/alibaba/gaiax/GXTemplateEngine.kt): a CSS colour.
 * "#RGB", "#RRGGBB", "#RRGGBBAA" (CSS order), "rgb(r,g,b)", "rgba(r,g,b,a)", "transparent" and Android colour names.
 */
package com.alibaba.gaiax.template

import android.content.Context
import android.graphics.Color

class GXColor(private val color: Int) {

    fun value(context: Context? = null): Int = color

    companion object {
        fun create(colorValue: String): GXColor? = parse(colorValue.trim())?.let { GXColor(it) }

        private fun parse(value: String): Int? = try {
            when {
                value == "transparent" -> Color.TRANSPARENT
                value.startsWith("#") && value.length == 4 ->
                    Color.parseColor("#" + value.substring(1).map { "$it$it" }.joinToString(""))
                value.startsWith("#") && value.length == 9 ->
                    Color.parseColor("#" + value.substring(7) + value.substring(1, 7))
                value.startsWith("rgb") -> {
                    val parts = value.substringAfter('(').substringBefore(')').split(',').map { it.trim() }
                    val alpha = if (parts.size > 3) (parts[3].toFloat() * 255).toInt() else 255
                    Color.argb(alpha, parts[0].toInt(), parts[1].toInt(), parts[2].toInt())
                }
                else -> Color.parseColor(value)
            }
        } catch (e: Exception) {
            null
        }
    }
}
