package app.upload;

import android.text.TextUtils;

import belvivo.sdk.osp.upload.OspUploader;
import belvivo.sdk.osp.upload.UploadCallback;
import belvivo.sdk.osp.upload.UploadFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadClient {
    private static String appKey;
    private static String baseUrl = "https://upload.example/";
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

    public static void uploadFile(String sceneKey, File file, UploadCallback callback) {
        List<UploadFile> fileList = new ArrayList<>();
        fileList.add(new UploadFile("file", file));
        upload(sceneKey, fileList, callback);
    }

    public static void upload(String sceneKey, List<UploadFile> fileList, UploadCallback callback) {
        OspUploader.upload(appKey, baseUrl, sceneKey, fileList, callback);
    }
}
