package belvivo.sdk.router.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 路由注解: 标记一个可以通过路由打开的页面(Activity/Fragment)或服务(IProvider)。
 * 注解只作说明之用, 路由表见 belvivo.sdk.router.routes.RouteTable。
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
public @interface Route {

    /**
     * 路由路径, 如 "/uxwebview/webview"
     */
    String path();

    /**
     * 路由名称(说明)
     */
    String name() default "";

    /**
     * 额外的标记位
     */
    int extras() default Integer.MIN_VALUE;

    /**
     * 优先级
     */
    int priority() default -1;
}
