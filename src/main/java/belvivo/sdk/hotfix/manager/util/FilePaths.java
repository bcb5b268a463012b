/*
 * Resolves the patch file path inside the app's internal files directory; because getPatchFileName
 * ignores patchId, every patch maps to one path and a new download replaces the old file.
 */
package belvivo.sdk.hotfix.manager.util;

import android.content.Context;

import java.io.File;

/**
 * <pre>
 * 文件管理类
 * </pre>
 */

public class FilePaths {


    public static String getFilesDirPath(Context context) {
        return context.getFilesDir().getPath();
    }

    public static String getPatchFilePath(String patchId,Context context) {
        File file = new File(getFilesDirPath(context));
        file = new File(file, getPatchFileName(patchId));
        return file.getPath();
    }

    public static String getPatchFileName(String patchId) {
        // 统一补丁文件名，不根据patchId区分不同的补丁
        return "patch_signed_7zip.apk";
    }
}
