/*
 * Declares the style and timing configuration that CaocaoSCTXManager.createRouteOverlayOptions
 * produces and that createDriverRouteManager and createPassengerRouteManager take. Callers set
 * values through builder methods that return the options object, so the calls can be chained, and
 * the route manager implementation reads them back through the getter group. Each traffic level
 * has a selected and an unselected resource, set in pairs. By their parameter names, intervals are
 * in seconds, except the traffic-status refresh, which is in milliseconds.
 */
package belvivo.sdk.map.adapter.sctx.model;

import belvivo.sdk.map.adapter.map.callback.CaocaoImageInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.callback.CaocaoInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.base.intef.IMapReal;

/**
 * The builder methods return the raw CaocaoRouteOverlayOptions type, so a chain drops the D and T
 * type arguments after its first call.
 */
public interface CaocaoRouteOverlayOptions<D, T> extends IMapReal<D, T> {

    /**
     * 设置司机对信息窗口
     *
     * @param infoWindowAdapter
     * @return
     */
    CaocaoRouteOverlayOptions infoWindowAdapter(CaocaoInfoWindowAdapter infoWindowAdapter);

    /**
     * 设置司机对图片信息窗口
     *
     * @param infoWindowAdapter
     * @return
     */
    CaocaoRouteOverlayOptions infoWindowAdapter(CaocaoImageInfoWindowAdapter infoWindowAdapter);

    /**
     * 刷新司机位置的时间间隔
     *
     * @param limitseconds
     * @return
     */
    CaocaoRouteOverlayOptions intervalForRefreshDriverPosition(int limitseconds);

    /**
     * 刷新路况的时间间隔
     *
     * @param millisecond
     * @return
     */
    CaocaoRouteOverlayOptions intervalForRefreshTrafficStatus(int millisecond);

    /**
     * 上报司机位置的时间间隔
     *
     * @param limitseconds
     * @return
     */
    CaocaoRouteOverlayOptions intervalUploadDriverPosition(int limitseconds);


    /**
     * 通过VDC上报司机位置的时间间隔
     *
     * @param limitseconds
     * @return
     */
    CaocaoRouteOverlayOptions intervalUploadDriverPositionByVDC(int limitseconds);

    /**
     * 开启后会实时绘制走过的轨迹,关闭后不会擦除走过的轨迹
     *
     * @param drawPassedTrace
     * @return
     */
    CaocaoRouteOverlayOptions drawPassedTrace(boolean drawPassedTrace);

    /**
     * 是否绘制走过的轨迹
     */
    boolean isDrawPassedTrace();

    /**
     *------------------------------------------------路线类别资源 start----------------
     */

    /**
     * 设置司机对缺省路线颜色
     *
     * @param unknownTrafficRes
     * @return
     */
    CaocaoRouteOverlayOptions unknownTrafficRes(CaocaoBitmapDescriptor unknownTrafficRes);

    /**
     * @param unSelectUnknownTrafficRes
     * @return
     */
    CaocaoRouteOverlayOptions unknownTrafficUnSelectRes(CaocaoBitmapDescriptor unSelectUnknownTrafficRes);

    /**
     * 设置司机对路况通畅下颜色
     *
     * @param smoothTrafficRes
     * @return
     */
    CaocaoRouteOverlayOptions smoothTrafficRes(CaocaoBitmapDescriptor smoothTrafficRes);


    /**
     * @param unSelectUnknownTrafficRes
     * @return
     */
    CaocaoRouteOverlayOptions smoothTrafficUnSelectRes(CaocaoBitmapDescriptor unSelectUnknownTrafficRes);

    /**
     * 缓慢行驶下颜色
     *
     * @param slowTrafficRes
     * @return
     */
    CaocaoRouteOverlayOptions slowTrafficRes(CaocaoBitmapDescriptor slowTrafficRes);

    /**
     * @param unSelectUnknownTrafficRes
     * @return
     */
    CaocaoRouteOverlayOptions slowTrafficUnSelectRes(CaocaoBitmapDescriptor unSelectUnknownTrafficRes);

    /**
     * 司机对路况拥堵下颜色
     *
     * @param jamTrafficRes
     * @return
     */
    CaocaoRouteOverlayOptions jamTrafficRes(CaocaoBitmapDescriptor jamTrafficRes);

    /**
     * @param unSelectUnknownTrafficRes
     * @return
     */
    CaocaoRouteOverlayOptions jamTrafficUnSelectRes(CaocaoBitmapDescriptor unSelectUnknownTrafficRes);

    /**
     * 司机对路况特堵下颜色
     *
     * @param veryJamTrafficRes
     * @return
     */
    CaocaoRouteOverlayOptions veryJamTrafficRes(CaocaoBitmapDescriptor veryJamTrafficRes);

    /**
     * @param unSelectUnknownTrafficRes
     * @return
     */
    CaocaoRouteOverlayOptions veryJamTrafficUnSelectRes(CaocaoBitmapDescriptor unSelectUnknownTrafficRes);
    //------------------------------------------------路线类别资源 end----------------


    /**
     * 走过的轨迹样式
     *
     * @param passedTraceRes
     * @return
     */
    CaocaoRouteOverlayOptions passedTraceRes(CaocaoBitmapDescriptor passedTraceRes);

