package belvivo.sdk.router.ux;

import android.net.Uri;
import android.text.TextUtils;

import belvivo.sdk.router.ux.convert.UriConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 路由链接工具: 登记链接转换器和本应用的 scheme, 把路径/网页链接补全为完整的路由链接。
 */
public final class UriHelper {

    private static final List<UriConverter> converters = new ArrayList<>();

    private static volatile String scheme = "sampleApp";

    private UriHelper() {
    }

    public static void setScheme(String appScheme) {
        if (!TextUtils.isEmpty(appScheme)) {
            scheme = appScheme;
        }
    }

    public static String getScheme() {
        return scheme;
    }

    /**
     * 登记链接转换器, 按 getPriority() 从小到大排序
     */
    public static void addConverter(UriConverter converter) {
        if (converter == null) return;
        synchronized (converters) {
            if (converters.contains(converter)) return;
            converters.add(converter);
            Collections.sort(converters, new Comparator<UriConverter>() {
                @Override
                public int compare(UriConverter o1, UriConverter o2) {
                    return Integer.compare(o1.getPriority(), o2.getPriority());
                }
            });
        }
    }

    public static void clearConverters() {
        synchronized (converters) {
            converters.clear();
        }
    }

    /**
     * 依次执行已登记的转换器
     */
    public static Uri convert(Uri uri) {
        if (uri == null) return null;
        List<UriConverter> list;
        synchronized (converters) {
            list = new ArrayList<>(converters);
        }
        Uri result = uri;
        for (UriConverter converter : list) {
            try {
                Uri converted = converter.convert(result);
                if (converted != null) {
                    result = converted;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 获取完整链接: (可选)先转换, 再给以 "/" 开头的路由路径补上本应用的 scheme, 即 scheme:///path?query
     */
    public static Uri getFullUri(Uri uri, boolean convert) {
        if (uri == null) return null;
        Uri result = convert ? convert(uri) : uri;
        if (result != null && TextUtils.isEmpty(result.getScheme()) && result.toString().startsWith("/")) {
            result = Uri.parse(scheme + "://" + result.toString());
        }
        return result;
    }

    /**
     * 完整的路由链接(转换并补全 scheme)
     */
    public static Uri getRouterUri(Uri uri) {
        return getFullUri(uri, true);
    }

    /**
     * 是否为本应用 scheme 的链接(或不带 scheme 的路由路径), 或带 uxapp_info 的原生页面链接(H5 中打开原生页的网页链接)
     */
    public static boolean isAppUri(Uri uri) {
        if (uri == null) return false;
        String uriScheme = uri.getScheme();
        return TextUtils.isEmpty(uriScheme) || scheme.equalsIgnoreCase(uriScheme)
                || (uri.isHierarchical() && uri.getQueryParameter("uxapp_info") != null);
    }
}
