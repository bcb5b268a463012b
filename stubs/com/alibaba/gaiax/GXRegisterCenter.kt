/*
 * Stand-in for GaiaX's GXRegisterCenter (see GXTemplateEngine.kt): the extension points the app registers.
 * Template sources are asked by priority, highest first; the built-in assets source (priority 0) reads
 * assets/<bizId>/<templateId> (a template file, see data.assets.GXBinParser) or the folder
 * assets/<bizId>/<templateId>/ with index.json, index.css, index.databinding and index.js.
 */
package com.alibaba.gaiax

import android.content.Context
import android.graphics.Typeface
import android.view.View
import com.alibaba.gaiax.data.assets.GXBinParser
import com.alibaba.gaiax.template.GXTemplate
import com.alibaba.gaiax.template.animation.GXLottieAnimation

class GXRegisterCenter {

    interface GXIExtensionTemplateSource {
        fun getTemplate(gxTemplateItem: GXTemplateEngine.GXTemplateItem): GXTemplate?
    }

    interface GXIExtensionFontFamily {
        fun fontFamilyProcessing(fontFamilyName: String): Typeface?
    }

    /** Functions of binding expressions, e.g. "dynamicUI('statusBarHeight')"; arguments and result are GXAnalyze values. */
    interface GXIExtensionFunctionExpression {
        fun execute(functionName: String, params: LongArray): Long?
    }

    interface GXIExtensionLottieAnimation {
        fun create(): GXLottieAnimation?
    }

    class GXExtensionCompatibilityConfig {
        /** When true a node whose binding fails is logged and skipped instead of failing the whole bind. */
        var isPreventContainerDataSourceThrowException = false
    }

    private val templateSources = mutableListOf<Pair<Int, GXIExtensionTemplateSource>>()
    private val viewSupports = HashMap<String, (Context) -> View>()

    var extensionFontFamily: GXIExtensionFontFamily? = null
        private set
    var extensionFunctionExpression: GXIExtensionFunctionExpression? = null
        private set
    var extensionCompatibility: GXExtensionCompatibilityConfig? = null
        private set
    var extensionLottieAnimation: GXIExtensionLottieAnimation? = null
        private set

    init {
        templateSources.add(0 to AssetsTemplateSource)
    }

    fun registerExtensionTemplateSource(source: GXIExtensionTemplateSource, priority: Int): GXRegisterCenter {
        synchronized(templateSources) {
            templateSources.add(priority to source)
            templateSources.sortByDescending { it.first }
        }
        return this
    }

    fun registerExtensionFontFamily(extension: GXIExtensionFontFamily): GXRegisterCenter {
        extensionFontFamily = extension
        return this
    }

    fun registerExtensionFunctionExpression(extension: GXIExtensionFunctionExpression): GXRegisterCenter {
        extensionFunctionExpression = extension
        return this
    }

    fun registerExtensionCompatibility(config: GXExtensionCompatibilityConfig): GXRegisterCenter {
        extensionCompatibility = config
        return this
    }

    fun registerExtensionLottieAnimation(extension: GXIExtensionLottieAnimation): GXRegisterCenter {
        extensionLottieAnimation = extension
        return this
    }

    /** Views of a node type ("image", "lottie", ...) are made by this creator instead of the built-in ones. */
    fun registerExtensionViewSupport(viewType: String, viewCreator: (Context) -> View): GXRegisterCenter {
        viewSupports[viewType] = viewCreator
        return this
    }

    fun viewSupport(viewType: String): ((Context) -> View)? = viewSupports[viewType]

    fun findTemplate(item: GXTemplateEngine.GXTemplateItem): GXTemplate? {
        val sources = synchronized(templateSources) { templateSources.map { it.second } }
        for (source in sources) {
            source.getTemplate(item)?.let { return it }
        }
        return null
    }

    private object AssetsTemplateSource : GXIExtensionTemplateSource {
        override fun getTemplate(gxTemplateItem: GXTemplateEngine.GXTemplateItem): GXTemplate? {
            val assets = gxTemplateItem.context.assets
            val path = gxTemplateItem.bizId + "/" + gxTemplateItem.templateId
            fun read(name: String): String? = try {
                assets.open(name).use { String(it.readBytes(), Charsets.UTF_8) }
            } catch (e: Exception) {
                null
            }
            val file = try {
                assets.open(path).use { it.readBytes() }
            } catch (e: Exception) {
                null
            }
            if (file != null) {
                val json = GXBinParser.parser(file)
                return GXTemplate(gxTemplateItem.templateId, gxTemplateItem.bizId, -1, json.getString("layer") ?: return null,
                    json.getString("css") ?: "", json.getString("databinding") ?: "", json.getString("js") ?: "")
            }
            val layer = read("$path/index.json") ?: return null
            return GXTemplate(gxTemplateItem.templateId, gxTemplateItem.bizId, -1, layer,
                read("$path/index.css") ?: "", read("$path/index.databinding") ?: "", read("$path/index.js") ?: "")
        }
    }

    companion object {
        val instance by lazy { GXRegisterCenter() }
    }
}
