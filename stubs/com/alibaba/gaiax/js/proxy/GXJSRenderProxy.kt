/*
 * Stand-in for GaiaX-JS-Proxy's GXJSRenderProxy (see com/alibaba/gaiax/GXTemplateEngine.kt): the views of the
 * templates registered with GXJSEngineProxy, by component id.
 */
package com.alibaba.gaiax.js.proxy

import android.view.View
import java.util.concurrent.ConcurrentHashMap

class GXJSRenderProxy {

    val jsGlobalComponentMap: MutableMap<Long, View> = ConcurrentHashMap()

    fun getGXView(componentId: Long): View? = jsGlobalComponentMap[componentId]

    companion object {
        val instance by lazy { GXJSRenderProxy() }
    }
}
