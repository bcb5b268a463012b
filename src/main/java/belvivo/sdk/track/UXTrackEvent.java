package belvivo.sdk.track;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * 一条埋点事件（点击、曝光、页面停留）的上报内容，由 Gson 按字段名转成 JSON。
 * 对象复用：obtain 取出，转成 JSON 后 recycle 清空并放回池中。
 */
@Keep
final class UXTrackEvent {
    private static final Object POOL_LOCK = new Object();
    private static final int MAX_POOL_SIZE = 10;
    private static UXTrackEvent pool;
    private static int poolSize;

    private transient UXTrackEvent next;

    private int event_type;
    private long log_time;
    private long est;
    private String event_id;
    private String source_id;
    private String platform;
    private String app_version;
    private String oaid;
    private String app_download_channel;
    private String param1;
    private String param2;
    private String param3;
    private String param4;
    private String param5;
    private String ab_version;
    private Map<String, String> params;
    private String is_important_event;
    private String user_account;
    private String device_id;
    private String logic_type;
    private Double lat;
    private Double lgt;
    private String city_id;
    private String is_new;
    private String fingerprint;

    private UXTrackEvent() {
    }

    public static UXTrackEvent obtain() {
        synchronized (POOL_LOCK) {
            if (pool != null) {
                UXTrackEvent event = pool;
                pool = event.next;
                event.next = null;
                poolSize--;
                return event;
            }
        }
        return new UXTrackEvent();
    }

    public void recycle() {
        event_type = 0;
        log_time = 0L;
        est = 0L;
        event_id = null;
        source_id = null;
        platform = null;
        app_version = null;
        oaid = null;
        app_download_channel = null;
        param1 = null;
        param2 = null;
        param3 = null;
        param4 = null;
        param5 = null;
        ab_version = null;
        params = null;
        is_important_event = null;
        user_account = null;
        device_id = null;
        logic_type = null;
        lat = null;
        lgt = null;
        city_id = null;
        is_new = null;
        fingerprint = null;
        synchronized (POOL_LOCK) {
            if (poolSize < MAX_POOL_SIZE) {
                next = pool;
                pool = this;
                poolSize++;
            }
        }
    }

    public void setEvent_type(int event_type) {
        this.event_type = event_type;
    }

    public void setLog_time(long log_time) {
        this.log_time = log_time;
    }

    public void setEst(long est) {
        this.est = est;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setApp_download_channel(String app_download_channel) {
        this.app_download_channel = app_download_channel;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public void setParam4(String param4) {
        this.param4 = param4;
    }

    public void setParam5(String param5) {
        this.param5 = param5;
    }

    public String getAb_version() {
        return ab_version;
    }

    public void setAb_version(String ab_version) {
        this.ab_version = ab_version;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setIs_important_event(String is_important_event) {
        this.is_important_event = is_important_event;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setLogic_type(String logic_type) {
        this.logic_type = logic_type;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLgt(Double lgt) {
        this.lgt = lgt;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }
}
