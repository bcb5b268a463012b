/*
 * Gathers the webview's JS bridge handler classes into static state. On the first init call it
 * reads a static mHandlerNames list from each of four fixed classes by reflection, and if any one
 * succeeds it stops there. Otherwise it falls back to the class file names in the jsbridge
 * package, either scanned fresh and cached in shared preferences or read back from that cache. The
 * two getters return null until init has run.
 */
package belvivo.sdk.webview.jslauncher;

import android.content.Context;
import android.content.pm.PackageManager;

import belvivo.sdk.log.Logger;
import belvivo.sdk.webview.utils.ClassUtils;
import belvivo.sdk.webview.utils.PackageUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UXJsBridge {

    private static List<Class> handlerClasses;
    private static boolean mIsInit;
    private static boolean isGenerateProcessed;
    private static Set<String> classFileNames;

    /**
     * Adds the entries of className's static mHandlerNames field to handlerClasses; a missing
     * class or field is printed and skipped, leaving isGenerateProcessed as it was.
     */
    private static void addHandlerClasses(String className) {
        if (handlerClasses == null) {
            handlerClasses = new ArrayList<>();
        }
        ArrayList<Class> templeList = null;
        try {
            Class<?> aClass = Class.forName(className);
            Field mHandlerNames = aClass.getDeclaredField("mHandlerNames");
            templeList = (ArrayList<Class>) mHandlerNames.get(null);
            handlerClasses.addAll(templeList);
            isGenerateProcessed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static void autoLoadByPlugin() {
        addHandlerClasses("belvivo.sdk.jsbridge.carmainJsBridge");
        addHandlerClasses("belvivo.sdk.jsbridge.commonJsBridge");
        addHandlerClasses("belvivo.sdk.jsbridge.caocaojsbridgejsbridgecontactJsBridge");
        addHandlerClasses("belvivo.sdk.jsbridge.caocaojsbridgelibraryJsBridge");
    }

    public static List<Class> getHandlerClasses() {
        return handlerClasses;
    }

    public static Set<String> getModuleJsBridges() {
        return classFileNames;
    }

    public static void init(Context context, boolean isDebug) {
        if (mIsInit) {
            return;
        }

        // Set before loading, so any later call returns at once even if nothing below is found.
        mIsInit = true;

        autoLoadByPlugin();
        // One class loaded by reflection is enough to skip the package scan.
        if (isGenerateProcessed) {
            return;
        }

        // Scans in debug builds or when PackageUtils reports a new version, then records that
        // version; otherwise the last cached set is reused.
        if (isDebug || PackageUtils.isNewVersion(context)) {
            try {
                classFileNames = ClassUtils.getFileNameByPackageName(context, "belvivo.sdk.jsbridge");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // An empty scan result is not written, so an earlier cached list survives.
            if (!classFileNames.isEmpty()) {
                context.getSharedPreferences("SP_WEBVIEW_CACHE", Context.MODE_PRIVATE).edit().putStringSet("CACHE_CLASS_LIST", classFileNames).apply();
            }
            PackageUtils.updateVersion(context);

        } else {
            Logger.debug("Webview::", "Load webview map from cache.");
            // Yields an empty set when nothing was cached; the copy keeps the stored preference
            // set unshared.
            classFileNames = new HashSet<String>(context.getSharedPreferences("SP_WEBVIEW_CACHE", Context.MODE_PRIVATE).getStringSet("CACHE_CLASS_LIST", new HashSet<String>()));
        }
    }
}
