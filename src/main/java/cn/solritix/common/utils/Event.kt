/*
 * Wraps a value so that the first read returns it and every later read returns null.
 */
package cn.solritix.common.utils

open class Event<out T>(private val content: T) {

    private var consumed = false

    fun getContentIfNotHandled(): T? =
        if (consumed) {
            null
        } else {
            consumed = true
            content
        }
}
