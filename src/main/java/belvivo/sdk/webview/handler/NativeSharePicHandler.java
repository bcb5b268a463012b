/*
 * Supplies the title, channel and icon of the picture-share toolbox entry. Its work happens in
 * function, which posts an EventBusToolBoxPicClick carrying the activity.
 * NativeSharePicClickHandler receives that event, shows its loading dialog and answers the page
 * callback it stored. The class has no @JsBridgeHandler annotation, and its handle body is empty.
 */
package belvivo.sdk.webview.handler;

import android.app.Activity;

import belvivo.sdk.webview.R;
import belvivo.sdk.webview.handler.bean.EventBusToolBoxPicClick;
import belvivo.sdk.webview.handler.bean.ToolBoxFuncInfo;
import belvivo.sdk.webview.handler.interf.IToolBox;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 工具箱中的图片分享，点击时发出图片点击事件
 */
public class NativeSharePicHandler extends JSBHandler<ToolBoxFuncInfo> implements IToolBox {

    public static final String METHOD_NAME = "nativeSharePic";

    @Override
    protected void handle(ToolBoxFuncInfo params, CallBackFunction function) {
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    @Override
    public String getTitle() {
        return "图片分享";
    }

    @Override
    public int getChannel() {
        return 12;
    }

    @Override
    public String getHandlerName() {
        return METHOD_NAME;
    }

    @Override
    public int getIconResource() {
        return R.drawable.sdk_toolbox_share_icon_playbill;
    }

    @Override
    public void function(Activity mActivity, ToolBoxFuncInfo shareContent, boolean hasShareResult) {
        EventBusToolBoxPicClick eventBusToolBoxPicClick = new EventBusToolBoxPicClick();
        // The activity lets each subscribed NativeSharePicClickHandler check whether the click
        // belongs to its own page.
        eventBusToolBoxPicClick.setActivity(mActivity);
        // Posting on the default bus delivers the event to every registered subscriber, which then
        // filter it by activity.
        EventBus.getDefault().post(eventBusToolBoxPicClick);
    }
}
