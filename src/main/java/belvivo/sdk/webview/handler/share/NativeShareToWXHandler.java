/*
 * Handles the page's share request for one channel, and provides the icon, title and channel
 * number used to show it as a toolbox entry. handle checks for a host activity, then runs
 * function. function writes getChannel into the request and passes it on to
 * HandlerShareUtils.share before success is reported.
 */
package belvivo.sdk.webview.handler.share;

import android.app.Activity;

import belvivo.sdk.webview.R;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.handler.bean.ToolBoxFuncInfo;
import belvivo.sdk.webview.handler.interf.IToolBox;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;
import belvivo.sdk.webview.utils.HandlerShareUtils;

@JsBridgeHandler
public class NativeShareToWXHandler extends JSBHandler<ToolBoxFuncInfo> implements IToolBox {

    public static final String METHOD_NAME = "nativeShareToWX";

    @Override
    protected void handle(ToolBoxFuncInfo toolBoxFuncInfo, CallBackFunction callBackFunction) {
        // Returns code 10005 and stops when the handler has no activity to share from.
        if (getActivity() == null) {
            callBackFunction.onCallBack(new JSBResponseEntity<>(10005).toJsonString());
            return;
        }
        function(getActivity(), toolBoxFuncInfo, false);
        // Reported success only means share was invoked; its outcome does not reach the page.
        callBackFunction.onCallBack(new JSBResponseEntity().toJsonString());
    }

    @Override
    public int getIconResource() {
        return R.drawable.sdk_toolbox_share_icon_weixin;
    }

    @Override
    public String getTitle() {
        return "微信好友";
    }

    @Override
    public int getChannel() {
        return 2;
    }

    @Override
    public void function(Activity activity, ToolBoxFuncInfo toolBoxFuncInfo, boolean isCancelable) {
        // The channel is forced to 2 here, so a channel value sent by the page is ignored.
        toolBoxFuncInfo.setChannel(getChannel());
        HandlerShareUtils.share(activity, toolBoxFuncInfo);
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    @Override
    public String getHandlerName() {
        return METHOD_NAME;
    }
}
