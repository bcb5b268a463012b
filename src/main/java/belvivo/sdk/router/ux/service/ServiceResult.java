package belvivo.sdk.router.ux.service;

import java.util.Map;

/**
 * UXService.call 的返回值, 默认为成功(200)
 */
public class ServiceResult extends ServiceResponse {

    public ServiceResult() {
        this(CODE_SUCCESS, "success");
    }

    public ServiceResult(int code, String message) {
        super(code, message, null);
    }

    protected ServiceResult(int code, String message, Map<String, Object> data) {
        super(code, message, data);
    }
}
