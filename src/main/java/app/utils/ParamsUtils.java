package app.utils;

import cn.solritix.common.utils.CommonRequestParams;

import java.util.Map;

/**
 * 请求参数的公共部分：把 CommonRequestParams 的公共参数（version、deviceId、ownerId、uid）
 * 补进调用方的参数表，调用方已设置的键不覆盖。
 */
public final class ParamsUtils {

    private static final CommonRequestParams COMMON_PARAMS = new CommonRequestParams();

    private ParamsUtils() {
    }

    public static void prepare(Map<String, String> params) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, String> entry : COMMON_PARAMS.getCommonParams().entrySet()) {
            if (!params.containsKey(entry.getKey())) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
    }
}
