/*
 * Removes one trailing 市 (city) character from a name; null or empty input is returned unchanged.
 */
package app.util3;

import android.text.TextUtils;

public class CityNameUtil {
    public static String stripCitySuffix(String name) {
        if (TextUtils.isEmpty(name)) return name;
        if (name.endsWith("市"))
            name = name.substring(0, name.length() - 1);
        return name;
    }
}
