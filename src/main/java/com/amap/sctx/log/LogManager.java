/*
 * A static logger: every entry passes through log, which stamps it with synced and device time,
 * hands it as a wrapped JSON string to ed, and queues it in pendingLogs while a debug or upload
 * flag is on. At 50 queued entries, or on closeLogger, a snapshot of the queue goes to background
 * tasks that upload it with DxcRequest and, in debug file mode, append it to an hourly file.
 * Retryable upload failures wait in failedLogs and go first in the next batch. init sets
 * appContext, which uploads need, loads the config and starts syncServerTime, whose result sets
 * the server time base and may override debugUpload. startLogCollect separately uploads log files
 * from a time window in size-limited batches through LogReportRequest.
 */
package com.amap.sctx.log;

import android.content.Context;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Pair;

import com.amap.api.col._3nslsc.dd;
import com.amap.api.col._3nslsc.ed;
import com.amap.api.col._3nslsc.jg;
import com.amap.api.col._3nslsc.kg;
import com.amap.api.col._3nslsc.yd;
import com.amap.sctx.concurrent.SctxUtil;
import com.amap.sctx.concurrent.TaskExecutor;
import com.amap.sctx.core.CoreConfig;
import com.amap.sctx.core.SctxException;
import com.amap.sctx.meta.cc.MetaCcRequest;
import com.amap.sctx.meta.cc.MetaCcResult;
import com.amap.sctx.meta.report.DxcRequest;
import com.amap.sctx.meta.report.LogConfigResponse;
import com.amap.sctx.meta.report.LogReportRequest;
import com.amap.sctx.meta.report.LogUploadResponse;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public final class LogManager {
    /**
     * Takes the form yyyyMMddHH.log and is set by init; appendToFile prefixes it with
     * sctx_info_log_.
     */
    private static String logFileName = null;
    /**
     * True when the config forces upload or any debug flag is on; closeLogger reads it to choose
     * between o() and applyForceUpload(true).
     */
    private static boolean forceUpload = false;
    private static Context appContext;
    private static String netTypeAll = "ALL";
    /**
     * Indexed by LogEntry.level: 0 debug, 1 info, 2 warn, 3 error, matching logDebug, logInfo,
     * logWarn and logError.
     */
    protected static final String[] LEVEL_NAMES = {"D", "I", "W", "E"};
    public static boolean debuggable;
    /**
     * Both flags copy CoreConfig.debugMode once, at class initialization, so later changes to
     * debugMode do not reach them.
     */
    public static boolean originLogging = debuggable = CoreConfig.debugMode;
    private static String netTypeWifi = "WIFI";
    /**
     * Guard and counters for one startLogCollect run, all reset in that run's finally block.
     */
    private static boolean collecting = false;
    private static int uploadCount;
    private static long totalFileSize;
    // upper bound in bytes for one upload batch
    private static long maxUploadSize = 327680L;
    /**
     * Last MetaCcRequest result; when its hasDebugMode is set, its debugEnabled decides
     * debugUpload over the local setting.
     */
    private static MetaCcResult metaCcResult = null;
    /**
     * setDebugEnabled sets all three, and syncServerTime may later overwrite debugUpload with the
     * server's value.
     */
    private static volatile boolean fileLogEnabled = false;
    private static volatile boolean debugEnabled = false;
    private static volatile boolean debugUpload = false;
    /**
     * Guards one-time setup in init and updateConfig; closeLogger clears it so the next init
     * repeats that setup.
     */
    private static boolean initialized = false;
    public static String environment = "线上环境!";
    private static volatile ReportConfig reportConfig = new ReportConfig();
    // server time minus the elapsed time at sync, -1 until synced
    private static volatile long serverTimeBase = -1L;
    /**
     * pendingLock guards the whole check, add and flush sequence, which the synchronized wrapper
     * alone would not.
     */
    private static List<JSONObject> pendingLogs = Collections.synchronizedList(new ArrayList<>(64));
    /**
     * Holds retryable entries from failed uploads under failedLock; it is trimmed from the front
     * once it reaches 200 entries.
     */
    private static List<JSONObject> failedLogs = Collections.synchronizedList(new ArrayList<>(256));
    private static Object pendingLock = new Object();
    // error codes after which a failed upload is not retried; must stay sorted for binarySearch
    private static final int[] NO_RETRY_CODES = {10024, 20000, 20007};
    private static Object failedLock = new Object();

    /**
     * Sets the local debug flags, lets a server-sent debug switch override debugUpload, and
     * reapplies the current config when appContext has been set. The log message records whether
     * the server value won.
     */
    public static void setDebugEnabled(boolean isDriver, boolean enabled, boolean writeFile) {
        StringBuilder sb = new StringBuilder();
        sb.append("设置是否开启debug模式:".concat(String.valueOf(enabled)));
        debugEnabled = enabled;
        fileLogEnabled = writeFile;
        debugUpload = enabled;
        MetaCcResult result = metaCcResult;
        // The server value wins only for upload; debugEnabled and fileLogEnabled keep the caller's
        // values.
        if (result != null && result.hasDebugMode) {
            debugUpload = result.debugEnabled;
            sb.append(", 服务已经下发了debug开关：");
            sb.append(metaCcResult.debugEnabled);
            sb.append(", 是否上传按照服务端下发的执行");
        }
        if (appContext != null) {
            if (reportConfig == null) {
                reportConfig = new ReportConfig();
            }
            updateConfig(appContext, reportConfig, isDriver);
        }
        logInfo(isDriver, sb.toString(), LogEntry.create(null, new ExceptionReport(false, "SDKLog", "setDebugEnabled")));
    }

    /**
     * Entries are kept for upload only while some debug flag is on. Reaching 50 flushes while
     * pendingLock is still held, which flushPendingLogs takes again; Java monitors are reentrant,
     * so this does not block.
     */
    private static void addPendingLog(JSONObject json, boolean isDriver) {
        if (!debugUpload && !debugEnabled && !CoreConfig.debugMode) {
            return;
        }
        synchronized (pendingLock) {
            if (pendingLogs == null) {
                pendingLogs = Collections.synchronizedList(new ArrayList<>(64));
            }
            pendingLogs.add(json);
            if (pendingLogs.size() >= 50) {
                flushPendingLogs(isDriver);
            }
        }
    }

    /**
     * Stores the config, runs the one-time ed setup if nothing has done it yet, and passes each
     * config switch to ed OR-ed with forceAll, so any debug flag turns every switch on. Example:
     * isAble false and isMobile false with debugEnabled true both pass as true. Exceptions are
     * swallowed and printed only when debuggable.
     */
    public static void updateConfig(Context context, ReportConfig config, boolean isDriver) {
        if (config == null) {
            return;
        }
        try {
            reportConfig = config;
            // init sets initialized itself, so this branch runs only when updateConfig comes
            // before init or after closeLogger.
            if (!initialized) {
                ed.c(SctxUtil.getSdkLogger()).g(context);
                initialized = true;
            }
            if (originLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("更新日志参数");
                if (debuggable) {
                    sb.append("，参数值：");
                    sb.append(config.toString());
                }
                logDebug(isDriver, sb.toString(), LogEntry.create(null, new ExceptionReport(false, "SDKLog", "updateConfigByCloud")));
            }
            boolean forceAll = debugUpload || debugEnabled || CoreConfig.debugMode;
            forceUpload = config.isForceUpload() || forceAll;
            List<String> filters = splitFilter(config.getFilter());
            ed.c(SctxUtil.getSdkLogger()).l(config.isAble() || forceAll, config.isMobile() || forceAll,
                    config.isDebugWrite() || forceAll, config.isDebugUpload() || forceAll, filters);
            // Passes the config's own value, not the forceUpload field, so debug flags do not
            // affect this call.
            applyForceUpload(config.isForceUpload());
        } catch (Throwable th) {
            if (debuggable) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Splits on '&': "a&b" gives [a, b], "a&&b" gives [a, "", b], and "a&" gives [a] because split
     * drops trailing empties. Null or empty input gives null, not an empty list.
     */
    private static List<String> splitFilter(String filter) {
        if (TextUtils.isEmpty(filter)) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (String item : filter.split("&")) {
            list.add(item);
        }
        return list;
    }

    /**
     * Records the context and the current hour's file name on every call. Loading the config,
     * setting up yd and ed, and starting the server-time sync happen only on the first call after
     * startup or after closeLogger.
     */
    public static void init(Context context, boolean isDriver) {
        if (context == null) {
            return;
        }
        try {
            appContext = context;
            // Each hour gets its own file name, so a call in a later hour switches appendToFile to
            // a new file.
            String fileName = SctxUtil.formatDateTime(System.currentTimeMillis(), "yyyyMMddHH") + ".log";
            if (TextUtils.isEmpty(logFileName) || !fileName.equals(logFileName)) {
                logFileName = fileName;
            }
            if (!initialized) {
                ReportConfig config = SctxUtil.loadReportConfig(context, isDriver);
                if (config == null) {
                    config = new ReportConfig();
                }
                reportConfig = config;
                forceUpload = config.isForceUpload();
                List<String> filters = splitFilter(config.getFilter());
                yd.g(context, SctxUtil.getSdkLogger());
                boolean forceAll = debugUpload || debugEnabled || CoreConfig.debugMode;
                ed.c(SctxUtil.getSdkLogger()).h(context, config.isAble() || forceAll, config.isMobile() || forceAll,
                        config.isDebugWrite() || forceAll, config.isDebugUpload() || forceAll, filters);
                logDebug(isDriver, environment, LogEntry.create(null, new ExceptionReport(false, "SDKLog", "init")));
                // initialized is set before the sync starts, so the updateConfig that
                // syncServerTime calls later skips the one-time ed setup.
                initialized = true;
                syncServerTime(context, isDriver);
            }
        } catch (Throwable th) {
            if (debuggable) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Stores serverTime minus elapsed time so getServerTime can add the current elapsed time back.
     * Example: server 1,000,000 ms at elapsed 400 ms gives base 999,600, and 100 ms later
     * getServerTime returns 1,000,100. Only the first positive base is kept; a negative result or
     * an exception stores the device's current time instead.
     */
    private static synchronized void setServerTime(long serverTime) {
        try {
            if (serverTimeBase > 0L) {
                return;
            }
            long base = serverTime - SctxUtil.getElapsedTime();
            serverTimeBase = base < 0L ? System.currentTimeMillis() : base;
        } catch (Throwable th) {
            serverTimeBase = System.currentTimeMillis();
        }
    }

    /**
     * Fills in the timestamps, role and description, serializes the entry, and passes the wrapped
     * JSON to ed through dd.f for errors and dd.b for other levels. Errors with a throwable also
     * go to yd.r with the report's class and method names. The same JSON is then printed and
     * queued. Any exception is swallowed here.
     */
    private static void log(boolean isDriver, String description, LogEntry entry, Throwable throwable) {
        if (entry == null) {
            return;
        }
        if (entry.content == null) {
            return;
        }
        try {
            // Timestamps are taken when the entry is logged, not when it was created.
            entry.serverTs = getServerTime();
            entry.deviceTs = System.currentTimeMillis();
            entry.isDriver = isDriver;
            entry.content.description = description;
            JSONObject json = entry.toJson();
            if (entry.level == 3) {
                ed.c(SctxUtil.getSdkLogger()).i(dd.f(entry.orderId, wrapContent(json)));
                if (throwable != null && entry.content instanceof ExceptionReport) {
                    // The throwable's message fills the detail only when none is set, so a detail
                    // the caller supplied is kept.
                    if (TextUtils.isEmpty(((ExceptionReport) entry.content).getDetail())) {
                        ((ExceptionReport) entry.content).setDetail(throwable.getMessage());
                    }
                    yd.r(throwable, ((ExceptionReport) entry.content).className, ((ExceptionReport) entry.content).methodName);
                }
            } else {
                ed.c(SctxUtil.getSdkLogger()).i(dd.b(entry.orderId, wrapContent(json)));
            }
            printLog(entry, throwable);
            addPendingLog(json, isDriver);
        } catch (Throwable th) {
        }
    }

    /**
     * Builds a tag line only when debugEnabled or CoreConfig.debugMode is set. Example: level 2,
     * passenger, no order gives "[W][Passenger][null]" followed by the description. With
     * originLogging the full JSON is appended.
     */
    private static void printLog(LogEntry entry, Throwable throwable) {
        if (debugEnabled || CoreConfig.debugMode) {
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            sb.append(LEVEL_NAMES[entry.level]);
            sb.append("]");
            sb.append("[");
            sb.append(entry.isDriver ? "Driver" : "Passenger");
            sb.append("]");
            sb.append("[");
            sb.append(entry.orderId);
            sb.append("]");
            sb.append(entry.content.description);
            if (originLogging) {
                sb.append(", origin:");
                sb.append(entry.toJson());
            }
            // the line is built for every level but not printed
            int level = entry.level;
            if (level == 0) {
                sb.toString();
                return;
            }
            if (level == 1) {
                sb.toString();
                return;
            }
            if (level == 2) {
                sb.toString();
                return;
            }
            if (level == 3) {
                sb.toString();
            }
        }
    }

    /**
     * Appends text as UTF-8 to sctx_info_log_ plus logFileName, creating the directory and file
     * when needed. Returns quietly when SctxUtil.canWriteLogFile() is false or either cannot be
     * created. The directory string is joined to the name without a separator, so it must already
     * end with one.
     */
    private static void appendToFile(String content) {
        if (!SctxUtil.canWriteLogFile()) {
            return;
        }
        String fileName = "sctx_info_log_" + logFileName;
        StringBuilder sb = new StringBuilder();
        sb.append(SctxUtil.getLogFileDir());
        sb.append(fileName);
        String path = sb.toString();
        File file = new File(path);
        File parentFile = file.getParentFile();
        if (!parentFile.exists() && !parentFile.mkdirs()) {
            return;
        }
        DataOutputStream dataOutputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            sb.delete(0, sb.length());
            if (!file.exists() && !file.createNewFile()) {
                return;
            }
            sb.append(content);
            String text = sb.toString();
            // The true flag opens the file in append mode, so each batch adds to the hour's file.
            fileOutputStream = new FileOutputStream(path, true);
            dataOutputStream = new DataOutputStream(fileOutputStream);
            dataOutputStream.write(text.getBytes("UTF-8"));
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            if (dataOutputStream != null) {
                try {
                    dataOutputStream.flush();
                    dataOutputStream.close();
                } catch (Throwable th) {
                    if (debuggable) {
                        th.printStackTrace();
                    }
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (Throwable th) {
                    if (debuggable) {
                        th.printStackTrace();
                    }
                }
            }
        }
        sb.delete(0, sb.length());
    }

    /**
     * Skipped before initialization, so the call reaches ed only after the setup in init or
     * updateConfig.
     */
    private static void applyForceUpload(boolean force) {
        if (!initialized) {
            return;
        }
        ed.c(SctxUtil.getSdkLogger()).k(force);
    }

    /**
     * Copies the queue so the upload and file tasks both read a snapshot, then clears it. All of
     * this runs under pendingLock, so entries added at the same time wait until the clear.
     */
    private static void flushPendingLogs(boolean isDriver) {
        synchronized (pendingLock) {
            if (pendingLogs != null && pendingLogs.size() > 0) {
                List<JSONObject> list = new ArrayList<>(64);
                list.addAll(pendingLogs);
                uploadLogs(list, isDriver);
                writeLogsToFile(list);
                pendingLogs.clear();
            }
        }
    }

    /**
     * Writes only when debugEnabled and fileLogEnabled are both set, or when CoreConfig.debugMode
     * is. The formatting and writing run on TaskExecutor.
     */
    private static void writeLogsToFile(final List<JSONObject> logs) {
        try {
            if ((!debugEnabled || !fileLogEnabled) && !CoreConfig.debugMode) {
                return;
            }
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        StringBuilder sb = new StringBuilder();
                        for (JSONObject json : logs) {
                            // Each entry becomes one line: its devicets formatted to milliseconds,
                            // a space, the JSON and CRLF. Entries without devicets use the current
                            // time.
                            if (json.has("devicets")) {
                                sb.append(SctxUtil.formatDateTime(json.optLong("devicets"), "yyyy-MM-dd HH:mm:ss:SSS"));
                            } else {
                                sb.append(SctxUtil.formatDateTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss:SSS"));
                            }
                            sb.append(" ");
                            sb.append(json);
                            sb.append("\r\n");
                        }
                        LogManager.appendToFile(sb.toString());
                    } catch (Throwable th) {
                        if (LogManager.debuggable) {
                            th.printStackTrace();
                        }
                    }
                }
            });
        } catch (Throwable th) {
            if (debuggable) {
                th.printStackTrace();
            }
        }
    }

    /**
     * On TaskExecutor, decides whether upload is allowed, then sends failedLogs plus this batch in
     * one DxcRequest. On a retryable error code or an exception, this batch goes back into
     * failedLogs.
     */
    private static void uploadLogs(final List<JSONObject> logs, final boolean isDriver) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                boolean serverDebug = LogManager.debugUpload;
                MetaCcResult result = LogManager.metaCcResult;
                boolean needRetry = false;
                // When the server sent a debug switch, its value decides. Otherwise debugUpload or
                // CoreConfig.debugMode must be set; debugEnabled alone does not allow upload.
                boolean allowed = result == null || !LogManager.metaCcResult.hasDebugMode
                        ? LogManager.debugUpload || CoreConfig.debugMode : serverDebug;
                if (LogManager.appContext != null && allowed) {
                    List<JSONObject> list = new ArrayList<>(128);
                    // Older failed entries go first, and failedLogs is emptied here so they are
                    // not sent twice.
                    synchronized (LogManager.failedLock) {
                        if (LogManager.failedLogs != null && LogManager.failedLogs.size() > 0) {
                            list.addAll(LogManager.failedLogs);
                            LogManager.failedLogs.clear();
                        }
                        list.addAll(logs);
                    }
                    ExceptionReport exceptionReport = new ExceptionReport(false, "SDKLog", "uploadLog2TsApi");
                    LogEntry entry = LogEntry.create(null, exceptionReport);
                    StringBuilder sb = new StringBuilder();
                    sb.append("上传日志到tsapi");
                    try {
                        LogManager.logInfo(isDriver, "上传日志到tsapi", LogEntry.create(null, exceptionReport));
                        LogUploadResponse response = (LogUploadResponse) new DxcRequest(LogManager.appContext, isDriver,
                                list).request();
                        // Codes 0 and 10000 both count as success, the same test that
                        // uploadLogData and syncServerTime use.
                        if (response.code != 0 && response.code != 10000) {
                            sb.append(",失败！错误码: " + response.code);
                            // binarySearch returns a negative value for a code that is not
                            // present, so index >= 0 means the code is listed. Example: 20007
                            // gives 2 and the batch is dropped; 500 gives a negative value and the
                            // batch is retried.
                            int index = Arrays.binarySearch(LogManager.NO_RETRY_CODES, response.code);
                            if (index >= 0 && index < LogManager.NO_RETRY_CODES.length) {
                                sb.append(",属于不需要重新上传错误码，不进行重新上传！");
                            } else {
                                sb.append(",记录到内存等待下次重新上传！");
                                needRetry = true;
                            }
                            LogManager.logWarn(isDriver, sb.toString(), entry);
                        } else {
                            sb.append(", 成功。");
                            LogManager.logDebug(isDriver, sb.toString(), entry);
                        }
                    } catch (Throwable th) {
                        try {
                            StringBuilder append = sb.append(", 出现异常:" + th.getMessage());
                            LogManager.logError(isDriver, append.toString(), entry, th);
                        } finally {
                            synchronized (LogManager.failedLock) {
                                if (LogManager.failedLogs == null) {
                                    LogManager.failedLogs = Collections.synchronizedList(new ArrayList<>(256));
                                }
                                // At 200 or more entries the list becomes the view from index 49
                                // to one before the end; 200 entries become the 150 at indices 49
                                // to 198.
                                if (LogManager.failedLogs.size() >= 200) {
                                    LogManager.failedLogs = LogManager.failedLogs.subList(49, LogManager.failedLogs.size() - 1);
                                }
                                LogManager.failedLogs.addAll(logs);
                            }
                            list.clear();
                        }
                        // Returning here skips the needRetry step, so a thrown request stores the
                        // batch once.
                        return;
                    }
                    if (needRetry) {
                        synchronized (LogManager.failedLock) {
                            if (LogManager.failedLogs == null) {
                                LogManager.failedLogs = Collections.synchronizedList(new ArrayList<>(256));
                            }
                            if (LogManager.failedLogs.size() >= 200) {
                                LogManager.failedLogs = LogManager.failedLogs.subList(49, LogManager.failedLogs.size() - 1);
                            }
                            LogManager.failedLogs.addAll(logs);
                        }
                    }
                    list.clear();
                    return;
                }
                // Reached when appContext is null or upload is not allowed; the batch is not kept
                // for a later upload.
                LogManager.logInfo(isDriver, "context 为null或者不允许上传到服务，不执行操作",
                        LogEntry.create(null, new ExceptionReport(false, "SDKLog", "tryUploadLog")));
            }
        });
    }

    /**
     * Once setServerTime has stored a positive base, returns that base plus the elapsed time;
     * before that, returns the device clock.
     */
    public static synchronized long getServerTime() {
        if (serverTimeBase > 0L) {
            return serverTimeBase + SctxUtil.getElapsedTime();
        }
        return System.currentTimeMillis();
    }

    /**
     * Each level helper sets LogEntry.level before log reads it, and logEntry must be non-null
     * because it is used before log's null check. Passing the same entry to another helper later
     * changes its level.
     */
    public static void logInfo(boolean isDriver, String message, LogEntry logEntry) {
        logEntry.level = 1;
        log(isDriver, message, logEntry, null);
    }

    public static void logWarn(boolean isDriver, String message, LogEntry logEntry) {
        logEntry.level = 2;
        log(isDriver, message, logEntry, null);
    }

    public static void logError(boolean isDriver, String message, LogEntry logEntry, Throwable throwable) {
        logEntry.level = 3;
        log(isDriver, message, logEntry, throwable);
    }

    public static void logDebug(boolean isDriver, String message, LogEntry logEntry) {
        logEntry.level = 0;
        log(isDriver, message, logEntry, null);
    }

    /**
     * Calls ed's e(), then o() when no upload or debug flag is set, or applyForceUpload(true)
     * otherwise, and flushes the queue. initialized is cleared even on failure, so the next init
     * repeats its setup.
     */
    public static void closeLogger(boolean isDriver) {
        try {
            if (initialized) {
                ed.c(SctxUtil.getSdkLogger()).e();
                if (!forceUpload && !debugUpload && !debugEnabled) {
                    ed.c(SctxUtil.getSdkLogger()).o();
                } else {
                    applyForceUpload(true);
                }
                flushPendingLogs(isDriver);
            }
        } catch (Throwable th) {
            if (debuggable) {
                th.printStackTrace();
            }
        } finally {
            initialized = false;
        }
    }

    /**
     * Accepts every directory so collectFiles can descend into it, and files modified strictly
     * inside the window. Example: with window 1000 to 2000, a file at 1000 is rejected and one at
     * 1500 is accepted.
     */
    static final class FileAgeFilter implements FileFilter {
        private long startTime;
        private long endTime;

        public FileAgeFilter(long startTime, long endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        @Override
        public final boolean accept(File file) {
            long lastModified = file.lastModified();
            if (file.isDirectory()) {
                return true;
            }
            return file.isFile() && lastModified > this.startTime && lastModified < this.endTime;
        }
    }

    /**
     * Returns at once while a collection is running. Proceeds only when networkInfo2's type is
     * ALL, or WIFI while the active network type is 1 (ConnectivityManager.TYPE_WIFI); otherwise
     * calls onSkipped. The work runs as a kg task given to jg.i().f: it gathers matching files,
     * then uploads batches until one fails, all files are sent, or the round limit is reached.
     */
    public static void startLogCollect(final NetworkInfo2 networkInfo2, final boolean isDriver, final LogCallback logCallback) {
        if (collecting) {
            return;
        }
        NetworkInfo networkInfo = SctxUtil.getNetworkInfo(appContext);
        int type = networkInfo != null ? networkInfo.getType() : -1;
        if (!netTypeAll.equalsIgnoreCase(networkInfo2.getType())
                && (!netTypeWifi.equalsIgnoreCase(networkInfo2.getType()) || 1 != type)) {
            collecting = false;
            uploadCount = 0;
            totalFileSize = 0L;
            logCallback.onSkipped();
            return;
        }
        collecting = true;
        jg.i().f(new kg() {
            @Override
            public final void runTask() {
                try {
                    ArrayList<File> files = new ArrayList<>(16);
                    String dir = ed.c(SctxUtil.getSdkLogger()).r();
                    File file = new File(dir);
                    if (file.exists() && file.isDirectory()) {
                        LogManager.collectFiles(file, new FileAgeFilter(networkInfo2.getFirstSeen(), networkInfo2.getLastSeen()), files);
                    }
                    if (files.size() != 0) {
                        // The round limit is the total size over maxUploadSize plus one. Example:
                        // 700,000 bytes gives 700000 / 327680 = 2, so 3 rounds. Ending on the
                        // limit with files left calls no callback.
                        long maxRounds = LogManager.totalFileSize / LogManager.maxUploadSize + 1L;
                        Pair pair = new Pair<>(0, null);
                        do {
                            LogManager.uploadCount++;
                            Pair result = LogManager.uploadNextBatch(files, pair, isDriver);
                            boolean success = (Boolean) result.first;
                            int index = (Integer) result.second;
                            // Only the next file index carries over between rounds; the text
                            // already read is not kept.
                            pair = new Pair<>(index, null);
                            if (!success) {
                                logCallback.onFailed();
                                break;
                            }
                            if (index >= files.size()) {
                                logCallback.onComplete();
                                break;
                            }
                        } while (LogManager.uploadCount < maxRounds);
                    } else {
                        logCallback.onNoFiles();
                    }
                } catch (Throwable th) {
                    logCallback.onFailed();
                } finally {
                    // Reset on every exit so a later call can start again.
                    LogManager.collecting = false;
                    LogManager.uploadCount = 0;
                    LogManager.totalFileSize = 0L;
                }
            }
        });
    }

    /**
     * Reads whole files from the pair's index onward and appends their text. It stops after the
     * file that pushes the byte total past maxUploadSize, so a batch can exceed the limit by one
     * file. Example: files of 200,000 and 150,000 bytes give one 350,000-byte batch and next index
     * 2. On an exception it returns the input pair, whose text is null, so uploadNextBatch reports
     * failure.
     */
    private static Pair readFiles(List<File> files, Pair pair) {
        StringBuffer buffer = new StringBuffer();
        int index = (Integer) pair.first;
        int size = files.size();
        int length = 0;
        try {
            while (index < size) {
                byte[] bytes = readFile(files.get(index));
                buffer.append(new String(bytes));
                length += bytes.length;
                index++;
                if (length > maxUploadSize) {
                    break;
                }
            }
            return new Pair<>(index, buffer.toString());
        } catch (Throwable th) {
            yd.r(th, "leg", "gCo");
            return pair;
        }
    }

    /**
     * Sizes the buffer from available() and reads once. On failure it returns the array as it
     * stands and does not throw.
     */
    private static byte[] readFile(File file) {
        byte[] bytes = new byte[0];
        InputStream stream = null;
        try {
            stream = new FileInputStream(file);
            bytes = new byte[stream.available()];
            stream.read(bytes);
        } catch (Throwable th) {
            yd.r(th, "lse", "rl");
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
        return bytes;
    }

    /**
     * Returns (success, next index); an empty batch counts as failure and sends no request.
     */
    private static Pair<Boolean, Integer> uploadNextBatch(ArrayList<File> files, Pair pair, boolean isDriver) throws SctxException {
        Pair batch = readFiles(files, pair);
        int index = (Integer) batch.first;
        String data = (String) batch.second;
        boolean success = !TextUtils.isEmpty(data) ? uploadLogData(data, isDriver) : false;
        return new Pair<>(success, index);
    }

    /**
     * Codes 0 and 10000 count as success. Request exceptions propagate to startLogCollect's catch,
     * which calls onFailed.
     */
    private static boolean uploadLogData(String data, boolean isDriver) throws SctxException {
        LogReportRequest logReportRequest = new LogReportRequest(appContext, isDriver);
        logReportRequest.setLogData(data);
        int code = ((LogConfigResponse) logReportRequest.request()).code;
        return code == 0 || code == 10000;
    }

    /**
     * Wraps the entry as {"content": entry} before it goes to dd; returns null if that fails.
     */
    private static String wrapContent(JSONObject json) {
        try {
            JSONObject wrapper = new JSONObject();
            wrapper.put("content", json);
            return wrapper.toString();
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Recurses into subdirectories and adds files whose names do not contain "journal". Each
     * file's length is added to totalFileSize, which sets startLogCollect's round limit.
     */
    private static void collectFiles(File dir, FileAgeFilter filter, List<File> list) {
        for (File child : dir.listFiles(filter)) {
            if (child.isDirectory()) {
                collectFiles(child, filter, list);
            }
            if (child.isFile() && !child.getName().contains("journal")) {
                list.add(child);
                totalFileSize += child.length();
            }
        }
    }

    /**
     * On TaskExecutor, fetches the MetaCcResult. On success it sets the server time base and, if
     * the server sent a debug switch, debugUpload. Both code paths then reapply reportConfig
     * through updateConfig so the new flags reach ed; an exception skips that step and logs a
     * warning.
     */
    private static void syncServerTime(final Context context, final boolean isDriver) {
        if (context == null) {
            return;
        }
        appContext = context;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                LogEntry entry = LogEntry.create(null, new ExceptionReport(false, "SDKLog", "syncServerTime"));
                StringBuilder sb = new StringBuilder();
                sb.append("同步服务器时间");
                try {
                    MetaCcResult result = (MetaCcResult) new MetaCcRequest(context, isDriver).request();
                    // Stored before the code is checked, so even a failing response's hasDebugMode
                    // is used by setDebugEnabled and uploadLogs.
                    LogManager.metaCcResult = result;
                    if (result.code != 0 && result.code != 10000) {
                        sb.append(", 失败！！！错误码：" + result.code);
                        LogManager.logWarn(isDriver, sb.toString(), entry);
                    } else {
                        sb.append(", 成功。");
                        sb.append("serTs:");
                        sb.append(result.serverTime);
                        LogManager.setServerTime(result.serverTime);
                        if (result.hasDebugMode) {
                            sb.append(", 下发debug信息:");
                            sb.append(result.debugEnabled);
                            LogManager.debugUpload = result.debugEnabled;
                        } else {
                            sb.append(", 不包含debug信息。");
                        }
                        LogManager.logDebug(isDriver, sb.toString(), entry);
                    }
                    if (LogManager.reportConfig == null) {
                        LogManager.reportConfig = new ReportConfig();
                    }
                    LogManager.updateConfig(context, LogManager.reportConfig, isDriver);
                } catch (Throwable th) {
                    StringBuilder sb2 = sb.append(",出现异常！！！");
                    LogManager.logWarn(isDriver, sb2.toString(), entry);
                }
            }
        });
    }
}
