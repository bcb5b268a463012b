package belvivo.sdk.webview.jsbridge.base;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * jsbridge回传给H5的数据: {"code":200,"message":"调用成功","data":...}
 */
public class JSBResponseEntity<T> implements Serializable {

    public static final int CODE_SUCCESS = 200;
    public static final String MESSAGE_SUCCESS = "调用成功";

    private int code = CODE_SUCCESS;
    private String message = MESSAGE_SUCCESS;
    private T data;

    public JSBResponseEntity() {
    }

    public JSBResponseEntity(int code) {
        this.code = code;
        this.message = null;
    }

    public JSBResponseEntity(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public JSBResponseEntity(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public JSBResponseEntity(T data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
