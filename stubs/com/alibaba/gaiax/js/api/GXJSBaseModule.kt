/*
 * Stand-in for GaiaX-JS's module API (see com/alibaba/gaiax/GXTemplateEngine.kt): a native module that template
 * JavaScript calls by name, and the promise of its promise methods.
 */
package com.alibaba.gaiax.js.api

abstract class GXJSBaseModule {
    abstract val name: String
}

interface IGXCallback {
    fun invoke(result: Any?)
}

interface IGXPromise {
    fun resolve(): IGXCallback

    fun reject(): IGXCallback
}
