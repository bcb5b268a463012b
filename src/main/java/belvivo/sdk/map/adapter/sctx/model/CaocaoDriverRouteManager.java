package belvivo.sdk.map.adapter.sctx.model;

import belvivo.sdk.map.adapter.map.callback.CaocaoInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.sctx.callback.CaocaoDriverRouteCallback;
import belvivo.sdk.map.base.intef.IMapReal;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

/**
 * Driver-side route manager. The method docs are numbered: the setup steps 2 to 6 (order
 * properties, callback, display and start time) come before reCalculateRoute, which the docs call
 * the start of the logic, and destroy ends it. The 2.1 and 2.2 overloads differ only in the list
 * of intermediate positions. setWayPoints here takes CaocaoWayPointInfo entries carrying a user id
 * and type, while the passenger manager's setWayPoints takes plain CaocaoLatLng positions, so the
 * two lists are not interchangeable. setLoggerEnable and setDriverPosition are deprecated and
 * documented as not for outside callers.
 */
public interface CaocaoDriverRouteManager<D, T> extends IMapReal<D, T> {

    /**
     * 2.1：设置引导参数
     *
     * @param caocaoOrderProperty 订单相关参数
     * @param start               起始点位置
     * @param end                 目的地位置
     * @param startName           起始点名字
     * @param endName             目的地名字
     */
    void setOrderProperty(CaocaoOrderProperty caocaoOrderProperty, CaocaoLatLng start, CaocaoLatLng end, String startName, String endName);

    /**
     * 2.2：设置引导参数.
     *
     * @param caocaoOrderProperty 订单相关参数
     * @param start               起始点位置
     * @param end                 目的地位置
     * @param caocaoLatLngList    途经点地位置
     * @param startName           起始点名字
     * @param endName             目的地名字
     */
    void setOrderProperty(CaocaoOrderProperty caocaoOrderProperty, CaocaoLatLng start, CaocaoLatLng end, List<CaocaoLatLng> caocaoLatLngList, String startName, String endName);

    /**
     * 3：设置司机对路线管理对象回调函数
     *
     * @param caocaoDriverRouteCallback
     * @see CaocaoDriverRouteCallback
     */
    void setDriverRouteCallback(CaocaoDriverRouteCallback caocaoDriverRouteCallback);

    /**
     * 4：等待乘客时显示路线，显示拉线，一般打开导航后会显示路线。
     *
     * @param showRouteWhileWaitingPassenger
     */

    void showRouteWhileWaitingPassenger(boolean showRouteWhileWaitingPassenger);

    /**
     * 5：开启后会实时绘制走过的轨迹,关闭后不会擦除走过的轨迹
     *
     * @param showPassedTrace
     */
    void setDrawPassedTrace(boolean showPassedTrace);

    /**
     * 6：服务下单成功startTime，设置该参数后会计算等待乘客时间
     *
     * @param serviceStartTime 单位毫秒
     */
    void setServiceStartTime(long serviceStartTime);

    /**
     * 7：启动司机对路线管理逻辑
     */
    void reCalculateRoute();

    /**
     * 8：销毁司机对路线管理逻辑
     */
    void destroy();


    /**
     * 9 选择路线
     *
     * @param pathID
     */
    boolean selectRoute(String pathID);

    /**
     * 10 设置导航类型.
     */
    void setNaviType(int type);

    /**
     * 11设置订单当前的状态
     */
    void setOrderState(int orderState);

    /**
     * 12：设置乘客起终点标注，以及服务状态标注信息
     */
    void setInfoWindowAdapter(CaocaoInfoWindowAdapter adapter);

    /**
     * 13设置路线规划策略
     *
     * @param strategy 参考小车规划接口文档
     */
    void setPathPlanningStrategy(int strategy);

    /**
     * 14 获取起点Marker
     */
    CaocaoMarker getStartPointMarker();

    /**
     * @return 获取终点Marker
     */
    CaocaoMarker getEndPointMarker();

    /**
     * 16：路线规划画线区域与屏幕左、上、右、下边的距离
     */
    void setNavigationLineMargin(int left, int top, int right, int bottom);

    /**
     * 17：自动缩放路线规划可视区域
     */
    void zoomToSpan();

    /**
     * 设置途经点（拼车的上下车点）
     */
    void setWayPoints(List<CaocaoWayPointInfo> wayPoints);


    /**
     * 18 设置是否自动缩放路线规划可视区域
     *
     * @param enable true：开启自动缩放
     */
    void setAutoZoomToSpanEnable(boolean enable);

    /**
     * 18：自动缩放的时间间隔
     *
     * @param second 时间间隔，单位秒
     */
    void setAutoZoomToSpanInterval(int second);


    /**
     * 19 是否上报司机位置
     *
     * @param upload true：上报司机位
     */
    void setDriverPositionUploadEnable(boolean upload);

    /**
     * 20：上报司机位置的时间间隔
     *
     * @param second 时间间隔，单位秒
     */
    void setDriverPositionUploadInterval(int second);


    /**
     * 21 本地调试使用
     * <p>不公开 外面调用</>
     *
     * @param enable true：在线上使用该开关可通过调整日志等级获取日志
     */
    @Deprecated
    void setLoggerEnable(boolean enable);

    /**
     * 22 设置司机位置 仅作外部采集官方定位使用
     * <p>不公开 外面调用</>
     *
     * @param caocaoLatLng 司机位置
     */
    @Deprecated
    void setDriverPosition(CaocaoLatLng caocaoLatLng);

}
