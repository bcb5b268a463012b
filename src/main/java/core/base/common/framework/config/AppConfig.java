package core.base.common.framework.config;

import app.config2.EnvHelper;

/**
 * 首页模块读取的应用配置：业务接口域名和调试工具开关（取自环境配置 EnvHelper）
 */
public class AppConfig {

    /**
     * 业务接口（cap）的域名
     */
    public static String getBaseUrl() {
        return EnvHelper.getCapHost();
    }

    /**
     * 调试工具（SdkInit）是否可用：只在非线上包中打开
     */
    public static boolean isSdkEnabled() {
        return EnvHelper.isDebug();
    }
}
