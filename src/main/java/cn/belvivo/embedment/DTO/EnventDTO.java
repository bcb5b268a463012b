/*
 * Serializable record of one tracking event: business identifier, device, user account, log time,
 * event id and type, source page, AB version, free-form string parameters, touch force and area,
 * and the lgt and lat values. Each field has a plain getter and setter. The all-fields constructor
 * fills everything except the app version.
 */
package cn.belvivo.embedment.DTO;

import java.io.Serializable;
import java.util.HashMap;

@Deprecated
public class EnventDTO implements Serializable {
    private String logic_type;//业务标识

    private String device_id;//设备唯一标识
    private String user_account;
    /**
     * A primitive long, so an unset log time reads as 0, while the boxed touch, lgt and lat fields
     * stay null when never set.
     */
    private long log_time;
    private String event_id;//事件ID
    /**
     * The same int codes are carried by Constant$EVENTTYPE: EVENTTYPE_CLIC is 0, EVENTTYPE_SHOW is
     * 1 and EVENTTYPE_OTHER is 2.
     */
    private int event_type;//事件类型，0：表示点击事件，1：表示展示事件，2：其它事件
    private String source_id;//事件源（页面）的ID
    private String ab_version;
    /**
     * Held by reference: the constructor and setParams store the caller's map, and getParams
     * returns that same map, so an edit made on either side is seen by both.
     */
    private HashMap<String, String> params;
    private Float touch_force;
    private Float touch_area;
    private Double lgt;
    private Double lat;

    public EnventDTO() {
    }

    public String getAb_version() {
        return ab_version;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getEvent_id() {
        return event_id;
    }

    public int getEvent_type() {
        return event_type;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLgt() {
        return lgt;
    }

    public long getLog_time() {
        return log_time;
    }

    public String getLogic_type() {
        return logic_type;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public String getSource_id() {
        return source_id;
    }

    public Float getTouch_area() {
        return touch_area;
    }

    public Float getTouch_force() {
        return touch_force;
    }

    public String getUser_account() {
        return user_account;
    }

    public void setAb_version(String ab_version) {
        this.ab_version = ab_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setEvent_type(int event_type) {
        this.event_type = event_type;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLgt(Double lgt) {
        this.lgt = lgt;
    }

    public void setLog_time(long log_time) {
        this.log_time = log_time;
    }

    public void setLogic_type(String logic_type) {
        this.logic_type = logic_type;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public void setTouch_area(Float touch_area) {
        this.touch_area = touch_area;
    }

    public void setTouch_force(Float touch_force) {
        this.touch_force = touch_force;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }

    /**
     * app_version is not among the arguments, so it stays null until setApp_version is called.
     */
    public EnventDTO(String logic_type, String device_id, String user_account, long log_time, String event_id, int event_type, String source_id, String ab_version, HashMap<String, String> params, Float touch_force, Float touch_area, Double lgt, Double lat) {
        this.logic_type = logic_type;
        this.device_id = device_id;
        this.user_account = user_account;
        this.log_time = log_time;
        this.event_id = event_id;
        this.event_type = event_type;
        this.source_id = source_id;
        this.ab_version = ab_version;
        this.params = params;
        this.touch_force = touch_force;
        this.touch_area = touch_area;
        this.lgt = lgt;
        this.lat = lat;
    }

    /**
     * Declared after the constructor, but still an ordinary instance field; only its getter and
     * setter read or write it.
     */
    private String app_version;
}
