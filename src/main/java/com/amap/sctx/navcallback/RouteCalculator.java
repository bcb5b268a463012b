package com.amap.sctx.navcallback;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviPoi;
import com.amap.sctx.v.navstate.NaviState;

import java.util.List;

/**
 * 路径规划工具类：多起点/普通起点的路线计算封装
 */
public final class RouteCalculator {

    /**
     * 依据当前 NaviState 中的 naviPoints 决策使用多起点或标准起点计算路线。
     *
     * @param naviInstance 导航实例
     * @param request      当前路线规划请求
     * @param start        起点
     * @param end          终点
     * @param way          途经点
     * @param strategy     路线策略
     * @return 导航实例返回的计算结果
     */
    public static boolean calculateRoute(AMapNavi naviInstance,
                                         NaviState request,
                                         NaviPoi start,
                                         NaviPoi end,
                                         List<NaviPoi> way,
                                         int strategy) {
        boolean ok;
        // A non-empty naviPoints list selects multi-start calculation, and start is then ignored.
        // Request must be non-null because it is dereferenced unconditionally.
        if (request.naviPoints != null && !request.naviPoints.isEmpty()) {
            ok = naviInstance.calculateDriveRouteWithMultiStart(
                    request.naviPoints, end, way, strategy);
            // Cleared after one use, even if the call returned false. A later call uses the single
            // start unless naviPoints is set again.
            request.naviPoints = null;
        } else {
            ok = naviInstance.calculateDriveRoute(start, end, way, strategy);
        }
        return ok;
    }
}
