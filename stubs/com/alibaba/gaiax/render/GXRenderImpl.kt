/*
 * Stand-in for GaiaX's renderer (see com/alibaba/gaiax/GXTemplateEngine.kt). It maps a template onto plain views:
 * "view" and the template root -> LinearLayout (flex-direction row or column; justify-content / align-items
 * start, center or end), "text"/"richtext" -> TextView, "image" -> ImageView, and any type registered with
 * GXRegisterCenter.registerExtensionViewSupport -> that view. Styles: width, height ("px" = dp, "100%", "auto"),
 * flex-grow, margin*, padding*, background-color, border-radius, border-width, border-color, opacity, display,
 * color, font-size, font-weight, font-family, lines, text-overflow, text-align, mode. No absolute positioning.
 * Bindings: a string "$path", "${path}", "'literal'" or "fn(arg, ...)" (registered function expressions) is
 * evaluated against the data; objects and arrays are evaluated member by member; other strings are kept as they are.
 */
package com.alibaba.gaiax.render

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.gaiax.GXRegisterCenter
import com.alibaba.gaiax.GXTemplateEngine
import com.alibaba.gaiax.analyze.GXAnalyze
import com.alibaba.gaiax.context.GXTemplateContext
import com.alibaba.gaiax.render.view.GXIRoundCorner
import com.alibaba.gaiax.render.view.GXIViewBindData
import com.alibaba.gaiax.render.view.basic.GXIImageView
import com.alibaba.gaiax.template.GXColor
import com.alibaba.gaiax.template.GXCss
import com.alibaba.gaiax.template.GXSize
import com.alibaba.gaiax.template.GXStyle
import com.alibaba.gaiax.template.GXStyleConvert
import com.alibaba.gaiax.utils.getAnyExt

class GXRenderImpl {

