package belvivo.sdk.router.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 路由拦截器注解, 拦截器按 priority 从小到大依次执行。
 * 注解只作说明之用, 拦截器表见 belvivo.sdk.router.routes.InterceptorTable。
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
public @interface Interceptor {

    /**
     * 优先级, 数值越小越先执行
     */
    int priority();

    /**
     * 拦截器名称(说明)
     */
    String name() default "Default";
}
