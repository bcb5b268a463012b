/*
 * Collects the log files chosen by a file filter, zips them when there is more than one, gets
 * temporary storage credentials from the capUrl service and hands the file to UploadTask for an
 * asynchronous OSS put. The outcome is then reported by an HTTP JSON POST to the configured
 * apmHost before the listener is told. uploadUxLog turns local logging off at the start and
 * reportUploadLog turns it back on, so each finished path has to pass through reportUploadLog.
 * Listener callbacks are posted to the main thread, and the singleton keeps the lazily built
 * Retrofit service, the OkHttp client and the last OSS task as shared state.
 */
package belvivo.sdk.log;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitConfig;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 上传日志文件
 */
public class LogUploader {

    /**
     * Every listener callback is posted through this handler, so onStart, onProgress, onSuccess
     * and onFailure run on the main thread even when they are fired from OkHttp or OSS worker
     * threads.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * volatile so that the double-checked locking in getInstance does not publish a partly
     * constructed instance to another thread.
     */
    private static volatile LogUploader instance;

    private LogUploader() {

    }

    /**
     * Written by UploadTask with the task of the most recent asynchronous put; each new upload
     * overwrites it.
     */
    OSSAsyncTask ossTask;

    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * 申请STS
     */
    private interface StsService {
        /**
         * Form-encoded POST that sends the bucket key and returns the STS credentials wrapped in
         * BaseEntity; the observable is lazy, so nothing is sent until UploadTask subscribes.
         */
        @FormUrlEncoded
        @Headers("e:1")
        @POST("rubick/applySts/1.0")
        Observable<BaseEntity<StsDto>> applySts(@Field("bucketKey") final String bucketKey);

    }

    private StsService stsService;

    private StsService getService(String url) {
        // The service is built once and cached: the capUrl of the first call fixes the base URL,
        // and later calls with another url reuse that first service.
        if (stsService == null) {
            stsService = RetrofitConfig.getInstance().createService(url, StsService.class);
        }
        return stsService;
    }

    private com.belvivo.rxretrofit.RxRequest<BaseEntity<StsDto>> requestSts(String capUrl, String bucketKey) {
        // Called by uploadFile; wrapObservable makes the request run on an I/O thread and deliver
        // its result to UploadTask on the main thread.
        return wrapObservable(getService(capUrl).applySts(bucketKey));
    }

    /**
     * 上传结果通知
     */
    private void notifyUploadResult(final boolean success, final String path, final String errorCode, final String errorMsg, final UploadListener listener) {
        // The result is logged even when no listener is attached; a success carries the object key
        // as path, a failure the error code and message.
        LogManager.info("UXLogReporter", "callUploadCallback success : " + success + " errorCode : " + errorCode + " errorMsg : " + errorMsg);
        if (listener == null) {
            return;
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (success) {
                    listener.onSuccess(path);
                } else {
                    listener.onFailure(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 上传进度通知
     */
    final void notifyProgress(final UploadListener listener, final long currentSize, final long totalSize) {
        // Called from ProgressCallback on OSS threads; each progress step becomes one posted
        // runnable, and the handler runs them in the order they were posted.
        if (listener == null) {
            return;
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onProgress(currentSize, totalSize);
            }
        });
    }

    private void notifyStart(final UploadListener listener) {
        if(listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onStart();
            }
        });
    }

    /**
     * 删除已上传的文件
     */
    final void deleteUploadedFiles(UploadConfig config) {
        // Does nothing until LogManager is initialized or when the config is disabled;
        // CompletedCallback calls this on success, so matching logs are removed even when a single
        // file was uploaded unzipped.
        if (!LogManager.isInitialized() || !config.isEnabled()) {
            return;
        }

        String path = LogManager.getLogDir();
        File file = new File(path);
        if (file.exists() && config.getFileFilter() != null) {
            // The log is closed while matching files are deleted and reopened afterwards; the
            // filter is applied again here, so it removes whatever matches at delete time rather
            // than exactly the list that was uploaded.
            LogManager.closeLog();
            File[] files = file.listFiles(config.getFileFilter());
            for (File f : files) {
                if (f != null) {
                    f.delete();
                }
            }
            LogManager.openLog();
        }
    }

