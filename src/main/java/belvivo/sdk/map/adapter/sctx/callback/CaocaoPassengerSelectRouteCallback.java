package belvivo.sdk.map.adapter.sctx.callback;

import belvivo.sdk.map.adapter.sctx.model.CaocaoNaviPathInfo;

import java.util.List;

/**
 * Events from route selection. onFocusRoute receives the whole path info, not just an id, despite
 * its parameter name.
 */
public interface CaocaoPassengerSelectRouteCallback {
    /**
     * 选择路线回调
     *
     * @param paths
     * @return
     */
    boolean onSelectRoute(List<CaocaoNaviPathInfo> paths);

    /**
     * 路线聚焦
     * @param focusedPathId
     */
    void onFocusRoute(CaocaoNaviPathInfo focusedPathId);

    /**
     * 选择路线回调错误
     *
     * @param errCode 错误码
     * @param msg     错误消息
     */
    void onError(int errCode, String msg);
}
