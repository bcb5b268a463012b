/*
 * Lazily creates and caches one CaocaoSearchAdapter: the current map type picks a class name from
 * ConstSearch, and reflection builds it through a public no-argument constructor.
 */
package belvivo.sdk.map.cmap.search;

import android.text.TextUtils;

import belvivo.sdk.map.adapter.search.adapter.CaocaoSearchAdapter;
import belvivo.sdk.map.base.consts.MapType;
import belvivo.sdk.map.cmap.search.consts.ConstSearch;

import java.lang.reflect.Constructor;

/**
 * 搜索相关逻辑
 */
public class CCSearch {

    private static CaocaoSearchAdapter mInstance;

    @SuppressWarnings("TryWithIdenticalCatches")
    public static CaocaoSearchAdapter getInstance() {
        // After the first successful load this cached object is returned regardless of later map
        // type changes.
        if (mInstance != null) {
            return mInstance;
        }
        try {
            String className = "";
            if (MapType.getMapType() == 1) {
                className = ConstSearch.AMAP_PATH;
                //加载高德地图模块
            } else if (MapType.getMapType() == 2) {
                className = ConstSearch.BMAP_PATH;
                //加载百度地图模块
            } else if (MapType.getMapType() == 3) {
                className = ConstSearch.GMAP_PATH;
                //加载谷歌地图模块
            }
            // Map types outside 1 to 3, or an empty configured path, return null without caching.
            if(TextUtils.isEmpty(className)) {
                return null;
            }

            Class shareClass = Class.forName(className);

            Constructor constructor = shareClass.getConstructor();

            mInstance = (CaocaoSearchAdapter) constructor.newInstance();

            return mInstance;
        } catch (Exception e) {
            // Any reflection failure, such as a missing class, no public constructor or a wrong
            // type, is printed and rethrown as an unchecked exception.
            e.printStackTrace();
            throw new RuntimeException("Fail to load search module");

        }
    }
}
