package core.base.setting;

import belvivo.sdk.log.LogManager;

/**
 * 基础库设置
 */
public class BaseSettings {

    /**
     * 基础库日志是否输出到 logcat（文件日志不受影响）
     */
    public static void setLogEnabled(boolean enabled) {
        LogManager.debug = enabled;
    }
}
