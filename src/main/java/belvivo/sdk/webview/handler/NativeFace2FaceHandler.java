/*
 * Opens a face-to-face invite destination, either from the toolbox or from page script. handle
 * requires an attached activity, then function passes the link from ToolBoxFuncInfo to
 * ServiceRouter.open. The activity argument plays no part in the routing, and the entry reports
 * channel 11.
 */
package belvivo.sdk.webview.handler;

import android.app.Activity;

import belvivo.sdk.webview.R;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.handler.bean.ToolBoxFuncInfo;
import belvivo.sdk.webview.handler.interf.IToolBox;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import app.router.ServiceRouter;

@JsBridgeHandler
public class NativeFace2FaceHandler extends JSBHandler<ToolBoxFuncInfo> implements IToolBox {

    public final static String METHOD_NAME = "nativeFace2Face";

    @Override
    protected void handle(ToolBoxFuncInfo toolBoxFuncInfo, CallBackFunction function) {
        // A missing activity yields error 10005 and no routing, even though function itself never
        // uses the activity.
        if (getActivity() == null) {
            function.onCallBack(new JSBResponseEntity<Object>(10005).toJsonString());
            return;
        }
        function(getActivity(), toolBoxFuncInfo, false);
        function.onCallBack(new JSBResponseEntity<Object>().toJsonString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    @Override
    public int getIconResource() {
        return R.drawable.sdk_toolbox_share_icon_face2face;
    }

    @Override
    public String getTitle() {
        return "扫码邀请";
    }

    @Override
    public void function(Activity activity, ToolBoxFuncInfo data, boolean useBuiltClick) {
        // Where the link leads, and how it is opened, is decided by ServiceRouter and not by this
        // handler.
        ServiceRouter.open(data.getLink());
    }

    @Override
    public int getChannel() {
        return 11;
    }

    @Override
    public String getHandlerName() {
        return getMethodName();
    }
}
