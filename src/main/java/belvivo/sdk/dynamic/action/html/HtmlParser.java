/*
 * Converts HTML text to a Spanned using the TagSoup parser with one shared HTMLSchema, and passes
 * the optional image getter and tag handler on to HtmlSpannedBuilder, which produces the result.
 */
package belvivo.sdk.dynamic.action.html;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spanned;

import org.ccil.cowan.tagsoup.HTMLSchema;
import org.ccil.cowan.tagsoup.Parser;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;

class HtmlParser {

    /**
     * Lazily created HTML schema shared by all parsers.
     */
    private static class ParserHolder {
        private static final HTMLSchema parser = new HTMLSchema();
    }

    /**
     * Same as buildSpanned with no image getter and no tag handler.
     */
    public static Spanned fromHtml(String source, int flags) {
        return HtmlParser.buildSpanned(source, flags, null, null);
    }

    /**
     * A new Parser is made on every call and only the schema is shared; either SAX property
     * exception is rethrown unchecked, so a schema that cannot be set fails the whole call.
     */
    public static Spanned buildSpanned(String source, int flags, ImageGetter imageGetter, TagHandler tagHandler) {
        Parser parser = new Parser();
        try {
            parser.setProperty(Parser.schemaProperty, ParserHolder.parser);
        } catch (SAXNotRecognizedException e) {
            throw new RuntimeException(e);
        } catch (SAXNotSupportedException e) {
            throw new RuntimeException(e);
        }
        HtmlSpannedBuilder spannedBuilder = new HtmlSpannedBuilder(source, imageGetter, tagHandler, parser, flags);
        return spannedBuilder.build();
    }

    public interface ImageGetter {
        /**
         * Returns a drawable for the given image source.
         */
        Drawable getDrawable(String source);
    }

    public interface TagHandler {
        /**
         * Handles an opening or closing tag and may append to the output.
         */
        public void handleTag(boolean opening, String tag,
                              Editable output, XMLReader xmlReader);
    }
}
