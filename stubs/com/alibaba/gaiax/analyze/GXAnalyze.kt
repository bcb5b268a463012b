/*
 * Stand-in for GaiaX's GXAnalyze (see com/alibaba/gaiax/GXTemplateEngine.kt). GaiaX passes expression values as
 * long handles; here a handle is a key of an in-memory table, released by the renderer after each function call.
 */
package com.alibaba.gaiax.analyze

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class GXAnalyze {

    class GXValue(private val value: Any?) {
        fun getValue(): Any? = value
    }

    companion object {
        private val values = ConcurrentHashMap<Long, GXValue>()
        private val nextHandle = AtomicLong(1)

        fun createValueLong(value: Long): Long = createValue(value)

        fun createValueBool(value: Boolean): Long = createValue(value)

        fun createValue(value: Any?): Long {
            val handle = nextHandle.getAndIncrement()
            values[handle] = GXValue(value)
            return handle
        }

        fun wrapAsGXValue(value: Long): GXValue? = values[value]

        fun releaseValue(value: Long) {
            values.remove(value)
        }
    }
}
