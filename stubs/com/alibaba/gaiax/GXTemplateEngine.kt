/*
 * Stand-in for GaiaX (github.com/alibaba/GaiaX, com.alibaba.gaiax), which no registry serves (JitPack only).
 * Only the members the app calls, under GaiaX's own names. It turns a template (layer JSON, CSS, data
 * binding) plus data into plain Android views (see render.GXRenderImpl) and reports taps and tracks to the
 * template data's listeners. It runs no template JavaScript and has no flexbox engine, sliders or animations.
 */
package com.alibaba.gaiax

import android.content.Context
import android.util.Log
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.alibaba.gaiax.context.GXTemplateContext
import com.alibaba.gaiax.render.GXRenderImpl

class GXTemplateEngine {

    /** Registers the app's views; GaiaX creates com.alibaba.gaiax.adapter.GXAdapter by reflection in init. */
    interface GXIAdapter {
        fun init(context: Context)
    }

    /** bizId is the folder of the template, templateId its name. */
    class GXTemplateItem(val context: Context, val bizId: String, val templateId: String)

    /** Size available to the template's root, in px; null = not limited. */
    class GXMeasureSize(val width: Float?, val height: Float?)

    class GXTemplateData(val data: JSONObject) {
        var eventListener: GXIEventListener? = null
        var trackListener: GXITrackListener? = null
    }

    interface GXIEventListener {
        fun onGestureEvent(gxGesture: GXGesture)
    }

    interface GXITrackListener {
        fun onTrackEvent(gxTrack: GXTrack)
    }

    /** A tap ("tap") or long press ("longpress") on a node with an event binding; eventParams is the bound event JSON. */
    class GXGesture(
        val gestureType: String,
        val view: View,
        val nodeId: String,
        val templateItem: GXTemplateItem,
        val index: Int,
        val eventParams: JSONObject?
    )

    /** A node with a track binding was bound; trackParams is the bound track JSON. */
    class GXTrack(
        val view: View,
        val nodeId: String,
        val templateItem: GXTemplateItem,
        val index: Int,
        val trackParams: JSONObject?
    )

    lateinit var context: Context

    private val render by lazy { GXRenderImpl() }

    fun init(context: Context) {
        this.context = context.applicationContext ?: context
        try {
            val adapter = Class.forName("com.alibaba.gaiax.adapter.GXAdapter").getDeclaredConstructor().newInstance()
            (adapter as GXIAdapter).init(this.context)
        } catch (e: Exception) {
            Log.w("GaiaX", "no adapter: $e")
        }
    }

    /** Builds the views of the template, or null when no template source has it. */
    fun createView(gxTemplateItem: GXTemplateItem, gxMeasureSize: GXMeasureSize): View? {
        val template = GXRegisterCenter.instance.findTemplate(gxTemplateItem) ?: return null
        return render.createView(GXTemplateContext(gxTemplateItem, gxMeasureSize, template))
    }

    /** Binds data (and the listeners) to a view made by createView. */
    fun bindData(gxView: View?, gxTemplateData: GXTemplateData) {
        val templateContext = GXTemplateContext.getContext(gxView) ?: return
        templateContext.templateData = gxTemplateData
        render.bindData(templateContext)
    }

    companion object {
        val instance by lazy { GXTemplateEngine() }
    }
}
