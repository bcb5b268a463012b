/*
 * Lists module entry classes whose static getInstance CaoCaoMapManager.initMap calls by
 * reflection; every declared field is read.
 */
package belvivo.sdk.map.main.consts;

public interface ConstSdk {
    final String LOCATION_PATH = "belvivo.sdk.map.cmap.location.CCLocation";
    final String MAP_PATH = "belvivo.sdk.map.cmap.map.CCMap";
    final String NAVI_PATH = "belvivo.sdk.map.cmap.navi.CCNavi";
    final String SEARCH_PATH = "belvivo.sdk.map.cmap.search.CCSearch";
    final String SCTX_PATH = "belvivo.sdk.map.cmap.sctx.CCSCTX";
}
