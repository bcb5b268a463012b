package com.belvivo.rxretrofit.config;

/**
 * 时间配置：服务端时间与本地时间的差值（毫秒），同步服务端时间后写入
 */
public class TimeConfig {
    public long timeOffset;
}
