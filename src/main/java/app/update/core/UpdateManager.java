package app.update.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.log.LogManager;
import cn.belvivo.update.core.UXAppUpdateNew;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 应用升级：向服务端查询新版本（POST {host}app-update/checkVersion/1.0，表单 appType、cityCode、versionCode、
 * versionName、platform；data 为 {hasUpdate, title, message, forceUpdate, fileMd5, blockSize, downloadUrl}），
 * 下载安装包到应用缓存目录并打开系统安装页。回调都在主线程。
 */
public class UpdateManager {

    private static final String TAG = "UpdateManager";
    private static final String CHECK_PATH = "app-update/checkVersion/1.0";
    private static final String APK_NAME = "app-update.apk";

    private static UpdateManager instance;
    private static Context appContext;
    private static String host;
    /** 下载进度回调的最小间隔（毫秒） */
    private static long progressInterval = 200L;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UpdateManager() {
    }

    /**
     * @param baseUrl 查询新版本的服务端域名（以 / 结尾）
     */
    public static void init(Context context, String baseUrl) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        host = baseUrl;
    }

    /**
     * 下载进度回调的最小间隔（毫秒）
     */
    public static void setInterval(long interval) {
        progressInterval = interval;
    }

    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /**
     * 查询是否有新版本
     */
    public void check(UXAppUpdateNew.AppType appType, String cityCode, final UXAppUpdateNew.CheckCallback callback) {
        if (appContext == null || TextUtils.isEmpty(host)) {
            callback.onFailed(-1, "UpdateManager is not initialized");
            return;
        }
        FormBody body = new FormBody.Builder()
                .add("appType", appType.name())
                .add("cityCode", cityCode == null ? "" : cityCode)
                .add("versionCode", String.valueOf(VersionUtils.getVersionCode(appContext)))
                .add("versionName", String.valueOf(VersionUtils.getVersionName(appContext)))
                .add("platform", "android")
                .build();
        String url = host.endsWith("/") ? host + CHECK_PATH : host + "/" + CHECK_PATH;
        Request request = new Request.Builder().url(url).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogManager.i(TAG, "check failed: " + e.getMessage());
                mainHandler.post(() -> callback.onFailed(-1, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody responseBody = response.body();
                String text = responseBody == null ? null : responseBody.string();
                response.close();
                final JSONObject json;
                try {
                    json = JSON.parseObject(text);
                } catch (Exception e) {
                    mainHandler.post(() -> callback.onFailed(-1, "bad response"));
                    return;
                }
                if (json == null || json.getIntValue("code") != 0) {
                    final int code = json == null ? -1 : json.getIntValue("code");
                    final String message = json == null ? "" : json.getString("message");
                    mainHandler.post(() -> callback.onFailed(code, message));
                    return;
                }
                final JSONObject data = json.getJSONObject("data");
                if (data == null || !data.getBooleanValue("hasUpdate") || TextUtils.isEmpty(data.getString("downloadUrl"))) {
                    mainHandler.post(callback::onNoUpdate);
                    return;
                }
                mainHandler.post(() -> callback.onUpdate(data.getString("title"), data.getString("message"),
                        data.getBooleanValue("forceUpdate"), data.getString("fileMd5"),
                        data.getIntValue("blockSize"), data.getString("downloadUrl")));
            }
        });
    }

    /**
     * 下载安装包，完成后打开系统安装页
     */
    public void download(String downloadUrl, final UXAppUpdateNew.DownloadCallback callback) {
        if (appContext == null || TextUtils.isEmpty(downloadUrl)) {
            callback.onFailure();
            return;
        }
        final File apk = new File(appContext.getCacheDir(), APK_NAME);
        callback.onStart();
        Request request = new Request.Builder().url(downloadUrl).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogManager.i(TAG, "download failed: " + e.getMessage());
                mainHandler.post(callback::onFailure);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    mainHandler.post(callback::onFailure);
                    return;
                }
                final long total = body.contentLength();
                long done = 0;
                long lastNotify = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        long now = System.currentTimeMillis();
                        if (now - lastNotify >= progressInterval) {
                            lastNotify = now;
                            final long progress = done;
                            mainHandler.post(() -> callback.onProgress(progress, total));
                        }
                    }
                } catch (IOException e) {
                    LogManager.i(TAG, "download failed: " + e.getMessage());
                    mainHandler.post(callback::onFailure);
                    return;
                } finally {
                    response.close();
                }
                final long size = done;
                mainHandler.post(() -> {
                    callback.onProgress(size, total > 0 ? total : size);
                    callback.onSuccess();
                    install(apk);
                });
            }
        });
    }

    private void install(File apk) {
        try {
            Uri uri = FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".business.fileprovider", apk);
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        } catch (Exception e) {
            LogManager.i(TAG, "install failed: " + e.getMessage());
        }
    }
}
