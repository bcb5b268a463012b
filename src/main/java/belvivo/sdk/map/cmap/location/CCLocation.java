/*
 * Lazily creates and caches the location adapter for the configured map type. It loads the class
 * named in ConstLocation by reflection through its no-argument constructor.
 */
package belvivo.sdk.map.cmap.location;

import android.text.TextUtils;

import belvivo.sdk.map.adapter.location.adapter.CaocaoLocationAdapter;
import belvivo.sdk.map.base.consts.MapType;
import belvivo.sdk.map.cmap.location.consts.ConstLocation;

public class CCLocation{


    private static CaocaoLocationAdapter mInstance;

    public static CaocaoLocationAdapter getInstance(){

        // The cached adapter is returned on later calls, so a change of map type after the first
        // successful load has no effect.
        if(mInstance != null){
            return mInstance;
        }

        try {
            int mapType = MapType.getMapType();

            String pathName = "";
            if (mapType == 1){
                pathName = ConstLocation.AMAP_PATH;
            } else if (MapType.getMapType() == 2) {
                pathName = ConstLocation.BMAP_PATH;
            } else if (MapType.getMapType() == 3) {
                pathName = ConstLocation.GMAP_PATH;
            }
            // Returns null without caching when no class path was chosen, so the next call tries
            // again.
            if(TextUtils.isEmpty(pathName)){
                return null;
            }
            mInstance = (CaocaoLocationAdapter) Class.forName(pathName).getConstructor().newInstance();
            return mInstance;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Fail to load location module");
        }
    }
}
