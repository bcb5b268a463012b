/*
 * Lazily creates and caches one CaocaoSCTXAdapter: the current map type picks a class name from
 * ConstSCTX, and reflection builds it through a public no-argument constructor.
 */
package belvivo.sdk.map.cmap.sctx;

import android.text.TextUtils;

import belvivo.sdk.map.adapter.sctx.adapter.CaocaoSCTXAdapter;
import belvivo.sdk.map.base.consts.MapType;
import belvivo.sdk.map.cmap.sctx.consts.ConstSCTX;

import java.lang.reflect.Constructor;

public class CCSCTX {

    private static CaocaoSCTXAdapter mInstance;

    @SuppressWarnings("TryWithIdenticalCatches")
    public static CaocaoSCTXAdapter getInstance() {
        // Once a load succeeds, later calls return this same object without reading the map type
        // again, so a later type change has no effect here.
        if (mInstance != null) {
            return mInstance;
        }
        try {
            String className = "";
            if (MapType.getMapType() == 1) {
                className = ConstSCTX.AMAP_PATH;
                //加载高德地图模块
            } else if (MapType.getMapType() == 2) {
                className = ConstSCTX.BMAP_PATH;
                //加载百度地图模块
            } else if (MapType.getMapType() == 3) {
                className = ConstSCTX.GMAP_PATH;
                //加载谷歌地图模块
            }
            // A map type other than 1, 2 or 3, or an empty configured path, yields null, which is
            // not cached, so the next call tries again.
            if (TextUtils.isEmpty(className)) {
                return null;
            }

            Class shareClass = Class.forName(className);

            Constructor constructor = shareClass.getConstructor();

            mInstance = (CaocaoSCTXAdapter) constructor.newInstance();

            return mInstance;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Failed to load sctx module");

        }
    }

}
