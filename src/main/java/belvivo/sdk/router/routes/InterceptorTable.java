package belvivo.sdk.router.routes;

import belvivo.sdk.log.LogManager;
import belvivo.sdk.router.facade.template.IInterceptor;

import java.util.Map;

/**
 * 拦截器表: 每个 @Interceptor 类的优先级和类名(优先级小的先执行)。
 * <p>
 * 与 RouteTable 一样按类名加载, 当前构建中不存在的类跳过。
 */
public final class InterceptorTable {

    private static final String TAG = "Router::";

    private InterceptorTable() {
    }

    public static void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
        put(interceptors, 5, "cn.solritix.common.route.LoginInterceptor");      // 登录用拦截器 (needLogin=1)
        put(interceptors, 6, "cn.solritix.common.route.H5JoinInterceptor");     // 不包含添加域名的处理拦截 (needJoin=1)
    }

    private static void put(Map<Integer, Class<? extends IInterceptor>> interceptors, int priority, String className) {
        Class<?> cls = RouteTable.findClass(className);
        if (cls == null) {
            LogManager.w(TAG, "拦截器 " + className + " 不在构建中, 跳过");
            return;
        }
        if (!IInterceptor.class.isAssignableFrom(cls)) {
            LogManager.e(TAG, "拦截器 " + className + " 未实现 IInterceptor, 跳过");
            return;
        }
        if (interceptors.containsKey(priority)) {
            LogManager.e(TAG, "拦截器 " + className + " 的优先级 " + priority + " 已被占用, 跳过");
            return;
        }
        interceptors.put(priority, cls.asSubclass(IInterceptor.class));
    }
}
