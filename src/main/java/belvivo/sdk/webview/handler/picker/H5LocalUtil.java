/*
 * Builds the URLs that point the web page at native local files and records every path handed out
 * that way. getUrl(path) adds the path to a shared synchronized set, and isGiven later checks
 * paths against that set.
 */
package belvivo.sdk.webview.handler.picker;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class H5LocalUtil {
    public static String H5_HOST = "https://native.resource.example";
    public static final String PARAMS_PATH = "path";
    public static final String PATH_SCHEMA = "file://";
    /**
     * Computed once when the class loads, so it keeps the initial host even after setBaseH5Host
     * changes H5_HOST.
     */
    public static final String mLocationSchema = H5_HOST + "/nativeFile?";
    public static final String mLocationParams = "type=1&" + PARAMS_PATH + "=" + PATH_SCHEMA;
    /** 交给页面的本地文件（拍照、相册所选），只有这些可由页面读取 */
    private static final Set<String> sGivenPaths = Collections.synchronizedSet(new HashSet<String>());

    public static String getUrl() {
        // 使用当前的 H5_HOST，使 setBaseH5Host 生效
        StringBuilder sb = new StringBuilder(H5_HOST + "/nativeFile?");
        sb.append(mLocationParams);
        return sb.toString();
    }

    public static String getUrl(String path) {
        sGivenPaths.add(path);
        return getUrl() + path;
    }

    public static boolean isGiven(String path) {
        return sGivenPaths.contains(path);
    }

    public void setBaseH5Host(String baseH5Host) {
        H5_HOST = baseH5Host;
    }
}
