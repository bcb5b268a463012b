/*
 * Holds the backend host URLs and environment flags as static state shared by the whole app. init
 * passes setup to EnvManager and then, unless the environment is "Online", replaces the cap, H5
 * and frontend hosts with values from the current environment config. The getters return the
 * defaults until that happens. The three-argument init chooses the environment from the online
 * flag, so setOnline has to be called before it.
 */
package app.config2;

import android.content.Context;

import belvivo.sdk.env.Dto.EnvConfigDto;
import belvivo.sdk.log.Logger;

import app.env.manager.EnvManager;
import app.runtime.check.DebugChecker;

/**
 * 对 EnvManager 做一层适配
 */
public class EnvHelper {
    /**
     * These defaults stay in place for the online environment, or whenever applyDynamicConfig
     * finds no config.
     */
    private static String capHost = "https://cap.rideapp.example/";
    private static String h5Host = "https://mobile.rideapp.example/";
    private static String frontendHost = "https://frontend.rideapp.example/";

    /**
     * Defaults to true, so isDynamicEnvEnabled depends only on isNonProduction until
     * setDynamicEnabled(false) is called.
     */
    private static boolean dynamicEnabled = true;

    /** 是否线上包（正式环境），启动时由 AppInitializer.setConfig 设置 */
    private static boolean online;

    /** 线上包使用 env.json 中的正式环境；其余使用测试环境（assets/test_env.json 或环境切换页缓存的列表） */
    public static final String ENV_ONLINE = "Online";
    public static final String ENV_LOCAL = "Local";

    public static String getCapHost() {
        return capHost;
    }

    public static String getH5Host() {
        return h5Host;
    }

    public static String getFrontendHost() {
        return frontendHost;
    }

    public static void init(Context context, String currentEnv, String app, String channelId) {
        Logger.log("EnvHelper", "环境配置初始化");

        // Must run before applyDynamicConfig, because that method reads
        // EnvManager.getCurrentEnv().
        EnvManager.init(context, currentEnv, app, channelId, 2);

        // For example, init(ctx, "Online", ...) returns here and keeps the default hosts.
        if ("Online".equals(currentEnv)) return;

        Logger.log("EnvHelper", "设置动态环境");
        applyDynamicConfig();
    }

    /**
     * 是否为可调试包或非线上环境（测试，灰度，预发布）
     */
    public static boolean isNonProduction() {
        // Returns false only when the build is not debuggable and the current environment is a
        // release one.
        return DebugChecker.isDebuggable() || !isReleaseEnv();
    }

    public static boolean isReleaseEnv() {
        // Relies on EnvManager.init having set a current environment.
        return EnvManager.getCurrentEnv().isRelease();
    }

    public static boolean isDynamicEnvEnabled() {
        return isNonProduction() && dynamicEnabled;
    }

    private static void applyDynamicConfig() {
        EnvConfigDto envConfigDto = EnvManager.getCurrentEnv();
        // Returning here leaves all three hosts at their previous values.
        if (envConfigDto == null) {
            Logger.log("EnvHelper", "动态环境配置为空");
            return;
        }

        // 端口校验失败只记录日志，仍继续应用配置
        try {
            Integer.parseInt(envConfigDto.getSocketPort());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("EnvHelper", "动态环境配置错误");
        }

        capHost = envConfigDto.getBaseCap();
        h5Host = envConfigDto.getBaseH5();

        // socketHost、imWSHost、resourceHost、uploadCap 只读取，未使用
        envConfigDto.getSocketHost();
        envConfigDto.getImWSHost();
        envConfigDto.getResourceHost();
        // The frontend host is taken from the config's hotfix host.
        frontendHost = envConfigDto.getHotfixHost();
        envConfigDto.getUploadCap();
    }

    public static void setOnline(boolean isOnline) {
        online = isOnline;
    }

    public static boolean isOnline() {
        return online;
    }

    /**
     * 非线上包：打开日志、调试工具等
     */
    public static boolean isDebug() {
        // Returns true until setOnline(true) is called, because online starts out false.
        return !online;
    }

    /**
     * 按 setOnline 的结果选择环境并初始化
     */
    public static void init(Context context, String app, String channelId) {
        // Because online defaults to false, calling this before setOnline initialises with "Local"
        // and applies the dynamic config.
        init(context, online ? ENV_ONLINE : ENV_LOCAL, app, channelId);
    }

    public static void setDynamicEnabled(boolean enable) {
        dynamicEnabled = enable;
    }
}
