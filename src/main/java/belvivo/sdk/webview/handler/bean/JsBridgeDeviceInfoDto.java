/*
 * Mutable holder for device and app details: eight strings and two floats, all set by the
 * constructor and each readable and replaceable through a getter and setter.
 */
package belvivo.sdk.webview.handler.bean;

public class JsBridgeDeviceInfoDto {

    private String platform;

    private String model;

    private String brand;

    private String deviceId;

    private String uniqueId;

    private String appVersion;

    private String osVersion;

    private String network;

    /**
     * Kept as float, like pixelDensity, so fractional values pass through without rounding.
     */
    private float statusBarHeight;

    private float pixelDensity;

    /**
     * Argument order matters: the eight String parameters are adjacent, so swapping two of them
     * still compiles and silently puts a value in the wrong field.
     */
    public JsBridgeDeviceInfoDto(String platform, String model, String brand, String deviceId,
            String uniqueId, String appVersion, String osVersion, String network,
            float statusBarHeight, float pixelDensity) {
        this.platform = platform;
        this.model = model;
        this.brand = brand;
        this.deviceId = deviceId;
        this.uniqueId = uniqueId;
        this.appVersion = appVersion;
        this.osVersion = osVersion;
        this.network = network;
        this.statusBarHeight = statusBarHeight;
        this.pixelDensity = pixelDensity;
    }

    /**
     * Accessors follow alphabetical field order, not the constructor's order.
     */
    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public float getPixelDensity() {
        return pixelDensity;
    }

    public void setPixelDensity(float pixelDensity) {
        this.pixelDensity = pixelDensity;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public float getStatusBarHeight() {
        return statusBarHeight;
    }

    public void setStatusBarHeight(float statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
