package app.router.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import belvivo.sdk.log.LogManager;
import belvivo.sdk.router.facade.Postcard;
import belvivo.sdk.router.facade.callback.InterceptorCallback;
import belvivo.sdk.router.facade.callback.NavigationCallback;
import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.service.DegradeService;
import belvivo.sdk.router.facade.template.IInterceptor;
import belvivo.sdk.router.facade.template.IProvider;
import belvivo.sdk.router.facade.template.ISyringe;
import belvivo.sdk.router.routes.InterceptorTable;
import belvivo.sdk.router.routes.RouteTable;
import belvivo.sdk.router.ux.UriHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Router框架-路由核心
 * <p>
 * init 时装入路由表(RouteTable)和拦截器表(InterceptorTable);
 * build(链接) 先经 UriConverter 转换, 得到 Postcard;
 * navigation 按路径找到目标: Activity 经拦截器(按优先级)后启动, Fragment 返回新实例(参数放入 arguments),
 * 服务(IProvider)返回单例; 找不到目标时交给 NavigationCallback.onLost, 没有回调则交给降级服务(按类型查找 DegradeService)。
 * inject(target) 执行 target 对应的 X$$Router$$Autowired。
 */
public final class RouterCore {

    private static final String TAG = "Router::";
    private static final String SUFFIX_AUTOWIRED = "$$Router$$Autowired";

    private static volatile RouterCore instance;
    private static volatile boolean initialized = false;
    private static volatile boolean debug = false;
    private static Application application;
    private static Handler mainHandler;

    private final Map<String, RouteMeta> routes = new LinkedHashMap<>();
    private final Map<Class<?>, IProvider> providers = new HashMap<>();
    private final List<IInterceptor> interceptors = new ArrayList<>();
    private final Map<String, ISyringe> syringes = new HashMap<>();
    private final Set<String> noSyringe = new HashSet<>();

    private RouterCore() {
    }

    public static RouterCore getInstance() {
        if (instance == null) {
            synchronized (RouterCore.class) {
                if (instance == null) {
                    instance = new RouterCore();
                }
            }
        }
        return instance;
    }