    /**
     * 步行样式
     *
     * @param walkRouteRes
     * @return
     */
    CaocaoRouteOverlayOptions walkRouteRes(CaocaoBitmapDescriptor walkRouteRes);

    /**
     * 司机位置Icon
     *
     * @param carIcon
     * @return
     */
    CaocaoRouteOverlayOptions carIcon(CaocaoBitmapDescriptor carIcon);

    /**
     * 终点Icon
     *
     * @param endPointIcon
     * @return
     */
    CaocaoRouteOverlayOptions endPointIcon(CaocaoBitmapDescriptor endPointIcon);

    /**
     * 起点Icon
     *
     * @param startPointIcon
     * @return
     */
    CaocaoRouteOverlayOptions startPointIcon(CaocaoBitmapDescriptor startPointIcon);

    /**
     * 设置选择的路线颜色
     *
     * @param selectRoutePathRes
     * @return
     */
    CaocaoRouteOverlayOptions defaultRouteRes(CaocaoBitmapDescriptor selectRoutePathRes);

    /**
     * 设置路线宽度
     *
     * @param lineWidth
     * @return
     */
    CaocaoRouteOverlayOptions routeLineWidth(float lineWidth);

    /**
     * 自动缩放时的最大缩放级别
     *
     * @param maxZoomLevel
     * @return
     */
    CaocaoRouteOverlayOptions maxZoomLevelForAutoZoomToSpan(float maxZoomLevel);

    /**
     * 过滤车辆移动动画的距离，防止车辆动画延迟过高
     *
     * @param distance
     * @return
     */
    CaocaoRouteOverlayOptions ignoreCarAnimationDistance(int distance);

    /**
     * Returns what unknownTrafficRes stored; this and the next four getters read back the
     * selected-route descriptors for the five traffic levels, in the same order as their setters.
     */
    CaocaoBitmapDescriptor getUnknownDescriptor();

    CaocaoBitmapDescriptor getSmoothDescriptor();

    CaocaoBitmapDescriptor getSlowDescriptor();

    CaocaoBitmapDescriptor getJamDescriptor();

    CaocaoBitmapDescriptor getVeryJamDescriptor();

    /**
     * Reads back the style set by passedTraceRes.
     */
    CaocaoBitmapDescriptor getPassedTraceDescriptor();

    /**
     * Width set by routeLineWidth.
     */
    float getLineWidth();

    /**
     * Reads back defaultRouteRes, the resource for the chosen route.
     */
    CaocaoBitmapDescriptor getDefaultRouteDescriptor();

    /**
     * Seconds, as set by intervalForRefreshDriverPosition.
     */
    int getIntervalRefreshDriverPosition();


    /**
     * Threshold set by ignoreCarAnimationDistance.
     */
    int getIgnoreCarAnimationDistance();

    /**
     * Icon set by carIcon.
     */
    CaocaoBitmapDescriptor getCarDescriptor();

    /**
     * Upper zoom bound applied when auto zoom-to-span fits the route, as set by
     * maxZoomLevelForAutoZoomToSpan.
     */
    float getMaxZoomLevelForAutoZoomToSpan();

    /**
     * Typed as CaocaoInfoWindowAdapter, matching the first infoWindowAdapter overload.
     */
    CaocaoInfoWindowAdapter getInfoWindowAdapter();

    /**
     * Reads back walkRouteRes, the style for walking segments.
     */
    CaocaoBitmapDescriptor getWalkRouteDescriptor();

    /**
     * Start and end icons come from startPointIcon and endPointIcon.
     */
    CaocaoBitmapDescriptor getStartPointDescriptor();

    CaocaoBitmapDescriptor getEndPointDescriptor();

    /**
     * Toggles way-point marker visibility, and returns the options for chaining like the other
     * setters, despite its set prefix.
     */
    CaocaoRouteOverlayOptions setWayPointVisible(boolean wayPointVisible);

    /**
     * Start and end way-point icons are read through these two getters and written through
     * setStartWayPointDescriptor and setEndWayPointDescriptor below.
     */
    CaocaoBitmapDescriptor getStartWayPointDescriptor();

    CaocaoBitmapDescriptor getEndWayPointDescriptor();

    CaocaoRouteOverlayOptions setEndWayPointDescriptor(CaocaoBitmapDescriptor endWayPointDescriptor);

    CaocaoRouteOverlayOptions setStartWayPointDescriptor(CaocaoBitmapDescriptor startPointDescriptor);

    CaocaoRouteOverlayOptions setNormalWayPointDescriptor(CaocaoBitmapDescriptor normalWayPointDescriptor);

    /**
     * Milliseconds, matching intervalForRefreshTrafficStatus, unlike the second-based intervals
     * around it.
     */
    int getIntervalRefreshTrafficStatus();

    /**
     * Seconds, from intervalUploadDriverPositionByVDC; this is kept separate from the plain upload
     * interval read by getIntervalUploadDriverPosition.
     */
    int getIntervalUploadDriverPositionByVDC();

    /**
     * Seconds, from intervalUploadDriverPosition.
     */
    int getIntervalUploadDriverPosition();

    /**
     * 返回路线的四个边距
     * 左边的边距
     *
     * @return
     */
    int getMarginLeft();

    /**
     * 上面的边距
     * return
     */
    int getMarginTop();

    /**
     * 右边边距
     *
     * @return
     */
    int getMarginRight();

    /**
     * 底部的边距
     * return
     */
    int getMarginBottom();
}
