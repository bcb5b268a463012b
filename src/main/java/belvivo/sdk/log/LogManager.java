package belvivo.sdk.log;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * 本地日志管理
 * <p>
 * 日志同时输出到 {@link android.util.Log} 和本地文件。本地文件为纯文本，一行一条日志
 * （时间、级别、tag、进程/线程、内容，异常时附带堆栈），写在 {@link #getLogDir()} 目录下，
 * 文件名为 "{namePrefix}_{yyyyMMdd}[_n].xlog"（与 {@link LogUploader} 的命名解析一致，
 * 单个文件超过设定大小时按 _1、_2 ... 切分），目录中同一前缀的日志文件最多保留
 * {@link #setMaxLocalCount(int)} 个，超出时删除最旧的。
 * <p>
 * 写文件在单独的线程中进行；{@link #closeLog()} 会等待已提交的日志写完并关闭文件。
 */
public final class LogManager {

    private static final String TAG = "UXLog";

    /**
     * 日志目录名（外部私有目录下，不可用时使用内部 files 目录）
     */
    private static final String LOG_DIR_NAME = "xlog";

    /**
     * 日志文件扩展名
     */
    private static final String LOG_FILE_EXT = ".xlog";

    /**
     * 写文件的级别（与 xlog 相同的取值：0 verbose，1 debug，2 info，3 warn，4 error，5 关闭）
     */
    private static final int LEVEL_VERBOSE = 0;
    private static final int LEVEL_INFO = 2;
    private static final int LEVEL_NONE = 5;

    private static final long MB = 1024L * 1024L;

    /**
     * 未调用 {@link #setMaxLocalCount(int)} 时本地最多保留的文件数
     */
    private static final int DEFAULT_MAX_LOCAL_COUNT = 10;

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * 是否调试模式（{@link #init} 传入）：调试模式下所有级别都输出到 logcat
     */
    public static boolean debug = false;

    private static volatile boolean initialized = false;
    private static volatile boolean logEnabled = true;
    private static volatile boolean logOpened = false;

    private static volatile int maxLocalCount = DEFAULT_MAX_LOCAL_COUNT;
    private static volatile int fileLevel = LEVEL_INFO;
    private static volatile long maxFileSize = 0L;

    private static String logDir;
    private static String namePrefix;
    private static Pattern fileNamePattern;
    private static ThreadPoolExecutor writeExecutor;

    /* 以下字段只在写线程中访问 */
    private static BufferedWriter writer;
    private static File currentFile;
    private static String currentDay;
    private static int currentIndex;
    /**
     * 是否已被 {@link #closeLog()} 关闭（按提交顺序在写线程中切换，保证关闭前提交的日志都写完）
     */
    private static boolean fileClosed;
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
    private static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);

    private LogManager() {
    }

    /**
     * 初始化本地日志
     *
     * @param context       上下文
     * @param name          日志文件名前缀（一般为进程名）
     * @param isDebug       是否调试模式
     * @param level         写入文件的最低级别（0 verbose，1 debug，2 info，3 warn，4 error，5 不写文件）
     * @param maxFileSizeMb 单个日志文件的最大大小（MB），超过后切分新文件，&lt;= 0 不切分
     */
    public static synchronized void init(Context context, String name, boolean isDebug, int level, long maxFileSizeMb) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        debug = isDebug;
        fileLevel = level;
        maxFileSize = maxFileSizeMb > 0 ? maxFileSizeMb * MB : 0L;
        namePrefix = TextUtils.isEmpty(name) ? "uxlog" : name;
        fileNamePattern = Pattern.compile(Pattern.quote(namePrefix) + "_\\d{8}(_\\d+)?" + Pattern.quote(LOG_FILE_EXT));

        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        File baseDir = null;
        try {
            baseDir = appContext.getExternalFilesDir(null);
        } catch (Exception e) {
            Log.w(TAG, "getExternalFilesDir failed", e);
        }
        if (baseDir == null) {
            baseDir = appContext.getFilesDir();
        }
        File dir = new File(baseDir, LOG_DIR_NAME);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w(TAG, "create log dir failed : " + dir.getAbsolutePath());
        }
        logDir = dir.getAbsolutePath();

        if (writeExecutor == null) {
            writeExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "uxlog-writer");
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        logOpened = true;
        initialized = true;
        writeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                closeWriter();
                fileClosed = false;
                trimLocalFiles();
            }
        });
    }

    /**
     * 本地最多保留的日志文件数，&lt;= 0 不限制
     */
    public static void setMaxLocalCount(int count) {
        maxLocalCount = count;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * 日志文件目录，未初始化时为 null
     */
    public static String getLogDir() {
        return logDir;
    }

    /**
     * 日志文件名前缀
     */
    public static String getNamePrefix() {
        return namePrefix;
    }

    /**
     * 是否写本地日志文件（上传日志期间会关闭，{@link #openLog()} 时恢复）
     */
    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
        if (!enabled) {
            flush();
        }
    }

    /**
     * 写完已提交的日志并关闭日志文件，之后的日志不再写文件，直到 {@link #openLog()}
     */
    public static void closeLog() {
        logOpened = false;
        ThreadPoolExecutor executor = writeExecutor;
        if (executor == null) {
            return;
        }
        Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                closeWriter();
                fileClosed = true;
            }
        });
        waitFor(future);
    }

    /**
     * 重新打开日志文件，恢复写本地日志
     */
    public static void openLog() {
        if (!initialized) {
            return;
        }
        logEnabled = true;
        logOpened = true;
        ThreadPoolExecutor executor = writeExecutor;
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    fileClosed = false;
                    trimLocalFiles();
                }
            });
        }
    }

    public static void v(String tag, String msg) {
        println(Log.VERBOSE, tag, msg, null);
    }

    public static void d(String tag, String msg) {
        println(Log.DEBUG, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        println(Log.INFO, tag, msg, null);
    }

    public static void w(String tag, String msg) {
        println(Log.WARN, tag, msg, null);
    }

    public static void e(String tag, String msg) {
        println(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable t) {
        println(Log.ERROR, tag, msg, t);
    }

    /**
     * 调试日志
     */
    public static void log(String tag, String msg) {
        println(Log.DEBUG, tag, msg, null);
    }

    public static void info(String tag, String msg) {
        println(Log.INFO, tag, msg, null);
    }

    public static void warn(String tag, String msg) {
        println(Log.WARN, tag, msg, null);
    }

    public static void error(String tag, String msg) {
        println(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable t) {
        println(Log.ERROR, tag, msg, t);
    }

    /**
     * 记录异常（error 级别，带堆栈），并立即写入文件
     *
     * @param tag 标签
     * @param key 异常的标识/描述
     * @param t   异常
     */
    public static void report(String tag, String key, Throwable t) {
        println(Log.ERROR, tag, key, t);
        flush();
    }

    /**
     * 只输出到 logcat，不写文件（调试模式下输出）
     */
    static void console(int priority, String tag, String msg) {
        if (debug) {
            Log.println(priority, tagOf(tag), msg == null ? "null" : msg);
        }
    }

    private static void println(int priority, String tag, String msg, Throwable t) {
        final String realTag = tagOf(tag);
        final String message = msg == null ? "null" : msg;
        if (debug || priority >= Log.INFO) {
            if (t == null) {
                Log.println(priority, realTag, message);
            } else {
                Log.println(priority, realTag, message + '\n' + Log.getStackTraceString(t));
            }
        }
        if (!initialized || !logEnabled || !logOpened || toFileLevel(priority) < fileLevel || fileLevel >= LEVEL_NONE) {
            return;
        }
        ThreadPoolExecutor executor = writeExecutor;
        if (executor == null) {
            return;
        }
        final long time = System.currentTimeMillis();
        final int pid = Process.myPid();
        final long tid = Thread.currentThread().getId();
        final String stack = t == null ? null : stackTraceOf(t);
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (fileClosed) {
                        return;
                    }
                    write(time, priority, realTag, pid, tid, message, stack);
                }
            });
        } catch (Exception e) {
            Log.w(TAG, "write log failed", e);
        }
    }

    private static String tagOf(String tag) {
        return TextUtils.isEmpty(tag) ? TAG : tag;
    }

    private static int toFileLevel(int priority) {
        return Math.max(LEVEL_VERBOSE, priority - Log.VERBOSE);
    }

    private static char levelChar(int priority) {
        switch (priority) {
            case Log.VERBOSE:
                return 'V';
            case Log.DEBUG:
                return 'D';
            case Log.INFO:
                return 'I';
            case Log.WARN:
                return 'W';
            case Log.ERROR:
                return 'E';
            default:
                return 'A';
        }
    }

    private static String stackTraceOf(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * 把已提交的日志写入文件（不关闭文件）
     */
    private static void flush() {
        ThreadPoolExecutor executor = writeExecutor;
        if (executor == null) {
            return;
        }
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    flushWriter();
                }
            });
        } catch (Exception e) {
            Log.w(TAG, "flush log failed", e);
        }
    }

    private static void waitFor(Future<?> future) {
        try {
            future.get(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            Log.w(TAG, "wait log writer failed", e);
        }
    }

    /* ---------------- 以下在写线程中执行 ---------------- */

    private static void write(long time, int priority, String tag, int pid, long tid, String message, String stack) {
        try {
            BufferedWriter out = writerFor(time);
            if (out == null) {
                return;
            }
            StringBuilder line = new StringBuilder(64 + message.length());
            line.append(TIME_FORMAT.format(new Date(time)))
                    .append(' ').append(levelChar(priority)).append('/').append(tag)
                    .append(" [").append(pid).append(':').append(tid).append("] ")
                    .append(message).append('\n');
            if (stack != null) {
                line.append(stack);
                if (!stack.endsWith("\n")) {
                    line.append('\n');
                }
            }
            out.write(line.toString());
            // error 日志或已无待写日志时落盘
            ThreadPoolExecutor executor = writeExecutor;
            if (priority >= Log.ERROR || executor == null || executor.getQueue().isEmpty()) {
                out.flush();
            }
        } catch (IOException e) {
            Log.w(TAG, "write log file failed", e);
            closeWriter();
        }
    }

    /**
     * 当前应写入的文件：按天分文件，超过最大大小时切分
     */
    private static BufferedWriter writerFor(long time) throws IOException {
        String dir = logDir;
        if (dir == null) {
            return null;
        }
        String day = DAY_FORMAT.format(new Date(time));
        if (writer != null && day.equals(currentDay) && currentFile.exists()
                && (maxFileSize <= 0 || currentFile.length() < maxFileSize)) {
            return writer;
        }
        if (writer != null) {
            writer.flush();
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        int index = day.equals(currentDay) ? currentIndex : 0;
        File file = new File(folder, fileName(day, index));
        while (maxFileSize > 0 && file.exists() && file.length() >= maxFileSize) {
            index++;
            file = new File(folder, fileName(day, index));
        }
        closeWriter();
        writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true), UTF_8));
        currentFile = file;
        currentDay = day;
        currentIndex = index;
        trimLocalFiles();
        return writer;
    }

    private static String fileName(String day, int index) {
        return namePrefix + "_" + day + (index > 0 ? "_" + index : "") + LOG_FILE_EXT;
    }

    private static void flushWriter() {
        if (writer == null) {
            return;
        }
        try {
            writer.flush();
        } catch (IOException e) {
            Log.w(TAG, "flush log file failed", e);
        }
    }

    private static void closeWriter() {
        if (writer == null) {
            return;
        }
        try {
            writer.close();
        } catch (IOException e) {
            Log.w(TAG, "close log file failed", e);
        }
        writer = null;
        currentFile = null;
    }

    /**
     * 删除超出最大数量的旧日志文件（只处理本前缀的文件，当前文件不删除）
     */
    private static void trimLocalFiles() {
        final int max = maxLocalCount;
        final Pattern pattern = fileNamePattern;
        if (max <= 0 || logDir == null || pattern == null) {
            return;
        }
        File[] files = new File(logDir).listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isFile() && pattern.matcher(file.getName()).matches();
            }
        });
        if (files == null || files.length <= max) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                int byTime = Long.compare(o2.lastModified(), o1.lastModified());
                return byTime != 0 ? byTime : o2.getName().compareTo(o1.getName());
            }
        });
        for (int i = max; i < files.length; i++) {
            if (files[i].equals(currentFile)) {
                continue;
            }
            if (!files[i].delete()) {
                Log.w(TAG, "delete old log file failed : " + files[i].getAbsolutePath());
            }
        }
    }
}
