/*
 * Receives the server's material answer for one requestMaterial call. It either answers the
 * pending callback with nulls or stores the material code and starts the download. Its fields
 * carry the container, condition, pending key and start time on to ReadyCallback.
 */
package belvivo.sdk.dynamic.loader;

import belvivo.sdk.dynamic.extension.debug.DynamicErrorReporter;
import belvivo.sdk.dynamic.download.DownloadTaskManager;
import belvivo.sdk.dynamic.material.MaterialManager;
import belvivo.sdk.dynamic.material.http.dto.MaterialInfo;

/**
 * 下载素材
 */
final class DownloadListener implements MaterialManager.MaterialCallback {

    final String containerId;
    final String conditionKey;
    final String key;
    final long startTime;

    DownloadListener(String containerId, String conditionKey, String key, long start) {
        this.containerId = containerId;
        this.conditionKey = conditionKey;
        this.key = key;
        this.startTime = start;
    }

    @Override
    public void onMaterialLoaded(MaterialInfo materialInfo, String uid, String cityCode) {
        // A null answer reports index 1 and answers at once, since there is nothing to download;
        // otherwise the code is stored before the download so the next loadDynamicUI can find it.
        if (materialInfo == null) {
            DynamicErrorReporter.reportEventWithIndex( containerId, conditionKey, 1);
            MaterialLoader.LoadCallback callback = MaterialLoader.pendingCallbacks.remove(key);
            if (callback != null) {
                callback.onLoaded(containerId, null, null);
            }
        } else {
            //保存当前素材
            MaterialStore2.saveMaterialInfo(materialInfo, uid, cityCode);
            //下载素材
            DownloadTaskManager.enqueue(materialInfo, new ReadyCallback(this, materialInfo), true);
        }
    }
}
