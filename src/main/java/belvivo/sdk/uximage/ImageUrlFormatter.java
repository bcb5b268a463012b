/*
 * Rewrites image urls so a matching hosted image is fetched through a webp conversion step.
 * applyFormat checks the flag bit, the shared webpEnabled switch and the extension, matchesOss
 * tests the url, and appendProcessing adds the suffix. The static fields webpPattern and
 * processingSuffix are shared settings, and leaving either empty selects its built-in default.
 */
package belvivo.sdk.uximage;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class ImageUrlFormatter {
    public static String webpPattern;
    public static String processingSuffix;

    private static String toProcessedUrl(String str) {
        return matchesOss(str) ? appendProcessing(str) : str;
    }

    // Bit 1 of the flags requests conversion; webp and gif urls are left untouched
    public static String applyFormat(char c, String str) {
        if (c != 0 && !TextUtils.isEmpty(str) && UXImageLoader.webpEnabled && !str.toLowerCase().contains(".webp") && !str.toLowerCase().contains(".gif") && (c & 1) == 1) {
            return toProcessedUrl(str);
        }
        return str;
    }

    private static boolean matchesOss(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // The default pattern needs "oss" before aliyuncs.com and rejects urls that already
        // contain ?x-oss-process=image/ after it, so a url already carrying the default suffix is
        // not suffixed again.
        return TextUtils.isEmpty(webpPattern) ? Pattern.matches(".*oss.*?aliyuncs\\.com((?!\\?x-oss-process=image/).)*$", str) : Pattern.matches(webpPattern, str);
    }

    private static String appendProcessing(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (TextUtils.isEmpty(processingSuffix)) {
            return str + "?x-oss-process=image/format,webp";
        }
        return str + processingSuffix;
    }
}
