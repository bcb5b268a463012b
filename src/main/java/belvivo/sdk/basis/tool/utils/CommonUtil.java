/*
 * Supplies an application Context to static code. A value passed to setContext is used as is;
 * otherwise the first getContext call fetches the Application through reflection on
 * android.app.ActivityThread.
 */
package belvivo.sdk.basis.tool.utils;

import android.content.Context;

import java.lang.reflect.Method;

public final class CommonUtil {

    private static Context CONTEXT_INSTANCE;

    public static Context getContext() {
        if (CONTEXT_INSTANCE == null) {
            synchronized (CommonUtil.class) {
                if (CONTEXT_INSTANCE == null) {
                    try {
                        // Calls currentActivityThread and then getApplication on its result. Any
                        // failure is printed and null is returned, and the next call tries the
                        // lookup again.
                        final Class<?> activityThread = Class.forName("android.app.ActivityThread");
                        Method method = activityThread.getMethod("currentActivityThread");
                        Object thread = method.invoke(activityThread);
                        method = thread.getClass().getMethod("getApplication");
                        CONTEXT_INSTANCE = (Context) method.invoke(thread);
                    } catch (Exception e) {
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
