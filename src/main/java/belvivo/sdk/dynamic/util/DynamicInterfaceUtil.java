/*
 * Answers, from a protocol JSON string, whether a given container has an open interface entry and
 * what its condition key is. Each public query parses the string afresh: the top-level object's
 * dynamicProtocolContent field holds a JSON array of DynamicInterfaceInfo. The first entry whose
 * container id equals containerId and which is open decides the result. Parse failures are caught
 * and give the not-found result, and the size and emptiness helpers treat null as zero.
 */
package belvivo.sdk.dynamic.util;

import android.text.TextUtils;

import belvivo.sdk.dynamic.model.DynamicInterfaceInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class DynamicInterfaceUtil {

    /**
     * 某个协议接口，针对某个动态容器，是否开启
     */
    public static ConditionInfo getConditionInfo(String dynamicProtocol, String containerId) {
        // Returns a new ConditionInfo carrying the first match's key, which may itself be null; a
        // null return means empty input, no open match or a parse error.
        if (!TextUtils.isEmpty(dynamicProtocol)) {
            try {
                JSONObject jsonObject = JSON.parseObject(dynamicProtocol);
                List<DynamicInterfaceInfo> dynamicInterfaceInfos = null;
                if (jsonObject != null) {
                    String dynamicProtocolContent = jsonObject.getString("dynamicProtocolContent");
                    if (!TextUtils.isEmpty(dynamicProtocolContent)) {
                        dynamicInterfaceInfos = JSON.parseArray(dynamicProtocolContent, DynamicInterfaceInfo.class);
                    }
                }
                if (!isEmpty(dynamicInterfaceInfos)) {
                    for (DynamicInterfaceInfo dynamicInterfaceInfo : dynamicInterfaceInfos) {
                        // TextUtils.equals is null-safe, so a null containerId matches only
                        // entries whose container id is also null; matches after the first are
                        // never examined.
                        if (dynamicInterfaceInfo != null && TextUtils.equals(containerId, dynamicInterfaceInfo.getContainerId())
                                && dynamicInterfaceInfo.isOpen()) {
                            ConditionInfo info = new ConditionInfo();
                            info.setConditionKey(dynamicInterfaceInfo.getConditionKey());
                            return info;
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same lookup as getConditionInfo but returns the key directly, so a null result cannot tell a
     * missing match from a match whose key is null.
     */
    public static String getConditionKey(String dynamicProtocol, String containerId) {
        if (!TextUtils.isEmpty(dynamicProtocol)) {
            try {
                JSONObject jsonObject = JSON.parseObject(dynamicProtocol);
                List<DynamicInterfaceInfo> dynamicInterfaceInfos = null;
                if (jsonObject != null) {
                    String dynamicProtocolContent = jsonObject.getString("dynamicProtocolContent");
                    if (!TextUtils.isEmpty(dynamicProtocolContent)) {
                        dynamicInterfaceInfos = JSON.parseArray(dynamicProtocolContent, DynamicInterfaceInfo.class);
                    }
                }
                if (!isEmpty(dynamicInterfaceInfos)) {
                    for (DynamicInterfaceInfo dynamicInterfaceInfo : dynamicInterfaceInfos) {
                        if (dynamicInterfaceInfo != null && TextUtils.equals(containerId, dynamicInterfaceInfo.getContainerId())
                                && dynamicInterfaceInfo.isOpen()) {
                            return dynamicInterfaceInfo.getConditionKey();
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Copies the array's elements in order, nulls included, into a new mutable list; null or empty
     * input gives an empty list rather than null.
     */
    public static <T> ArrayList<T> toArrayList(T[] data) {
        if (data == null || data.length == 0) {
            return new ArrayList<>();
        }
        ArrayList<T> list = new ArrayList<>();
        if (getSize(data) == 0) {
            return list;
        }
        for (T t : data) {
            list.add(t);
        }
        return list;
    }

    /**
     * Null counts as size 0, so callers of these helpers need no separate null check.
     */
    public static int getSize(Collection collection) {

        return null == collection ? 0 : collection.size();
    }

    public static int getSize(Map map) {

        return null == map ? 0 : map.size();
    }

    public static int getSize(Object[] objects) {
        return null == objects ? 0 : objects.length;
    }

    public static boolean isEmpty(Collection collection) {
        return getSize(collection) == 0;
    }

    public static boolean isEmpty(Map map) {
        return getSize(map) == 0;
    }

    public static boolean isEmpty(Object[] objects) {
        return getSize(objects) == 0;
    }

    /**
     * Holder returned by getConditionInfo; a non-null instance signals that an open entry was
     * found for the container.
     */
    public static class ConditionInfo {

        private String conditionKey;

        public String getConditionKey() {
            return conditionKey;
        }

        public void setConditionKey(String conditionKey) {
            this.conditionKey = conditionKey;
        }
    }

    /**
     * Unlike the other two queries there is no up-front emptiness check, so null or empty input
     * goes straight to the parser; any exception thrown is caught and gives false.
     */
    public static boolean isOpen(String dynamicProtocol, String containerId) {
        try {
        JSONObject jsonObject = JSON.parseObject(dynamicProtocol);
        List<DynamicInterfaceInfo> dynamicInterfaceInfos = null;
        if (jsonObject != null) {
            String dynamicProtocolContent = jsonObject.getString("dynamicProtocolContent");
            if (!TextUtils.isEmpty(dynamicProtocolContent)) {
                dynamicInterfaceInfos = JSON.parseArray(dynamicProtocolContent, DynamicInterfaceInfo.class);
            }
        }
        if (!isEmpty(dynamicInterfaceInfos)) {
            for (DynamicInterfaceInfo dynamicInterfaceInfo : dynamicInterfaceInfos) {
                if (dynamicInterfaceInfo != null && TextUtils.equals(containerId, dynamicInterfaceInfo.getContainerId())
                        && dynamicInterfaceInfo.isOpen()) {
                    return true;
                }
            }

        }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
