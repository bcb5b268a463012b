/*
 * Wraps RouterCore behind static helpers that turn link strings or Uris into navigation. navigate,
 * route and the open family all end in navigateWithParams, which builds a Postcard and, when the
 * target is a UXService, executes it with the link's query values on the main thread.
 * navigateIntercepted and the open family first offer the expanded link to an optional interceptor
 * and route handler. Most calls rely on init having set the Application, the main-thread Handler
 * and RouterCore.
 */
package app.router;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import belvivo.sdk.log.LogManager;
import belvivo.sdk.router.facade.Postcard;
import belvivo.sdk.router.ux.ConfigReader;
import belvivo.sdk.router.ux.UriHelper;
import belvivo.sdk.router.ux.convert.UriConverter;
import belvivo.sdk.router.ux.intercept.UriInterceptor;
import belvivo.sdk.router.ux.interceptor.RouteInterceptor;
import belvivo.sdk.router.ux.listener.RouteListener;
import belvivo.sdk.router.ux.service.UXService;

import app.router.core.RouterCore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Router框架-使用路由器包装类
 */
public final class ServiceRouter {


    /**
     * Created in init and used by deliverParams to post service execution from background threads;
     * it stays null until init runs.
     */
    private static Handler mainHandler;

    /**
     * scheme, appScheme and URL_SCHEME start from the same default and are rewritten together only
     * by setScheme; assigning scheme directly leaves the other two and UriHelper unchanged.
     */
    public static String scheme = "sampleApp";
    /** 本应用的 scheme(随 setScheme 更新) */
    public static String appScheme = scheme;
    /** 本应用链接的前缀 scheme://(随 setScheme 更新) */
    public static String URL_SCHEME = scheme + "://";
    public static ArrayList<String> paths = new ArrayList<>();
    public static ArrayList<RouteListener> listeners = new ArrayList<>();

    /**
     * 使用路由框架“打开页面”
     */
    public static Object navigate(Uri uri) {
        // 目标是 UXService 时以链接参数执行该服务
        return navigateWithParams(uri);
    }

    /**
     * 使用路由框架“打开页面”
     */
    public static Object navigate(String uri) {
        return navigate(Uri.parse(uri));
    }

    /**
     * Null listeners are ignored; the list is unsynchronized and getListeners hands out the same
     * instance, so callers share it.
     */
    public static void addListener(RouteListener listener) {
        if (listener == null) return;
        listeners.add(listener);
    }

    public static ArrayList<String> getPaths() {
        return paths;
    }

    public static String getTransitScheme() {
        // Reads the config through the Application stored by init, so it depends on init having
        // run.
        return ConfigReader.getString(application, "router_transit_activity_scheme");
    }

    public static ArrayList<RouteListener> getListeners() {
        return listeners;
    }


    private static Application application;

