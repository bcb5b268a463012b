package com.belvivo.rxretrofit.error.message;

/**
 * 错误提示文案，可在初始化时替换
 */
public class ErrorMessages {
    /**
     * 网络不通、连接失败、超时等网络层错误的提示
     */
    public static String networkErrorMessage = "网络错误，请稍后再试";
    /**
     * 其它错误（http错误码、数据解析失败等）的提示
     */
    public static String defaultMessage = "网络错误，请稍后再试";
}
