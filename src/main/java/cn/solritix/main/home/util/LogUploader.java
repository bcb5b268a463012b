/*
 * Asks a log service whether this device and user have logs to send, and if so uploads them
 * through the SDK log uploader. checkNeedUpload posts uid, appKey and a device id as JSON and
 * handles the reply on OkHttp's callback thread. A reply with code 0 and a data object that
 * converts is passed to uploadLog, which skips empty time lists and otherwise builds an
 * UploadConfig and starts the upload. The OkHttpClient is created on first use and kept for later
 * calls on the same instance.
 */
package cn.solritix.main.home.util;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.log.LogManager;
import belvivo.sdk.log.UploadListener;

import cn.solritix.common.utils.LogTimeList;
import cn.solritix.main.home.dto.NeedUploadLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.config2.EnvHelper;
import core.base.common.framework.config.AppConfig;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LogUploader {

    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created lazily in checkNeedUpload and reused, so repeated checks share one client.
     */
    private OkHttpClient httpClient;

    private void uploadLog(final String appKey, final String uid, NeedUploadLog needUploadLog) {
        // Null or empty log times mean there is nothing to send, and only a log line is written.
        if (needUploadLog.getLogTime() == null || needUploadLog.getLogTime().size() < 1) {
            LogManager.i("LogFetch", "empty log date");
        } else {
            final belvivo.sdk.log.LogUploader.UploadConfig uploadConfig = new belvivo.sdk.log.LogUploader.UploadConfig();
            uploadConfig.setAppKey(appKey);
            uploadConfig.setDeviceId(DeviceUtil.getDeviceId());
            uploadConfig.setPhone("");
            uploadConfig.setUid(uid);
            uploadConfig.setLogId(needUploadLog.getLogId());
            // The requested log times are wrapped in a LogTimeList and passed as the upload file
            // filter.
            uploadConfig.setFileFilter(new LogTimeList(needUploadLog.getLogTime()));
            uploadConfig.setCapUrl(AppConfig.getBaseUrl());
            uploadConfig.setApmHost(EnvHelper.getFrontendHost());
            belvivo.sdk.log.LogUploader.getInstance().uploadUxLog(CommonUtil.getContext(), uploadConfig, new UploadListener() {
                @Override
                public void onSuccess(String cosPath) {
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                }

                @Override
                public void onProgress(long currentProgress, long maxProgress) {
                }

                @Override
                public void onStart() {
                }
            });
        }
    }

    public void checkNeedUpload(String deviceId, final String uid, final String appKey) {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }

        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("uid", uid);
            paramJson.put("appKey", appKey);
            // The uuid key carries the deviceId argument, not the DeviceUtil id that uploadLog
            // later puts in the upload config.
            paramJson.put("uuid", deviceId);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, paramJson.toString());

        Request.Builder requestBuilder = new Request.Builder();
        // 日志服务在当前环境的前端域名下
        requestBuilder.url(EnvHelper.getFrontendHost() + "apm-client-service/log/needUpload/1.0");
        requestBuilder.post(requestBody);

        Request request = requestBuilder.build();
        // enqueue returns at once, and both callbacks run later on an OkHttp worker thread, not
        // the caller's thread.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged, and no retry follows.
                LogManager.i("LogFetch", "onFailure:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                LogManager.i("LogFetch", "response: " + result);

                if (response.isSuccessful() && response.body() != null) {
                    NeedUploadLog needUploadLog = null;
                    boolean needUpload = false;
                    try {
                        JSONObject jsonObject = JSON.parseObject(result);
                        // The upload goes ahead only when the JSON code is 0 and data converts to
                        // NeedUploadLog; a parse error leaves needUpload false and falls through
                        // to the log branch.
                        needUpload = jsonObject.getIntValue("code") == 0;
                        needUploadLog = JSON.toJavaObject(jsonObject.getJSONObject("data"), NeedUploadLog.class);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    if (needUpload && needUploadLog != null) {
                        uploadLog(appKey, uid, needUploadLog);
                    } else {
                        LogManager.i("LogFetch", "upload apm failed and http code : " + response.code());
                    }
                }
            }
        });
    }
}
