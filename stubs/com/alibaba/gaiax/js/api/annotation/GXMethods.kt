/*
 * Stand-in for GaiaX-JS's method annotations (see com/alibaba/gaiax/GXTemplateEngine.kt): how a module method
 * answers JavaScript, by return value (sync) or through an IGXPromise (promise).
 */
package com.alibaba.gaiax.js.api.annotation

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class GXSyncMethod

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class GXPromiseMethod
