/*
 * Copies a link to the clipboard, both as a bridge method and as a toolbox entry through IToolBox.
 * handle checks for an attached activity and delegates to function, which writes the link from
 * ToolBoxFuncInfo as a plain-text clip and shows a confirmation toast. The icon, title and channel
 * 7 describe the entry when it is shown in the toolbox.
 */
package belvivo.sdk.webview.handler;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.webview.R;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.handler.bean.ToolBoxFuncInfo;
import belvivo.sdk.webview.handler.interf.IToolBox;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

@JsBridgeHandler
public class NativeCopyWebViewLinkHandler extends JSBHandler<ToolBoxFuncInfo> implements IToolBox {

    public static final String METHOD_NAME = "nativeCopyWebViewLink";

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    @Override
    protected void handle(ToolBoxFuncInfo toolBoxFuncInfo, CallBackFunction function) {
        if (getActivity() == null) {
            // With no activity there is nothing to reach the clipboard through, so the page gets
            // error 10005 and function is skipped.
            function.onCallBack(new JSBResponseEntity<Object>(10005).toJsonString());
            return;
        }
        // useBuiltClick is passed as false, and function never reads it.
        function(getActivity(), toolBoxFuncInfo, false);
        function.onCallBack(new JSBResponseEntity<Object>().toJsonString());
    }

    @Override
    public int getIconResource() {
        return R.drawable.sdk_toolbox_share_icon_lianjie;
    }

    @Override
    public String getTitle() {
        return "链接";
    }

    @Override
    public void function(Activity activity, ToolBoxFuncInfo data, boolean useBuiltClick) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            ClipData clipData = ClipData.newPlainText("Label", data.getLink());
            cm.setPrimaryClip(clipData);
        }

        // Any exception from the toast is printed and swallowed, so a failed toast never stops
        // function from returning to handle.
        try {
            ToastUtil.showMessage("链接复制成功");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getChannel() {
        return 7;
    }

    /**
     * The toolbox name is the bridge method name, which ties this toolbox entry back to this
     * handler.
     */
    @Override
    public String getHandlerName() {
        return getMethodName();
    }
}
