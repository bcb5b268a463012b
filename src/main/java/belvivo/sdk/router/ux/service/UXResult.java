package belvivo.sdk.router.ux.service;

import java.util.Map;

/**
 * UXService.execute 的返回值, 默认为成功(200)
 */
public class UXResult extends ServiceResult {

    public UXResult() {
        super();
    }

    public UXResult(int code, String message) {
        super(code, message);
    }

    UXResult(int code, String message, Map<String, Object> data) {
        super(code, message, data);
    }

    static UXResult of(ServiceResponse response) {
        if (response == null) {
            return new UXResult();
        }
        if (response instanceof UXResult) {
            return (UXResult) response;
        }
        return new UXResult(response.getCode(), response.getMessage(), response.getData());
    }
}
