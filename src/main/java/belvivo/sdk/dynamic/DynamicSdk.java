/*
 * Static entry point of the dynamic SDK. A Config builder collects the environment, token,
 * callback, debug flag and params, and init wires them into the GaiaX template engine, registers
 * template, font and function extensions, starts the JS engine and initializes MaterialManager.
 * init runs at most once and only in the main process. After that, the uid and city code setters
 * store new values and refetch all materials whenever a value actually changes; before init they
 * are ignored.
 */
package belvivo.sdk.dynamic;

import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.ProcessUtil;
import belvivo.sdk.dynamic.action.ActionHandler;
import belvivo.sdk.dynamic.action.register.FontProvider;
import belvivo.sdk.dynamic.action.register.SystemValueFunction;
import belvivo.sdk.dynamic.action.register.TemplateProvider;
import belvivo.sdk.dynamic.engine.JsEngineInitializer;
import belvivo.sdk.dynamic.loader.MaterialStore2;
import belvivo.sdk.dynamic.material.MaterialManager;
import belvivo.sdk.log.LogManager;

import com.alibaba.gaiax.GXRegisterCenter;
import com.alibaba.gaiax.GXTemplateEngine;

import java.util.Map;

/**
 * 动态化SDK对外使用类
 */
public class DynamicSdk {

    /**
     * Set by init and never cleared here, so any later init call returns immediately, even after
     * release.
     */
    private static boolean initialized;
    private static boolean debugEnabled;

    /**
     * Default until a setter runs after init; a setter passing a different value triggers a full
     * material fetch.
     */
    private static String cityCode = "DynamicSDK";
    private static String uid = "DynamicSDK";

    /**
     * Clears only the material store; initialized stays true, so calling init again does nothing.
     */
    public static void release() {
        MaterialStore2.clearAll();
    }

    public static String getCityCode() {
        return cityCode;
    }

    public static String getUid() {
        return uid;
    }

    /**
     * SDK初始化配置选项
     */
    public static class Config {
        /**
         * Package-private fields read directly by DynamicSdk.init; each setter returns this for
         * chaining, e.g. new Config().setEnv(env).setToken(token).init().
         */
        int env;
        String token;
        DynamicCallback callback;
        boolean debug;
        Map<String, String> params;

        public void init() {
            DynamicSdk.init(this);
        }

        public Config setEnv(int env) {
            this.env = env;
            return this;
        }

        public Config setToken(String token) {
            this.token = token;
            return this;
        }

        public Config setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Config setCallback(DynamicCallback callback) {
            this.callback = callback;
            return this;
        }

        public Config setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }
    }

    static void init(Config config) {
        // A call from a non-main process returns without setting initialized, so its config is
        // dropped.
        if (initialized || !ProcessUtil.isMainProcess(CommonUtil.getContext())) {
            return;
        }
        LogManager.i("DynamicSDK", "dynamic sdk init");
        // Set before any registration, so if a later step throws, a retry will not run these steps
        // again.
        initialized = true;
        debugEnabled = config.debug;
        GXTemplateEngine.Companion.getInstance().init(CommonUtil.getContext());

        GXRegisterCenter.Companion.getInstance().registerExtensionTemplateSource(new TemplateProvider(), 2);
        GXRegisterCenter.Companion.getInstance().registerExtensionFontFamily(new FontProvider(config.params));
        GXRegisterCenter.Companion.getInstance().registerExtensionFunctionExpression(new SystemValueFunction());

        GXRegisterCenter.GXExtensionCompatibilityConfig builder = new GXRegisterCenter.GXExtensionCompatibilityConfig();
        builder.setPreventContainerDataSourceThrowException(true);
        GXRegisterCenter.Companion.getInstance().registerExtensionCompatibility(builder);

        // A failure here is only printed; the callback and MaterialManager setup below still run.
        try {
            JsEngineInitializer.init(config.token, config.callback);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        ActionHandler.setCallback(config.callback);
        MaterialManager.getInstance().init(config.env, config.token);
    }

    /**
     * 动态化SDK是否是调试模式，调试模式下打印SDK日志
     */
    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * 更新城市编码
     */
    public static void setCityCode(String cityCode) {
        // Logging happens before the initialized check, so calls made before init are still
        // recorded even though they are ignored.
        if (debugEnabled) {
            LogManager.i("DynamicSDK", "updateCityCode cityCode " + cityCode);
        }
        if (!initialized) {
            return;
        }
        String oldCityCode = DynamicSdk.cityCode;
        DynamicSdk.cityCode = cityCode;

        // TextUtils.equals is null-safe; for example, passing "DynamicSDK" right after init
        // matches the default, so nothing is fetched.
        if (!TextUtils.equals(oldCityCode, DynamicSdk.cityCode)) {
            MaterialManager.getInstance().fetchAllMaterials(uid, DynamicSdk.cityCode);
        }
    }

    /**
     * 更新用户ID
     */
    public static void setUid(String uid) {
        if (debugEnabled) {
            LogManager.i("DynamicSDK", "updateUid uid " + uid);
        }
        if (!initialized) {
            return;
        }

        String oldUid = DynamicSdk.uid;
        DynamicSdk.uid = uid;

        if (!TextUtils.equals(oldUid, DynamicSdk.uid)) {
            // Fetches with the current city code, so the materials match both stored values.
            MaterialManager.getInstance().fetchAllMaterials(DynamicSdk.uid, cityCode);
        }
    }

    /**
     * 同时更新用户ID和城市编码
     */
    public static void setUidAndCityCode(String uid, String cityCode) {
        if (debugEnabled) {
            LogManager.i("DynamicSDK", "updateUidAndCityCode uid " + uid + " cityCode " + cityCode);
        }
        if (!initialized) {
            return;
        }
        // Both values are assigned before the comparison, so a change to either triggers a single
        // fetch, instead of the up to two fetches that separate setUid and setCityCode calls could
        // cause.
        String oldUid = DynamicSdk.uid;
        DynamicSdk.uid = uid;
        String oldCityCode = DynamicSdk.cityCode;
        DynamicSdk.cityCode = cityCode;

        if (!TextUtils.equals(oldCityCode, DynamicSdk.cityCode) || !TextUtils.equals(oldUid, DynamicSdk.uid)) {
            MaterialManager.getInstance().fetchAllMaterials(DynamicSdk.uid, DynamicSdk.cityCode);
        }
    }

}
