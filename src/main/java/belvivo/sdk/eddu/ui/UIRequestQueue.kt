/*
 * Holds pending UI requests in a priority heap and handles them one at a time. enqueue adds a
 * request and calls showNext, which peeks the head and posts handleTopUI through
 * MainThreadExecutor.post2; handleTopUI runs the type's handler and, for requests without an id,
 * removes the request and continues.
 */
package belvivo.sdk.eddu.ui

import app.util.MainThreadExecutor
import java.util.PriorityQueue

/**
 * UI请求队列管理器
 */
object UIRequestQueue {
    /**
     * 优先级比较器
     */
    private val PRIORITY_COMPARATOR = object : Comparator<UIRequest> {

        // Ascending order puts the smallest priority number at the head: with 10 and 5 queued, 5
        // goes first.
        override fun compare(o1: UIRequest?, o2: UIRequest?): Int {
            val priority1 = o1?.priority ?: 0
            val priority2 = o2?.priority ?: 0
            return priority1 - priority2
        }
    }
    private val queue: PriorityQueue<UIRequest> = PriorityQueue(10, PRIORITY_COMPARATOR)


    /**
     * A BUSINESS head posts nothing, and an SDK head waits while any BUSINESS request is queued.
     */
    private fun showNext() {
        val topUI: UIRequest = queue.peek() ?: return
        when (topUI.source) {
            Source.BUSINESS -> {
            }
            Source.SDK -> {
                if (hasBusinessRequest()) {
                    return
                }
                showTopUI(topUI)
            }
        }
    }

    private fun showTopUI(topUI: UIRequest) {
        // 显示最高优先级的UI
        MainThreadExecutor.post2 { handleTopUI(topUI) }
    }

    private fun handleTopUI(topUI: UIRequest) {
        // 同一请求可能在展示前被多次投递，已展示并移除的不再重复展示
        if (!queue.contains(topUI)) return
        // 更新UI之前获取对应的handle进行处理
        val handler = UIHandlerFactory.createHandler(topUI.config!!.getUiType())
        handler.handle(topUI.config)
        // A request with a requestId stays queued after handling, and showNext is not called here.
        if (topUI.requestId == null) {
            // 移除已显示的UI
            queue.remove(topUI)
            // 显示下一个UI
            showNext()
        }
    }

    private fun hasBusinessRequest(): Boolean {
        if (queue.isNotEmpty()) {
            for (uiRequest in queue) {
                if (uiRequest.source == Source.BUSINESS) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 加入队列
     * @param uiRequest UIRequest
     */
    fun enqueue(uiRequest: UIRequest) {
        queue.add(uiRequest)
        showNext()
    }
}
