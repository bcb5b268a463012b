package com.belvivo.rxretrofit.util.log;

/**
 * 请求日志配置：日志里带上的应用和用户信息
 */
public class LogConfig {
    public String appKey;
    /** 单条日志里请求参数的最大长度（字符） */
    public long maxLength;
    public String token;
    public String uid;
    public String appVersion;
    /** 客户端类型，2为Android */
    public String clientType;
    public String channel;
    /** 调试包：日志同时输出到控制台 */
    public boolean debug;

    public LogConfig(String appKey, long maxLength, String token, String uid, String appVersion,
                     String clientType, String channel, boolean debug) {
        this.appKey = appKey;
        this.maxLength = maxLength;
        this.token = token;
        this.uid = uid;
        this.appVersion = appVersion;
        this.clientType = clientType;
        this.channel = channel;
        this.debug = debug;
    }
}
