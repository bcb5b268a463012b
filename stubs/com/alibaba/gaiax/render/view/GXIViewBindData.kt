/*
 * Stand-in for GaiaX's view interfaces (see com/alibaba/gaiax/GXTemplateEngine.kt): what a registered view
 * (GXRegisterCenter.registerExtensionViewSupport) may implement to be bound and styled by the renderer.
 */
package com.alibaba.gaiax.render.view

import com.alibaba.fastjson.JSONObject

/** Receives the node's evaluated binding ({"value":..., "placeholder":..., "extend":{...}, ...}). */
interface GXIViewBindData {
    fun onBindData(data: JSONObject?)

    fun onResetData()
}

/** Radii come as 8 floats (top-left, top-right, bottom-right, bottom-left; x and y each), in px. */
interface GXIRoundCorner {
    fun setRoundCornerRadius(radius: FloatArray)

    fun setRoundCornerBorder(borderColor: Int, borderWidth: Float, radius: FloatArray)
}

interface GXIRelease {
    fun release()
}
