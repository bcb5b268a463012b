package belvivo.sdk.hotfix.manager.reporter;

import belvivo.sdk.hotfix.manager.HotfixManager;
import belvivo.sdk.hotfix.manager.util.DeviceUtil2;
import belvivo.sdk.log.LogManager;

/**
 * <pre>
 * 补丁安装过程中的事件记录，由 {@link PatchReporter} 回调
 * 安装成功时更新补丁记录并上报
 * </pre>
 */
public final class PatchLog {

    private static final String TAG = "PatchLog";

    private PatchLog() {
    }

    public static void onDexOptFail(Throwable t) {
        LogManager.e(TAG, "patch dex opt fail: " + stackOf(t));
    }

    public static void onException(Throwable t) {
        LogManager.e(TAG, "patch exception: " + stackOf(t));
    }

    public static void onInfoCorrupted() {
        LogManager.e(TAG, "patch info corrupted");
    }

    public static void onPackageCheckFail(int errorCode) {
        LogManager.e(TAG, "patch package check fail, errorCode: " + errorCode);
    }

    /**
     * 补丁安装结果
     *
     * @param cost    耗时(ms)
     * @param success 是否成功
     */
    public static void onResult(long cost, boolean success) {
        LogManager.i(TAG, "patch result: success=" + success + ", cost=" + cost + "ms");
        if (success) {
            HotfixManager.onPatchInstalled();
        }
    }

    public static void onServiceStart() {
        LogManager.i(TAG, "patch service start");
    }

    public static void onTypeExtractFail(int fileType) {
        LogManager.e(TAG, "patch type extract fail, fileType: " + fileType);
    }

    public static void onVersionCheckFail() {
        LogManager.e(TAG, "patch version check fail");
    }

    private static String stackOf(Throwable t) {
        return t == null ? "null" : DeviceUtil2.getStackTraceText(t);
    }
}
