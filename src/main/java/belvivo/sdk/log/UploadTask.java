/*
 * Receives the STS credential response as a subscriber: on success it builds an OSS client from
 * the temporary key, secret and token, names the object with buildZipName and starts an
 * asynchronous put whose progress and completion go to ProgressCallback and CompletedCallback. On
 * failure it removes a temporary file when flagged and reports the error through reportUploadLog.
 * The fields carry one upload's state to both callbacks.
 */
package belvivo.sdk.log;

import android.content.Context;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import belvivo.sdk.track.TrackManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class UploadTask extends BizSubscriber<StsDto> {
    final LogUploader uploader;
    final Context context;
    final LogUploader.UploadConfig config;
    final File file;
    final boolean deleteAfterUpload;
    final UploadListener listener;

    UploadTask(LogUploader uploader, Context context, LogUploader.UploadConfig config, File file, boolean deleteAfterUpload, UploadListener listener) {
        this.uploader = uploader;
        this.context = context;
        this.config = config;
        this.file = file;
        this.deleteAfterUpload = deleteAfterUpload;
        this.listener = listener;
    }

    @Override
    protected void onCCSuccess(StsDto stsDto) {
        String endPoint = stsDto.getEndPoint();
        String accessKeyId = stsDto.getAccessKeyId();
        String accessKeySecret = stsDto.getAccessKeySecret();
        String securityToken = stsDto.getSecurityToken();
        String bucketName = stsDto.getBucketName();

        OSSStsTokenCredentialProvider ossCredentialProvider =
                new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        OSSClient ossClient = new OSSClient(context, endPoint, ossCredentialProvider);
        // OSS SDK logging is switched on only in LogManager debug mode.
        if (LogManager.debug) {
            OSSLog.enableLog();
        }

        // deleteAfterUpload doubles as the zip flag: uploadUxLog sets it true for the archive it
        // builds, so the key ends in .zip, and false for a single log, which gets .xlog.
        String ossObjectKey =
                uploader.buildZipName(context, config.getUid(), config.getPhone(), config.getDeviceId(), file.getName(), deleteAfterUpload);
        String uploadFilePath = file.getAbsolutePath();

        PutObjectRequest put =
                new PutObjectRequest(bucketName, ossObjectKey, uploadFilePath);

        put.setProgressCallback(new ProgressCallback(this));

        CompletedCallback completedCallback = new CompletedCallback(this, ossObjectKey);
        // The put runs asynchronously; the returned task is kept on the uploader, replacing any
        // earlier one.
        uploader.ossTask = ossClient.asyncPutObject(put, completedCallback);

    }

    @Override
    protected boolean onBizError(BaseEntity entity) {
        // When an entity is present, its code and message are tracked before the base class
        // handles the business error.
        if (entity != null) {
            Map<String, String> map = new HashMap<>(2);
            map.put("param1", entity.code + "");
            map.put("param2", entity.message);
            TrackManager.trackEventWithParams("F5752787", null, map);
        }
        return super.onBizError(entity);
    }

    @Override
    protected void onFailed(int code, String msg) {
        super.onFailed(code, msg);
        // 申请 STS 失败：上传结束，通知结果（同时恢复本地日志）
        if (deleteAfterUpload) {
            file.delete();
        }
        uploader.reportUploadLog(config, "", false, String.valueOf(code), msg, listener);
    }
}
