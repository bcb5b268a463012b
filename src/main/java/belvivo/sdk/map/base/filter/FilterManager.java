/*
 * Holds one static list of filter keywords, grown by addFilterKeyword or replaced by
 * setFilterKeywordList.
 */
package belvivo.sdk.map.base.filter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterManager {

    /**
     * Stays null until the first non-empty add or a set call, so getFilterList can return null.
     */
    private static List<String> keywordList;

    /**
     * 新增过滤条件（关键字以小写保存）
     *
     * @param value 过滤关键字
     */
    public static void addFilterKeyword(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (keywordList == null) {
            keywordList = new ArrayList<>();
        }
        keywordList.add(value.toLowerCase());
    }

    public static List<String> getFilterList() {
        return keywordList;
    }

    public static void setFilterKeywordList(List<String> list) {
        keywordList = list;
    }


}
