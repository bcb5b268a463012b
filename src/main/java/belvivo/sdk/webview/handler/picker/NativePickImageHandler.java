/*
 * Serves the nativePickImage bridge call, which lets the page take a photo or choose album images
 * and receive them as local-file URLs in a JSON reply. handle picks the route from Params.type,
 * showing a bottom dialog when the type is 0. The album route asks for storage permission, then
 * opens the photo picker and replies directly. The camera route asks for storage and then camera
 * permission, saves the callback and starts WebViewAssistActivity. When an EventBusCreate event
 * for this handler arrives, takePhotoReally launches the camera from that activity and
 * onActivityResult sends the reply.
 */
package belvivo.sdk.webview.handler.picker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.permission.PermissionRequest;
import belvivo.sdk.permission.callback.BaseRequestCallback;
import belvivo.sdk.ui.photopicker.MimeType;
import belvivo.sdk.ui.photopicker.PickerBuilder;
import belvivo.sdk.ui.photopicker.PickerHost;
import belvivo.sdk.ui.photopicker.callback.ResultCallback;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.baseui.BaseJsBridgeActivity;
import belvivo.sdk.webview.handler.assist.EventBusCreate;
import belvivo.sdk.webview.handler.assist.WebViewAssistActivity;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;
import belvivo.sdk.webview.utils.IntentUtils;

import com.alibaba.fastjson.JSONObject;

import ui.dialog.content.BottomListDialog;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 获取图片
 */
@JsBridgeHandler
public class NativePickImageHandler extends JSBHandler<NativePickImageHandler.Params> implements WebViewAssistActivity.ActivityResultCallback {
    private static final String METHOD_NAME = "nativePickImage";
    /**
     * Request code passed to the camera intent and matched in onActivityResult to pick out the
     * camera result.
     */
    private static final int CODE_CAMERA_REQUEST = 161;

    /**
     * Holds the pending camera reply between starting the assist activity and its result, and is
     * cleared after one reply. The album route never uses this field and calls its captured
     * callback instead.
     */
    private CallBackFunction mCallBackFunction;
    private Uri mPhotoUri;
    /**
     * Created once per handler instance in handle and reused, so each new camera shot is written
     * to the same file.
     */
    private File mPhotoFile;

    /**
     * Requests storage permission first and asks for the camera only after storage is granted. A
     * failure at either step replies at once, with 401 for storage or 300 for the camera.
     */
    private void takePhoto(final Activity activity, final CallBackFunction callBackFunction){
        final PermissionRequest requestBuilder = PermissionRequest.with(activity);
        requestBuilder.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        requestBuilder.setShowRationale(false);
        requestBuilder.request(new BaseRequestCallback() {
            @Override
            public void onSuccess() {
                PermissionRequest permission = PermissionRequest.with(activity);
                permission.permission(Manifest.permission.CAMERA);
                permission.setShowRationale(false);
                permission.request(new BaseRequestCallback() {
                    @Override
                    public void onSuccess() {
                        // Stored before the activity starts because the photo result arrives
                        // later, in onActivityResult, and not in this callback.
                        mCallBackFunction = callBackFunction;
                        activity.startActivity(WebViewAssistActivity.intent(activity, NativePickImageHandler.this));
                    }

                    @Override
                    public void onFail() {
                        callBackFunction.onCallBack(new JSBResponseEntity<>(300).toJsonString());
                    }
                });
            }

            @Override
            public void onFail() {
                callBackFunction.onCallBack(new JSBResponseEntity<>(401).toJsonString());
            }
        });

    }

    /**
     * Registers this handler as the activity's result callback before launching the camera, so the
     * camera result is routed back to onActivityResult.
     */
    private void takePhotoReally(WebViewAssistActivity activity) {
        activity.setActivityResultCallback(this);
        mPhotoUri = Uri.fromFile(mPhotoFile);
        if (Build.VERSION.SDK_INT >= 24){
            mPhotoUri = FileProvider.getUriForFile(activity,
                    CommonUtil.getContext().getPackageName() + ".webview.provider", mPhotoFile);
        }
        IntentUtils.takePicture(activity, mPhotoUri, CODE_CAMERA_REQUEST);
    }

