/*
 * Stand-in for GaiaX's GXAccessibilityUtils (see com/alibaba/gaiax/GXTemplateEngine.kt).
 * A binding's "accessibilityDesc" becomes the content description; "accessibilityEnable": false hides the view
 * from accessibility services.
 */
package com.alibaba.gaiax.render.utils

import android.view.View
import com.alibaba.fastjson.JSONObject

class GXAccessibilityUtils {
    companion object {
        fun accessibilityOfImage(view: View, data: JSONObject?) {
            if (data == null) return
            val desc = data.getString("accessibilityDesc")
            if (!desc.isNullOrEmpty()) {
                view.contentDescription = desc
                view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            }
            if (data.containsKey("accessibilityEnable") && !data.getBooleanValue("accessibilityEnable")) {
                view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
        }
    }
}
