/*
 * Looks up a value by key in a JSON config cached in AppPrefs, parsing the whole cached string on
 * every call and logging both the key and the value found.
 */
package cn.solritix.main.home.util;

import android.text.TextUtils;

import app.base.AppPrefs;
import belvivo.sdk.log.LogManager;

import cn.solritix.main.home.fragment.my.dto.DispositionList;
import cn.solritix.main.home.fragment.my.dto.DispositionListData;

import com.alibaba.fastjson.JSON;

public class DispositionConfig {

    public static String getConfigValue(String key) {
        LogManager.i("ConfigV", "getConfigValue key:" + key);
        // Stays "" when the cache is empty, holds no data, has no matching urlCode, or fails to
        // parse; the first matching entry wins.
        String value = "";
        String dispositionConfig = AppPrefs.getDispositionConfig();
        try {
            if (!TextUtils.isEmpty(dispositionConfig)) {
                DispositionListData dispositionListData = JSON.parseObject(dispositionConfig, DispositionListData.class);
                if (dispositionListData.getData() != null && dispositionListData.getData().size() > 0) {
                    for (DispositionList config : dispositionListData.getData()) {
                        if (TextUtils.equals(key, config.getUrlCode())) {
                            value = config.getUrl();
                            break;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        LogManager.i("ConfigV", "key: " + key + "  find value:" + value);
        return value;
    }

}
