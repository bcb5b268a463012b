/*
 * Entry point for configuring the map SDK: initMap stores the map type and then eagerly builds
 * every module listed in ConstSdk, while the other methods forward region-code and keyword-filter
 * settings to their managers.
 */
package belvivo.sdk.map.main;

import android.text.TextUtils;

import belvivo.sdk.map.base.consts.MapType;
import belvivo.sdk.map.base.filter.FilterManager;
import belvivo.sdk.map.base.regioncode.RegionCodeManager;
import belvivo.sdk.map.main.consts.ConstSdk;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class CaoCaoMapManager {

    public static final String NAME_GET_INSTANCE = "getInstance";

    public static void initMap(int mapType) {
        // The type must be stored before the loop, because each module's getInstance reads it to
        // choose its adapter.
        MapType.setMapType(mapType);

        //遍历所有SDK反射调用getInstance()方法，每个模块单独捕获，一个失败不影响其余模块
        Field[] fields = ConstSdk.class.getDeclaredFields();
        for (Field f : fields) {
            try {
                // Interface fields are static, so get(null) reads each value; the named class's
                // static getInstance is then invoked with no target.
                String className = (String) f.get(null);
                if (!TextUtils.isEmpty(className)) {
                    Class clazz = Class.forName(className);
                    Method method = clazz.getMethod(NAME_GET_INSTANCE);
                    method.setAccessible(true);
                    method.invoke(null);
                }
            } catch (Exception | LinkageError e) {
                e.printStackTrace();
            }
        }
    }

    public static void initCaocaoRegeo(String host, int queryCount) {
        RegionCodeManager.init(host, queryCount);
    }

    /**
     * 设置过滤关键词
     *
     * @param keywordList
     */
    public static void setFilterKeywordList(List<String> keywordList) {
        FilterManager.setFilterKeywordList(keywordList);
    }

    /**
     * 增加过滤关键词
     *
     * @param filterKeyword
     */
    public static void addFilterKeyword(String filterKeyword) {
        FilterManager.addFilterKeyword(filterKeyword);
    }

    public static int getMapType() {
        return MapType.getMapType();
    }
}
