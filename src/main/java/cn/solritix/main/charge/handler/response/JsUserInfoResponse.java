/*
 * Plain data holder for user and app details handed to the web page: version name, owner id,
 * phone, source code and type, token, uid and user name. Every field is a String left null until
 * its setter runs, and the only constructor is the implicit empty one, so callers create it empty
 * and fill fields one by one.
 */
package cn.solritix.main.charge.handler.response;

import androidx.annotation.Keep;

@Keep
public class JsUserInfoResponse {

    private String appVersionName;

    private String ownerId;

    private String phone;

    private String sourceCode;

    private String sourceType;

    private String token;

    private String uid;

    private String userName;


    /**
     * Getters and setters follow the usual bean naming, one pair per field, so bean-based JSON
     * mapping sees eight properties.
     */
    public String getAppVersionName() {
        return appVersionName;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getPhone() {
        return phone;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
