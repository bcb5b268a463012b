/*
 * Handles the end of an asynchronous OSS put: the temporary file is deleted first when flagged,
 * then a success removes the uploaded logs and reports the object key, while a failure reports a
 * client error as 1004 or a service error with its own code and message.
 */
package belvivo.sdk.log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

class CompletedCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    final UploadTask task;
    final String objectKey;

    CompletedCallback(UploadTask task, String objectKey) {
        this.task = task;
        this.objectKey = objectKey;
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException,
                          ServiceException serviceException) {
        if (task.deleteAfterUpload) {
            task.file.delete();
        }

        // Client errors take precedence over service errors and are reported under code 1004 with
        // their message.
        if (clientException != null) {
            // 本地异常，如网络异常等
            clientException.printStackTrace();
            task.uploader.reportUploadLog(task.config, "", false, "1004", clientException.getMessage(),
                    task.listener);
        } else if (serviceException != null) {
            task.uploader.reportUploadLog(task.config, "", false, serviceException.getErrorCode(),
                    serviceException.getMessage(), task.listener);
        }
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        if (task.deleteAfterUpload) {
            task.file.delete();
        }
        // The logs are deleted before the report is sent, so they are already gone when the
        // listener hears of the success.
        task.uploader.deleteUploadedFiles(task.config);
        task.uploader.reportUploadLog(task.config, objectKey, true, "", "", task.listener);
    }
}
