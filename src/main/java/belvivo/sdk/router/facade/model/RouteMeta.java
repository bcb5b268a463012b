package belvivo.sdk.router.facade.model;

import android.app.Activity;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.template.IProvider;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 路由表中的一项: 路径 -> 目标类, 以及 @Autowired 参数的类型(用于把链接中的参数按类型放入 extras)。
 */
public final class RouteMeta {

    private final RouteType type;
    private final Class<?> destination;
    private final String path;
    private final Map<String, Class<?>> paramsType;

    private RouteMeta(RouteType type, Class<?> destination, String path, Map<String, Class<?>> paramsType) {
        this.type = type;
        this.destination = destination;
        this.path = path;
        this.paramsType = paramsType == null ? Collections.<String, Class<?>>emptyMap() : paramsType;
    }

    /**
     * 按目标类的类型生成路由项
     */
    public static RouteMeta build(String path, Class<?> destination, Map<String, Class<?>> paramsType) {
        return new RouteMeta(typeOf(destination), destination, path, paramsType);
    }

    public static RouteType typeOf(Class<?> destination) {
        if (destination == null) {
            return RouteType.UNKNOWN;
        }
        if (Activity.class.isAssignableFrom(destination)) {
            return RouteType.ACTIVITY;
        }
        if (IProvider.class.isAssignableFrom(destination)) {
            return RouteType.PROVIDER;
        }
        if (androidx.fragment.app.Fragment.class.isAssignableFrom(destination)
                || android.app.Fragment.class.isAssignableFrom(destination)) {
            return RouteType.FRAGMENT;
        }
        return RouteType.UNKNOWN;
    }

    /**
     * 参数类型表的简便写法: params("url", String.class, "pageStyle", int.class, ...)
     */
    public static Map<String, Class<?>> params(Object... nameTypePairs) {
        Map<String, Class<?>> map = new HashMap<>();
        for (int i = 0; i + 1 < nameTypePairs.length; i += 2) {
            map.put((String) nameTypePairs[i], (Class<?>) nameTypePairs[i + 1]);
        }
        return map;
    }

    public RouteType getType() {
        return type;
    }

    public Class<?> getDestination() {
        return destination;
    }

    public String getPath() {
        return path;
    }

    public Map<String, Class<?>> getParamsType() {
        return paramsType;
    }

    @Override
    public String toString() {
        return "RouteMeta{type=" + type + ", destination=" + destination + ", path='" + path + "'}";
    }
}
