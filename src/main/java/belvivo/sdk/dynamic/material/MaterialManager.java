/*
 * Lazily created singleton that keeps material data current per user and city. init creates the
 * HTTP service when a base URL is given and registers a foreground callback that calls
 * fetchIfExpired, which refetches a user-and-city pair's full list only when its last successful
 * fetch is more than two minutes old. fetchAllMaterials sends the stored last update time, saves
 * the returned one and hands the expired and current container lists to MaterialLoader.
 * queryMaterial fetches one container and passes the result, or null on failure, to the caller's
 * callback.
 */
package belvivo.sdk.dynamic.material;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.ArrayMap;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.dynamic.DynamicSdk;
import belvivo.sdk.dynamic.loader.MaterialLoader;
import belvivo.sdk.dynamic.loader.MaterialStore2;
import belvivo.sdk.dynamic.extension.debug.DynamicErrorReporter;
import belvivo.sdk.dynamic.material.http.dto.MaterialInfo;
import belvivo.sdk.dynamic.material.http.dto.MaterialResultDto;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.Map;

public class MaterialManager {
    static MaterialManager instance;
    MaterialService service;
    /**
     * Two minutes in milliseconds, compared with elapsedRealtime, so wall-clock changes do not
     * affect expiry.
     */
    static long expireMillis = 2 * 60 * 1000;
    private MaterialManager() {
    }

    public static MaterialManager getInstance() {
        if (instance == null) {
            instance = new MaterialManager();
        }
        return instance;
    }

    /**
     * Keyed per uid and city through buildKey with two empty leading parts; values are
     * elapsedRealtime stamps written only on a successful response.
     */
    private Map<String, Long> lastFetchTimes = new ArrayMap<>();

    public void fetchIfExpired(String uid, String cityCode) {
        String key = MaterialStore2.buildKey("", "", uid, cityCode);
        // A pair never fetched fetches at once; e.g. last fetch at 100000 ms and now 221000 gives
        // 121000 > 120000, so it refetches.
        if (lastFetchTimes.get(key) == null
                || SystemClock.elapsedRealtime() - lastFetchTimes.get(key) > expireMillis) {
           fetchAllMaterials(uid, cityCode);
        }
    }


    /**
     * Without a base URL the service stays null, so bulk fetches are skipped and queries answer
     * null, yet the foreground callback is still registered.
     */
    public void init(int terminal, String baseUrl) {
        if(!TextUtils.isEmpty(baseUrl)){
            service = new MaterialService(terminal, baseUrl);
        }
        ActivityStateMonitor.addActivityStateChangeCallback(new ActivityStateMonitor.ActivityStateChangeCallback() {
            @Override
            public void changeToForeground() {
                fetchIfExpired(DynamicSdk.getUid(), DynamicSdk.getCityCode());
            }

            @Override
            public void changeToBackground() {
            }
        });
    }

    public void fetchAllMaterials(String uid, String cityCode) {
        if (service == null) {
            return;
        }

        long lastUpdateTime = MaterialStore2.getLastUpdateTime(uid, cityCode);
        service.fetchPublishMaterials(uid, cityCode, lastUpdateTime)
                .subscribe(new BizSubscriber<MaterialResultDto>() {

                    @Override
                    protected void onCCSuccess(MaterialResultDto data) {
                        // Stamped before the null check, so even an empty success counts as fresh
                        // for the next two minutes.
                        lastFetchTimes.put(MaterialStore2.buildKey("", "", uid, cityCode), SystemClock.elapsedRealtime());
                        if (data == null) {
                            return;
                        }

                        MaterialStore2.saveLastUpdateTime(data.getUpdateTime(), uid, cityCode);

                        // Expired containers go to preload and current ones to prefetch, each only
                        // when its list is present.
                        if(data.getExpireContainerList() != null){
                            MaterialLoader.preload(data.getExpireContainerList(), uid, cityCode);
                        }
                        if (data.getContainerInfoList() != null) {
                            MaterialLoader.prefetch(data.getContainerInfoList(), uid, cityCode);
                        }
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        // Failures leave lastFetchTimes untouched, so the next switch to
                        // foreground tries again.
                        DynamicErrorReporter.reportEventWithIndex("getAllMaterial", code + "-" + msg, 5);

                    }
                });

    }

    public void queryMaterial(String containerId, String conditionKey, String uid, String cityCode, MaterialCallback callback) {
        if (callback == null) {
            return;
        }

        // Read once into a local so the null check and the call use the same instance.
        MaterialService queryModel = service;
        if (queryModel == null) {
            // With no service the callback gets null at once, and the report reason starts with
            // the city code.
            callback.onMaterialLoaded(null, uid, cityCode);
            DynamicErrorReporter.reportSingleQueryFailed(containerId, conditionKey, cityCode, cityCode + "_queryModel=null");
            return;
        }
        queryModel.fetchMaterial(containerId, conditionKey, uid, cityCode)
                .subscribe(new BizSubscriber<MaterialInfo>() {
                    @Override
                    protected void onCCSuccess(MaterialInfo data) {
                        if (data != null) {
                            // The requested containerId is set on the result before delivery.
                            data.setContainerId(containerId);
                        }
                        callback.onMaterialLoaded(data, uid, cityCode);
                    }

                    @Override
                    protected boolean onBizError(BaseEntity<MaterialInfo> entity) {
                        // Business errors are reported with code and message, or an empty reason
                        // when entity is null; this method does not invoke the callback itself.
                        DynamicErrorReporter.reportSingleQueryFailed(containerId, conditionKey, cityCode, entity!= null ? entity.code+"_"+entity.message : "");
                        return super.onBizError(entity);
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        DynamicErrorReporter.reportSingleQueryFailed(containerId, conditionKey, cityCode, cityCode + "_onFailed_" + msg);
                        callback.onMaterialLoaded(null, uid, cityCode);
                    }
                });
    }


    public interface MaterialCallback {
        void onMaterialLoaded(MaterialInfo data, String uid, String cityCode);
    }

}
