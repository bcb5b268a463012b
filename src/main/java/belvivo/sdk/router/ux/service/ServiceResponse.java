package belvivo.sdk.router.ux.service;

import java.util.Map;

/**
 * 服务调用的返回: 状态码, 说明, 以及可选的数据
 */
public class ServiceResponse {

    public static final int CODE_SUCCESS = 200;

    private final int code;
    private final String message;
    private final Map<String, Object> data;

    public ServiceResponse(int code, String message, Map<String, Object> data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", message='" + message + "', data=" + data + "}";
    }
}