    fun createView(gxTemplateContext: GXTemplateContext): View {
        val root = build(gxTemplateContext, gxTemplateContext.template.layerJson)
        val style = gxTemplateContext.nodes.first().css.style
        val size = gxTemplateContext.size
        root.layoutParams = ViewGroup.LayoutParams(
            size.width?.toInt() ?: length(style.get("width"), ViewGroup.LayoutParams.MATCH_PARENT),
            length(style.get("height"), size.height?.toInt() ?: ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        gxTemplateContext.rootView = root
        GXTemplateContext.setContext(root, gxTemplateContext)
        return root
    }

    fun bindData(gxTemplateContext: GXTemplateContext) {
        val templateData = gxTemplateContext.templateData ?: return
        val binding = gxTemplateContext.template.dataBindJson
        val dataBinding = binding.getJSONObject("data")
        val eventBinding = binding.getJSONObject("event")
        val trackBinding = binding.getJSONObject("track")
        for (node in gxTemplateContext.nodes) {
            try {
                dataBinding?.get(node.id)?.let { bindNode(node, evaluate(it, templateData.data)) }
                eventBinding?.get(node.id)?.let { bindEvent(gxTemplateContext, node, evaluate(it, templateData.data) as? JSONObject) }
                trackBinding?.get(node.id)?.let {
                    val track = evaluate(it, templateData.data) as? JSONObject
                    templateData.trackListener?.onTrackEvent(
                        GXTemplateEngine.GXTrack(node.view, node.id, gxTemplateContext.templateItem, -1, track)
                    )
                }
            } catch (e: Exception) {
                if (GXRegisterCenter.instance.extensionCompatibility?.isPreventContainerDataSourceThrowException != true) throw e
                Log.e("GaiaX", "bind ${node.id} of ${gxTemplateContext.templateItem.templateId} failed", e)
            }
        }
    }

    private fun build(context: GXTemplateContext, layer: JSONObject): View {
        val id = layer.getString("id") ?: ""
        val type = layer.getString("type") ?: "view"
        val style = GXStyle(JSONObject().also { all ->
            context.template.cssJson.getJSONObject(id)?.let { all.putAll(it) }
            layer.getJSONObject("css")?.let { all.putAll(it) }
        })
        val androidContext = context.templateItem.context
        val creator = GXRegisterCenter.instance.viewSupport(type)
        val view = when {
            creator != null -> creator(androidContext)
            type == "text" || type == "richtext" -> TextView(androidContext)
            type == "image" -> ImageView(androidContext)
            else -> LinearLayout(androidContext)
        }
        val css = GXCss(style)
        context.nodes.add(GXTemplateContext.GXNode(id, view, css))
        if (view is LinearLayout && creator == null) {
            val row = style.get("flex-direction")?.startsWith("column") != true
            view.orientation = if (row) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
            view.gravity = gravity(style.get("justify-content"), row) or gravity(style.get("align-items"), !row)
            layer.getJSONArray("layers")?.forEach { child ->
                if (child is JSONObject) {
                    val childView = build(context, child)
                    view.addView(childView, childParams(context.nodes.last { it.view === childView }.css.style, row))
                }
            }
        }
        if (view is GXIImageView) view.setImageStyle(context, css)
        applyStyle(view, style)
        return view
    }

    private fun childParams(style: GXStyle, row: Boolean): LinearLayout.LayoutParams {
        val params = LinearLayout.LayoutParams(
            length(style.get("width"), ViewGroup.LayoutParams.WRAP_CONTENT),
            length(style.get("height"), ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        val grow = style.get("flex-grow")?.toFloatOrNull() ?: 0f
        if (grow > 0) {
            params.weight = grow
            if (row) params.width = 0 else params.height = 0
        }
        val margin = style.get("margin")?.let { length(it, 0) } ?: 0
        params.setMargins(
            length(style.get("margin-left"), margin), length(style.get("margin-top"), margin),
            length(style.get("margin-right"), margin), length(style.get("margin-bottom"), margin)
        )
        return params
    }

    private fun applyStyle(view: View, style: GXStyle) {
        val padding = style.get("padding")?.let { length(it, 0) } ?: 0
        view.setPadding(
            length(style.get("padding-left"), padding), length(style.get("padding-top"), padding),
            length(style.get("padding-right"), padding), length(style.get("padding-bottom"), padding)
        )
        style.get("display")?.let { view.visibility = if (it == "none") View.GONE else View.VISIBLE }
        style.get("opacity")?.toFloatOrNull()?.let { view.alpha = it }
        val radius = style.get("border-radius")?.let { GXSize.create(it).valueFloat } ?: 0f
        val borderWidth = style.get("border-width")?.let { GXSize.create(it).valueFloat } ?: 0f
        val borderColor = style.get("border-color")?.let { GXColor.create(it)?.value(view.context) } ?: 0
        if (view is GXIRoundCorner) {
            val radii = FloatArray(8) { radius }
            if (borderWidth > 0) view.setRoundCornerBorder(borderColor, borderWidth, radii) else view.setRoundCornerRadius(radii)
        }
        val background = style.get("background-color")?.let { GXColor.create(it) }
        if (background != null || (view !is GXIRoundCorner && (radius > 0 || borderWidth > 0))) {
            view.background = GradientDrawable().apply {
                setColor(background?.value(view.context) ?: 0)
                cornerRadius = radius
                if (borderWidth > 0) setStroke(borderWidth.toInt(), borderColor)
            }
        }
        if (view is TextView) {
            style.get("color")?.let { GXColor.create(it) }?.let { view.setTextColor(it.value(view.context)) }
            style.get("font-size")?.let { view.setTextSize(TypedValue.COMPLEX_UNIT_PX, GXSize.create(it).valueFloat) }
            val typeface = style.get("font-family")?.let { GXStyleConvert.instance.fontFamily(it) }
                ?: style.get("font-weight")?.let { GXStyleConvert.instance.fontWeight(it) }
            typeface?.let { view.typeface = it }
            style.get("lines")?.toIntOrNull()?.let { view.maxLines = if (it > 0) it else Int.MAX_VALUE }
            if (style.get("text-overflow") == "ellipsis") view.ellipsize = TextUtils.TruncateAt.END
            when (style.get("text-align")) {
                "center" -> view.gravity = Gravity.CENTER
                "right" -> view.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                "left" -> view.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }
        } else if (view is ImageView && view !is GXIImageView) {
            view.scaleType = style.mode?.getScaleType() ?: ImageView.ScaleType.FIT_XY
        }
    }

    private fun bindNode(node: GXTemplateContext.GXNode, value: Any?) {
        val data = value as? JSONObject ?: JSONObject().also { it["value"] = value }
        data.getJSONObject("extend")?.let { applyStyle(node.view, node.css.style.merge(it)) }
        when (val view = node.view) {
            is GXIViewBindData -> view.onBindData(data)
            is TextView -> {
                view.text = data["value"]?.toString() ?: ""
                data.getString("accessibilityDesc")?.let { view.contentDescription = it }
            }
        }
    }

    private fun bindEvent(context: GXTemplateContext, node: GXTemplateContext.GXNode, params: JSONObject?) {
        if (params == null) return
        fun send(type: String) {
            context.templateData?.eventListener?.onGestureEvent(
                GXTemplateEngine.GXGesture(type, node.view, node.id, context.templateItem, -1, params)
            )
        }
        if (params.getString("type") == "longpress") {
            node.view.setOnLongClickListener { send("longpress"); true }
        } else {
            node.view.setOnClickListener { send("tap") }
        }
    }

    private fun gravity(value: String?, horizontal: Boolean): Int = when (value) {
        "center" -> if (horizontal) Gravity.CENTER_HORIZONTAL else Gravity.CENTER_VERTICAL
        "flex-end" -> if (horizontal) Gravity.END else Gravity.BOTTOM
        else -> if (horizontal) Gravity.START else Gravity.TOP
    }

    /** A CSS length in px: "100%" fills the parent, "auto" or no value gives the fallback. */
    private fun length(value: String?, fallback: Int): Int {
        if (value == null) return fallback
        val size = GXSize.create(value)
        return when {
            size.percent == 100f -> ViewGroup.LayoutParams.MATCH_PARENT
            size.isLength -> size.valueInt
            else -> fallback
        }
    }

    companion object {
        private val FUNCTION = Regex("^([A-Za-z_]\\w*)\\((.*)\\)$")

        fun evaluate(expression: Any?, data: JSONObject): Any? = when (expression) {
            is JSONObject -> JSONObject().also { result -> expression.forEach { (k, v) -> result[k] = evaluate(v, data) } }
            is JSONArray -> JSONArray().also { result -> expression.forEach { result.add(evaluate(it, data)) } }
            is String -> evaluateText(expression.trim(), data)
            else -> expression
        }

        private fun evaluateText(text: String, data: JSONObject): Any? {
            if (text.startsWith("\${") && text.endsWith("}") && text.indexOf("\${", 2) < 0) {
                val inner = text.substring(2, text.length - 1).trim()
                return if (inner.startsWith("$")) evaluateText(inner, data) else data.getAnyExt(inner)
            }
            if (text.startsWith("$")) return data.getAnyExt(text.substring(1))
            if (text.length >= 2 && text.startsWith("'") && text.endsWith("'")) return text.substring(1, text.length - 1)
            val call = FUNCTION.matchEntire(text) ?: return text
            val extension = GXRegisterCenter.instance.extensionFunctionExpression ?: return null
            val args = splitArguments(call.groupValues[2]).map { GXAnalyze.createValue(evaluateText(it, data)) }.toLongArray()
            try {
                val result = extension.execute(call.groupValues[1], args) ?: return null
                val value = GXAnalyze.wrapAsGXValue(result)?.getValue()
                GXAnalyze.releaseValue(result)
                return value
            } finally {
                args.forEach { GXAnalyze.releaseValue(it) }
            }
        }

        private fun splitArguments(text: String): List<String> {
            val args = mutableListOf<String>()
            var depth = 0
            var quoted = false
            val current = StringBuilder()
            for (c in text) {
                when {
                    c == '\'' -> quoted = !quoted
                    !quoted && c == '(' -> depth++
                    !quoted && c == ')' -> depth--
                }
                if (c == ',' && depth == 0 && !quoted) {
                    args.add(current.toString().trim())
                    current.setLength(0)
                } else {
                    current.append(c)
                }
            }
            if (current.isNotBlank()) args.add(current.toString().trim())
            return args
        }
    }
}
