package belvivo.sdk.router.facade.callback;

import belvivo.sdk.router.facade.Postcard;

/**
 * 拦截器回调
 */
public interface InterceptorCallback {

    /**
     * 继续路由
     */
    void onContinue(Postcard postcard);

    /**
     * 中断路由
     */
    void onInterrupt(Throwable exception);
}