    public static synchronized void init(Application app) {
        if (initialized) {
            return;
        }
        application = app;
        mainHandler = new Handler(Looper.getMainLooper());
        RouterCore core = getInstance();
        core.loadRoutes();
        core.loadInterceptors();
        initialized = true;
        LogManager.i(TAG, "路由初始化完成, 路由 " + core.routes.size() + " 个, 拦截器 " + core.interceptors.size() + " 个");
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void enableDebug() {
        debug = true;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static synchronized void destroy() {
        initialized = false;
        if (instance != null) {
            synchronized (instance.routes) {
                instance.routes.clear();
            }
            synchronized (instance.providers) {
                instance.providers.clear();
            }
            synchronized (instance.interceptors) {
                instance.interceptors.clear();
            }
            synchronized (instance.syringes) {
                instance.syringes.clear();
                instance.noSyringe.clear();
            }
        }
    }

    private void loadRoutes() {
        synchronized (routes) {
            RouteTable.loadInto(routes);
        }
    }

    private void loadInterceptors() {
        Map<Integer, Class<? extends IInterceptor>> table = new TreeMap<>();
        InterceptorTable.loadInto(table);
        List<IInterceptor> loaded = new ArrayList<>();
        for (Class<? extends IInterceptor> cls : table.values()) {
            try {
                IInterceptor interceptor = cls.getConstructor().newInstance();
                interceptor.init(application);
                loaded.add(interceptor);
            } catch (Throwable e) {
                LogManager.e(TAG, "拦截器 " + cls.getName() + " 初始化失败", e);
            }
        }
        synchronized (interceptors) {
            interceptors.clear();
            interceptors.addAll(loaded);
        }
    }

    // ---------------------------------------------------------------- build

    public Postcard build(String path) {
        if (TextUtils.isEmpty(path)) {
            return build(Uri.EMPTY);
        }
        return build(Uri.parse(path));
    }

    /**
     * 由链接生成 Postcard: 链接先经已登记的 UriConverter 转换, 路径取转换后链接的 path
     */
    public Postcard build(Uri uri) {
        Uri converted = UriHelper.convert(uri == null ? Uri.EMPTY : uri);
        if (converted == null) {
            converted = Uri.EMPTY;
        }
        return new Postcard(converted.getPath(), converted);
    }

    /**
     * 链接能否由路由表中的目标处理
     */
    public boolean dispatch(Uri uri) {
        Postcard postcard = build(uri);
        return findRoute(postcard) != null;
    }

    // ---------------------------------------------------------------- inject

    public void inject(Object target) {
        if (target == null) {
            return;
        }
        String className = target.getClass().getName() + SUFFIX_AUTOWIRED;
        ISyringe syringe;
        synchronized (syringes) {
            if (noSyringe.contains(className)) {
                return;
            }
            syringe = syringes.get(className);
            if (syringe == null) {
                try {
                    syringe = (ISyringe) Class.forName(className).getConstructor().newInstance();
                    syringes.put(className, syringe);
                } catch (Throwable e) {
                    noSyringe.add(className);
                    if (debug) {
                        LogManager.d(TAG, target.getClass().getName() + " 没有可注入的参数");
                    }
                    return;
                }
            }
        }
        try {
            syringe.inject(target);
        } catch (Exception e) {
            LogManager.e(TAG, "参数注入失败: " + className, e);
        }
    }

    // ---------------------------------------------------------------- services

    /**
     * 按类型取服务: 路由表中第一个实现该类型的服务
     */
    public <T> T getService(Class<? extends T> service) {
        if (service == null) {
            return null;
        }
        List<RouteMeta> metas;
        synchronized (routes) {
            metas = new ArrayList<>(routes.values());
        }
        for (RouteMeta meta : metas) {
            if (meta.getType() == RouteType.PROVIDER && service.isAssignableFrom(meta.getDestination())) {
                IProvider provider = providerOf(meta.getDestination());
                if (provider != null) {
                    return service.cast(provider);
                }
            }
        }
        if (debug) {
            LogManager.d(TAG, "没有找到服务 " + service.getName());
        }
        return null;
    }

    public <T> T navigation(Class<? extends T> service) {
        return getService(service);
    }

    private IProvider providerOf(Class<?> cls) {
        synchronized (providers) {
            IProvider provider = providers.get(cls);
            if (provider == null) {
                try {
                    provider = (IProvider) cls.getConstructor().newInstance();
                    provider.init(application);
                    providers.put(cls, provider);
                } catch (Throwable e) {
                    LogManager.e(TAG, "服务 " + cls.getName() + " 创建失败", e);
                    return null;
                }
            }
            return provider;
        }
    }

    // ---------------------------------------------------------------- navigation

    private RouteMeta findRoute(Postcard postcard) {
        if (postcard == null || TextUtils.isEmpty(postcard.getPath()) || !UriHelper.isAppUri(postcard.getUri())) {
            return null;
        }
        synchronized (routes) {
            return routes.get(postcard.getPath());
        }
    }

    /**
     * 补全 Postcard: 目标类型/类, 链接参数, 服务实例。找不到目标返回 false
     */
    private boolean completion(Postcard postcard) {
        RouteMeta meta = findRoute(postcard);
        if (meta == null) {
            return false;
        }
        postcard.setDestination(meta.getDestination());
        postcard.setType(meta.getType());
        putUriParams(postcard, meta.getParamsType());
        if (meta.getType() == RouteType.PROVIDER) {
            IProvider provider = providerOf(meta.getDestination());
            if (provider == null) {
                return false;
            }
            postcard.setProvider(provider);
        }
        return true;
    }

    /**
     * 把链接中的参数放入 extras(已用 withXxx 设置的参数不覆盖); 声明了类型的参数按类型放入, 其余按字符串
     */
    private static void putUriParams(Postcard postcard, Map<String, Class<?>> paramsType) {
        Uri uri = postcard.getUri();
        if (uri == null || uri.isOpaque()) {
            return;
        }
        Bundle extras = postcard.getExtras();
        for (String key : uri.getQueryParameterNames()) {
            if (extras.containsKey(key)) {
                continue;
            }
            String value = uri.getQueryParameter(key);
            Class<?> type = paramsType.get(key);
            try {
                if (type == int.class || type == Integer.class) {
                    extras.putInt(key, Integer.parseInt(value));
                } else if (type == long.class || type == Long.class) {
                    extras.putLong(key, Long.parseLong(value));
                } else if (type == boolean.class || type == Boolean.class) {
                    extras.putBoolean(key, Boolean.parseBoolean(value));
                } else if (type == float.class || type == Float.class) {
                    extras.putFloat(key, Float.parseFloat(value));
                } else if (type == double.class || type == Double.class) {
                    extras.putDouble(key, Double.parseDouble(value));
                } else {
                    extras.putString(key, value);
                }
            } catch (Exception e) {
                LogManager.w(TAG, "参数 " + key + "=" + value + " 不是 " + type + ", 忽略");
            }
        }
    }

    /**
     * 执行路由
     *
     * @param requestCode >= 0 时以 startActivityForResult 打开 Activity
     * @param fragment    不为 null 时由该 fragment 发起 startActivityForResult
     */
    public Object navigation(Context context, final Postcard postcard, final int requestCode,
                             final Fragment fragment, final NavigationCallback callback) {
        if (!initialized) {
            LogManager.e(TAG, "路由组件未初始化, 无法打开 " + (postcard == null ? null : postcard.getUri()));
            return null;
        }
        if (postcard == null) {
            return null;
        }
        final Context ctx = context != null ? context : application;
        if (!completion(postcard)) {
            LogManager.w(TAG, "没有找到路由目标: " + postcard.getUri());
            if (callback != null) {
                callback.onLost(postcard);
            } else {
                DegradeService degradeService = getService(DegradeService.class);
                if (degradeService != null) {
                    degradeService.onLost(ctx, postcard);
                }
            }
            return null;
        }
        if (debug) {
            LogManager.d(TAG, "打开 " + postcard);
        }
        if (callback != null) {
            callback.onFound(postcard);
        }
        List<IInterceptor> chain;
        synchronized (interceptors) {
            chain = new ArrayList<>(interceptors);
        }
        // 只有 Activity 经过拦截器, Fragment 和服务直接返回
        if (postcard.getType() != RouteType.ACTIVITY || chain.isEmpty()) {
            return realNavigation(ctx, postcard, requestCode, fragment, callback);
        }
        intercept(chain, 0, postcard, ctx, requestCode, fragment, callback);
        return null;
    }

    private void intercept(final List<IInterceptor> chain, final int index, final Postcard postcard, final Context ctx,
                           final int requestCode, final Fragment fragment, final NavigationCallback callback) {
        if (index >= chain.size()) {
            realNavigation(ctx, postcard, requestCode, fragment, callback);
            return;
        }
        final IInterceptor interceptor = chain.get(index);
        final AtomicBoolean answered = new AtomicBoolean(false);
        try {
            interceptor.process(postcard, new InterceptorCallback() {
                @Override
                public void onContinue(Postcard card) {
                    if (answered.compareAndSet(false, true)) {
                        intercept(chain, index + 1, card != null ? card : postcard, ctx, requestCode, fragment, callback);
                    }
                }

                @Override
                public void onInterrupt(Throwable exception) {
                    if (answered.compareAndSet(false, true)) {
                        LogManager.i(TAG, "路由被 " + interceptor.getClass().getSimpleName() + " 拦截: "
                                + postcard.getUri() + (exception == null ? "" : ", " + exception.getMessage()));
                        if (callback != null) {
                            callback.onInterrupt(postcard);
                        }
                    }
                }
            });
        } catch (Throwable e) {
            if (answered.compareAndSet(false, true)) {
                LogManager.e(TAG, "拦截器 " + interceptor.getClass().getName() + " 出错", e);
                if (callback != null) {
                    callback.onInterrupt(postcard);
                }
            }
        }
    }

    private Object realNavigation(final Context ctx, final Postcard postcard, final int requestCode,
                                  final Fragment fragment, final NavigationCallback callback) {
        switch (postcard.getType()) {
            case ACTIVITY:
                final Intent intent = new Intent(ctx, postcard.getDestination());
                intent.putExtras(postcard.getExtras());
                if (!(ctx instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(ctx, intent, postcard, requestCode, fragment, callback);
                    }
                });
                return null;
            case FRAGMENT:
                try {
                    Object instance = postcard.getDestination().getConstructor().newInstance();
                    if (instance instanceof Fragment) {
                        ((Fragment) instance).setArguments(postcard.getExtras());
                    } else if (instance instanceof android.app.Fragment) {
                        ((android.app.Fragment) instance).setArguments(postcard.getExtras());
                    }
                    if (callback != null) {
                        callback.onArrival(postcard);
                    }
                    return instance;
                } catch (Throwable e) {
                    LogManager.e(TAG, "创建 Fragment 失败: " + postcard.getDestination().getName(), e);
                    return null;
                }
            case PROVIDER:
                if (callback != null) {
                    callback.onArrival(postcard);
                }
                return postcard.getProvider();
            default:
                return null;
        }
    }

    private static void startActivity(Context ctx, Intent intent, Postcard postcard, int requestCode,
                                      Fragment fragment, NavigationCallback callback) {
        try {
            if (requestCode >= 0 && fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (requestCode >= 0 && ctx instanceof Activity) {
                ((Activity) ctx).startActivityForResult(intent, requestCode);
            } else {
                ctx.startActivity(intent);
            }
            if (postcard.getEnterAnim() != -1 && postcard.getExitAnim() != -1 && ctx instanceof Activity) {
                ((Activity) ctx).overridePendingTransition(postcard.getEnterAnim(), postcard.getExitAnim());
            }
            if (callback != null) {
                callback.onArrival(postcard);
            }
        } catch (Exception e) {
            LogManager.e(TAG, "打开页面失败: " + postcard.getUri(), e);
        }
    }

    private static void runInMainThread(Runnable runnable) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
