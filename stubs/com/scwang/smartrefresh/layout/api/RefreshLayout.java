/*
 * Stands in for SmartRefreshLayout 1.1.x's com.scwang.smartrefresh.layout.api.RefreshLayout (not served):
 * the layout handed to OnRefreshListener / OnLoadMoreListener; the stand-in SmartRefreshLayout implements it.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
