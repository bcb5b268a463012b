package belvivo.sdk.router.ux.service;

import belvivo.sdk.router.facade.template.IProvider;

import java.util.Map;

/**
 * 通过路由调用的服务。
 * 路由打开服务链接时以 execute(链接参数) 调用; 业务方取到服务后可直接 call(参数)。
 * 子类实现其中之一即可: call 默认转给 execute, execute 默认转给 call。
 */
public abstract class UXService implements IProvider {

    /**
     * 参数表中完整路由链接的键
     */
    public static final String KEY_URI = "uri";

    public static final int CODE_NOT_IMPLEMENTED = 501;

    private final ThreadLocal<Boolean> delegating = new ThreadLocal<>();

    public ServiceResult call(Map<String, Object> params) {
        if (Boolean.TRUE.equals(delegating.get())) {
            return new ServiceResult(CODE_NOT_IMPLEMENTED, getClass().getName() + " 未实现 call/execute");
        }
        delegating.set(Boolean.TRUE);
        try {
            return execute(params);
        } finally {
            delegating.remove();
        }
    }

    public UXResult execute(Map<String, Object> params) {
        if (Boolean.TRUE.equals(delegating.get())) {
            return new UXResult(CODE_NOT_IMPLEMENTED, getClass().getName() + " 未实现 call/execute");
        }
        delegating.set(Boolean.TRUE);
        try {
            return UXResult.of(call(params));
        } finally {
            delegating.remove();
        }
    }
}
