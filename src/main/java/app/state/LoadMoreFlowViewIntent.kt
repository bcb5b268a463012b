package app.state

/**
 * 加载更多
 */
data class LoadMoreFlowViewIntent(val pageNum: Int, val pageSize: Int) : ViewIntent
