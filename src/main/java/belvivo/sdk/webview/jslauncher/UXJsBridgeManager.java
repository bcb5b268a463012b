/*
 * Holds process-wide static configuration for bridge web views and a registry of handler instances
 * per context. initBridgeHandler fills the handler class list once, from UXJsBridge's collected
 * classes or by reading mHandlerNames from its scanned class names. installBridgeHandler then
 * creates each class through its no-arg constructor, skips ignored names, registers the handler on
 * the web view and records it under the context's hashCode. destory calls onDestory on everything
 * recorded for an activity and drops the entry. The other methods are setters and getters for
 * toolbox menus, status bar styling, error layouts, the user agent mark and debugging flags.
 */
package belvivo.sdk.webview.jslauncher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import belvivo.sdk.log.Logger;
import belvivo.sdk.webview.R;
import belvivo.sdk.webview.handler.NativeToolBoxHandler;
import belvivo.sdk.webview.jsbridge.ToolBoxMenuConfig;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.listener.UrlIncomingProcessor;

import com.gyf.immersionbar.ImmersionBar;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 加载管理指令BridgeHandler
 */

public class UXJsBridgeManager {

    /**
     * Outer key is a context's hashCode() and inner key is the handler's getMethodName(); two
     * contexts with equal hash codes would share one inner map.
     */
    private static SparseArray<HashMap<String, JSBHandler>> mActivityHandersMap;
    /**
     * Filled only by the first initBridgeHandler call; order follows the sources and duplicates
     * are not removed.
     */
    private static ArrayList<Class> mHandlerClasses;
    private static boolean isInit;
    private static boolean isDebug;
    private static boolean isCloseIconInvalid;//是否隐藏webview自带的关闭按钮
    private static int mDefaultIcon;
    private static int mImmersionDefaultBgColor = R.color.sdk_webview_white;
    private static int mImmersionCompatBgColor = R.color.sdk_webview_black;
    private static int mResBackPress;//左上角导航栏icon
    public static int mErrorRootLayout;//加载失败时布局文件整页id
    public static int mErrorRetryChildId;//加载失败时布局文件中button的id
    public static int mNoNetworkRootLayout;//无网络时布局文件整页
    public static int mNoNetworkRetryChildId;//无网络时布局文件整页中button的id
    private static String baseUrl;
    /**
     * Seeded with two entries in the static block below; addNotAutoShowToolBoxUri appends more.
     */
    private static ArrayList<String> mExtraUriKeyList = new ArrayList<>();//不会自动显示右上角工具栏的地址
    private static NativeToolBoxHandler.OnToolBoxClickListener mToolBoxListener;
    private static UrlIncomingProcessor mUrlIncomingProcessor;
    /**
     * Matched against the canonical name of each instantiated handler in
     * installBridgeHandlerInner.
     */
    private static ArrayList<String> mIgnoreHandlerFullNameList = new ArrayList<>();
    private static ToolBoxMenuConfig toolBoxMenuConfig;
    private static boolean mForceHideToolBox = false;
    private static boolean mShowNaviShade = true;

    /**
     * 是否在webview开始加载后不按设置字体颜色
     */
    private static boolean mIsStatusBarMaskHide;
    /**
     * 是否设置字体颜色
     */
    private static boolean mIsDark=true;

    /**
     * useragent末尾添加自定义标记
     */
    private static String appendUserAgentMark = null;
    /**
     * webview调试
     */
    private static boolean webContentsDebuggingEnabled = false;

    static {
        mExtraUriKeyList.add("rideapp.example");
        mExtraUriKeyList.add("tripservice.example");
    }

