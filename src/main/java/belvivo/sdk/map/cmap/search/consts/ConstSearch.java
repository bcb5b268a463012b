/*
 * Maps each map type to the search adapter class name that CCSearch instantiates; types 1 and 3
 * have non-empty paths.
 */
package belvivo.sdk.map.cmap.search.consts;

public interface ConstSearch {
    /**高德地图加载路径*/
    public final static String AMAP_PATH = "belvivo.sdk.map.amap.search.adapter.ASearchAdapter";
    /**百度地图加载路径*/
    public final static String BMAP_PATH = "";
    /**谷歌地图加载路径*/
    public final static String GMAP_PATH = "belvivo.sdk.map.gmap.search.adapter.GSearchAdapter";
}
