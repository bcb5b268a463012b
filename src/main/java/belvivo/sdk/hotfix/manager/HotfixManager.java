package belvivo.sdk.hotfix.manager;

import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.hotfix.manager.api.PatchApi;
import belvivo.sdk.hotfix.manager.bean.PatchDTO;
import belvivo.sdk.hotfix.manager.bean.SetupSuccDTO;
import belvivo.sdk.hotfix.manager.reporter.PatchReporter;
import belvivo.sdk.hotfix.manager.util.FilePaths;
import belvivo.sdk.hotfix.manager.util.Md5Util;
import belvivo.sdk.hotfix.manager.util.PatchChecker;
import belvivo.sdk.hotfix.manager.util.TinkerLogAdapter;
import belvivo.sdk.hotfix.manager.util.prefs.HotfixPrefs;
import belvivo.sdk.log.LogManager;

import com.belvivo.rxretrofit.BaseEntity;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * <pre>
 * 热修复入口
 * 1. init: 安装 Tinker
 * 2. applyConfig: 查询补丁 -> 检查是否需要安装 -> 下载并校验 md5 -> 交给 Tinker 安装
 * 3. 安装成功后({@link belvivo.sdk.hotfix.manager.reporter.PatchLog#onResult}) 上报安装成功
 * </pre>
 */
public class HotfixManager {

    private static final String TAG = "HotfixManager";

    /**
     * 安装成功、待上报的补丁 id(补丁在 :patch 进程安装，上报在配置了 HotfixConfig 的进程进行)
     */
    private static final String ReportPendingPatchId = "hotfix_manager_report_pending_patch_id_key";
    private static final String ReportPendingPatchVersion = "hotfix_manager_report_pending_p_version_key";

    private static volatile HotfixManager instance;
    private static volatile boolean enabled = true;
    private static boolean debug;

    private final Context context;
    private HotfixConfig config;
    private PatchApi patchApi;
    private volatile boolean fetching;

    private HotfixManager(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        HotfixPrefs.init(this.context);
    }

    public static HotfixManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HotfixManager.class) {
                if (instance == null) {
                    instance = new HotfixManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 初始化热修复，安装 Tinker
     *
     * @param applicationLike tinker 的 ApplicationLike
     * @param debug           是否输出调试日志
     */
    public static void init(ApplicationLike applicationLike, boolean debug) {
        HotfixManager.debug = debug;
        AppContextProvider.init(applicationLike);
        Context context = applicationLike.getApplication();
        HotfixPrefs.init(context);
        if (Tinker.isTinkerInstalled()) {
            return;
        }
        TinkerInstaller.setLogIml(new TinkerLogAdapter());
        TinkerInstaller.install(applicationLike,
                new DefaultLoadReporter(context),
                new PatchReporter(context),
                new DefaultPatchListener(context),
                DefaultTinkerResultService.class,
                new UpgradePatch());
    }

    /**
     * 设置热修复开关，关闭后不再查询和安装补丁
     */
    public static void setEnabled(Context context, boolean enabled) {
        HotfixManager.enabled = enabled;
        LogManager.i(TAG, "hotfix enabled: " + enabled);
        if (enabled) {
            HotfixManager manager = getInstance(context);
            if (manager.config != null) {
                manager.fetchPatch();
            }
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * 应用配置并查询补丁
     */
    public void applyConfig(HotfixConfig config) {
        if (config == null || TextUtils.isEmpty(config.getHost())) {
            LogManager.e(TAG, "applyConfig: config or host is empty");
            return;
        }
        this.config = config;
        this.patchApi = new PatchApi(config.getHost());
        checkAppVersion(config.getAppVersion());
        reportPendingSetup();
        fetchPatch();
    }

    /**
     * app 版本变化后，旧版本的补丁及记录失效
     */
    private void checkAppVersion(String appVersion) {
        if (TextUtils.isEmpty(appVersion)) {
            return;
        }
        String saved = HotfixPrefs.getAppVersionCode();
        if (!TextUtils.equals(saved, appVersion)) {
            if (saved != null) {
                LogManager.i(TAG, "app version changed " + saved + " -> " + appVersion + ", clean patch");
                TinkerInstaller.cleanPatch(context);
                HotfixPrefs.setInstalledPatchId(null);
                HotfixPrefs.setInstalledPatchVersion(null);
                HotfixPrefs.setTryPatchId(null);
                HotfixPrefs.setTryPatchMd5(null);
                HotfixPrefs.setTryPatchVersion(null);
                HotfixPrefs.resetTryCount();
            }
            HotfixPrefs.setAppVersionCode(appVersion);
        }
    }

    private void fetchPatch() {
        if (!enabled || patchApi == null || fetching) {
            return;
        }
        fetching = true;
        patchApi.fetchPatch(url(PatchConfig.queryPatchPath), buildParams())
                .subscribe(new Subscriber<BaseEntity<PatchDTO>>() {
                    @Override
                    public void onCompleted() {
                        fetching = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        fetching = false;
                        LogManager.e(TAG, "fetch patch failed", e);
                    }

                    @Override
                    public void onNext(BaseEntity<PatchDTO> entity) {
                        if (entity == null || entity.code != PatchConfig.SUCCESS_CODE) {
                            LogManager.e(TAG, "fetch patch failed: " + (entity == null ? "null" : entity.code + " " + entity.message));
                            return;
                        }
                        if (debug) {
                            LogManager.d(TAG, "fetch patch: " + entity.data);
                        }
                        onPatchFetched(entity.data);
                    }
                });
    }

    private void onPatchFetched(PatchDTO patch) {
        if (patch == null || TextUtils.isEmpty(patch.getPatchId()) || TextUtils.isEmpty(patch.getDownloadUrl())) {
            LogManager.i(TAG, "no patch");
            return;
        }
        if (!enabled || !PatchChecker.shouldInstall(patch)) {
            LogManager.i(TAG, "skip patch " + patch.getPatchId());
            return;
        }
        if (!TextUtils.equals(patch.getPatchId(), HotfixPrefs.getTryPatchId())) {
            HotfixPrefs.setTryPatchId(patch.getPatchId());
            HotfixPrefs.resetTryCount();
        }
        HotfixPrefs.setTryPatchMd5(patch.getMd5());
        HotfixPrefs.setTryPatchVersion(patch.getpVersion());
        Schedulers.io().createWorker().schedule(() -> downloadAndInstall(patch));
    }

    private void downloadAndInstall(PatchDTO patch) {
        File file = new File(FilePaths.getPatchFilePath(patch.getPatchId(), context));
        if (!download(patch.getDownloadUrl(), file)) {
            return;
        }
        String md5 = Md5Util.computeMd5(file);
        if (TextUtils.isEmpty(patch.getMd5()) || !patch.getMd5().equalsIgnoreCase(md5)) {
            LogManager.e(TAG, "patch md5 mismatch, expect " + patch.getMd5() + " actual " + md5);
            file.delete();
            return;
        }
        if (!enabled) {
            return;
        }
        HotfixPrefs.incrementTryCount();
        LogManager.i(TAG, "install patch " + patch.getPatchId() + ", try " + HotfixPrefs.getTryCount());
        TinkerInstaller.onReceiveUpgradePatch(context, file.getAbsolutePath());
    }

    private boolean download(String downloadUrl, File target) {
        File temp = new File(target.getPath() + ".temp");
        Request request = new Request.Builder().url(downloadUrl).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                LogManager.e(TAG, "download patch failed: http " + response.code());
                return false;
            }
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.flush();
            }
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                LogManager.e(TAG, "download patch failed: rename " + temp + " -> " + target);
                return false;
            }
            return true;
        } catch (Exception e) {
            LogManager.e(TAG, "download patch failed", e);
            temp.delete();
            return false;
        }
    }

    /**
     * 补丁安装成功(在 tinker 的补丁进程中回调): 记录安装成功的补丁，并上报
     */
    public static void onPatchInstalled() {
        String patchId = HotfixPrefs.getTryPatchId();
        String pVersion = HotfixPrefs.getTryPatchVersion();
        HotfixPrefs.setInstalledPatchId(patchId);
        HotfixPrefs.setInstalledPatchVersion(pVersion);
        HotfixPrefs.resetTryCount();
        HotfixPrefs.putString(ReportPendingPatchId, patchId);
        HotfixPrefs.putString(ReportPendingPatchVersion, pVersion);
        HotfixManager manager = instance;
        if (manager != null) {
            manager.reportPendingSetup();
        }
    }

    /**
     * 上报未上报的安装成功补丁
     */
    private void reportPendingSetup() {
        final String patchId = HotfixPrefs.getString(ReportPendingPatchId);
        if (patchApi == null || TextUtils.isEmpty(patchId)) {
            return;
        }
        Map<String, String> params = buildParams();
        params.put("patchId", patchId);
        String pVersion = HotfixPrefs.getString(ReportPendingPatchVersion);
        if (pVersion != null) {
            params.put("pVersion", pVersion);
        }
        patchApi.reportSetupSuccess(url(PatchConfig.reportSetupSuccessPath), params)
                .subscribe(new Subscriber<BaseEntity<SetupSuccDTO>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogManager.e(TAG, "report setup success failed", e);
                    }

                    @Override
                    public void onNext(BaseEntity<SetupSuccDTO> entity) {
                        if (entity != null && entity.code == PatchConfig.SUCCESS_CODE
                                && TextUtils.equals(patchId, HotfixPrefs.getString(ReportPendingPatchId))) {
                            HotfixPrefs.putString(ReportPendingPatchId, null);
                            HotfixPrefs.putString(ReportPendingPatchVersion, null);
                        }
                    }
                });
    }

    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        if (config != null && config.getParams() != null) {
            params.putAll(config.getParams());
        }
        return params;
    }

    private String url(String path) {
        String host = config.getHost();
        if (host.endsWith("/")) {
            return path.startsWith("/") ? host + path.substring(1) : host + path;
        }
        return path.startsWith("/") ? host + path : host + "/" + path;
    }
}