    /**
     * 初始化加载指令Handler类集合
     *
     * @param context c
     * @param isDebug 是否是debug
     */
    public static void initBridgeHandler(Context context, boolean isDebug) {
        if (isInit) {
            return;
        }
        // Set before any loading, so a failed load is not retried by later calls.
        isInit = true;
        UXJsBridgeManager.isDebug = isDebug;

        if (mHandlerClasses == null) {
            mHandlerClasses = new ArrayList<>();
        }
        // Runs first so that UXJsBridge's handler list and module names exist before either is
        // read.
        UXJsBridge.init(context, isDebug);
        // Keeps menus set earlier through setToolBoxMenus or addToolBoxMenus; only a missing
        // config gets the default.
        if (toolBoxMenuConfig == null) {
            toolBoxMenuConfig = ToolBoxMenuConfig.getDefaultMenuConfig();
        }
        List<Class> classList = UXJsBridge.getHandlerClasses();
        // A non-null list from UXJsBridge wins and the name-based loop below is skipped;
        // UXJsBridge leaves this list non-null once its lookups have run.
        if (classList != null) {
            mHandlerClasses.addAll(classList);
            Logger.info("UXJsBridgeManager", "通过插件生成去加载");
            return;
        }

        Logger.info("UXJsBridgeManager", "通过dex遍历去加载");
        Set<String> classes = UXJsBridge.getModuleJsBridges();
        if (classes == null || classes.size() == 0)
            return;

        List<Class> templeList;
        // Each name must be a class with a static mHandlerNames list; a class that fails one of
        // the three caught lookups is printed and skipped.
        for (String className : classes) {
            try {
                Class<?> aClass = Class.forName(className);
                Field mHandlerNames = aClass.getDeclaredField("mHandlerNames");
                templeList = (List<Class>) mHandlerNames.get(null);
                mHandlerClasses.addAll(templeList);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
    }

    public static void installBridgeHandler(Activity activity, BridgeWebView bridgeWebView) {
        installBridgeHandlerInner(activity, bridgeWebView);
    }

    public static void installBridgeHandler(Context context, BridgeWebView bridgeWebView) {
        installBridgeHandlerInner(context, bridgeWebView);
    }

    /**
     * 设置Handler Activity
     *
     * @param context Context
     */
    private static void installBridgeHandlerInner(Context context, BridgeWebView bridgeWebView) {
        // Makes installing work without an explicit init; it uses the stored isDebug, which is
        // false if initBridgeHandler was never called.
        initBridgeHandler(context, isDebug);

        if (mHandlerClasses == null || mHandlerClasses.size() == 0)
            return;

        Iterator<Class> iterator = mHandlerClasses.iterator();
        while (iterator.hasNext()) {
            Class<?> clazz = iterator.next();
            try {
                Constructor<?> constructor = clazz.getConstructor();
                // The instance is built before the ignore check, so an ignored handler's
                // constructor still runs.
                JSBHandler t = (JSBHandler) constructor.newInstance();
                Class<? extends JSBHandler> aClass = t.getClass();
                String canonicalName = aClass.getCanonicalName();
                // Exact canonical-name match, so a subclass of an ignored class is still
                // installed.
                if (mIgnoreHandlerFullNameList.contains(canonicalName)) {
                    continue;
                }
                registerAndInstallIndividual(context, bridgeWebView, t);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * webview获取Bridge类对象
     *
     * @param activity Activity
     * @return HashMap<String,JSBHandler>
     */
    @SuppressLint("MethodHeadPair")
    public static HashMap<String, JSBHandler> getTargetActivityHandlers(Activity activity) {
        if (activity == null) {
            return null;
        }
        if (mActivityHandersMap == null) {
            return null;
        }
        // Uses the same hashCode key as holdHandler; returns null when nothing was installed for
        // this activity.
        int hashCode = activity.hashCode();
        HashMap<String, JSBHandler> bridgeHandlerHashMap = mActivityHandersMap.get(hashCode);
        return bridgeHandlerHashMap;
    }

    @SuppressLint("MethodHeadPair")
    public static void registerAndInstallIndividual(Activity activity, BridgeWebView webView, JSBHandler handler) {
        registerAndInstallIndividualInner(activity, webView, handler);
    }

    @SuppressLint("MethodHeadPair")
    public static void registerAndInstallIndividual(Context context, BridgeWebView webView, JSBHandler handler){
        registerAndInstallIndividualInner(context, webView, handler);
    }

    /**
     * 有利于注册单独的Handler
     *
     * @param activity     Activity
     * @param webView      BridgeWebView
     * @param baseHandler  BaseHandler
     */
    @SuppressLint("MethodHeadPair")
    private static void registerAndInstallIndividualInner(Context activity, BridgeWebView webView, JSBHandler baseHandler) {
        // A null handler is silently ignored, leaving the web view and the registry untouched.
        if (baseHandler == null) {
            return;
        }

        // Order matters: the handler is registered and recorded first, and only then bound to its
        // context and web view and sent onCreate. Recording may first destroy an earlier handler
        // with the same method name.
        webView.registerHandler(baseHandler);
        holdHandler(activity, baseHandler);
        baseHandler.bindActivityAndWebview(activity, webView);
        baseHandler.onCreate();
    }

    /**
     * 保存Handler，以便manager管理onDestroy回调
     *
     * @param activity    Activity
     * @param baseHandler baseHandler
     */
    private static void holdHandler(Context activity, JSBHandler baseHandler) {
        if (mActivityHandersMap == null) {
            mActivityHandersMap = new SparseArray<>();
        }

        // Creates the inner map on first use for this context, so calls for different contexts
        // never mix.
        HashMap<String, JSBHandler> bridgeHandlerHashMap = mActivityHandersMap.get(activity.hashCode());

        if (bridgeHandlerHashMap == null) {
            bridgeHandlerHashMap = new HashMap<>();
            mActivityHandersMap.put(activity.hashCode(), bridgeHandlerHashMap);
        }

        // put returns the replaced entry; if two handlers both report "share", the first is
        // destroyed when the second arrives.
        JSBHandler preHandler = bridgeHandlerHashMap.put(baseHandler.getMethodName(), baseHandler);

        if (preHandler != null) {//加入管理时销毁已经存在的Handler，业务Activity不需手动调用
            preHandler.onDestory();
        }
    }

    public static void destory(Activity activity) {
        if (activity == null) {
            return;
        }

        if (mActivityHandersMap == null) {
            return;
        }

        HashMap<String, JSBHandler> bridgeHandlerHashMap = mActivityHandersMap.get(activity.hashCode());
        // Every recorded handler receives onDestory before the map is cleared.
        if (bridgeHandlerHashMap != null && bridgeHandlerHashMap.size() > 0) {
            Set<String> keySet = bridgeHandlerHashMap.keySet();
            Iterator<String> iterator = keySet.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                JSBHandler handler = bridgeHandlerHashMap.get(key);

                if (handler != null) {
                    handler.onDestory();
                }
            }

            bridgeHandlerHashMap.clear();
        }

        // Runs even when no map or an empty map was found, leaving no entry for this hashCode.
        mActivityHandersMap.remove(activity.hashCode());
    }

    public static boolean isWebviewCloseIconInvalid() {
        return isCloseIconInvalid;
    }


    public static void setShareDefaultIcon(int iconId) {
        mDefaultIcon = iconId;
    }

    public static int getDefaultIcon() {
        return mDefaultIcon;
    }


    /**
     * 自定义错误页面
     *
     * @param layout
     * @param childId
     */
    @SuppressLint("ResourceType")
    public static void setCustomizedLayout(int layout, int childId, int nLayout, int nChildId) {
        // All four ids must be positive; if any one is not, none of the fields change.
        if (layout <= 0 || childId <= 0 || nLayout <= 0 || nChildId <= 0) {
            return;
        }
        mErrorRootLayout = layout;
        mErrorRetryChildId = childId;
        mNoNetworkRootLayout = nLayout;
        mNoNetworkRetryChildId = nChildId;
    }

    /**
     * 设置状态栏字体颜色
     *
     */
    public static void setStatusBarFont(boolean isDark) {
        mIsDark = isDark;
    }

    /**
     * 设置状态栏字体颜色是否跟着hybrid走
     *
     */
    public static void setStatusBarMaskHide() {
        mIsStatusBarMaskHide = true;
    }

    public static boolean isStatusBarMaskHide(){
        return mIsStatusBarMaskHide;
    }

    public static boolean isStatusFontDark() {
        return mIsDark;
    }

    public static void setWebviewCloseIconInvalid() {
        isCloseIconInvalid = true;
    }

    public static void setWebviewCloseIconInvalidStatus(boolean invalid) {
        isCloseIconInvalid = invalid;
    }

    /**
     * 沉浸式Activity兼容页状态栏颜色
     *
     * @param color
     */
    public static void setWebviewActivityImmersionCompatBgColor(int color) {
        mImmersionCompatBgColor = color;
    }

    /**
     * 沉浸式Activity状态栏颜色
     *
     * @param color
     */
    public static void setWebviewActivityImmersionDefaultBgColor(int color) {
        mImmersionDefaultBgColor = color;
    }

    public static int getImmersionDefaultBgColor() {
        // The compat colour is used when ImmersionBar reports dark status bar fonts unsupported;
        // otherwise the default colour is used.
        if (!ImmersionBar.isSupportStatusBarDarkFont()) { //兼容模式
            return mImmersionCompatBgColor;
        } else {//沉侵模式
            return mImmersionDefaultBgColor;
        }
    }

    /**
     * 设置webview base url
     * @param baseUrl
     */
    public static void initCap(String baseUrl) {
        UXJsBridgeManager.baseUrl = baseUrl;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * 添加右上角不会展示的Url
     * @param url
     */
    public static void addNotAutoShowToolBoxUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Duplicates are not checked, so the same url may be listed twice.
        mExtraUriKeyList.add(url);
    }

    public static ArrayList<String> getExtraUriKeyList() {
        return mExtraUriKeyList;
    }

    public static HashMap<String, JSBHandler> getHandlerMap(Activity context) {
        if (context == null) {
            return null;
        }
        if (mActivityHandersMap == null) {
            return null;
        }

        HashMap<String, JSBHandler> bridgeHandlerHashMap = mActivityHandersMap.get(context.hashCode());
        return bridgeHandlerHashMap;
    }

    /**
     * 左上角导航栏icon
     * @param drawableId
     */
    public static void setNaviBackpressIcon(int drawableId) {
        mResBackPress = drawableId;
    }

    public static int getNaviBackpressIcon() {
        return mResBackPress;
    }


    public static NativeToolBoxHandler.OnToolBoxClickListener getToolBoxListener() {
        return mToolBoxListener;
    }

    /**
     * 右上角点击事件监听
     * @param toolBoxListener
     */
    public static void setOnNaviToolboxClickListener(NativeToolBoxHandler.OnToolBoxClickListener toolBoxListener) {
        mToolBoxListener = toolBoxListener;
    }

    /**
     * 增加右上角按钮
     * @param menuType
     */
    public static void addToolBoxMenus(int... menuType) {
        // Creates the default config first, so added menus go on top of the defaults.
        if (toolBoxMenuConfig == null) {
            toolBoxMenuConfig = ToolBoxMenuConfig.getDefaultMenuConfig();
        }
        List<Integer> list = toolBoxMenuConfig.getMenus();
        for (int menu : menuType) {
            if (!list.contains(menu)) {
                toolBoxMenuConfig.addMenus(menuType);
            }
        }
    }

    /**
     * 设置右上角显示的按钮
     * @param menuType
     */
    public static void setToolBoxMenus(int... menuType) {
        if (toolBoxMenuConfig == null) {
            // Unlike addToolBoxMenus, this starts from a new ToolBoxMenuConfig instead of the
            // defaults, and setMenus then supplies the entries.
            toolBoxMenuConfig = new ToolBoxMenuConfig();
        }
        toolBoxMenuConfig.setMenus(menuType);
    }

    public static ToolBoxMenuConfig getToolBoxMenuConfig() {
        if (toolBoxMenuConfig == null) {
            // The default config is returned without being stored, so the field stays null.
            return ToolBoxMenuConfig.getDefaultMenuConfig();
        }
        return toolBoxMenuConfig;
    }

    public static UrlIncomingProcessor getInComingUrlProcessor() {
        return mUrlIncomingProcessor;
    }

    /**
     * 跳转URL拦截处理器
     * @param processor
     */
    public static void setInComingUrlProcessor(UrlIncomingProcessor processor) {
        mUrlIncomingProcessor = processor;
    }

    public static boolean isShowNaviShade() {
        return mShowNaviShade;
    }

    /**
     * 右上角按钮是否显示阴影
     * @param showNaviShade
     */
    public static void setShowNaviShade(boolean showNaviShade) {
        UXJsBridgeManager.mShowNaviShade = showNaviShade;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static boolean isForceHideToolBox() {
        return mForceHideToolBox;
    }

    /**
     * 隐藏全部工具栏
     * @param forceHideToolBox
     */
    public static void setForceHideToolBox(boolean forceHideToolBox) {
        UXJsBridgeManager.mForceHideToolBox = forceHideToolBox;
    }

    /**
     * 移除handler
     * @param handlerClz class
     */
    public static void addIgnoreHandlerClass(Class handlerClz) {
        if (handlerClz == null) {
            return;
        }
        // Stores the canonical name, which is compared against handlers only when
        // installBridgeHandler runs.
        mIgnoreHandlerFullNameList.add(handlerClz.getCanonicalName());
    }

    /**
     * 向useragent末尾添加自定义标记
     */
    public static void appendWebViewUserAgentString(String s) {
        // A space is put before the mark: "Foo/1" becomes " Foo/1", and null becomes " null".
        appendUserAgentMark = " "+s;
    }

    public static String getUserAgentString() {
        // Null until appendWebViewUserAgentString is called.
        return appendUserAgentMark;
    }

    /**
     * 设置webview调试
     * true：开启调试
     * false：关闭调试
     */
    public static void setWebContentsDebuggingEnabled(boolean enabled){
        webContentsDebuggingEnabled = enabled;
    }

    public static boolean isWebContentsDebuggingEnabled() {
        return webContentsDebuggingEnabled;
    }
}
