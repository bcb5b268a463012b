/*
 * Holds one process-wide Context: a value passed to setContext is returned as is, otherwise
 * getContext looks up the current Application once by reflection on android.app.ActivityThread and
 * caches it.
 */
package belvivo.sdk.basis.utils;

import android.content.Context;

/**
 * @Description: context持有
 */
public class UXApplicationUtil {
    private static Context CONTEXT_INSTANCE;

    public static Context getContext() {
        if (CONTEXT_INSTANCE == null) {
            synchronized (UXApplicationUtil.class) {
                if (CONTEXT_INSTANCE == null) {
                    try {
                        Class cls = Class.forName("android.app.ActivityThread");
                        Object object = cls.getMethod("currentActivityThread").invoke(cls);
                        CONTEXT_INSTANCE = (Context) object.getClass().getMethod("getApplication").invoke(object);
                    } catch (Exception e) {
                        // A failed lookup is only printed, leaving the field null so the next call
                        // tries again.
                        e.printStackTrace();
                    }
                }
            }
        }
        return CONTEXT_INSTANCE;
    }

    public static void setContext(Context context) {
        CONTEXT_INSTANCE = context;
    }
}
