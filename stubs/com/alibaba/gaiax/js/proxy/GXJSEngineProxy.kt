/*
 * Stand-in for GaiaX-JS-Proxy's GXJSEngineProxy (see com/alibaba/gaiax/GXTemplateEngine.kt). GaiaX runs a
 * template's JavaScript in QuickJS; the stand-in has no JS engine: it keeps the registered native modules and
 * gives each template view with script a component id (GXJSRenderProxy), but native events and show/hide
 * reach no script.
 */
package com.alibaba.gaiax.js.proxy

import android.content.Context
import android.util.Log
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.alibaba.gaiax.js.GXJSEngine
import com.alibaba.gaiax.js.api.GXJSBaseModule
import java.util.concurrent.atomic.AtomicLong

class GXJSEngineProxy {

    private var context: Context? = null
    private var started = false
    private val nextComponentId = AtomicLong(1)
    private var exceptionListener: GXJSEngine.IJsExceptionListener? = null

    /** The registered native modules by name. */
    val modules = LinkedHashMap<String, GXJSBaseModule>()

    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    fun registerModule(moduleClazz: Class<out GXJSBaseModule>) {
        val module = moduleClazz.getDeclaredConstructor().newInstance()
        modules[module.name] = module
    }

    fun startDefaultEngine() {
        started = context != null
    }

    fun setJSExceptionListener(listener: GXJSEngine.IJsExceptionListener) {
        exceptionListener = listener
    }

    /** Gives a template view its component id; 0 when the engine was not started. */
    fun registerComponent(gxView: View): Long {
        if (!started) return 0
        val id = nextComponentId.getAndIncrement()
        GXJSRenderProxy.instance.jsGlobalComponentMap[id] = gxView
        return id
    }

    fun unregisterComponent(gxView: View) {
        GXJSRenderProxy.instance.jsGlobalComponentMap.values.remove(gxView)
    }

    fun dispatchNativeEvent(data: JSONObject) {
        Log.d("GaiaX", "native event (no JS engine): $data")
    }

    fun onShow(gxView: View) {}

    fun onHide(gxView: View) {}

    companion object {
        val instance by lazy { GXJSEngineProxy() }
    }
}
