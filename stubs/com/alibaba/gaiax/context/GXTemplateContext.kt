/*
 * Stand-in for GaiaX's GXTemplateContext (see com/alibaba/gaiax/GXTemplateEngine.kt): one rendered template,
 * kept as the tag of its root view.
 */
package com.alibaba.gaiax.context

import android.view.View
import com.alibaba.gaiax.GXTemplateEngine
import com.alibaba.gaiax.template.GXCss
import com.alibaba.gaiax.template.GXTemplate

class GXTemplateContext(
    val templateItem: GXTemplateEngine.GXTemplateItem,
    val size: GXTemplateEngine.GXMeasureSize,
    val template: GXTemplate
) {
    class GXNode(val id: String, val view: View, val css: GXCss)

    var templateData: GXTemplateEngine.GXTemplateData? = null

    var rootView: View? = null

    /** The nodes in layer order, the root first. */
    val nodes = mutableListOf<GXNode>()

    /** Images of the template that finished loading (the app's image view counts them). */
    var imageLoadedCount = 0

    companion object {
        fun getContext(view: View?): GXTemplateContext? = view?.tag as? GXTemplateContext

        fun setContext(view: View, context: GXTemplateContext) {
            view.tag = context
        }
    }
}
