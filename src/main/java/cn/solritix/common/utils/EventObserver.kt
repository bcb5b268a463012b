/*
 * Hands each Event's content to handler on its first read only; null events and consumed events
 * are skipped.
 */
package cn.solritix.common.utils

import androidx.lifecycle.Observer

/**
 * [单次消费]事件观察者
 */
open class EventObserver<T>(private val handler: (T) -> Unit) : Observer<Event<out T>> {

    override fun onChanged(event: Event<out T>?) {
        event?.getContentIfNotHandled()?.let { content ->
            handler(content)
        }
    }

}
