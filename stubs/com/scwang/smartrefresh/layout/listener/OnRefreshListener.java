/*
 * Stands in for SmartRefreshLayout 1.1.x's pull-to-refresh listener (not served); see
 * com.scwang.smartrefresh.layout.SmartRefreshLayout#Z.
 */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