    /**
     * 压缩过滤后的文件
     *
     * @param files {@link File}文件列表
     */
    private File zipFiles(Context context, File[] files) {

        // The zip takes its name from the first file's name up to its first dot, so "a.b.log"
        // gives "a.zip"; uploadUxLog only calls this with two or more files.
        String findName = files[0].getName();

        File externalDir = context.getExternalFilesDir(null);
        // Falls back to internal storage when getExternalFilesDir returns null; archives are kept
        // in a log_zip subfolder.
        String parentPath = (externalDir != null ? externalDir : context.getFilesDir()).getAbsolutePath() + "/log_zip";

        File destFile = new File(parentPath,
                findName.substring(0, findName.indexOf(".")) + ".zip");
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }

        // An earlier archive with the same name is removed so the new one starts empty.
        if (destFile.exists()) {
            destFile.delete();
        }

        ZipOutputStream out = null;
        try {
            out = new ZipOutputStream(new CheckedOutputStream(
                    new FileOutputStream(destFile), new CRC32()));

            // Each file becomes one flat entry named by its file name; directories among the
            // inputs are skipped, so their content is not archived.
            for (File file : files) {
                if (file.isDirectory()) {
                    continue;
                }
                out.putNextEntry(new ZipEntry(file.getName()));
                FileInputStream in = new FileInputStream(file);
                // The file is copied in 2048-byte chunks until read returns -1 at end of file.
                byte[] buffer = new byte[2048];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                in.close();
            }
        } catch (Exception e) {
            // Errors are printed and not rethrown; the finally block still closes the stream and
            // destFile is returned with whatever was written.
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return destFile;
    }

    /**
     * oss上传的日志命名
     */
    final String buildZipName(Context context, String uid, String phone, String deviceId,
                              String logFileName,
                              boolean isZipFile) {
        // An empty or null file name gives a null object key.
        if (TextUtils.isEmpty(logFileName)) {
            return null;
        }
        // Milliseconds since the epoch are the same in any locale or time zone, so the CHINA
        // locale does not change the suffix.
        long currentTimeMillis = Calendar.getInstance(Locale.CHINA).getTimeInMillis();
        // The middle part is the log name without the LogManager prefix plus underscore and
        // without its extension: with prefix "ux" and file "ux_abc.xlog", startIndex is 3,
        // lastIndex is 6 and the part is "abc".
        final int startIndex = (LogManager.getNamePrefix() + "_").length();
        final int lastIndex = logFileName.lastIndexOf(".");
        StringBuilder sbString = new StringBuilder();
        try {
            // An empty uid or phone becomes the text "null"; when called from UploadTask the phone
            // slot is always "null" because getPhone returns an empty string.
            sbString.append(context.getApplicationContext().getPackageName()).append("_")
                    .append(!TextUtils.isEmpty(uid) ? uid : "null").append("_")
                    .append(!TextUtils.isEmpty(phone) ? phone : "null").append("_")
                    .append(deviceId).append("_")
                    .append(logFileName.substring(startIndex, lastIndex));
        } catch (IndexOutOfBoundsException e) {
            // If the name is too short for those indexes, the parts appended before the failing
            // substring stay and the middle part is dropped.
            e.printStackTrace();
        } finally {
            // The finally block adds the timestamp suffix in every case: package p, uid 7,
            // deviceId d, part abc and a zip give "p_7_null_d_abc_(millis).zip", while a non-zip
            // ends in ".xlog".
            sbString.append("_").append("(").append(currentTimeMillis).append(isZipFile ? ").zip" : ").xlog");
        }
        return sbString.toString();
    }

