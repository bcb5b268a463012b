/*
 * Sets up the GaiaX JS engine for the SDK. It stores the API base URL in HttpClient and keeps the
 * host callback. It then initializes the engine proxy with the app context, registers
 * JSDynamicModule and starts the default engine. JS exceptions are logged and also posted on the
 * default EventBus as JSEngineProxyException.
 */
package belvivo.sdk.dynamic.engine;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.dynamic.DynamicCallback;
import belvivo.sdk.dynamic.engine.http.HttpClient;
import belvivo.sdk.dynamic.js.module.JSDynamicModule;
import belvivo.sdk.dynamic.model.JSEngineProxyException;
import belvivo.sdk.log.Logger;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gaiax.js.GXJSEngine;
import com.alibaba.gaiax.js.proxy.GXJSEngineProxy;

import org.greenrobot.eventbus.EventBus;

public class JsEngineInitializer {

    /**
     * Null until init runs.
     */
    static DynamicCallback sdk;

    public static DynamicCallback getSdk(){
        return sdk;
    }

    public static void init(String apiUrl, DynamicCallback dynamicCallback){
        HttpClient.setBaseUrl(apiUrl);
        JsEngineInitializer.sdk = dynamicCallback;
        // 初始化JS引擎
        GXJSEngineProxy.Companion.getInstance().init(CommonUtil.getContext());
        GXJSEngineProxy.Companion.getInstance().registerModule(JSDynamicModule.class);
        // Failures while starting the engine or binding the listener are logged and swallowed, so
        // init returns normally; the module registration above sits outside the try.
        try {
            GXJSEngineProxy.Companion.getInstance().startDefaultEngine();
            // 绑定对应的异常接口
            GXJSEngineProxy.Companion.getInstance().setJSExceptionListener(new GXJSEngine.IJsExceptionListener() {
                @Override
                public void exception(JSONObject jsonObject) {
                    Logger.log("GXJSEngineProxyException", jsonObject.toJSONString());
                    EventBus.getDefault().post(new JSEngineProxyException(jsonObject.toJSONString()));
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.log("GXJSEngineProxyException", e.getMessage());
        }
    }
}
