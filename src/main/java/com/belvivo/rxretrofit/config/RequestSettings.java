package com.belvivo.rxretrofit.config;

import com.belvivo.rxretrofit.util.auth.AuthInfo;

/**
 * 运行期的请求设置：登录信息和时间校准，所有service共用一份
 */
public class RequestSettings {
    private final AuthInfo authInfo = new AuthInfo();
    private final TimeConfig timeConfig = new TimeConfig();

    public AuthInfo getAuthInfo() {
        return authInfo;
    }

    public TimeConfig getTimeConfig() {
        return timeConfig;
    }
}
