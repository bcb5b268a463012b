package cn.solritix.main.home.update;

import android.app.Activity;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.log.LogManager;

import cn.solritix.main.home.update.dialog.AppUpdateDialog;
import cn.solritix.main.home.update.dialog.DownloadProgressDialog;
import cn.belvivo.update.core.UXAppUpdateNew;

import app.base.AppPrefs;
import app.update.core.UpdateManager;
import app.config2.EnvHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs the app update flow. checkUpdate asks UpdateManager for a newer build, turns a positive
 * answer into an UpdateInfo, and handleUpdateInfo shows an AppUpdateDialog on the current
 * activity. Confirming opens a DownloadProgressDialog and starts the download, whose progress
 * callbacks feed that dialog. A failed download closes the dialog and shows the update dialog
 * again. No update, a failed check or a cancel all end in UpdateCallback.onCancel2. The single
 * instance keeps updateInfo and progressDialog between these callbacks, so a second flow running
 * at once would overwrite them.
 */
public class UpdateChecker {
    private static UpdateChecker instance;
    private DownloadProgressDialog progressDialog;
    private UpdateInfo updateInfo;
    /**
     * Set through setCallback before checkUpdate to hear when the flow ends with no update, a
     * failed check or a user cancel.
     */
    private UpdateCallback callback;

    private UpdateChecker() {

    }

    public static UpdateChecker getInstance() {
        if (instance == null) {
            instance = new UpdateChecker();
        }
        return instance;
    }

    /**
     * 调用取消
     */
    private void notifyCancel() {
        if (callback != null) {
            callback.onCancel2();
        }
    }

    /**
     * 显示下载框
     */
    private void showDownloadDialog(final Activity activity) {
        // The lambda given to the dialog downloads updateInfo's URL again; the version string is
        // the installed code plus one, so 57 becomes "58".
        progressDialog = new DownloadProgressDialog(activity, 0L, 0L, updateInfo.isForced(), () -> {
            startDownload(updateInfo.getDownloadUrl(), String.valueOf(VersionUtils.getVersionCode(activity.getApplicationContext()) + 1));
        });
        progressDialog.show();
    }

    /**
     * 更新下载进度
     */
    private void updateProgress(long total, long progress) {
        // Does nothing before a dialog is shown or after onFailure has cleared it.
        if (progressDialog != null) {
            progressDialog.update(total, progress);
        }
    }

    /**
     * 处理服务器返回的去更新
     */
    private void handleUpdateInfo(final UpdateInfo info) {
        if (info == null) {//没有更新或检查失败
            notifyCancel();
            return;
        }
        // TextUtils.isEmpty is true for null as well as for "", so both get the default text and
        // the dialog body is never blank.
        if (TextUtils.isEmpty(info.getMessage())) {
            info.setMessage("我们非常重视您的使用体验\n欢迎反馈您的意见建议");
        }
        updateInfo = info;
        Map<String, String> eventProps = new HashMap<>();
        eventProps.put("updateType", info.isForced() ? "1" : "0");

        // 调用UI层展示
        final Activity activity = ActivityStateMonitor.getCurrentActivity();
        // Built on whatever activity ActivityStateMonitor reports as current; that same activity
        // is captured for the progress dialog and the version lookup.
        AppUpdateDialog updateDialog = new AppUpdateDialog(activity,
                info.getTitle(), info.getMessage(),
                info.isForced(), new AppUpdateDialog.OnUpdateActionListener() {
            @Override
            public void onCancel() {
                notifyCancel();
            }

            @Override
            public void onConfirm() {
                // The progress dialog is shown before the download starts, so early onProgress
                // calls already have a dialog to update.
                showDownloadDialog(activity);
                startDownload(updateInfo.getDownloadUrl(), String.valueOf(VersionUtils.getVersionCode(activity.getApplicationContext()) + 1));
            }
        });
        updateDialog.show();
    }

    /**
     * 检查更新
     */
    public void checkUpdate() {
        LogManager.i("HomeCheckHelper", "checkUpdate 实际调用");
        // UpdateManager is initialised and its interval is set on every check, before getInstance
        // is used.
        UpdateManager.init(CommonUtil.getContext(), EnvHelper.getCapHost());
        UpdateManager.setInterval(150L);
        UpdateManager.getInstance().check(UXAppUpdateNew.AppType.CC_SHOPPING_MALL,
                AppPrefs.resolveCityCode(),
                new UXAppUpdateNew.CheckCallback() {
                    @Override
                    public void onUpdate(String title, String message, boolean forceUpdate, String fileMd5, int blockSize, String url) {
                        UpdateInfo info = new UpdateInfo();
                        info.setTitle(title);
                        info.setMessage(message);
                        info.setForced(forceUpdate);
                        info.setVersionCode(blockSize);
                        info.setDownloadUrl(url);
                        handleUpdateInfo(info);
                    }

                    // No update and a failed check are handled alike: both pass null, which ends
                    // the flow in notifyCancel.
                    @Override
                    public void onNoUpdate() {
                        handleUpdateInfo(null);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        handleUpdateInfo(null);
                    }
                });
    }


    /**
     * 开始下载
     */
    private void startDownload(String downloadUrl, String versionCode) {
        LogManager.i("HomeCheckHelper", "下载地址" + downloadUrl);
        UpdateManager.getInstance().download(downloadUrl, new UXAppUpdateNew.DownloadCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onProgress(long progress, long total) {
                updateProgress(total, progress);
            }

            @Override
            public void onFailure() {
                // The dialog is dismissed and dropped before the update dialog returns, so
                // confirming again creates a fresh progress dialog.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                handleUpdateInfo(updateInfo);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Replaces any earlier callback; null means cancels are not reported.
     */
    public void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    public interface UpdateCallback {
        void onCancel2();
    }
}
