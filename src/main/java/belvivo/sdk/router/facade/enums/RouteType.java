package belvivo.sdk.router.facade.enums;

/**
 * 路由目标的类型
 */
public enum RouteType {
    ACTIVITY,
    FRAGMENT,
    PROVIDER,
    UNKNOWN
}
