package belvivo.sdk.basis.tool.utils;

import android.content.Context;

/**
 * 文件工具，启动时传入应用 Context
 */
public class FileUtil {

    private static Context sContext;

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }
}
