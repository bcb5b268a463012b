/*
 * Classifies a URL as video when it ends, case-sensitively, with one of the listed suffixes.
 */
package belvivo.sdk.dynamic.util;

public class UrlCheckTypeUtils {
    private static final String[] VIDEO_SUFFIX = new String[]{".mp4", ".mov"};

    public static boolean isVideo(String url) {
        for (String s : VIDEO_SUFFIX) {
            if (url.endsWith(s)) {
                return true;
            }
        }
        return false;
    }
}