    private void takePhotosFromAlbum(final Activity activity, final int maxPhotoCount, final CallBackFunction callBackFunction){
        final PermissionRequest requestBuilder = PermissionRequest.with(activity);
        requestBuilder.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        requestBuilder.setShowRationale(false);
        requestBuilder.request(new BaseRequestCallback() {
            @Override
            public void onSuccess() {
                PickerBuilder build = PickerHost.from(activity)
                        .createBuilder(MimeType.ofImage());
                // The limit comes straight from the page. An omitted limitCount leaves the int at
                // 0.
                build.configureLimit(maxPhotoCount, maxPhotoCount == 1);
                build.setPreviewEnabled(false);
                build.startWithCallback(new ResultCallback() {
                    @Override
                    public void onSelected(List<Uri> uriList, List<String> pathList, boolean adjust) {
                        List<String> imagesList = new ArrayList<>();
                        for (String filePath : pathList) {
                            // Registering each path through getUrl lets H5LocalUtil.isGiven accept
                            // it when the page later requests the file.
                            imagesList.add(H5LocalUtil.getUrl(filePath));
                        }
                        JSONObject result = new JSONObject();
                        // Type 2 marks an album result, while camera results use type 1.
                        result.put("type", 2);
                        result.put("images", imagesList);
                        result.put("clientType", 2);
                        callBackFunction.onCallBack(new JSBResponseEntity<>(200, "调用成功", result).toJsonString());
                    }
                });
            }

            @Override
            public void onFail() {
                callBackFunction.onCallBack(new JSBResponseEntity<>(401).toJsonString());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, WebViewAssistActivity webViewAssistActivity) {
        // Results for any other request code are ignored.
        if (requestCode == CODE_CAMERA_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                List<String> list = new ArrayList<>();
                // The camera wrote to mPhotoFile through mPhotoUri, so its absolute path is what
                // gets registered and returned.
                list.add(H5LocalUtil.getUrl(mPhotoFile.getAbsolutePath()));
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("images", list);
                jsonObject.put("type", 1);
                jsonObject.put("clientType", 2);
                // Skips the reply when no callback is pending, so a single camera request is
                // answered at most once.
                if (mCallBackFunction != null) {
                    mCallBackFunction.onCallBack(new JSBResponseEntity<>(200, "调用成功", jsonObject).toJsonString());
                    mCallBackFunction = null;
                }
            } else {
                if (mCallBackFunction != null) {
                    // Any result other than RESULT_OK, including a cancelled camera, is reported
                    // as 600.
                    mCallBackFunction.onCallBack(new JSBResponseEntity<>(600).toJsonString());
                    mCallBackFunction = null;
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration is required for onEventBusCreate to receive events, and it is undone in
        // onDestory.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestory() {
        super.onDestory();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because takePhotoReally uses the activity to start the camera.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCreate(EventBusCreate create){
        // Every registered handler receives the event, and equalsHandler limits the work to the
        // handler that started this assist activity.
        if(create.equalsHandler(this)){
            takePhotoReally(create.getWebViewAssistActivity());
        }
    }

    @Override
    protected void handle(Params params, final CallBackFunction callBackFunction) {
        // The millisecond timestamp in the name is fixed when the file is first created, and the
        // same name is kept for later calls.
        if (mPhotoFile == null){
            mPhotoFile = new File(getContext().getExternalCacheDir(), System.currentTimeMillis() + "_webview_nativePickImage.jpg");
        }

        final BaseJsBridgeActivity activity = getBaseJsBridgeActivity();
        // Without a host activity, the method returns without invoking the callback.
        if(null == activity){
            return;
        }

        if (params.getType() == 0) {
            final List<String> data = new ArrayList<>();
            data.add("从相册选择");
            data.add("拍照上传");
            // Item indexes follow the order of data: 0 opens the album and 1 opens the camera. The
            // footer button and a dismissal both reply 500.
            new BottomListDialog(activity, "取消", data, new BottomListDialog.ListListener() {
                @Override
                public void onFooterClick(String s) {
                    callBackFunction.onCallBack(new JSBResponseEntity<>(500).toJsonString());
                }

                @Override
                public void onItemClick(int i, String s) {
                    if (i == 0) {
                        int limitCount = params.getLimitCount();
                        takePhotosFromAlbum(activity, limitCount, callBackFunction);
                    } else if (i == 1) {
                        takePhoto(activity, callBackFunction);
                    }
                }

                @Override
                public void onCancel() {
                    callBackFunction.onCallBack(new JSBResponseEntity<>(500).toJsonString());
                }
            }).show();
        } else if (params.getType() == 1) {
            takePhoto(activity, callBackFunction);
        } else if (params.getType() == 2) {
            // Any type other than 0, 1 or 2 falls through here, and no reply is sent.
            takePhotosFromAlbum(activity, params.getLimitCount(), callBackFunction);
        }
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    /**
     {
         "type":0,  //0==弹框选择  1==拍照  2==从相册选择
         "limitCount":9, // 最大允许选择数量，从相册选择时有效。
     }
     */
    public static class Params extends JSBRequestParams {
        /**
         * 0 shows the chooser dialog, 1 takes a photo and 2 picks from the album. An unset int
         * field is 0, which means the dialog.
         */
        private int type;
        private int limitCount;

        public int getLimitCount() {
            return limitCount;
        }

        public int getType() {
            return type;
        }

        public void setLimitCount(int limitCount) {
            this.limitCount = limitCount;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