    /**
     * Stores the Application before RouterCore.init and creates the main-looper Handler last;
     * deliverParams needs that Handler when called off the main thread.
     */
    public static void init(Application application) {
        ServiceRouter.application = application;
        RouterCore.init(application);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void inject(Object object) {
        RouterCore.getInstance().inject(object);
    }

    /**
     * 页面分发
     */
    public static boolean dispatch(Uri uri) {
        boolean flag = false;
        if (!RouterCore.isInitialized()) {
            LogManager.e("Router::", "路由组件未初始化");
            return flag;
        }

        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            return flag;
        }

        try {
            flag = RouterCore.getInstance().dispatch(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * 页面分发
     */
    public static boolean dispatch(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        return dispatch(Uri.parse(uri));
    }


    private static RouteInterceptor interceptor;
    private static UriInterceptor routeHandler;

    /**
     * 使用路由框架“打开页面”-并且拦截(可能被拦截)
     */
    public static Object navigateIntercepted(Uri uri) {
        Object object = null;
        if (uri == null || TextUtils.isEmpty(uri.toString())) return object;

        //获取完整链接
        Uri _uri = null;
        try {
            _uri = UriHelper.getFullUri(uri, true);

            //拦截器判定是否能跳转
            if (interceptor != null && _uri != null) {
                if (interceptor.intercept(_uri, uri)) {
                    return object;
                }
            }
            //链接处理器判定是否已处理
            if (routeHandler != null && _uri != null) {
                if (routeHandler.intercept(_uri, uri)) {
                    return object;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        object = navigateWithParams(uri);

        return object;
    }

    /**
     * 使用路由框架“打开页面”-并且拦截(可能被拦截)
     */
    public static Object navigateIntercepted(String uri) {
        return navigateIntercepted(Uri.parse(uri));
    }

    public synchronized static void destroy() {
        RouterCore.destroy();
    }

    /**
     * A failing build or navigation is printed and leaves the result null; deliverParams is still
     * called and does nothing for null.
     */
    public static Object navigateWithParams(Uri uri){
        Object object = null;
        if (uri == null || TextUtils.isEmpty(uri.toString())) return object;
        try {
            object = RouterCore.getInstance().build(uri).navigation();
        }catch (Exception e){
            e.printStackTrace();
        }
        deliverParams(object, uri);
        return object;
    }

    /**
     * 数据投递(携带完整的路由链接和多个参数Map的方式)
     * @return 返回true则投递数据成功, 否则返回false
     */
    private static boolean deliverParams(Object object, Uri uri){
        try{
            if(object != null && object instanceof  UXService){
                final UXService service = (UXService)object;
                // 完整的路由链接
                uri = UriHelper.getRouterUri(uri);
                final HashMap<String, Object> params = new HashMap<>();
                params.put(UXService.KEY_URI, uri.toString());
                try{
                    for (String key: uri.getQueryParameterNames()) {
                        params.put(key, uri.getQueryParameter(key));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Off the main thread execution is posted to mainHandler, so true is returned
                // before the service has run; on the main thread it runs inline.
                if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            service.execute(params);
                        }
                    });
                } else {
                    service.execute(params);
                }
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public static void setInterceptor(RouteInterceptor interceptor) {
        ServiceRouter.interceptor = interceptor;
    }

    /**
     * 设置scheme,默认是sampleApp
     */
    public static void setScheme(String scheme) {
        ServiceRouter.scheme = scheme;
        appScheme = scheme;
        URL_SCHEME = scheme + "://";
        UriHelper.setScheme(scheme);
    }

    public static String getScheme() {
        return scheme;
    }

    /**
     * 打开调试日志
     */
    public static void enableDebug() {
        RouterCore.enableDebug();
    }

    /**
     * 添加链接转换器(如网页链接转为 webview 路由)
     */
    public static void addUriConverter(UriConverter converter) {
        UriHelper.addConverter(converter);
    }

    /**
     * 设置链接处理器, navigateIntercepted/open 系列在打开前先交给它
     */
    public static void setRouteHandler(UriInterceptor handler) {
        ServiceRouter.routeHandler = handler;
    }

    /**
     * 注入路由参数(同 inject)
     */
    public static void register(Object object) {
        inject(object);
    }

    public static Postcard build(String uri) {
        return getPostcard(uri);
    }

    public static Postcard build(Uri uri) {
        return getPostcard(uri);
    }

    /**
     * 取路由服务(不执行)
     */
    public static Object getService(String path) {
        if (TextUtils.isEmpty(path)) return null;
        return getPostcard(path).navigation();
    }

    /**
     * 按链接路由并返回目标(页面打开、服务以链接参数执行)
     */
    public static Object route(String uri) {
        if (TextUtils.isEmpty(uri)) return null;
        return navigateWithParams(Uri.parse(uri));
    }

    public static Object route(Uri uri) {
        return navigateWithParams(uri);
    }

    /**
     * 打开链接: 路由路径、本应用 scheme 链接或网页链接(可能被拦截)
     */
    public static Object open(String uri) {
        if (TextUtils.isEmpty(uri)) return null;
        return navigateIntercepted(uri);
    }

    public static Object openUrl(String url) {
        return open(url);
    }

    public static Object openLink(String link) {
        return open(link);
    }

    public static Object openPage(String page) {
        return open(page);
    }

    public static Object openUri(Uri uri) {
        return navigateIntercepted(uri);
    }

    /**
     * Builds a Postcard from RouterCore without the init or empty-link checks that dispatch
     * applies.
     */
    public static Postcard getPostcard(Uri uri) {
        return RouterCore.getInstance().build(uri);
    }

    public static Postcard getPostcard(String uri) {
        return getPostcard(Uri.parse(uri));
    }
}
