package com.belvivo.rxretrofit;

/**
 * 服务端统一返回结构：{"code":0,"message":"...","data":...}
 * Note：
 * code为0（或{@link com.belvivo.rxretrofit.subscriber.BizSubscriber#updateSuccessCode(int[])}设置的成功码）时表示业务成功
 *
 * @param <T> data的类型
 */
public class BaseEntity<T> {
    public int code;
    public String message;
    public T data;

    public BaseEntity() {
    }
}
