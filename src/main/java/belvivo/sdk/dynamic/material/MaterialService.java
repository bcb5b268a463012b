/*
 * Builds form-encoded POST requests through Retrofit for the bulk material list and for one
 * container's material. Each observable is wrapped so subscription, unsubscription and delivery
 * all run on the IO scheduler, and is returned as an RxRequest for the caller to subscribe to. Two
 * API proxies are created lazily on first use: a default one for the bulk fetch and one built with
 * withTimeout(5) for single-container queries. Both requests send terminal, uid, cityCode, app
 * version, clientType and materialTypes.
 */
package belvivo.sdk.dynamic.material;

import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.dynamic.material.http.dto.MaterialInfo;
import belvivo.sdk.dynamic.material.http.dto.MaterialResultDto;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitConfig;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.schedulers.Schedulers;

/**
 * 材料 HTTP API.
 *
 */
class MaterialService {
    private int terminal;
    private String baseUrl;
    private MaterialApi api;
    private MaterialApi longTimeoutApi;
    private interface MaterialApi {

        /**
         * 拉取端上的材料信息
         */
        @FormUrlEncoded
        @POST("bps/getPublishMaterial/1.0")
        @Headers("e:1")
        rx.Observable<BaseEntity<MaterialResultDto>> getPublishMaterial(@FieldMap Map<String, String> paramsMap);

        /**
         * 拉取端上的材料信息
         */
        @FormUrlEncoded
        @POST("bps/getMaterial/1.0")
        @Headers("e:1")
        rx.Observable<BaseEntity<MaterialInfo>> getMaterial(@FieldMap Map<String, String> paramsMap);
    }

    /**
     * Delivery also runs on Schedulers.io(), so subscriber callbacks arrive off the main thread.
     */
    private static <T> com.belvivo.rxretrofit.RxRequest<T> toResult(rx.Observable<T> observable) {
        return new com.belvivo.rxretrofit.RxRequest<T>(observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()));
    }

    public MaterialService(int terminal, String baseUrl) {
        this.terminal = terminal;
        this.baseUrl = baseUrl;
    }

    /**
     * Double-checked lazy creation; both proxies share the class lock.
     */
    private MaterialApi getApi() {
        if (api == null) {
            synchronized (MaterialService.class) {
                if (api == null) {
                    api = RetrofitConfig.getInstance().createService(baseUrl, MaterialApi.class);
                }
            }
        }
        return api;
    }

    private MaterialApi getLongTimeoutApi() {
        if (longTimeoutApi == null) {
            synchronized (MaterialService.class) {
                if (longTimeoutApi == null) {
                    // Differs from getApi only by withTimeout(5).
                    longTimeoutApi = RetrofitConfig.getInstance().withTimeout(5).createService(baseUrl, MaterialApi.class);
                }
            }
        }
        return longTimeoutApi;
    }

    public com.belvivo.rxretrofit.RxRequest<BaseEntity<MaterialResultDto>> fetchPublishMaterials(String uid, String cityCode, long updateTime) {
        Map<String, String> params = new HashMap<>();
        // terminal is sent as text; null or empty uid and cityCode become empty strings, so those
        // keys are always present.
        params.put("terminal", "" + terminal);
        params.put("uid", TextUtils.isEmpty(uid) ? "" : uid);
        params.put("cityCode", TextUtils.isEmpty(cityCode) ? "" : cityCode);
        // updateTime is sent only when positive.
        if (updateTime > 0) {
            params.put("updateTime", "" + updateTime);
        }
        params.put("appVersion", VersionUtils.getVersionName(CommonUtil.getContext()));
        params.put("clientType", "2");
        // materialTypes is the literal text [0,1].
        String str = "[" + 0 + "," + 1 + "]";
        params.put("materialTypes", str);

        return toResult(getApi().getPublishMaterial(params));
    }

    public com.belvivo.rxretrofit.RxRequest<BaseEntity<MaterialInfo>> fetchMaterial(String containerId, String conditionKey, String uid, String cityCode) {
        Map<String, String> params = new HashMap<>();
        // containerId is put as given; conditionKey is sent only when non-empty.
        params.put("containerId", containerId);
        if(!TextUtils.isEmpty(conditionKey)){
            params.put("conditionKey", conditionKey);
        }
        params.put("uid", TextUtils.isEmpty(uid) ? "" : uid);
        params.put("cityCode", TextUtils.isEmpty(cityCode) ? "" : cityCode);
        params.put("terminal", "" + terminal);
        params.put("appVersion", VersionUtils.getVersionName(CommonUtil.getContext()));
        params.put("clientType", "2");
        String str = "[" + 0 + "," + 1 + "]";
        params.put("materialTypes", str);

        // Single-container queries use the proxy built with withTimeout(5).
        return toResult(getLongTimeoutApi().getMaterial(params));
    }
}
