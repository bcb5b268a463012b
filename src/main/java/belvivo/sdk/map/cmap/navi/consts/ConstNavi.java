/*
 * Holds the fully qualified class names of navigation adapters, one per map type constant.
 */
package belvivo.sdk.map.cmap.navi.consts;

public interface ConstNavi {
    /**高德地图加载路径*/
    public final static String AMAP_PATH = "belvivo.sdk.map.amap.navi.AmapNaviAdapter";
    /**百度地图加载路径*/
    public final static String BMAP_PATH = "";
    /**谷歌地图加载路径*/
    public final static String GMAP_PATH = "";
}
