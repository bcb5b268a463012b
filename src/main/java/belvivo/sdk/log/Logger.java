package belvivo.sdk.log;

import android.util.Log;

import java.util.Arrays;
import java.util.IllegalFormatException;

/**
 * 简单日志门面，转交给 {@link LogManager}
 * <ul>
 * <li>info / record / c / f：info 级别，写本地日志</li>
 * <li>log / logTagged / debug：debug 级别</li>
 * <li>warn、error、e、v：对应级别</li>
 * <li>print / printTagged：只在调试模式下输出到 logcat，不写文件</li>
 * </ul>
 * 带 args 的方法按 {@link String#format} 格式化内容。
 */
public final class Logger {

    private static final String DEFAULT_TAG = "Logger";

    private Logger() {
    }

    public static void info(String tag, String msg) {
        LogManager.i(tag, msg);
    }

    public static void log(String tag, String msg) {
        LogManager.log(tag, msg);
    }

    public static void log(String msg) {
        LogManager.log(DEFAULT_TAG, msg);
    }

    public static void logTagged(String tag, String msg) {
        LogManager.log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        LogManager.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        LogManager.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        LogManager.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        LogManager.error(tag, msg, t);
    }

    /**
     * 记录事件到本地日志
     */
    public static void record(String tag, String msg) {
        LogManager.i(tag, msg);
    }

    public static void c(String tag, String msg) {
        LogManager.i(tag, msg);
    }

    public static void f(String tag, String msg) {
        LogManager.i(tag, msg);
    }

    public static void v(String tag, String msg, Object... args) {
        LogManager.v(tag, format(msg, args));
    }

    public static void e(String tag, String msg, Object... args) {
        LogManager.e(tag, format(msg, args));
    }

    public static void e(Throwable t) {
        LogManager.e(DEFAULT_TAG, t == null ? "null" : String.valueOf(t.getMessage()), t);
    }

    /**
     * 只输出到 logcat
     */
    public static void print(String msg) {
        LogManager.console(Log.DEBUG, DEFAULT_TAG, msg);
    }

    /**
     * 只输出到 logcat
     */
    public static void printTagged(String tag, String msg) {
        LogManager.console(Log.DEBUG, tag, msg);
    }

    private static String format(String msg, Object... args) {
        if (msg == null || args == null || args.length == 0) {
            return msg;
        }
        try {
            return String.format(msg, args);
        } catch (IllegalFormatException e) {
            return msg + " " + Arrays.toString(args);
        }
    }
}
