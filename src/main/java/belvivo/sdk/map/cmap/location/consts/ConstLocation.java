/*
 * Fully qualified class names of the location adapters, loaded by reflection according to map
 * type.
 */
package belvivo.sdk.map.cmap.location.consts;

public interface ConstLocation {
    String AMAP_PATH = "belvivo.sdk.map.amap.location.adapter.ALocationAdapter";
    String BMAP_PATH = "";
    String GMAP_PATH = "belvivo.sdk.map.gmap.location.adapter.GLocationAdapter";
}
