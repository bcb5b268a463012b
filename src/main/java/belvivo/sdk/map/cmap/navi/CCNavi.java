/*
 * Lazily creates and caches the navigation adapter by reflection. It is built for map type 1 only,
 * and any other type returns null.
 */
package belvivo.sdk.map.cmap.navi;

import android.text.TextUtils;

import belvivo.sdk.map.adapter.navi.adapter.CaocaoNaviAdapter;
import belvivo.sdk.map.base.consts.MapType;

public class CCNavi{

    private static CaocaoNaviAdapter mInstance;

    public static CaocaoNaviAdapter getInstance(){

        if(mInstance != null){
            return mInstance;
        }

        try {
            int mapType = MapType.getMapType();

            String pathName = "";
            // Only this branch chooses a class, so types 2 and 3 reach the empty check and return
            // null without caching.
            if (mapType == 1){
                pathName = "belvivo.sdk.map.amap.navi.AmapNaviAdapter";
            } else if (MapType.getMapType() == 2) {
                // no navigation adapter for this map type
            } else if (MapType.getMapType() == 3) {
                // no navigation adapter for this map type
            }
            if(TextUtils.isEmpty(pathName)){
                return null;
            }
            // The first successful instance is cached, and a reflection failure is logged and
            // rethrown as a RuntimeException.
            mInstance = (CaocaoNaviAdapter) Class.forName(pathName).getConstructor().newInstance();
            return mInstance;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Failed to load map module");
        }
    }
}
