package belvivo.sdk.dynamic;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import belvivo.sdk.dynamic.action.ActionHandler;
import belvivo.sdk.dynamic.action.TrackHandler;
import belvivo.sdk.dynamic.engine.LifeFragmentHelper;
import belvivo.sdk.dynamic.extension.debug.DynamicErrorReporter;
import belvivo.sdk.dynamic.loader.MaterialLoader;
import belvivo.sdk.dynamic.util.CheckWhiteManager;
import belvivo.sdk.log.LogManager;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gaiax.GXTemplateEngine;
import com.alibaba.gaiax.context.GXTemplateContext;
import com.alibaba.gaiax.js.proxy.GXJSEngineProxy;

import java.util.HashMap;

/**
 * 动态卡片容器：按容器ID和条件加载素材(或assets中的模版)，用GaiaX渲染数据，
 * 点击交给ActionHandler，曝光/点击埋点交给TrackHandler
 */
public class DynamicView extends FrameLayout {

    public interface LoadListener {
        void onLoadSuccess();

        void onLoadFailed();

        void onEvent();
    }

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final CheckWhiteManager checkWhiteManager = new CheckWhiteManager();
    private String containerId;
    private JSONObject extendData;
    private Object host;
    private LoadListener listener;
    private View gxView;
    private long jsComponentId;

    public DynamicView(Context context) {
        super(context);
    }

    public DynamicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    /**
     * 额外数据，渲染时合并进模版数据
     */
    public void setExtendData(JSONObject extendData) {
        this.extendData = extendData;
    }

    /**
     * 按条件加载本容器的素材并渲染
     */
    public void render(Object host, String conditionKey, JSONObject data) {
        loadByCondition(host, conditionKey, data, null);
    }

    /**
     * 渲染assets目录dir中的模版
     */
    public void loadTemplate(Activity activity, String dir, String templateId, JSONObject data) {
        loadFromAssets(activity, dir, templateId, data, null);
    }

    public void loadByCondition(final Object host, final String conditionKey, final JSONObject data, final LoadListener listener) {
        this.host = host;
        this.listener = listener;
        if (TextUtils.isEmpty(containerId)) {
            notifyFailed(listener);
            return;
        }
        MaterialLoader.cancelLoad(hashCode(), containerId);
        MaterialLoader.loadDynamicUI(hashCode(), containerId, conditionKey, false, new MaterialLoader.LoadCallback() {
            @Override
            public void onLoaded(String jsModuleName, final String pageName, final String indexName) {
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(pageName) || TextUtils.isEmpty(indexName)) {
                            notifyFailed(listener);
                        } else {
                            show(host, pageName, indexName, data, listener);
                        }
                    }
                });
            }
        });
    }

    public void loadFromAssets(Object host, String assetsDir, String materialName, JSONObject data, LoadListener listener) {
        this.host = host;
        this.listener = listener;
        show(host, assetsDir, materialName, data, listener);
    }

    /**
     * 模版JS发给Native的事件
     */
    public void onJsEvent(String eventName, JSONObject params) {
        LogManager.i("DynamicSDK", "onJsEvent containerId " + containerId + " event " + eventName + " params " + params);
        if (listener != null) {
            listener.onEvent();
        }
    }

    private void show(final Object host, String bizId, String templateId, JSONObject data, LoadListener listener) {
        GXTemplateEngine engine = GXTemplateEngine.Companion.getInstance();
        GXTemplateEngine.GXTemplateItem item = new GXTemplateEngine.GXTemplateItem(getContext(), bizId, templateId);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        View view;
        try {
            view = engine.createView(item, new GXTemplateEngine.GXMeasureSize(width > 0 ? (float) width : null, null));
        } catch (Exception e) {
            DynamicErrorReporter.reportCreateViewFailed(containerId, bizId, templateId, e);
            view = null;
        }
        if (view == null) {
            LogManager.i("DynamicSDK", "template not found " + bizId + "/" + templateId);
            notifyFailed(listener);
            return;
        }
        final JSONObject templateData = new JSONObject();
        if (data != null) {
            templateData.putAll(data);
        }
        if (extendData != null) {
            templateData.putAll(extendData);
        }
        GXTemplateEngine.GXTemplateData gxTemplateData = new GXTemplateEngine.GXTemplateData(templateData);
        gxTemplateData.setEventListener(new GXTemplateEngine.GXIEventListener() {
            @Override
            public void onGestureEvent(GXTemplateEngine.GXGesture gxGesture) {
                TrackHandler.trackDefault(gxGesture.getEventParams());
                ActionHandler.handleAction(containerId, gxGesture.getEventParams(), templateData, DynamicView.this.host, DynamicView.this);
            }
        });
        gxTemplateData.setTrackListener(new GXTemplateEngine.GXITrackListener() {
            @Override
            public void onTrackEvent(GXTemplateEngine.GXTrack gxTrack) {
                TrackHandler.trackWithFallback(gxTrack.getTrackParams());
            }
        });
        try {
            engine.bindData(view, gxTemplateData);
        } catch (Exception e) {
            DynamicErrorReporter.reportBindDataFailed(containerId, bizId, templateId, e);
            notifyFailed(listener);
            return;
        }
        releaseView();
        gxView = view;
        addView(view);
        GXTemplateContext templateContext = GXTemplateContext.Companion.getContext(view);
        if (templateContext != null && !TextUtils.isEmpty(templateContext.getTemplate().getJs())) {
            jsComponentId = GXJSEngineProxy.Companion.getInstance().registerComponent(view);
            LifeFragmentHelper.attach(host, jsComponentId);
        }
        HashMap<String, String> trackMap = new HashMap<>();
        trackMap.put("param1", containerId);
        trackMap.put("param2", bizId);
        trackMap.put("param3", templateId);
        checkWhiteManager.checkWhite(view, trackMap);
        if (listener != null) {
            listener.onLoadSuccess();
        }
    }

    private void releaseView() {
        if (gxView == null) {
            return;
        }
        if (jsComponentId != 0) {
            GXJSEngineProxy.Companion.getInstance().unregisterComponent(gxView);
            LifeFragmentHelper.detach(host, jsComponentId);
            jsComponentId = 0;
        }
        removeView(gxView);
        gxView = null;
    }

    private void notifyFailed(LoadListener listener) {
        if (listener != null) {
            listener.onLoadFailed();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        checkWhiteManager.onDestroy();
        if (!TextUtils.isEmpty(containerId)) {
            MaterialLoader.cancelLoad(hashCode(), containerId);
        }
        if (gxView != null && jsComponentId != 0) {
            GXJSEngineProxy.Companion.getInstance().unregisterComponent(gxView);
        }
    }
}
