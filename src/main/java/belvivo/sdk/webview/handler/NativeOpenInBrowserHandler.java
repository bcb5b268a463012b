/*
 * Opens a link in an external app that accepts ACTION_VIEW, both as a bridge method and as the
 * toolbox browser entry with channel 8. handle requires an activity, then function builds a view
 * intent from ToolBoxFuncInfo.getLink and starts it.
 */
package belvivo.sdk.webview.handler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import belvivo.sdk.webview.R;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.handler.bean.ToolBoxFuncInfo;
import belvivo.sdk.webview.handler.interf.IToolBox;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

@JsBridgeHandler
public class NativeOpenInBrowserHandler extends JSBHandler<ToolBoxFuncInfo> implements IToolBox {

    public static final String METHOD_NAME = "nativeOpenInBrowser";

    @Override
    protected void handle(ToolBoxFuncInfo entity, CallBackFunction function) {
        // Without an activity there is nothing to start the intent from, so the page gets 10005.
        if (getActivity() == null) {
            function.onCallBack(new JSBResponseEntity<Object>(10005).toJsonString());
            return;
        }
        function(getActivity(), entity, false);
        function.onCallBack(new JSBResponseEntity<Object>().toJsonString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    @Override
    public int getIconResource() {
        return R.drawable.sdk_toolbox_share_icon_liulanqi;
    }

    @Override
    public String getTitle() {
        return "浏览器";
    }

    @Override
    public void function(Activity activity, ToolBoxFuncInfo data, boolean useBuiltClick) {
        // Null data or an empty link makes function return silently, and handle still reports
        // success afterward.
        if (data == null || TextUtils.isEmpty(data.getLink())) {
            return;
        }
        Uri uri = Uri.parse(data.getLink());
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // If no installed app accepts the URI, ActivityNotFoundException is printed and swallowed,
        // so handle still replies with the default response.
        try {
            activity.startActivity(it);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getChannel() {
        return 8;
    }

    @Override
    public String getHandlerName() {
        return getMethodName();
    }
}
