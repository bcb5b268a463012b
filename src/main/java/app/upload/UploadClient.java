/*
 * Uploads files one request at a time, in list order, and reports either a single failure or all
 * returned addresses in the same order. init stores the app key, which is sent as the token
 * header, together with the debug flag. The upload address is resolved on every upload call, so an
 * environment chosen later is picked up by the next upload.
 */
package app.upload;

import android.text.TextUtils;

import app.env.manager.EnvManager;
import app.upload.api.UploadApi;

import belvivo.sdk.env.Dto.EnvConfigDto;
import belvivo.sdk.osp.upload.OnUploadListener;
import belvivo.sdk.osp.upload.UploadFile;
import belvivo.sdk.osp.upload.UploadResultDTO;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitConfig;
import com.belvivo.rxretrofit.RxRequest;
import com.belvivo.rxretrofit.error.ErrorConverter;
import com.belvivo.rxretrofit.error.ErrorInfo;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 文件上传：经应用自己的 HTTP 栈（{@link RetrofitConfig}）提交到上传服务 {@link UploadApi}（v0/upload），
 * 每个文件一次请求，data 为该文件的地址。
 * 上传地址取当前环境的 uploadCap，没有时用默认地址；调试模式下可由 {@link #init} 指定。
 */
public class UploadClient {
    /**
     * Used when neither a debug override nor the current environment supplies an upload address;
     * Retrofit requires a base URL to end with a slash.
     */
    private static final String DEFAULT_BASE_URL = "https://upload.example/";
    private static final MediaType FILE_MEDIA_TYPE = MediaType.parse("application/octet-stream");

    private static String appKey;
    private static String baseUrl;
    private static boolean debugMode;

    public static void init(
            boolean isDebug,
            String appKey,
            String baseUrl
    ) {
        UploadClient.debugMode = isDebug;
        UploadClient.appKey = appKey;
        // 仅调试模式下允许替换上传地址
        if (isDebug && !TextUtils.isEmpty(baseUrl)) {
            UploadClient.baseUrl = baseUrl;
        }
    }

    public static void uploadFile(String sceneKey, File file, OnUploadListener callback) {
        List<UploadFile> fileList = new ArrayList<>();
        fileList.add(new UploadFile("file", file));
        upload(sceneKey, fileList, callback);
    }

    public static void upload(final String sceneKey, List<UploadFile> fileList, final OnUploadListener callback) {
        // A new service is created on each call, bound to the address valid at that moment.
        final UploadApi api = RetrofitConfig.getInstance().createService(getBaseUrl(), UploadApi.class);
        Observable<List<BaseEntity<String>>> request = Observable.from(fileList)
                .concatMap(new Func1<UploadFile, Observable<BaseEntity<String>>>() {
                    @Override
                    public Observable<BaseEntity<String>> call(UploadFile uploadFile) {
                        File file = uploadFile.getFile();
                        MultipartBody.Part part = MultipartBody.Part.createFormData(uploadFile.getName(), file.getName(),
                                RequestBody.create(FILE_MEDIA_TYPE, file));
                        return api.uploadFiles(appKey, sceneKey, Collections.singletonList(part));
                    }
                })
                .toList();
        RxRequest.from(request).subscribe(new Subscriber<List<BaseEntity<String>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A transport or HTTP error ends the whole batch here, and files already uploaded
                // are not reported.
                if (callback != null) {
                    ErrorInfo error = ErrorConverter.convert(e);
                    callback.onFail(error.code, error.message);
                }
            }

            @Override
            public void onNext(List<BaseEntity<String>> entities) {
                List<UploadResultDTO> results = new ArrayList<>(entities.size());
                for (BaseEntity<String> entity : entities) {
                    // The first entry whose code is not a success code stops the loop and is
                    // reported through onFail, and earlier addresses are discarded. For example,
                    // codes success, fail, success give one onFail and no onSuccess.
                    if (entity == null || !BizSubscriber.sSuccessCodes.contains(entity.code)) {
                        if (callback != null) {
                            ErrorInfo error = ErrorConverter.convert(entity);
                            callback.onFail(error.code, error.message);
                        }
                        return;
                    }
                    results.add(new UploadResultDTO(entity.data));
                }
                if (callback != null) {
                    callback.onSuccess(results);
                }
            }
        });
    }

    private static String getBaseUrl() {
        // The order is the debug override, then the current environment's uploadCap, then the
        // default; before EnvManager.init, getCurrentEnv is null and the default is used.
        if (debugMode && !TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }
        EnvConfigDto env = EnvManager.getCurrentEnv();
        if (env != null && !TextUtils.isEmpty(env.getUploadCap())) {
            return env.getUploadCap();
        }
        return DEFAULT_BASE_URL;
    }
}
