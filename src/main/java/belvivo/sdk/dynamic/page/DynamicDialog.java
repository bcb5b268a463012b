/*
 * Full-screen themed dialog that hosts a DynamicView and loads it, once the view is attached,
 * either from assets or by condition key. A loading indicator is scheduled on a main-thread
 * handler and cancelled when the load reports back. A failed load posts a task that dismisses the
 * dialog and then passes the failure on. Between onCreate and detaching from its window, the
 * dialog listens on the default EventBus for tab-select events and relays them to the JS engine as
 * a scroll message.
 */
package belvivo.sdk.dynamic.page;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import belvivo.cccx.ui.ui.views.widget.UXPointsLoadingView;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.dynamic.DynamicLayouts;
import belvivo.sdk.dynamic.DynamicStyles;
import belvivo.sdk.dynamic.ResourceIds;
import belvivo.sdk.log.Logger;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gaiax.js.proxy.GXJSEngineProxy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DynamicDialog extends Dialog {

    Activity activity;
    String containerId;
    String conditionKey;
    String assetsDir;
    String materialName;
    private JSONObject dynamicData;
    /**
     * The outer listener that success, failure and event callbacks are passed on to; every use
     * checks it for null first.
     */
    private DynamicView.LoadListener listener;
    /**
     * Set only by the first constructor; the constructor that takes assets leaves it null, and it
     * is handed to the view on either load path.
     */
    private JSONObject extendData;

    /**
     * Bound to the main looper, so the loading and dismiss tasks change views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Posted after a failed load; it closes the dialog first and only then tells the outer
     * listener.
     */
    private Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
            if (listener != null) {
                listener.onLoadFailed();
            }
        }
    };
    private UXPointsLoadingView loadingView;
    private View loadingLayout;

    /**
     * Leaves assetsDir and materialName null, so a dialog built this way always loads by
     * conditionKey.
     */
    public DynamicDialog(Activity activity, String containerId, String conditionKey,JSONObject dynamicData,JSONObject extendData) {
        super(activity, DynamicStyles.dynamicDialogTheme);
        this.activity = activity;
        this.containerId = containerId;
        this.conditionKey = conditionKey;
        this.dynamicData = dynamicData;
        this.extendData=extendData;
    }

    /**
     * Runs 16 ms after onCreate schedules it; if the load reports within that time,
     * removeCallbacks cancels it and the indicator never shows.
     */
    private Runnable showLoadingTask = new Runnable() {
        @Override
        public void run() {
            loadingView.startLoading();
            loadingView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Does the same steps as hideLoadingState: cancel the pending show task, stop the animation
     * and hide both loading views.
     */
    private void hideLoading(){
        handler.removeCallbacks(showLoadingTask);
        loadingView.stopLoading();
        loadingView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
    }

    private void hideLoadingState() {
        handler.removeCallbacks(showLoadingTask);
        loadingView.stopLoading();
        loadingView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
    }

    private void scheduleLoading() {
        handler.postDelayed(showLoadingTask, 16);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        loadingView.stopLoading();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDetachedFromWindow; receiverMsg only gets events between the
        // two calls.
        EventBus.getDefault().register(this);
        View view = LayoutInflater.from(getContext()).inflate(DynamicLayouts.dynamic_sdk_dialog, null);
        setContentView(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        loadingLayout = findViewById(ResourceIds.fl_loading);
        loadingView = findViewById(ResourceIds.gx_loading_view);
        scheduleLoading();

        findViewById(ResourceIds.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }

            }
        });


        DynamicView dynamicView = view.findViewById(ResourceIds.dynamic_view);
        dynamicView.setContainerId(containerId);
        DynamicView.LoadListener innerListener = new DynamicView.LoadListener() {
            @Override
            public void onLoadSuccess() {
                hideLoadingState();
                if (listener != null) {
                    listener.onLoadSuccess();
                }
            }

            @Override
            public void onLoadFailed() {
                // The indicator is hidden at once, but dismissal is posted, so it runs after this
                // callback has returned.
                hideLoading();
                handler.post(dismissTask);
            }

            @Override
            public void onEvent() {
                if (listener != null) {
                    listener.onEvent();
                }
            }
        };
        // Deferred with post so the load starts after the view is attached; extendData is applied
        // before either load.
        dynamicView.post(new Runnable() {
            @Override
            public void run() {
                if(!TextUtils.isEmpty(assetsDir)&&!TextUtils.isEmpty(materialName)) {
                    dynamicView.setExtendData(extendData);
                    dynamicView.loadFromAssets(DynamicDialog.this,assetsDir,materialName,dynamicData,innerListener);
                }else {
                    dynamicView.setExtendData(extendData);
                    dynamicView.loadByCondition(DynamicDialog.this, conditionKey, dynamicData,innerListener);
                }
            }
        });


    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void receiverMsg(com.alibaba.gaiax.GXTabSelectEvent gxTabSelectEvent) {
        JSONObject message = new JSONObject();
        JSONObject userData = new JSONObject();
        userData.put("index", gxTabSelectEvent.getIndex());
        // Only the view id "red_flower_top_scroll" maps to "top"; any other id, null included,
        // maps to "bottom". For example, index 2 from the top view sends type red_flower_scroll
        // with userData index 2 and name top.
        userData.put("name", TextUtils.equals("red_flower_top_scroll", gxTabSelectEvent.getViewId()) ? "top" : "bottom");
        message.put("userData", userData);
        message.put("type", "red_flower_scroll");
        Logger.log("post msg", message.toJSONString());
        GXJSEngineProxy.Companion.getInstance().dispatchNativeEvent(message);
    }

    @Override
    public void show() {
        // The size is set after super.show(), and forcing width and height to MATCH_PARENT makes
        // the dialog window cover the whole screen.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

    }

    /**
     * The constructor DDDialogService uses; extendData stays null, so setExtendData receives null
     * when the load starts.
     */
    public DynamicDialog(Activity activity, String containerId, String conditionKey, String assetsDir, String materialName, JSONObject dynamicData) {
        super(activity, DynamicStyles.dynamicDialogTheme);
        this.activity = activity;
        this.containerId = containerId;
        this.conditionKey = conditionKey;
        this.assetsDir = assetsDir;
        this.materialName = materialName;
        this.dynamicData = dynamicData;
    }


}
