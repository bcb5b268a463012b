/*
 * Hands the page's share data to the share flow as the toolbox "more" entry. handle requires a
 * share URL, then function stamps channel 10 onto the ToolBoxFuncInfo, fills an empty summary with
 * the share URL and passes the object to HandlerShareUtils.share.
 */
package belvivo.sdk.webview.handler;

import android.app.Activity;
import android.text.TextUtils;

import belvivo.sdk.webview.R;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.handler.bean.ToolBoxFuncInfo;
import belvivo.sdk.webview.handler.interf.IToolBox;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;
import belvivo.sdk.webview.utils.HandlerShareUtils;

@JsBridgeHandler
public class NativeMoreHandler extends JSBHandler<ToolBoxFuncInfo> implements IToolBox {

    public final static String METHOD_NAME = "nativeMore";

    public NativeMoreHandler() {
    }

    @Override
    protected void handle(ToolBoxFuncInfo entity, CallBackFunction function) {
        // An empty or null share URL is refused with 10005 before the activity is even checked.
        if (TextUtils.isEmpty(entity.getShareUrl())) {
            function.onCallBack(new JSBResponseEntity<Object>(10005).toJsonString());
            return;
        }
        // With no activity nothing is shared, yet the page receives the default response rather
        // than an error code.
        if (getActivity() == null) {
            function.onCallBack(new JSBResponseEntity<Object>().toJsonString());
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
        return R.drawable.sdk_toolbox_share_icon_gengduo;
    }

    @Override
    public String getTitle() {
        return "更多";
    }

    @Override
    public void function(Activity activity, ToolBoxFuncInfo data, boolean useBuiltClick) {
        // function changes the caller's ToolBoxFuncInfo in place, so the channel, and possibly the
        // summary, remain changed after it returns.
        data.setChannel(getChannel());
        // For example, if summary is empty and shareUrl holds a page address, the summary that
        // gets shared is that same address.
        if (TextUtils.isEmpty(data.getSummary())) {
            data.setSummary(data.getShareUrl());
        }
        HandlerShareUtils.share(activity, data);
    }

    @Override
    public int getChannel() {
        return 10;
    }

    @Override
    public String getHandlerName() {
        return getMethodName();
    }
}