    private <T> com.belvivo.rxretrofit.RxRequest<T> wrapObservable(Observable<T> observable) {
        // Subscribes and unsubscribes on the I/O scheduler and delivers on the Android main
        // thread.
        return new com.belvivo.rxretrofit.RxRequest<>(
                observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()));
    }

    public static LogUploader getInstance() {
        // The unsynchronized check skips the lock once the instance exists; the second check under
        // the lock stops two racing threads from both creating one.
        if (instance == null) {
            synchronized (LogUploader.class) {
                if (instance == null) {
                    instance = new LogUploader();
                }
            }
        }
        return instance;
    }

    private OkHttpClient okHttpClient;

    final void reportUploadLog(UploadConfig uploadConfig, String shortPath, boolean isSuccess, String errorCode, String errorMsg,
                               final UploadListener listener) {
        // 上传已结束（成功或失败）：恢复 uploadUxLog 开始时关闭的本地日志
        LogManager.setLogEnabled(true);
        LogManager.info("UXLogReporter", "updateLogInfo shortPath : " + shortPath + " errorCode : " + errorCode + " errorMsg : " + errorMsg);
        // One OkHttpClient is created lazily and reused for every later report.
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // filename and url both carry the object key after a successful upload and an empty
            // string otherwise; phone is the empty string returned by getPhone.
            jsonObject.put("deviceId", uploadConfig.getDeviceId());
            jsonObject.put("uid", uploadConfig.getUid());
            jsonObject.put("phone", uploadConfig.getPhone());
            jsonObject.put("filename", shortPath);
            jsonObject.put("url", shortPath);
            jsonObject.put("appKey", uploadConfig.getAppKey());
            jsonObject.put("logId", uploadConfig.getLogId());
            // logStatus is 3 for a successful upload, 4 when no log file matched the filter (code
            // 1003) and 2 for any other failure.
            if (isSuccess) {
                jsonObject.put("logStatus", 3);
            } else {
                if (TextUtils.equals("1003", errorCode)) {//文件没有
                    jsonObject.put("logStatus", 4);
                } else {
                    jsonObject.put("logStatus", 2);
                }
            }
        } catch (Exception e) {
        }

        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, jsonObject.toString());

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(uploadConfig.getApmHost() + "apm-client-service/log/upload/2.0");
        requestBuilder.post(requestBody);

        Request updateInfo = requestBuilder.build();
        // The report is sent asynchronously; both callbacks run on an OkHttp thread and reach the
        // listener only through notifyUploadResult.
        okHttpClient.newCall(updateInfo).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure of the report replaces the upload result: the listener gets
                // 1005 even if the file reached storage.
                notifyUploadResult(false, "", "1005", "upload apm failed", listener);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                boolean apmSuccess = false;
                // The report counts as accepted only for a 2xx response whose JSON body has code
                // 0; a body that is not JSON or lacks code counts as rejected.
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        int code = jsonObject.getInt("code");
                        apmSuccess = (code == 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    apmSuccess = false;
                }

                // The listener hears success only when both upload and report succeeded; an
                // accepted report of a failed upload passes the original error on, and a rejected
                // report gives 1005 with the HTTP status.
                if (apmSuccess && isSuccess) {
                    notifyUploadResult(true, shortPath, null, null, listener);
                } else if (apmSuccess) {
                    notifyUploadResult(false, "", errorCode, errorMsg, listener);
                } else {
                    notifyUploadResult(false, "", "1005", "upload apm failed and http code : " + response.code(), listener);
                }
            }
        });

    }

    public void uploadFile(final Context context, final UploadConfig config, final File file, final boolean deleteAfterUpload, final UploadListener listener) {
        // Without capUrl no credentials can be requested, so a temporary file is removed and the
        // failure goes out as 1006, which also turns local logging back on.
        if (TextUtils.isEmpty(config.capUrl)) {
            LogManager.info("UXLogReporter", "config capUrl before upload log file");
            if (deleteAfterUpload) {
                file.delete();
            }
            reportUploadLog(config, "", false, "1006", "capUrl not set", listener);
            return;
        }
        // The STS request stays idle until this subscribe; UploadTask then receives the
        // credentials on the main thread and starts the put.
        requestSts(config.capUrl, "ccapp-personal-log")
                .subscribe(new UploadTask(this, context, config, file, deleteAfterUpload, listener));
    }

    /**
     * 上传uxlog
     */
    public void uploadUxLog(final Context context, final UploadConfig config, final UploadListener listener) {
        // A null listener is rejected before logging is switched off, so this throw leaves logging
        // enabled.
        if (listener == null) {
            throw new IllegalArgumentException("UXLogReporterListener must not be null");
        }

        LogManager.info("UXLogReporter", "start upload uxlog file");

        // Local logging stays off for the whole upload; reportUploadLog switches it back on at
        // each end.
        LogManager.setLogEnabled(false);
        // The default filter is used only when none is set, and a logLevel of 0 or more then
        // replaces any filter, including one the caller set, with MaxAgeFileFilter.
        if (config.getFileFilter() == null) {
            config.setFileFilter(new DefaultLogFileFilter());
        }

        if (config.getLogLevel() >= 0) {
            config.setFileFilter(new MaxAgeFileFilter(config.getLogLevel()));
        }

        // Posted before the log directory is checked, so onStart reaches the listener even when
        // the upload then fails at once.
        notifyStart(listener);
        // Each early exit reports its own code: 1001 when LogManager gives no directory, 1002 when
        // the directory is missing, 1003 when no file matches the filter.
        final String logFilePath = LogManager.getLogDir();
        if (TextUtils.isEmpty(logFilePath)) {
            reportUploadLog(config, "", false, "1001", "uxlog not init", listener);
            return;
        }
        final File logFile = new File(logFilePath);
        if (!logFile.exists()) {
            reportUploadLog(config, "", false, "1002", "uxlog not init", listener);
            return;
        }

        final File[] logFiles = logFile.listFiles(config.getFileFilter());
        if (logFiles == null || logFiles.length == 0) {
            reportUploadLog(config, "", false, "1003", "uxlog file not exist", listener);
            return;
        }

        // Zipping and the upload start run on AsyncTask's shared pool, off the caller's thread; a
        // single file is sent as is and kept, while several are zipped into one archive that is
        // deleted once the put ends.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (logFiles.length == 1) {
                    uploadFile(context, config, logFiles[0], false, listener);
                } else {
                    File zipFile = zipFiles(context, logFiles);
                    uploadFile(context, config, zipFile, true, listener);
                }
            }
        });
    }

    /**
     * Settings for one upload; uploadUxLog may replace its fileFilter, so a config passed in can
     * be changed by the call.
     */
    public static class UploadConfig {
        private String deviceId;
        private String uid;
        private String appKey;
        private String logId;
        /**
         * Read directly by uploadFile; an empty value stops the upload before any credential
         * request is made.
         */
        private String capUrl;
        private boolean enabled = true;
        /**
         * Below 0 leaves the file filter as chosen; 0 or more makes uploadUxLog use
         * MaxAgeFileFilter with this value.
         */
        private int logLevel = -1;
        private FileFilter fileFilter;
        private String apmHost = "https://frontend.example/";

        public String getDeviceId() {
            return deviceId;
        }

        public String getUid() {
            return uid;
        }

        /**
         * The phone number is not stored: this getter returns an empty string and the setter
         * ignores its argument.
         */
        @Deprecated
        public String getPhone() {
            return "";
        }

        public String getAppKey() {
            return appKey;
        }

        public String getLogId() {
            return logId;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        @Deprecated
        public void setPhone(String phone) {

        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public void setLogId(String logId) {
            this.logId = logId;
        }

        /**
         * 设置过滤器
         */
        public void setFileFilter(FileFilter fileFilter) {
            this.fileFilter = fileFilter;
        }

        public FileFilter getFileFilter() {
            return fileFilter;
        }

        public void setCapUrl(String capUrl) {
            this.capUrl = capUrl;
        }

        public int getLogLevel() {
            return logLevel;
        }

        /**
         * 日志服务（apm-client-service）的域名，以 "/" 结尾：上传结果报到这里
         */
        public String getApmHost() {
            return apmHost;
        }

        public void setApmHost(String apmHost) {
            this.apmHost = apmHost;
        }
    }

}
