/*
 * Adds shared parameters to outgoing requests through the ParamsInterceptor hook. processParams
 * merges the map from getCommonParams into each request's own params and keeps any value the
 * request already set. getCommonParams builds its map once and refreshes the user fields on every
 * call.
 */
package cn.solritix.common.utils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;

import app.base.UserHelper;

import com.belvivo.rxretrofit.interceptor.ParamsInterceptor;

import java.util.HashMap;
import java.util.Map;

public class CommonRequestParams extends ParamsInterceptor {

    private final Object paramsLock = new Object();
    public static String defaultParam = "";

    private HashMap<String, String> commonParams;

    @Override
    protected HashMap<String, String> processParams(HashMap<String, String> oldParams) {
        if(oldParams == null) {
            oldParams = new HashMap<>();
        }
        Map<String, String> newParams = getCommonParams();
        if(newParams == null || newParams.size() == 0) {
            return oldParams;
        }
        // Request values win: with oldParams uid=5 and common uid=7, uid stays 5, and only missing
        // keys are copied.
        for (Map.Entry<String, String> entry : newParams.entrySet()) {
            if(oldParams.containsKey(entry.getKey())) {
                continue;
            }
            oldParams.put(entry.getKey(), entry.getValue());
        }
        return oldParams;
    }


    /**
     * Runs under paramsLock. Version and deviceId are read only once; ownerId and uid are
     * rewritten on every call from the current user, or set to empty strings when
     * UserHelper.hasCityCode() is false. The same map instance is returned each time.
     */
    public HashMap<String, String> getCommonParams() {
        synchronized (paramsLock) {
            if(commonParams == null) {
                commonParams = new HashMap<>(2);
                commonParams.put("version", VersionUtils.getVersionName(CommonUtil.getContext()));
                commonParams.put("deviceId", DeviceUtil.getDeviceId());
            }
            if(UserHelper.hasCityCode()) {
                commonParams.put("ownerId",UserHelper.getCurrentUser().getOwnerId());
                commonParams.put("uid",UserHelper.getCurrentUser().getUid());
            } else {
                commonParams.put("ownerId","");
                commonParams.put("uid","");
            }
            return commonParams;
        }
    }

}
