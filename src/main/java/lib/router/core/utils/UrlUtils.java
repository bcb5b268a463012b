package lib.router.core.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 路由链接工具
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * 按 UTF-8 编码, 用作路由链接的参数值
     */
    public static String encode(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
