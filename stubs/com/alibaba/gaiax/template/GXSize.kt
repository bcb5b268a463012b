/*
 * Stand-in for GaiaX's GXSize (see com/alibaba/gaiax/GXTemplateEngine.kt): a CSS length.
 * Template "px" (and "pt" or a bare number) are dp, as in GaiaX; "50%" is a percentage; "auto" has no value.
 */
package com.alibaba.gaiax.template

import android.content.res.Resources

class GXSize(val value: String, private val dp: Float?, val percent: Float?) {

    val valueFloat: Float get() = dp?.let { dpToPx(it) } ?: 0f

    val valueInt: Int get() = valueFloat.toInt()

    /** False for "auto" and for a percentage. */
    val isLength: Boolean get() = dp != null

    companion object {
        fun create(value: String): GXSize {
            val text = value.trim()
            if (text.endsWith("%")) return GXSize(text, null, text.dropLast(1).toFloatOrNull())
            val number = text.removeSuffix("px").removeSuffix("pt").trim().toFloatOrNull()
            return GXSize(text, number, null)
        }

        fun dpToPx(value: Float): Float = value * Resources.getSystem().displayMetrics.density
    }
}
