/*
 * Stands in for SmartRefreshLayout 1.1.x's RefreshState (not served): the states the stand-in SmartRefreshLayout
 * goes through and reports to its footer (ClassicsFooter.k).
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, PullUpToLoad, ReleaseToRefresh, ReleaseToLoad, RefreshReleased, LoadReleased,
    Refreshing, Loading, RefreshFinish, LoadFinish
}
