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
        MapType.setMapType(mapType);

        try {
            //遍历所有SDK反射调用getInstance()方法
            Field[] fields = ConstSdk.class.getDeclaredFields();
            if (fields != null && fields.length > 0) {
                for (Field f : fields) {
                    String className = (String) f.get(null);
                    if (!TextUtils.isEmpty(className)) {
                        Class clazz = Class.forName(className);
                        Method method = clazz.getMethod(NAME_GET_INSTANCE);
                        method.setAccessible(true);
                        method.invoke(null);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initCaocaoRegeo( String cityId, int locType) {
        RegionCodeManager.init(cityId, locType);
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
