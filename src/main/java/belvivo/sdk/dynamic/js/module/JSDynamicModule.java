/*
 * Exposes native functions to the GaiaX JavaScript runtime under the module name from getName:
 * network requests, global config, events to the hosting DynamicView, tracking, routing, user and
 * device info, logging and toasts. request posts to the main thread, stores its arguments in the
 * requestData and promise fields, and runs the shared run task at once. That task checks the
 * input, picks a plain or progress subscriber and starts the HTTP call; the subscriber later
 * resolves or rejects the promise. openUrl and showToast pass their UI work to GXJSUiExecutor.
 */
package belvivo.sdk.dynamic.js.module;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewParent;

import app.router.ServiceRouter;
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.dynamic.DynamicSdk;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.dynamic.engine.GlobalConfig;
import belvivo.sdk.dynamic.engine.JsEngineInitializer;
import belvivo.sdk.dynamic.engine.http.HttpClient;
import belvivo.sdk.log.LogManager;
import belvivo.sdk.log.Logger;
import belvivo.sdk.track.TrackManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gaiax.js.api.GXJSBaseModule;
import com.alibaba.gaiax.js.api.IGXPromise;
import com.alibaba.gaiax.js.api.annotation.GXPromiseMethod;
import com.alibaba.gaiax.js.api.annotation.GXSyncMethod;
import com.alibaba.gaiax.js.proxy.GXJSRenderProxy;
import com.alibaba.gaiax.js.utils.GXJSUiExecutor;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;
import com.belvivo.rxretrofit.subscriber.ProgressSubscriber;

import java.util.Map;
import java.util.Set;

/**
 * Native提供js方法
 *
 */
public class JSDynamicModule extends GXJSBaseModule {
    private static final String TAG = "DynamicSDK";
    /**
     * Main-looper handler; every request posts through it, so the field writes and run always
     * happen together on one thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Arguments of the latest request call, read only by run.
     */
    private JSONObject requestData;
    private IGXPromise promise;

    @Override
    public String getName() {
        return "UXDynamic";
    }

