/*
 * Creates map adapters by reflection from the class names in ConstMap. The no-argument getInstance
 * caches the adapter for the configured type, while getInstance(int) builds a new one on each
 * call.
 */
package belvivo.sdk.map.cmap.map;

import android.text.TextUtils;

import belvivo.sdk.map.adapter.map.adapter.CaocaoMapAdapter;
import belvivo.sdk.map.base.consts.MapType;
import belvivo.sdk.map.cmap.map.consts.ConstMap;

public class CCMap {

    private static CaocaoMapAdapter mDefaultInstance;

    public static CaocaoMapAdapter getInstance() {
        if (mDefaultInstance != null) {
            return mDefaultInstance;
        }
        // If creation returns null, nothing is cached and the next call tries again.
        mDefaultInstance = getInstance(MapType.getMapType());
        return mDefaultInstance;
    }

    /**
     * Unlike CCLocation, this method returns null when loading fails instead of throwing, so
     * callers must handle null for an unknown type or a missing class.
     */
    public static CaocaoMapAdapter getInstance(int mapType) {
        try {
            String pathName = "";
            if (mapType == 1){
                pathName = ConstMap.AMAP_PATH;
            } else if (mapType == 2) {
                pathName = ConstMap.BMAP_PATH;
            } else if (mapType == 3) {
                pathName = ConstMap.GMAP_PATH;
            }

            if (TextUtils.isEmpty(pathName)) {
                return null;
            }

            return (CaocaoMapAdapter) Class.forName(pathName).getConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
