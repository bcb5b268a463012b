/*
 * Downloads the image at the request's link into the activity's external cache directory, then
 * hands the file to BitmapUtils.save2Photo and tells the user the outcome with a toast. A page
 * call reaches it through handle, which checks the activity, delegates to function and then
 * answers the page at once. The page therefore gets an empty response before the download runs,
 * and the download or save result is shown only to the user. The IToolBox getters supply the
 * title, channel, handler name and icon under which function is also offered as a toolbox entry.
 */
package belvivo.sdk.webview.handler;

import android.app.Activity;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.log.Logger;
import belvivo.sdk.webview.R;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.handler.bean.ToolBoxFuncInfo;
import belvivo.sdk.webview.handler.interf.IToolBox;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;
import belvivo.sdk.webview.utils.BitmapUtils;

import com.belvivo.rxretrofit.download.DownloadCallback;
import com.belvivo.rxretrofit.download.DownloadUtil;

import java.io.File;

@JsBridgeHandler
public class NativeSave2PhotoHandler extends JSBHandler<ToolBoxFuncInfo> implements IToolBox {

    public static final String METHOD_NAME = "nativeSave2Photo";

    @Override
    protected void handle(ToolBoxFuncInfo params, CallBackFunction function) {
        // Without an activity there is no cache directory to download into, so the page gets error
        // code 10005 and nothing is started.
        if (getActivity() == null) {
            function.onCallBack(new JSBResponseEntity<>(10005).toJsonString());
            return;
        }
        // hasShareResult is passed as false, and function does not read it.
        function(getActivity(), params, false);
        // This empty entity is sent while the download is still pending, so it only confirms that
        // the request was accepted.
        JSBResponseEntity<String> jsbResponseEntity = new JSBResponseEntity<>();
        function.onCallBack(jsbResponseEntity.toJsonString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    @Override
    public String getTitle() {
        return "保存图片";
    }

    @Override
    public int getChannel() {
        return 13;
    }

    @Override
    public String getHandlerName() {
        return METHOD_NAME;
    }

    @Override
    public int getIconResource() {
        return R.drawable.sdk_toolbox_share_icon_download;
    }

    @Override
    public void function(Activity mActivity, ToolBoxFuncInfo shareContent, boolean hasShareResult) {
        Logger.log("nativeSave2Photo", "触发保存图片到本地功能");
        // getExternalCacheDir can return null when shared storage is unavailable; the download
        // target and URL come straight from the activity and the request.
        DownloadUtil.download(mActivity.getExternalCacheDir(), shareContent.getLink(), new DownloadCallback() {
            @Override
            public void onFailed(int status, String msg) {
                super.onFailed(status, msg);
                Logger.log("nativeSave2Photo", "onFailed,图片下载失败：" + status + ":::" + msg);
                ToastUtil.showMessage("下载失败，建议开启存储权限后重试");
            }

            @Override
            public void onSuccess(File path) {
                Logger.log("nativeSave2Photo", "onSuccess,图片下载成功：");
                // A false result, such as a write that storage permission blocks, shows the same
                // message as a failed download, so the user cannot tell the two apart.
                boolean result = BitmapUtils.save2Photo(path);
                Logger.log("nativeSave2Photo", "onSuccess,图片本地保存结果：" + result);
                if (result) {
                    ToastUtil.showMessage("图片下载成功");
                } else {
                    ToastUtil.showMessage("下载失败，建议开启存储权限后重试");
                }
            }
        });
    }
}
