/*
 * Stand-in for GaiaX-JS's GXJSEngine (see com/alibaba/gaiax/GXTemplateEngine.kt): only the listener type the app
 * implements. The stand-in runs no JavaScript, so nothing reports JS exceptions to it.
 */
package com.alibaba.gaiax.js

import com.alibaba.fastjson.JSONObject

class GXJSEngine {
    interface IJsExceptionListener {
        fun exception(data: JSONObject)
    }
}
