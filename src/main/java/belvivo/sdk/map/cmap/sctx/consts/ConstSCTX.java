/*
 * Holds the adapter class names that CCSCTX loads by reflection, one per map type.
 */
package belvivo.sdk.map.cmap.sctx.consts;

public interface ConstSCTX {
    /**高德地图加载路径*/
    public final static String AMAP_PATH = "belvivo.sdk.map.amap.sctx.ASCTXAdapter";
    /**百度地图加载路径*/
    public final static String BMAP_PATH = "";
    /**谷歌地图加载路径*/
    public final static String GMAP_PATH = "";
}
