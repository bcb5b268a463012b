/*
 * Resolves which material a JS module should render for a container and condition, and fetches it
 * when it is not yet in assets or on disk. loadDynamicUI reads the stored material code from
 * MaterialStore2 and resolves its path with MaterialStore. On a miss, requestMaterial parks the
 * callback in pendingCallbacks and queries the server through DownloadListener, whose
 * ReadyCallback later removes and calls it.
 */
package belvivo.sdk.dynamic.loader;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.util.Pair;

import belvivo.sdk.dynamic.DynamicSdk;
import belvivo.sdk.dynamic.extension.debug.DynamicErrorReporter;
import belvivo.sdk.dynamic.download.DownloadTaskManager;
import belvivo.sdk.dynamic.material.MaterialManager;
import belvivo.sdk.dynamic.material.http.dto.ContainerInfo;
import belvivo.sdk.dynamic.material.http.dto.MaterialInfo;
import belvivo.sdk.log.LogManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaterialLoader {
    /**
     * Keyed by "<module hash>_<containerId>"; a newer request with the same key replaces the older
     * callback, so only the latest one is answered.
     */
    static Map<String, LoadCallback> pendingCallbacks = new HashMap<>();

    /**
     * Stores each material code first, then queues every download with no callback so the files
     * are ready before the UI asks.
     */
    public static void prefetch(List<ContainerInfo> containerInfos, String uid, String adCode) {
        MaterialStore2.saveContainerInfos(containerInfos, uid, adCode);
        for (ContainerInfo containerInfo : containerInfos) {
            if(containerInfo.getMaterialInfoList() == null){
                continue;
            }
            for (MaterialInfo materialInfo : containerInfo.getMaterialInfoList()) {
                DownloadTaskManager.enqueue(materialInfo, null,false);
            }
        }
    }

    /**
     * Unlike prefetch, this saves null codes, which removes each container and condition entry
     * from storage.
     */
    public static void preload(List<ContainerInfo> containerInfos, String uid, String adCode) {
        MaterialStore2.saveContainers(containerInfos, uid, adCode);
    }



    public interface LoadCallback {
        void onLoaded(String jsModuleName, String pageName, String indexName);
    }

    /**
     * The callback gets containerId as its first argument; null page and index names mean no
     * material is available yet.
     */
    public static void loadDynamicUI(int jsModuleHashCode, String containerId, String conditionKey, boolean forceUseLocal, LoadCallback loadCallback) {
        String uid = DynamicSdk.getUid();
        String cityCode = DynamicSdk.getCityCode();

        String materialCode = MaterialStore2.getString2(containerId, conditionKey, uid, cityCode);
        // An empty code is only reported here; resolvePath then returns null, so the miss branch
        // below also runs and reports index 4.
        if(TextUtils.isEmpty(materialCode)){
            DynamicErrorReporter.reportEventWithIndex(containerId, conditionKey, 3);
        }
        Pair<String, String> pathInfo = MaterialStore.resolvePath(materialCode);
        LogManager.i("DynamicSDK", "loadDynamicUI containerId " + containerId +  " conditionKey " + conditionKey +" materialName " + materialCode + " pathInfo "+ pathInfo);
        if (pathInfo == null) {
            DynamicErrorReporter.reportEventWithIndex(containerId, conditionKey, 4);
            // Answers at once with nulls and still fetches in the background with a no-op
            // callback, so the material is there for the next load; that callback also takes the
            // pending slot for this key.
            if (forceUseLocal) {
                loadCallback.onLoaded(containerId, null, null);
                requestMaterial(jsModuleHashCode, containerId, conditionKey, new LoadCallback() {
                    @Override
                    public void onLoaded(String a, String b, String c) {
                        //这里不通知
                    }
                });
            }else{
                requestMaterial(jsModuleHashCode, containerId, conditionKey, loadCallback);
            }

        } else {
            loadCallback.onLoaded(containerId, pathInfo.first, pathInfo.second);
        }
    }



    private static void requestMaterial(int jsModuleHashCode, String containerId, String conditionKey, LoadCallback loadCallback){
        String key = jsModuleHashCode + "_" + containerId;
        pendingCallbacks.put(key, loadCallback);
        String uid = DynamicSdk.getUid();
        String cityCode = DynamicSdk.getCityCode();
        long start = SystemClock.elapsedRealtime();
        MaterialManager.getInstance().queryMaterial(containerId, conditionKey, uid, cityCode, new DownloadListener(containerId, conditionKey, key, start));
    }





    /**
     * After this, DownloadListener and ReadyCallback find no callback for the key and skip
     * notifying.
     */
    public static void cancelLoad(int jsModuleHashCode, String containerId) {
        String key = jsModuleHashCode + "_" + containerId;
        pendingCallbacks.remove(key);
    }
}
