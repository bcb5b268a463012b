package belvivo.sdk.hotfix.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * 热修复配置：app 版本、补丁服务域名、查询补丁的公共参数
 * </pre>
 */
public class HotfixConfig {

    private String appVersion;
    private String host;
    private Map<String, String> params = new HashMap<>();

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params == null ? new HashMap<String, String>() : params;
    }

    @Override
    public String toString() {
        return "HotfixConfig{" +
                "appVersion='" + appVersion + '\'' +
                ", host='" + host + '\'' +
                ", params=" + params +
                '}';
    }
}
