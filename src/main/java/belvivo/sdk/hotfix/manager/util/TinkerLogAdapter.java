/*
 * Routes Tinker's internal log calls to LogManager at the matching level, expanding printf-style
 * arguments first.
 */
package belvivo.sdk.hotfix.manager.util;

import android.util.Log;

import belvivo.sdk.log.LogManager;

import com.tencent.tinker.lib.util.TinkerLog;

/**
 * <pre>
 * 修复事件日志
 * </pre>
 */

public class TinkerLogAdapter implements TinkerLog.TinkerLogImp {
    @Override
    public void d(String tag, String msg, Object... objects) {
        // Formats only when arguments are given, so a message with a literal % and no arguments
        // passes through untouched instead of going through String.format.
        if (objects != null && objects.length != 0) {
            msg = String.format(msg, objects);
        }
        LogManager.d(tag, msg);
    }

    @Override
    public void e(String tag, String msg, Object... objects) {
        if (objects != null && objects.length != 0) {
            msg = String.format(msg, objects);
        }
        LogManager.e(tag, msg);
    }

    @Override
    public void i(String tag, String msg, Object... objects) {
        if (objects != null && objects.length != 0) {
            msg = String.format(msg, objects);
        }
        LogManager.i(tag, msg);
    }

    @Override
    public void printErrStackTrace(String tag, Throwable tr, String format, Object... objects) {
        if (objects != null && objects.length != 0) {
            format = String.format(format, objects);
        }
        // A null format would otherwise print as "null"; the logged message is the text, two
        // spaces, then the full stack trace from Log.getStackTraceString.
        if (format == null) {
            format = "";
        }
        String msg = format + "  " + Log.getStackTraceString(tr);
        LogManager.e(tag, msg);

    }

    @Override
    public void v(String tag, String msg, Object... objects) {
        if (objects != null && objects.length != 0) {
            msg = String.format(msg, objects);
        }
        LogManager.v(tag, msg);
    }

    @Override
    public void w(String tag, String msg, Object... objects) {
        if (objects != null && objects.length != 0) {
            msg = String.format(msg, objects);
        }
        LogManager.w(tag, msg);
    }
}
