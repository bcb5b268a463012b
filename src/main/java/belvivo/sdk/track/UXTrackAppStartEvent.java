package belvivo.sdk.track;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * 启动（ipv6 启动上报）事件的上报内容：设备、网络、用户与定位信息，由 Gson 按字段名转成 JSON
 */
@Keep
final class UXTrackAppStartEvent {
    private int is_ipv6;
    private String is_new;
    private String device_id;
    private String user_account;
    private String coordinate;
    private String logic_type;
    private String city_code;
    private String client_id;
    private String fingerprint;
    private String uid;
    private long log_time;
    private String platform;
    private String os_version;
    private String brand;
    private String model;
    private String battery;
    private String shw;
    private String network_type;
    private String wifi_name;
    private String carrier;
    private String app_download_channel;
    private String app_version;
    private Map<String, String> params;
    private String os_lang;
    private String login_type;
    private String launch_type;

    public void setIs_ipv6(int is_ipv6) {
        this.is_ipv6 = is_ipv6;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public void setLogic_type(String logic_type) {
        this.logic_type = logic_type;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setLog_time(long log_time) {
        this.log_time = log_time;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public void setShw(String shw) {
        this.shw = shw;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public void setWifi_name(String wifi_name) {
        this.wifi_name = wifi_name;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setApp_download_channel(String app_download_channel) {
        this.app_download_channel = app_download_channel;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setOs_lang(String os_lang) {
        this.os_lang = os_lang;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setLaunch_type(String launch_type) {
        this.launch_type = launch_type;
    }
}
