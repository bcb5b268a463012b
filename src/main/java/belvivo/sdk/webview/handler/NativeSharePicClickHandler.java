/*
 * Drives the "poster being generated" loading dialog through EventBus events. handle only stores
 * the page's callback, and the response is sent when a picture-click event arrives for this
 * handler's activity. That click shows the dialog, records startTime and needCheck in static
 * fields, and schedules a five-second timeout that dismisses the dialog with a failure toast. A
 * cancel-task event removes the timeout, and a remove-loading event closes the dialog. The handler
 * listens from onCreate until onDestory, which clears all of this state.
 */
package belvivo.sdk.webview.handler;

import android.app.Dialog;
import android.os.Handler;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.log.Logger;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.handler.bean.EventBusToolBoxPicClick;
import belvivo.sdk.webview.handler.bean.EventBusToolboxCancelTask;
import belvivo.sdk.webview.handler.bean.EventBusToolboxRemoveLoading;
import belvivo.sdk.webview.handler.bean.ToolBoxFuncInfo;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@JsBridgeHandler
public class NativeSharePicClickHandler extends JSBHandler<ToolBoxFuncInfo> {

    public static final String METHOD_NAME = "nativeSharePicClick";

    /**
     * Each handle call replaces the stored callback, so only the most recent page request is
     * answered on the next click.
     */
    private CallBackFunction callBackFunction;

    private Dialog dialog;

    private Handler handler;

    // 海报生成loading开始的时间
    public static long startTime;

    // loading弹出后置为true，销毁时重置
    public static boolean needCheck;

    @Override
    protected void handle(ToolBoxFuncInfo params, CallBackFunction function) {
        // Nothing is answered here; the reply goes out from onEventBusPicClick.
        callBackFunction = function;
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration must happen before any click event is posted, or the dialog and the reply
        // will not happen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // Unregistering stops later events from reaching a destroyed handler and its activity.
        EventBus.getDefault().unregister(this);
        callBackFunction = null;
        // needCheck is static and shared by every instance, so destroying any one handler resets
        // it for all of them.
        needCheck = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        if (handler != null) {
            // removeCallbacksAndMessages(null) clears every pending post, so the timeout toast
            // cannot fire after destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Subscribe
    public void onEventBusCancelTask(EventBusToolboxCancelTask eventBusToolboxCancelTask) {
        Logger.log("NativeSharePicHandler", "收到延迟任务取消的消息");
        // Removing the pending timeout keeps the failure toast from showing once generation has
        // been handled elsewhere.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Subscribe
    public void onEventBusPicClick(EventBusToolBoxPicClick eventBusToolBoxPicClick) {
        // Every registered instance receives each click, so only the instance whose activity
        // equals the event's activity reacts; a null event or activity is ignored.
        if (eventBusToolBoxPicClick == null || eventBusToolBoxPicClick.getActivity() == null || !eventBusToolBoxPicClick.getActivity().equals(getActivity())) {
            return;
        }
        // When the activity is finishing, no dialog or timeout is started, but the stored callback
        // below is still answered.
        if (getActivity() != null && !getActivity().isFinishing()) {
            startTime = System.currentTimeMillis();
            needCheck = true;
            dialog = DialogUtil.makeLoadingDialog(getActivity(), "海报生成中");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // A Handler created without arguments binds to the calling thread's Looper, so this
            // subscriber has to run on a thread that has one.
            handler = new Handler();
            // 5 * 1000 = 5000 ms; if no cancel event arrives first, the dialog is dismissed and a
            // failure toast is shown.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastUtil.showMessage("图片生成失败请重试");
                }
            }, 5 * 1000);
        }
        if (callBackFunction != null) {
            JSBResponseEntity<String> jsbResponseEntity = new JSBResponseEntity<>();
            callBackFunction.onCallBack(jsbResponseEntity.toJsonString());
        }
    }

    @Subscribe
    public void onEventBusRemoveLoading(EventBusToolboxRemoveLoading eventBusToolboxRemoveLoading) {
        // The dialog is also nulled here, so a later destroy or timeout finds nothing left to
        // dismiss.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
