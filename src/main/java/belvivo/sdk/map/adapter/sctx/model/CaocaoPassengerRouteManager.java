package belvivo.sdk.map.adapter.sctx.model;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoBasePointOverlay;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.sctx.callback.CaocaoDriverPositionCallback;
import belvivo.sdk.map.adapter.sctx.callback.CaocaoPassengerRouteCallback;
import belvivo.sdk.map.base.intef.IMapReal;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

/**
 * Passenger-side route manager. It receives its map through setMap rather than at creation. It
 * exposes the car, start and end markers, and a CaocaoPassengerSelectRouteManager for choosing
 * routes. Its setWayPoints takes plain positions, unlike the driver manager's CaocaoWayPointInfo
 * list. setDownmodeTryLimit, setRefreshTrackInterval, setWalkRouteLineEnable and
 * setForceZoomToSpanWhenRouteUpdate have no driver-side counterpart. The start and end labels come
 * from the five-argument setOrderProperty, while the one-argument overload sets only the order
 * itself.
 */
public interface CaocaoPassengerRouteManager<D, T> extends IMapReal<D, T> {

    /**
     * 设置当前订单属性信息
     *
     * @param caocaoOrderProperty 订单属性信息
     */
    void setOrderProperty(CaocaoOrderProperty caocaoOrderProperty);

    /**
     * 设置引导参数
     *
     * @param caocaoOrderProperty 订单相关参数
     * @param captainPosition     司机位置
     * @param basePoint           乘客位置
     * @param baseAddress         行程起点/终点名字
     * @param captionTitle        文字标题
     */
    void setOrderProperty(CaocaoOrderProperty caocaoOrderProperty, CaocaoLatLng captainPosition, CaocaoLatLng basePoint, String baseAddress, String captionTitle);


    /**
     * 设置乘客对路线管理对象回调函数
     *
     * @param caocaoPassengerRouteCallback
     * @see CaocaoPassengerRouteCallback
     */
    void setPassengerOverlayRouteCallback(CaocaoPassengerRouteCallback caocaoPassengerRouteCallback);


    /**
     * 服务下单成功startTime，设置该参数后会计算等待乘客时间
     *
     * @param serviceStartTime 单位毫秒
     */
    void setServiceStartTime(long serviceStartTime);

    /**
     * 设置订单当前的状态
     */
    void setOrderState(int orderState);

    /**
     * 初始化地图对象
     *
     * @param caocaoMap
     */
    void setMap(CaocaoMap caocaoMap);

    /**
     * 设置司机位置回调
     *
     * @param caocaoDriverPositionCallback
     */
    void setDriverPositionCallback(CaocaoDriverPositionCallback caocaoDriverPositionCallback);


    /**
     * 自动缩放路线规划可视区域
     */
    void zoomToSpan();

    /**
     * 路线规划画线区域与屏幕左、上、右、下边的距离
     */
    void setNavigationLineMargin(int left, int top, int right, int bottom);


    /**
     * 设置途经点
     */
    void setWayPoints(List<CaocaoLatLng> wayPoints);

    /**
     * 设置是否自动缩放路线规划可视区域
     *
     * @param enable true：开启自动缩放
     */
    void setAutoZoomToSpanEnable(boolean enable);

    /**
     * 自动缩放的时间间隔
     *
     * @param second 时间间隔，单位秒
     */
    void setAutoZoomToSpanInterval(int second);

    /**
     * 路线更新时是否强制缩放可视区域
     *
     * @param enable true：强制缩放
     */
    void setForceZoomToSpanWhenRouteUpdate(boolean enable);

    /**
     * 乘客对等起终点是否显示走路线
     *
     * @param walkRouteLineEnable walkRouteLineEnable =true 起点或者终点到 封面点 走路线  =false 起点或者终点到 封面直线连接
     */
    void setWalkRouteLineEnable(boolean walkRouteLineEnable);

    /**
     * 失败重试次数
     *
     * @param limit 重试次数
     */
    void setDownmodeTryLimit(int limit);

    /**
     * 设置刷新track的时间间隔
     *
     * @param limitseconds 时间间隔，单位秒
     */
    void setRefreshTrackInterval(int limitseconds);

    /**
     * 开启后会实时绘制走过的轨迹,关闭后不会擦除走过的轨迹
     *
     * @param drawPassedTrace
     */
    void setDrawPassedTrace(boolean drawPassedTrace);

    /**
     * 销毁乘客对路线管理逻辑，在离开乘客对界面的时候使用
     * <p> 销毁资源</>
     */
    void destroy();


    /**
     * @return 获取起点Marker
     */
    CaocaoMarker getStartPointMarker();


    /**
     * @return 获取终点Marker
     */
    CaocaoMarker getEndPointMarker();

    /**
     * 获取司机汽车Marker
     */
    CaocaoBasePointOverlay getCarMarker();

    /**
     * 获取选路模块
     */
    CaocaoPassengerSelectRouteManager getPassengerSelectRouteManager();


    /**
     * 本地调试使用
     * <p>不公开 外面调用</>
     *
     * @param enable true：开启日志
     */
    @Deprecated
    void setLoggerEnable(boolean enable);
}
