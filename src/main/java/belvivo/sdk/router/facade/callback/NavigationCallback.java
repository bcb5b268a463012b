package belvivo.sdk.router.facade.callback;

import belvivo.sdk.router.facade.Postcard;

/**
 * 路由结果回调
 */
public interface NavigationCallback {

    /**
     * 找到了目标
     */
    void onFound(Postcard postcard);

    /**
     * 找不到目标
     */
    void onLost(Postcard postcard);

    /**
     * 跳转完成
     */
    void onArrival(Postcard postcard);

    /**
     * 被拦截
     */
    void onInterrupt(Postcard postcard);
}
