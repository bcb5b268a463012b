/*
 * Finishes a material fetch once its download completes. It logs the time since the server query
 * started, resolves the downloaded file and answers the pending callback that DownloadListener
 * left in MaterialLoader.
 */
package belvivo.sdk.dynamic.loader;

import android.os.SystemClock;

import androidx.core.util.Pair;

import belvivo.sdk.dynamic.extension.debug.DynamicErrorReporter;
import belvivo.sdk.dynamic.download.DownloadCallback;
import belvivo.sdk.dynamic.material.http.dto.MaterialInfo;

class ReadyCallback implements DownloadCallback {

    final DownloadListener listener;
    final MaterialInfo info;

    ReadyCallback(DownloadListener listener, MaterialInfo info) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void onFinish() {
        DynamicErrorReporter.logLoadTime(info.getMaterialUrl(), SystemClock.elapsedRealtime() - listener.startTime);
        Pair<String, String> pathInfo = MaterialStore.resolvePath(MaterialStore.getMaterialKey(info));
        // Removing rather than reading answers each request at most once, and a load cancelled
        // through cancelLoad gets nothing.
        MaterialLoader.LoadCallback callback = MaterialLoader.pendingCallbacks.remove(listener.key);
        if (callback != null) {
            // Success is judged by whether the path now resolves, so a file that cannot be found
            // reports index 2 and answers with nulls.
            if (pathInfo != null) {
                callback.onLoaded(listener.containerId, pathInfo.first, pathInfo.second);
            } else {
                DynamicErrorReporter.reportEventWithIndex(listener.containerId, listener.conditionKey, 2);
                callback.onLoaded(listener.containerId, null, null);
            }
        }
    }
}
