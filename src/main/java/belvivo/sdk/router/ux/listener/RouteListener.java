package belvivo.sdk.router.ux.listener;

/**
 * 路由监听(ServiceRouter.addListener 登记的监听者类型)。
 * 树中没有实现者, 也没有调用其方法的地方, 因此不声明方法。
 */
public interface RouteListener {
}
