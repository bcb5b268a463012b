/*
 * Replaces each #{...} placeholder in a text with the "text" value of the matching entry in the
 * template data, then styles each replaced range. The first pass rewrites the text in a
 * StringBuilder and records one Highlight per replacement, with its range already shifted into the
 * rewritten text. The second pass builds a SpannableString from the final text and sets color,
 * absolute size, and typeface or weight spans on those ranges. Spans go on only after all
 * replacements, because their offsets are valid only for the finished text.
 */
package belvivo.sdk.dynamic.action.html

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import com.alibaba.fastjson.JSONObject
import com.alibaba.gaiax.template.GXStyleConvert
import com.alibaba.gaiax.template.GXColor
import com.alibaba.gaiax.template.GXSize

object RichTextHighlighter {


    /**
     * 构建高亮文本
     *
     * @param originalText 原始文本，包含需要高亮显示的文本和占位符
     * @return SpannableString 包含高亮文本的SpannableString
     */
    @JvmStatic
    fun buildHighlightText(
        context: Context,
        templateData: JSONObject,
        originalText: String
    ): CharSequence {
        val textBuilder = StringBuilder(originalText)
        val highlightModels = mutableListOf<Highlight>()
        // Net length change from all earlier replacements, added to matcher offsets (taken from
        // originalText) to turn them into positions in textBuilder.
        var diffIndex = 0
        // 匹配模板数据中存在的占位符
        val stringPattern = "\\#\\{(.*?)\\}".toPattern()
        // Scanning the unchanged originalText means replacements never disturb the scan, and the
        // lazy group ends each placeholder at its first "}".
        val matcher = stringPattern.matcher(originalText)
        while (matcher.find()) {
            // 获取模型
            val model = templateData.getJSONObject(matcher.group()) ?: continue
            // 获取文本
            val text = model.getString("text")
            // 获取样式
            val color = model.getString("color")
            val fontSize = model.getString("fontSize")
            val fontWeight = model.getString("fontWeight")
            val fontFamily = model.getString("fontFamily")
            // 开始索引
            val startIndex = matcher.start() + diffIndex
            // Example: in "Hi #{name}!" with text "Bob", the match spans 3..10, so the builder
            // becomes "Hi Bob!", the highlight covers 3..6, and diffIndex becomes 3 - 7 = -4.
            val endIndex = matcher.end() + diffIndex
            // 替换文本
            textBuilder.replace(startIndex, endIndex, text)
            // 更新索引差值
            diffIndex += text.length - (endIndex - startIndex)
            // 添加高亮模型
            highlightModels.add(
                Highlight(
                    startIndex = startIndex,
                    endIndex = startIndex + text.length,
                    color = color,
                    fontSize = fontSize,
                    fontWeight = fontWeight,
                    fontFamily = fontFamily
                )
            )
        }

        // All ranges recorded above index into this final string.
        val spannableString = SpannableString(textBuilder.toString())
        // 设置高亮
        for (highlightModel in highlightModels) {
            // 获取属性
            val color = highlightModel.color
            val fontSize = highlightModel.fontSize
            val fontWeight = highlightModel.fontWeight
            val fontFamily = highlightModel.fontFamily
            val startIndex = highlightModel.startIndex
            val endIndex = highlightModel.endIndex
            // 设置颜色
            if (!color.isNullOrBlank()) {
                val className = GXColor.create(color)
                // If the color string yields no GXColor, no color span is set and the range keeps
                // the surrounding color.
                if (className != null) {
                    val textColor = className.value(context)
                    spannableString.setSpan(
                        ForegroundColorSpan(textColor),
                        startIndex,
                        endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            // 设置字体大小
            if (!fontSize.isNullOrBlank()) {
                // 获取FontSize对象
                val fontSizeClassName = GXSize.create(fontSize)
                // The single-argument AbsoluteSizeSpan treats valueInt as pixels.
                spannableString.setSpan(
                    AbsoluteSizeSpan(fontSizeClassName.valueInt),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // 设置字体或字体粗细
            if (!fontFamily.isNullOrBlank()) {
                // fontFamily wins over fontWeight, and a weight is applied only when no family is
                // given. On API 28 and above the resolved Typeface is used; below that, only the
                // family name can be passed. A null typeface skips to the next highlight.
                val typeface = GXStyleConvert.instance.fontFamily(fontFamily) ?: continue
                spannableString.setSpan(
                    if (Build.VERSION.SDK_INT >= 28) TypefaceSpan(typeface) else TypefaceSpan(fontFamily),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else if (!fontWeight.isNullOrBlank()) {
                // Only the style bits of the resulting typeface (bold, italic) are applied, not
                // the typeface itself.
                val typeFace = GXStyleConvert.instance.fontWeight(fontWeight) ?: continue
                spannableString.setSpan(
                    StyleSpan(typeFace.style),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        // 返回SpannableString
        return spannableString
    }

    // 高亮模型类
    @SuppressLint("OverrideDetector")
    class Highlight(
        val startIndex: Int,
        val endIndex: Int,
        val color: String?,
        val fontSize: String?,
        val fontWeight: String?,
        val fontFamily: String?
    ) {
        /**
         * Two highlights are equal when all six fields match, with two null strings counting as
         * equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Highlight) return false

            if (startIndex != other.startIndex) return false
            if (endIndex != other.endIndex) return false
            if (color != other.color) return false
            if (fontSize != other.fontSize) return false
            if (fontWeight != other.fontWeight) return false
            if (fontFamily != other.fontFamily) return false

            return true
        }

        /**
         * Combines the same six fields with the factor 31 and counts null as 0, so equal
         * highlights always hash the same.
         */
        override fun hashCode(): Int {
            var result = startIndex
            result = 31 * result + endIndex
            result = 31 * result + (color?.hashCode() ?: 0)
            result = 31 * result + (fontSize?.hashCode() ?: 0)
            result = 31 * result + (fontWeight?.hashCode() ?: 0)
            result = 31 * result + (fontFamily?.hashCode() ?: 0)
            return result
        }

        /**
         * Lists every field for logging and debugging.
         */
        override fun toString(): String {
            return "HightLight(startIndex=$startIndex, endIndex=$endIndex, color=$color, fontSize=$fontSize, fontWeight=$fontWeight, fontFamily=$fontFamily)"
        }
    }
}
