/*
 * Forwards each OSS progress step for the task's file to the uploader, which posts it to the
 * task's listener on the main thread.
 */
package belvivo.sdk.log;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

class ProgressCallback implements OSSProgressCallback<PutObjectRequest> {
    final UploadTask task;

    ProgressCallback(UploadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
        task.uploader.notifyProgress(task.listener, currentSize, totalSize);
    }
}
