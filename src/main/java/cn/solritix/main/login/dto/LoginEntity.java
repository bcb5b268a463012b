/*
 * Serializable holder for a login result: owner id, token, user id and a User profile, each with a
 * plain getter and setter and no validation.
 */
package cn.solritix.main.login.dto;

import androidx.annotation.Keep;

import cn.solritix.common.DTO.User;

import java.io.Serializable;

/**
 * Keep tells shrinking tools to retain this class and its members, so the field names stay as
 * written in release builds.
 */
@Keep
public class LoginEntity implements Serializable {

    private long ownerId;
    private String token;
    private long uid;
    private User userInfo;

    public long getOwnerId() {
        return ownerId;
    }

    public String getToken() {
        return token;
    }

    public long getUid() {
        return uid;
    }

    public User getUserInfo() {
        return userInfo;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserInfo(User userInfo) {
        this.userInfo = userInfo;
    }
}
