/*
 * Tells apart two pages: the route view and the navigation view.
 */
package belvivo.sdk.map.adapter.navi.enums;

public enum CaocaoPageType {
    /** 路径页面 */
    ROUTE,

    /** 导航页面 */
    NAVI
}
