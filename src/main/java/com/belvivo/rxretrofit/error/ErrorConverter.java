package com.belvivo.rxretrofit.error;

import android.text.TextUtils;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.error.message.ErrorMessages;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

/**
 * 把请求异常和业务错误转换为统一的错误码和提示
 * Note：
 * 网络层错误码（-1000、-1002、-1005、-1006、-1007）为物理失败，
 * 其余负数为http错误、证书错误和数据解析错误；业务错误直接使用服务端返回的code
 */
public class ErrorConverter {

    /** 域名无法解析（无网络） */
    public static final int CODE_UNKNOWN_HOST = -1000;
    /** 返回数据解析失败 */
    public static final int CODE_PARSE_ERROR = -1001;
    /** 连接失败 */
    public static final int CODE_CONNECT_ERROR = -1002;
    /** http错误码（非2xx） */
    public static final int CODE_HTTP_ERROR = -1003;
    /** 证书/SSL错误 */
    public static final int CODE_SSL_ERROR = -1004;
    /** 超时 */
    public static final int CODE_TIMEOUT = -1005;
    /** 连接被重置等socket错误 */
    public static final int CODE_SOCKET_ERROR = -1006;
    /** 其它IO错误 */
    public static final int CODE_IO_ERROR = -1007;
    /** 未知错误 */
    public static final int CODE_UNKNOWN = -1;

    /**
     * 请求失败（onError）时的转换
     */
    public static ErrorInfo convert(Throwable e) {
        if (e instanceof HttpException) {
            return new ErrorInfo(CODE_HTTP_ERROR, ErrorMessages.defaultMessage);
        }
        if (e instanceof UnknownHostException) {
            return new ErrorInfo(CODE_UNKNOWN_HOST, ErrorMessages.networkErrorMessage);
        }
        if (e instanceof ConnectException) {
            return new ErrorInfo(CODE_CONNECT_ERROR, ErrorMessages.networkErrorMessage);
        }
        if (e instanceof SocketTimeoutException) {
            return new ErrorInfo(CODE_TIMEOUT, ErrorMessages.networkErrorMessage);
        }
        if (e instanceof SSLException) {
            return new ErrorInfo(CODE_SSL_ERROR, ErrorMessages.defaultMessage);
        }
        if (e instanceof SocketException) {
            return new ErrorInfo(CODE_SOCKET_ERROR, ErrorMessages.networkErrorMessage);
        }
        if (e instanceof IOException) {
            return new ErrorInfo(CODE_IO_ERROR, ErrorMessages.networkErrorMessage);
        }
        if (isParseError(e)) {
            return new ErrorInfo(CODE_PARSE_ERROR, ErrorMessages.defaultMessage);
        }
        return new ErrorInfo(CODE_UNKNOWN, ErrorMessages.defaultMessage);
    }

    /**
     * 请求成功但业务失败（code不是成功码）时的转换
     */
    public static ErrorInfo convert(BaseEntity entity) {
        if (entity == null) {
            return new ErrorInfo(CODE_PARSE_ERROR, ErrorMessages.defaultMessage);
        }
        String message = TextUtils.isEmpty(entity.message) ? ErrorMessages.defaultMessage : entity.message;
        return new ErrorInfo(entity.code, message);
    }

    private static boolean isParseError(Throwable e) {
        if (e instanceof com.alibaba.fastjson.JSONException
                || e instanceof com.google.gson.JsonParseException
                || e instanceof org.json.JSONException
                || e instanceof ClassCastException) {
            return true;
        }
        return false;
    }
}
