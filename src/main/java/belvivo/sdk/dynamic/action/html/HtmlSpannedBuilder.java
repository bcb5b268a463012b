package belvivo.sdk.dynamic.action.html;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;

import org.ccil.cowan.tagsoup.Parser;
import org.xml.sax.XMLReader;

/**
 * HTML转Spanned：按Android的Html转换规则(标签、样式、图片、自定义标签)生成Spanned。
 * Android的Html同样用tagsoup的HTMLSchema解析，这里交给它转换，传入的parser不再单独使用。
 */
class HtmlSpannedBuilder {

    private final String source;
    private final HtmlParser.ImageGetter imageGetter;
    private final HtmlParser.TagHandler tagHandler;
    private final int flags;

    HtmlSpannedBuilder(String source, HtmlParser.ImageGetter imageGetter, HtmlParser.TagHandler tagHandler, Parser parser, int flags) {
        this.source = source;
        this.imageGetter = imageGetter;
        this.tagHandler = tagHandler;
        this.flags = flags;
    }

    Spanned build() {
        Html.ImageGetter images = imageGetter == null ? null : new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                return imageGetter.getDrawable(source);
            }
        };
        Html.TagHandler tags = tagHandler == null ? null : new Html.TagHandler() {
            @Override
            public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                tagHandler.handleTag(opening, tag, output, xmlReader);
            }
        };
        return Html.fromHtml(source == null ? "" : source, flags, images, tags);
    }
}
