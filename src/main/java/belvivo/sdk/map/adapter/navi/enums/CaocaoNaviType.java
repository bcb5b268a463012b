package belvivo.sdk.map.adapter.navi.enums;

/**
 * Kind of travel a navigation uses, as returned by CaocaoNaviParams.getNaviType.
 */
public enum CaocaoNaviType {
    /** 驾车 */
    DRIVER,

    /** 步行 */
    WALK,

    /** 骑行 */
    RIDE
}
