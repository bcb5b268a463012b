/*
 * Stand-in for GaiaX's GXStyleConvert (see com/alibaba/gaiax/GXTemplateEngine.kt): font values of a template.
 * A font family comes from the app's registered GXIExtensionFontFamily.
 */
package com.alibaba.gaiax.template

import android.graphics.Typeface
import com.alibaba.gaiax.GXRegisterCenter

class GXStyleConvert {

    fun fontFamily(fontFamily: String): Typeface? =
        GXRegisterCenter.instance.extensionFontFamily?.fontFamilyProcessing(fontFamily.trim())

    /** "bold" or a weight of 600 and more is bold; "normal" or a lower weight is the default face. */
    fun fontWeight(fontWeight: String): Typeface? {
        val weight = fontWeight.trim()
        return when {
            weight == "bold" || (weight.toIntOrNull() ?: 0) >= 600 -> Typeface.DEFAULT_BOLD
            weight == "normal" || weight.toIntOrNull() != null -> Typeface.DEFAULT
            else -> null
        }
    }

    companion object {
        val instance by lazy { GXStyleConvert() }
    }
}
