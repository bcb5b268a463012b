/*
 * Fully qualified class names of the map adapters, chosen according to map type.
 */
package belvivo.sdk.map.cmap.map.consts;

public interface ConstMap {
    String AMAP_PATH = "belvivo.sdk.map.amap.map.AMapAdapter";
    String BMAP_PATH = "belvivo.sdk.map.bmap.map.BMapAdapter";
    String GMAP_PATH = "belvivo.sdk.map.gmap.map.GMapAdapter";
}
