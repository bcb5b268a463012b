package belvivo.sdk.dynamic.model;

/**
 * JS引擎异常事件(EventBus)，内容为异常JSON
 */
public class JSEngineProxyException {

    private final String message;

    public JSEngineProxyException(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
