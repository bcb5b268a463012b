/*
 * Static helpers that decide whether a patch may be downloaded or installed, based on a disabled
 * flag, a version code and free space on the data partition. They also turn a throwable into
 * ASCII-only text of its root cause, and detect Xposed frames in a stack. checkInstallEnv runs its
 * checks in a fixed order and returns the code of the first one that fails.
 */
package belvivo.sdk.hotfix.manager.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

public class DeviceUtil2 {



    /**
     * Tinker补丁下载安装环境检测
     *
     * @param memoryTotal 补丁包安装需要的磁盘空间
     * @param retCode 小于45时表示不支持tinker
     * @return
     * -22 表示 不支持tinker热修复
     * -21 表示 不满足补丁包安装需要的磁盘空间
     * -20 表示 SDK本身对于补丁包下载或者安装进行了禁止
     * 0 表示 可以下载或者安装补丁
     */
    public static int checkInstallEnv(long memoryTotal, int retCode) {
        //检查是否禁止安装
        if (isDisabled()) {
            return -20; //表示禁止下载或者安装补丁
        }

        // This check comes before the disk-space check, so retCode 40 on a full disk yields -22,
        // not -21.
        if (retCode < 45) {
            return -22;  //表示不支持tinker
        }

        //不满足补丁包安装需要的磁盘空间
        if (!hasEnoughSpace(memoryTotal)) {
            return -21; //表示 磁盘空间不足
        }

        return 0;
    }

    /**
     * 是否禁止下载或者安装补丁
     */

    public static boolean isDisabled(){
        // Returns false unconditionally, so checkInstallEnv never returns -20 as written.
        return false;
    }

    /**
     * 是否有足够的磁盘空间
     *
     * @param needSize 需要的空间大小
     * @return 可用空间是否大于需要的空间
     */
    @Deprecated
    public static boolean hasEnoughSpace(long needSize) {
        long availiable = 0;
        long total = 0;

        try {

            File root = Environment.getDataDirectory();
            StatFs statFs = new StatFs(root.getPath());
            // Block size times block count gives bytes; with 4096-byte blocks and 1000 available
            // blocks, availiable is 4096000, and the multiply is done in long.
            long size = statFs.getBlockSize();

            availiable = size * statFs.getAvailableBlocks();
            total = size * statFs.getBlockCount();
        } catch (Exception e) {

        }

        // total stays 0 when StatFs throws, so any failure to read the partition reports not
        // enough space.
        if (total == 0) {
            return false;
        }

        // The comparison is strict, so exactly needSize free bytes still returns false.
        if (availiable > needSize) {
            return true;
        }

        return false;
    }


    /**
     * 获取根因异常的异常栈，并经 {@link #stripNonAscii(String)} 处理
     *
     * @param e 异常
     * @return 异常栈文本
     */
    public static String getStackTraceText(Throwable e) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        PrintStream p = new PrintStream(os);

        try {
            Throwable cause = e;
            // Follows getCause down to the deepest throwable, and only that root cause's trace is
            // printed, so outer wrapping exceptions do not appear in the text.
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            cause.printStackTrace(p);
            String errStr = os.toString();
            errStr = stripNonAscii(errStr);
            return errStr;
        } finally {
            try {
                os.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }


    /**
     * 判断是否是Xposed异常
     *
     * @param throwable 异常
     * @return 异常栈中是否含有XposedBridge
     */
    public static boolean isXposedException(Throwable throwable) {
        StackTraceElement[] elements = throwable.getStackTrace();
        for (StackTraceElement e : elements) {
            String className = e.getClassName();
            // This is a substring match over the throwable's own frames only; frames of its causes
            // are not searched.
            if ((className != null) && className.contains("de.robv.android.xposed.XposedBridge")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 移除非ASCII字符，并截断
     *
     * @param string 原字符串
     * @return 截断到第一个非ASCII字符之前的字符串
     */
    private static String stripNonAscii(String string) {
        if (string == null) {
            return null;
        }

        char[] chars = string.toCharArray();
        if (chars == null) {
            return null;
        }

        boolean stop = false;
        int i = 0;
        for (; i < chars.length; i++) {
            // Stops at the first char above 0x7F and keeps only what came before it, so one
            // non-ASCII character drops all later lines of the trace too.
            if (chars[i] > 0x7F) {
                chars[i] = 0;
                stop = true;
                break;
            }
        }
        if (stop) {
            return new String(chars, 0, i);
        } else {
            return string;
        }
    }
}
