/*
 * Stands in for SmartRefreshLayout 1.1.x's load-more listener (not served); see
 * com.scwang.smartrefresh.layout.SmartRefreshLayout#Y.
 */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
