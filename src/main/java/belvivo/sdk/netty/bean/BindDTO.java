/*
 * Serializable value holder for a bind request: ten string fields, each with a getter and setter
 * that store or return the value unchanged, with no validation. Only deviceType and
 * protocolVersion start with values, and every other field is null until set. The fields are
 * package-private, so code in the same package can also read or write them without the accessors.
 */
package belvivo.sdk.netty.bean;

import java.io.Serializable;

public class BindDTO implements Serializable {
    String appVersion;
    String city;
    String clientType;
    String deviceId;
    /**
     * Defaults to "2"; setDeviceType replaces it, and can replace it with null.
     */
    String deviceType = "2";
    String envTag;

    /**
     * Defaults to "3.0" unless setProtocolVersion overwrites it.
     */
    String protocolVersion = "3.0";
    String token;
    String uid;
    String usrId;


    public String getAppVersion() {
        return appVersion;
    }

    public String getCity() {
        return city;
    }

    public String getClientType() {
        return clientType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getEnvTag() {
        return envTag;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getUsrId() {
        return usrId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEnvTag(String envTag) {
        this.envTag = envTag;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsrId(String usrId) {
        this.usrId = usrId;
    }
}
