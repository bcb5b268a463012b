package belvivo.sdk.router.facade.template;

import belvivo.sdk.router.facade.Postcard;
import belvivo.sdk.router.facade.callback.InterceptorCallback;

/**
 * 路由拦截器: 处理完成后必须调用 callback.onContinue(postcard) 或 callback.onInterrupt(exception)。
 */
public interface IInterceptor extends IProvider {

    void process(Postcard postcard, InterceptorCallback callback);
}
