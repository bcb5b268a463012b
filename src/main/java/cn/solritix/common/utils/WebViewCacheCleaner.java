package cn.solritix.common.utils;

import android.content.Context;

import java.io.File;

import belvivo.sdk.basis.tool.utils.CommonUtil;

/**
 * 清除 WebView 的缓存文件（AppInitializer.ensureLoggedIn 只做一次）
 */
public class WebViewCacheCleaner {

    public static void clear() {
        Context context = CommonUtil.getContext();
        if (context == null) {
            return;
        }
        deleteDir(new File(context.getCacheDir(), "WebView"));
        deleteDir(new File(context.getCacheDir(), "org.chromium.android_webview"));
        deleteDir(new File(context.getDir("webview", Context.MODE_PRIVATE), "Cache"));
    }

    private static void deleteDir(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        file.delete();
    }
}
