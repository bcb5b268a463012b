package com.belvivo.rxretrofit.util.auth;

/**
 * 当前登录用户的认证信息，登录后写入，退出登录时清空，请求时带上
 */
public class AuthInfo {
    public String token;
    public String uid;
}
