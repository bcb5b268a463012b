/*
 * Runtime-retained marker for the enums or classes that define tracking events, with an optional
 * event id.
 */
package belvivo.sdk.track.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标明埋点事件定义的枚举或者类
 * */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface TrackEvent {
    /**
     * Defaults to an empty string.
     */
    String eventId() default "";
}
