package common.core.data.cache;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.solritix.main.menu.Dto.CarOwnerInfo;

import com.alibaba.fastjson.JSON;

import java.util.List;

import lib.storage.prefs.MmkvPreferences;

/**
 * 车主的车辆列表缓存（按用户保存为 JSON）
 */
public class CarInfoCache {

    private static final String STORE_NAME = "car_owner_cache";
    private static final String KEY_PREFIX = "car_owner_list_";

    private static volatile MmkvPreferences store;

    private static MmkvPreferences store() {
        if (store == null) {
            synchronized (CarInfoCache.class) {
                if (store == null) {
                    MmkvPreferences.init(CommonUtil.getContext());
                    store = MmkvPreferences.open(STORE_NAME, 1);
                }
            }
        }
        return store;
    }

    public static void saveCarOwnerList(String userKey, List<CarOwnerInfo> carOwnerList) {
        store().putString(KEY_PREFIX + userKey, carOwnerList == null ? null : JSON.toJSONString(carOwnerList)).apply();
    }
}
