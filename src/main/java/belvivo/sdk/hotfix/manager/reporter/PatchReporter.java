/*
 * Extends Tinker's DefaultPatchReporter so each patch event keeps its default handling and is also
 * recorded through PatchLog. Every override calls super first and then forwards at most the
 * throwable, the error code, the file type, or the cost and success flag. The patch file and the
 * other paths are never passed on.
 */
package belvivo.sdk.hotfix.manager.reporter;

import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;

/**
 * 自定义补丁上报器
 * 在默认上报的基础上记录各补丁事件
 */
public class PatchReporter extends DefaultPatchReporter {
    public PatchReporter(Context context) {
        super(context);
    }

    @Override
    public void onPatchDexOptFail(File patchFile, List<File> dexFiles, Throwable t) {
        // Only the throwable reaches PatchLog; the list of dex files is not recorded.
        super.onPatchDexOptFail(patchFile, dexFiles, t);
        PatchLog.onDexOptFail(t);
    }

    @Override
    public void onPatchException(File patchFile, Throwable e) {
        super.onPatchException(patchFile, e);
        PatchLog.onException(e);
    }

    @Override
    public void onPatchInfoCorrupted(File patchFile, String oldVersion, String newVersion) {
        super.onPatchInfoCorrupted(patchFile, oldVersion, newVersion);
        // Neither version string is forwarded, so PatchLog only learns that the info was
        // corrupted.
        PatchLog.onInfoCorrupted();
    }

    @Override
    public void onPatchPackageCheckFail(File patchFile, int errorCode) {
        super.onPatchPackageCheckFail(patchFile, errorCode);
        PatchLog.onPackageCheckFail(errorCode);
    }

    @Override
    public void onPatchResult(File patchFile, boolean success, long cost) {
        super.onPatchResult(patchFile, success, cost);
        // PatchLog takes cost before the success flag, the reverse of this callback's parameter
        // order.
        PatchLog.onResult(cost,success);
    }

    @Override
    public void onPatchServiceStart(Intent intent) {
        super.onPatchServiceStart(intent);
        PatchLog.onServiceStart();
    }

    @Override
    public void onPatchTypeExtractFail(File patchFile, File extractTo,
                                       String filename, int fileType) {
        super.onPatchTypeExtractFail(patchFile, extractTo, filename, fileType);
        // Only fileType is kept; filename and extractTo are dropped.
        PatchLog.onTypeExtractFail(fileType);
    }

    @Override
    public void onPatchVersionCheckFail(File patchFile, SharePatchInfo oldPatchInfo,
                                        String patchFileVersion) {
        super.onPatchVersionCheckFail(patchFile, oldPatchInfo, patchFileVersion);
        PatchLog.onVersionCheckFail();
    }
}
