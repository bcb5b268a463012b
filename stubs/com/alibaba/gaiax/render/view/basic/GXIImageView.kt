/*
 * Stand-in for GaiaX's GXIImageView (see com/alibaba/gaiax/GXTemplateEngine.kt): an "image" node's view.
 */
package com.alibaba.gaiax.render.view.basic

import com.alibaba.gaiax.context.GXTemplateContext
import com.alibaba.gaiax.render.view.GXIRoundCorner
import com.alibaba.gaiax.render.view.GXIViewBindData
import com.alibaba.gaiax.template.GXCss

interface GXIImageView : GXIViewBindData, GXIRoundCorner {
    fun setImageStyle(gxTemplateContext: GXTemplateContext, gxCss: GXCss)
}
