/*
 * Pairs a material with its optional completion callback so the two travel together through
 * DownloadTaskManager's queue until the worker thread runs them.
 */
package belvivo.sdk.dynamic.download;

import belvivo.sdk.dynamic.material.http.dto.MaterialInfo;

class DownloadTask {
    private MaterialInfo info;
    private DownloadCallback callback;

    public DownloadTask(MaterialInfo info, DownloadCallback callback) {
        this.info = info;
        this.callback = callback;
    }

    public DownloadCallback getCallback() {
        return callback;
    }

    public MaterialInfo getInfo() {
        return info;
    }
}