    private Runnable run = new Runnable() {
        @Override
        public void run() {
            // Copied into locals so the subscribers below keep this call's promise even after a
            // later request overwrites the fields.
            final JSONObject requestData = JSDynamicModule.this.requestData;
            final IGXPromise promise = JSDynamicModule.this.promise;
            if (requestData == null) {
                requestError(promise, -1, "requestData is null");
                return;
            }
            LogManager.i(TAG, requestData.toJSONString());
            final String baseUrl = requestData.getString("baseUrl");
            final String path = requestData.getString("path");
            final String method = requestData.getString("method");
            // A missing or empty method defaults to POST.
            final String requestMethod = TextUtils.isEmpty(method) ? "POST" : method;
            JSONObject params = requestData.getJSONObject("params");
            Map<String, String> map = new ArrayMap<>();
            // With no params the body carries only the SDK uid; when params are given, uid is not
            // added for the script. Null values are dropped and the rest are sent as toString
            // text, e.g. {"page":2} becomes page="2".
            if (params == null || params.size() == 0) {
                map.put("uid", DynamicSdk.getUid());
            } else {
                Set<String> keys = params.keySet();
                for (String key : keys) {
                    Object value = params.get(key);
                    if (value != null) {
                        map.put(key, value.toString());
                    }
                }

            }
            // Missing keys read as 0 and false, so by default there is no explicit timeout and no
            // loading indicator, while isEncrypt defaults to true when its key is absent.
            final int timeoutInterval = requestData.getIntValue("timeoutInterval");
            final boolean showLoading = requestData.getBooleanValue("showLoading");
            final boolean isEncrypt = requestData.containsKey("isEncrypt") ? requestData.getBooleanValue("isEncrypt") : true;
            // Only path is required; baseUrl is passed on unchecked.
            if (TextUtils.isEmpty(path)) {
                requestError(promise, -1, "path is null");
                return;
            }
            BizSubscriber<String> subscriber;
            // A loading request needs a live current activity for the progress subscriber; without
            // one the promise is rejected before any network call.
            if (showLoading) {
                Activity activity = ActivityStateMonitor.getCurrentActivity();
                if (activity == null || activity.isFinishing()) {
                    requestError(promise, -1, "activity is finish");
                    return;
                }
                subscriber = new ProgressSubscriber<String>(activity) {
                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        requestError(promise, code, msg);
                    }

                    @Override
                    protected void onCCSuccess(String data) {
                        JSONObject obj = new JSONObject();
                        obj.put("code", 0);
                        // Success yields {code:0, data}: data is a parsed object when the body
                        // parses as a JSON object, otherwise the raw string, e.g. body {"a":1}
                        // gives data {a:1} and body ok gives data "ok".
                        if (isJsonString(data)) {
                            JSONObject rspObj = JSON.parseObject(data);
                            obj.put("data", rspObj);
                        } else {
                            obj.put("data", data);
                        }
                        promise.resolve().invoke(obj);

                    }
                };
            } else {
                subscriber = new BizSubscriber<String>() {
                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        requestError(promise, code, msg);
                    }

                    @Override
                    protected void onCCSuccess(String data) {
                        JSONObject obj = new JSONObject();
                        obj.put("code", 0);
                        if (isJsonString(data)) {
                            JSONObject rspObj = JSON.parseObject(data);
                            obj.put("data", rspObj);
                        } else {
                            obj.put("data", data);
                        }
                        promise.resolve().invoke(obj);
                    }
                };
            }
            // An exception thrown while building or subscribing is only logged; the promise is
            // then neither resolved nor rejected.
            try {
                HttpClient.request(baseUrl, requestMethod, isEncrypt, path, map, timeoutInterval)
                        .subscribe(subscriber);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.log(TAG, e.getMessage());
            }

        }
    };

    /**
     * False whenever fastjson throws while parsing the text as an object, as with plain text or a
     * JSON array.
     */
    private boolean isJsonString(String data) {
        try {
            JSON.parseObject(data);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Rejects with {code, message}; local checks in run use code -1, while network failures pass
     * the subscriber's code.
     */
    private void requestError(IGXPromise promise, int code, String msg) {
        JSONObject obj = new JSONObject();
        obj.put("code", code);
        obj.put("message", msg);
        promise.reject().invoke(obj);
        Logger.log(TAG, "code:" + code + "message:" + msg);
    }

    /**
     * 设置/获取 公共参数 getProps
     */
    @GXPromiseMethod
    public void getProps(String key, IGXPromise promise) {
        // key is ignored: the whole global config is returned, or an empty object when none is
        // set.
        JSONObject object = GlobalConfig.getConfig();
        if (object == null) {
            object = new JSONObject();
        }
        promise.resolve().invoke(object);
    }

    @GXSyncMethod
    public void setProps(String key, JSONObject value) {
        // key is ignored and value replaces the entire global config, not a single entry.
        GlobalConfig.setConfig(value);
    }

    /**
     * 发送网络请求 request
     * requestData 请求参数
     * promise 回调对象
     */
    @GXPromiseMethod
    public void request(final JSONObject requestData, final IGXPromise promise) {
        // Each posted task sets the fields and runs synchronously, so run always sees the
        // arguments of the call that posted it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                JSDynamicModule.this.requestData = requestData;
                JSDynamicModule.this.promise = promise;
                JSDynamicModule.this.run.run();
            }
        });
    }

    /**
     * 发送事件到native sendEventToNative
     */
    @GXSyncMethod
    public void sendEventToNative(String eventName, JSONObject params) {
        LogManager.i(TAG, "sendEventToNative eventName : "+eventName+" params : "+params);
        // Events without a name, or without params, are dropped silently.
        if (TextUtils.isEmpty(eventName)) return;
        if (params != null) {
            // The script's instance id, 0 when absent, looks up its root view; the event reaches
            // native code only when that view's direct parent is a DynamicView.
            long instantId = params.getLongValue("__instanceId__");
            View view = GXJSRenderProxy.Companion.getInstance().getJsGlobalComponentMap().get(instantId);
            if(view != null){
                ViewParent parent = view.getParent();
                if(parent instanceof DynamicView){
                    DynamicView dynamicView = (DynamicView) parent;
                    dynamicView.onJsEvent(eventName, params);
                }
            }
        }
    }

    /**
     * 埋点 track
     */
    @GXSyncMethod
    public void track(JSONObject data) {
        if (data == null) {
            return;
        }
        Logger.log(TAG, "track data:" + data.toJSONString());
        String trackId = data.getString("eventId");
        int type = data.getIntValue("type");
        int exposureTime = data.getIntValue("exposureTime");
        final JSONObject params = data.getJSONObject("params");
        final String param1 = data.getString("param1");
        final String param2 = data.getString("param2");
        final String param3 = data.getString("param3");
        final String param4 = data.getString("param4");
        final String param5 = data.getString("param5");

        // A missing eventId stops here, after the fields are read, and nothing is tracked.
        if (TextUtils.isEmpty(trackId)) {
            return;
        }

        Map<String, String> eventTrackParams = new ArrayMap<>();
        if (params != null && params.size() > 0) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                Object value = params.get(key);
                if (value != null) {
                    eventTrackParams.put(key, value.toString());
                }
            }
            //是否是实时
            String realTime = params.getString("realtime");
            // Only a realtime value equal to the string "1" adds real_time=true; the realtime key
            // itself is also kept from the copy above.
            String isRealTime = "1";
            if (TextUtils.equals(isRealTime, realTime)) {
               eventTrackParams.put("real_time", "true");
            }
        }
        // param1 to param5 are always put, even as null, and overwrite same-named keys copied from
        // params.
        eventTrackParams.put("param1", param1);
        eventTrackParams.put("param2", param2);
        eventTrackParams.put("param3", param3);
        eventTrackParams.put("param4", param4);
        eventTrackParams.put("param5", param5);
        // type picks the call: 0 default event, 1 view event, 2 page event; any other value tracks
        // nothing.
        if (type == 0) {
            TrackManager.trackDefaultEvent(trackId, null, eventTrackParams);
        } else if(type == 1){
            TrackManager.trackViewWithParams(trackId, null, eventTrackParams);
        } else if(type == 2)  {
            // exposureTime is taken as milliseconds before now, with negatives clamped to 0; e.g.
            // 1500 at now 10000 records start 8500 and end 10000.
            if(exposureTime < 0){
                exposureTime = 0;
            }
            long endTime = System.currentTimeMillis();
            TrackManager.recordPageEvent(trackId, null, endTime - exposureTime, endTime, eventTrackParams);
        }
    }

    /**
     * 打开指定路由 openUrl
     */
    @GXSyncMethod
    public void openUrl(final String url) {
        // Navigation is queued on the UI executor only when dispatch returns true.
        if (!ServiceRouter.dispatch(url)) {
            return;
        }
        GXJSUiExecutor.INSTANCE.action(new Runnable() {
            @Override
            public void run() {
                ServiceRouter.navigateIntercepted(url);
            }
        });

    }

    /**
     * 获取用户信息 getUserInfo
     */
    @GXSyncMethod
    public JSONObject getUserInfo() {
        // Falls back to an empty object when the engine has no SDK set.
        if (JsEngineInitializer.getSdk() != null) {
            return JsEngineInitializer.getSdk().getUserInfo();
        }
        return new JSONObject();
    }

    /**
     * 获取设备信息 getDeviceInfo
     */
    @GXSyncMethod
    public JSONObject getDeviceInfo() {
        if (JsEngineInitializer.getSdk() != null) {
            return JsEngineInitializer.getSdk().getDeviceInfo();
        }
        return new JSONObject();
    }

    /**
     * 页面日志打印 log
     */
    @GXSyncMethod
    public void log(Object obj) {
        // A null argument logs an empty message instead of throwing.
        if (obj == null) {
            LogManager.i(TAG, "");
        } else {
            LogManager.i(TAG, obj.toString());
        }
    }

    /**
     * 显示提示 showToast
     */
    @GXSyncMethod
    public void showToast(final JSONObject params) {
        try {
            // A null params throws here and is swallowed by the catch, so no toast appears.
            final String title = params.getString("title");
            int du = params.getIntValue("duration");
            // A duration of 3 or more maps to 1, anything else, including a missing value, to 0;
            // e.g. 5 gives 1 and 2 gives 0.
            final int duration = du >= 3 ? 1 : 0;
            GXJSUiExecutor.INSTANCE.action(new Runnable() {
                @Override
                public void run() {
                    // The toast is dropped if no SDK is set when the UI task runs.
                    if (JsEngineInitializer.getSdk() != null) {
                        JsEngineInitializer.getSdk().showToast(title, duration);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
