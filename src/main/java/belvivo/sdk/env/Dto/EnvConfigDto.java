/*
 * A mutable bean for one environment's hosts, ports and flags, which fastjson fills from JSON. The
 * environment screen drops entries whose isRelease is true, matches entries to the current one by
 * envName, and shows toString as the detail text.
 */
package belvivo.sdk.env.Dto;

import com.alibaba.fastjson.annotation.JSONField;

public class EnvConfigDto {

    private String socketHost; //socket请求域名
    /**
     * The port is kept as a String, exactly as it arrives in the JSON.
     */
    private String socketPort;  //socket请求端口
    private String resourceHost; //通用资源和图片域名
    private String baseCap; //h5域名
    private String uploadCap; // 上传图片域名
    private String baseH5; //h5域名
    /**
     * fastjson reads and writes this field under the JSON key hatfaxHost, so payloads must use
     * that key for the value to land here.
     */
    @JSONField(name = "hatfaxHost")
    private String hotfixHost; //热修复域名

    private String imWSHost; // IM-websocket域名
    /**
     * A primitive int, so it reads as 0 when the JSON omits it.
     */
    private int configType; //环境类型
    private String envName; //环境名称
    /**
     * Exposed through isRelease and setRelease, so bean-style JSON mapping treats it as the
     * property release; it is false when absent.
     */
    private boolean isRelease;

    public boolean isRelease() {
        return isRelease;
    }

    public void setRelease(boolean release) {
        isRelease = release;
    }

    public String getSocketHost() {
        return socketHost;
    }

    public void setSocketHost(String socketHost) {
        this.socketHost = socketHost;
    }

    public String getSocketPort() {
        return socketPort;
    }

    public void setSocketPort(String socketPort) {
        this.socketPort = socketPort;
    }

    public String getResourceHost() {
        return resourceHost;
    }

    public void setResourceHost(String resourceHost) {
        this.resourceHost = resourceHost;
    }

    public String getBaseCap() {
        return baseCap;
    }

    public void setBaseCap(String baseCap) {
        this.baseCap = baseCap;
    }

    public String getUploadCap() {
        return uploadCap;
    }

    public void setUploadCap(String uploadCap) {
        this.uploadCap = uploadCap;
    }

    public String getBaseH5() {
        return baseH5;
    }

    public void setBaseH5(String baseH5) {
        this.baseH5 = baseH5;
    }

    public String getHotfixHost() {
        return hotfixHost;
    }

    public void setHotfixHost(String hotfixHost) {
        this.hotfixHost = hotfixHost;
    }

    public String getImWSHost() {
        return imWSHost;
    }

    public void setImWSHost(String imWSHost) {
        this.imWSHost = imWSHost;
    }

    public int getConfigType() {
        return configType;
    }

    public void setConfigType(int configType) {
        this.configType = configType;
    }

    public String getEnvName() {
        return envName;
    }

    public void setEnvName(String envName) {
        this.envName = envName;
    }

    /**
     * Prints one key='value' pair per line, and null fields show as null. uploadCap, configType
     * and isRelease are left out of the detail text.
     */
    @Override
    public String toString() {
        return "envName='" + envName + "'\n" +
                "baseCap='" + baseCap + "'\n" +
                "baseH5='" + baseH5 + "'\n" +
                "socketHost='" + socketHost + "'\n" +
                "socketPort='" + socketPort + "'\n" +
                "imWSHost='" + imWSHost + "'\n" +
                "resourceHost='" + resourceHost + "'\n" +
                "hotfixHost='" + hotfixHost + "'";
    }
}
