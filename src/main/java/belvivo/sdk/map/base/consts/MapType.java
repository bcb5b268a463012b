/*
 * Holds the process-wide map backend choice in one static int that every caller shares. It starts
 * as MAP_TYPE_AMAP, and setMapType replaces it without checking it against the three constants
 * listed in MapTypeChecker.
 */
package belvivo.sdk.map.base.consts;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MapType {
    public final static int MAP_TYPE_AMAP = 1;
    public final static int MAP_TYPE_BMAP = 2;
    public final static int MAP_TYPE_GMAP = 3;

    @IntDef({
            MAP_TYPE_AMAP,
            MAP_TYPE_BMAP,
            MAP_TYPE_GMAP
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface MapTypeChecker {
    }

    private static int mMapType = MAP_TYPE_AMAP;

    public static int getMapType() {
        return mMapType;
    }

    public static void setMapType(int mapType) {
        MapType.mMapType = mapType;
    }

}
