package belvivo.sdk.router.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自动注入参数: 由 X$$Router$$Autowired 在 inject(target) 时从 Intent/arguments 中取值赋给字段。
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.CLASS)
public @interface Autowired {

    /**
     * 参数名, 默认为字段名
     */
    String name() default "";

    /**
     * 是否必须
     */
    boolean required() default false;

    /**
     * 参数说明
     */
    String desc() default "";
}
