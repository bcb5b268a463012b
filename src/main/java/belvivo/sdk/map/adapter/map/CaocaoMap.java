package belvivo.sdk.map.adapter.map;

import belvivo.sdk.map.adapter.map.callback.CaocaoCameraUpdateCallback;
import belvivo.sdk.map.adapter.map.callback.CaocaoInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.callback.CaocaoInfoWindowCloseListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoMapGestureListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnCameraChangeListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapTouchListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnPolylineClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoCircle;
import belvivo.sdk.map.adapter.map.model.CaocaoCircleOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoMultiPointOverlay;
import belvivo.sdk.map.adapter.map.model.CaocaoMultiPointOverlayOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoPolygon;
import belvivo.sdk.map.adapter.map.model.CaocaoPolygonOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoProjection;
import belvivo.sdk.map.adapter.map.model.CaocaoUiSettings;
import belvivo.sdk.map.base.intef.IMapReal;

import java.util.ArrayList;
import java.util.List;

/**
 * 重新封装的 SDK 地图对象（提供地图对象集合） ，兼容百度的 BaiduMap/高德的AMap
 */
public interface CaocaoMap<D, T> extends IMapReal<D, T> {

    /**
     * @return 返回内部封装的UI设置类CaocaoUiSettings
     */
    CaocaoUiSettings getUiSettings();

    /**
     * 设置地图最小缩放等级
     */
    void setMinZoomLevel(float zoomLevel);

    /**
     * 显示室内图
     */
    void showIndoorMap(boolean show);

    /**
     * 设置底图使用定制配置的路径
     *
     * @param url 本地自定义的json文件路径
     */
    void setCustomMapStylePath(String url);

    /**
     * 设置高德底图指定路径的各个资源
     * 不比百度的接口设计，提供平铺的接口
     *
     * @param gaodeDataUrl       高德data.data 文件绝对位置
     * @param gaodeTextureUrl    高德textureData.data 文件绝对位置
     * @param gaodeStyleUrl      高德style.data 文件绝对位置
     * @param words1ExtraDataUrl 高德style_extra.data 文件绝对位置
     */
    void setGaodeCustomMapStylePath(String gaodeDataUrl, String gaodeTextureUrl, String gaodeStyleUrl, String words1ExtraDataUrl);

    /**
     * 移动地图视野
     *
     * @param cameraUpdate 视野状态变更
     */
    void moveCamera(CaocaoCameraUpdate cameraUpdate);

    /**
     * 以动画方式移动地图视野
     *
     * @param cameraUpdate 视野状态变更
     */
    void animateCamera(CaocaoCameraUpdate cameraUpdate);

    /**
     * 移动地图视野动画
     *
     * @param cameraUpdate 视野状态变更
     * @param ms           动画时间
     * @param callback     动画结束的回调
     */
    void animateCamera(CaocaoCameraUpdate cameraUpdate, long ms, final CaocaoCameraUpdateCallback callback);

    /**
     * 移动地图视野动画
     *
     * @param cameraUpdate 视野状态变更
     * @param callback     动画结束的回调
     */
    void animateCamera(CaocaoCameraUpdate cameraUpdate, final CaocaoCameraUpdateCallback callback);

    /**
     * 停止地图的移动动画
     */
    void stopAnimation();

    // -------------------------------------------
    // 交通图相关 Part Begin
    // -------------------------------------------

    /**
     * 修改是否开启交通图（实景路况图）
     */
    void setTrafficEnabled(boolean trafficEnabled);

    /**
     * 获取地图交通图 是否已开启状态
     *
     * @return 交通图 实际开启状态 true 开启
     */
    boolean isTrafficEnabled();
    // 交通图相关  Part End

    // -------------------------------------------
    // 事件监听器
    // -------------------------------------------
    void setOnMapTouchListener(CaocaoOnMapTouchListener onMapTouchListener);

    /**
     * The listener setters below mirror the BaiduMap/AMap event hooks that this interface wraps,
     * each taking one listener of the matching Caocao type.
     */
    void setOnMapLoadedListener(CaocaoOnMapLoadedListener callback);

    void setOnMarkerClickListener(CaocaoOnMarkerClickListener onMarkerClickListener);

    void setOnPolylineClickListener(CaocaoOnPolylineClickListener onPolylineClickListener);

    /**
     * Camera changes caused by moveCamera, animateCamera and user gestures are reported through
     * this listener.
     */
    void setOnCameraChangeListener(CaocaoOnCameraChangeListener onCameraChangeListener);

    /**
     * This gesture listener is set separately from the touch listener set by
     * setOnMapTouchListener.
     */
    void setCaocaoMapGestureListener(CaocaoMapGestureListener caocaoMapGestureListener);

    /**
     * Supplies the views for marker info windows. Closing is reported only to the listener set by
     * setInfoWindowCloseListener.
     */
    void setInfoWindowAdapter(CaocaoInfoWindowAdapter adapter);

    void setInfoWindowCloseListener(CaocaoInfoWindowCloseListener infoWindowCloseListener);



    /**
     * @return 返回内部封装的地图视野状态CaocaoCameraPosition
     */
    CaocaoCameraPosition getCameraPosition();

    /**
     * Returns the view paired with this map. setMapView sets it and returns a CaocaoMap.
     */
    CaocaoMapView getMapView();

    /**
     * 获得地图的投影转换对象 CaocaoProjection
     */
    CaocaoProjection getProjection();

    /**
     * 底图float getScalePerPixel()
     *
     * @return 每像素代表多少米的比例尺
     */
    float getScalePerPixel();

    /**
     * 设置地图视图结构Layout的padding
     */
    void setMapPadding(int left, int top, int right, int bottom);


    /**
     * 重新加载地图
     */
    void reloadMap();

    /**
     * 清空地图上的覆盖物
     */
    void clear();

    /**
     * 清空地图SDK上所有覆盖物，可通过配置是否清空Marker的显示
     */
    void clear(boolean isClearMarker);

    /**
     * 设置地图最大缩放级别
     */
    void setMaxZoomLevel(float maxZoomLevel);


    /**
     * 设置是否启用自定义地图样式
     */
    void setMapCustomEnable(boolean isOnline);

    /**
     * 设置地图中点图标转屏幕坐标
     *
     * @param x 地图X坐标
     * @param y 地图Y坐标
     */
    void setPointToCenter(int x, int y);

    /**
     * 当前屏幕中的覆盖物
     */
    List<CaocaoMarker> getMapScreenMarkers();


    // -------------------------------------------
    // --------------- 增加Marker   ---------------
    // -------------------------------------------

    /**
     * 在地图上添加Marker图层.用于添加大量信息的时候，提高效率
     */
    ArrayList<CaocaoMarker> addMarkers(ArrayList<CaocaoMarkerOptions> options, boolean boundForScreen);


    /**
     * 在地图上添加Marker ，返回CaocaoMarker
     *
     * @param caocaoMarkerOptions Marker配置
     * @return 返回内部封装的地图覆盖物CaocaoMarker
     */
    CaocaoMarker addMarker(CaocaoMarkerOptions caocaoMarkerOptions);


    /**
     * 设置地图视图
     */
    CaocaoMap setMapView(CaocaoMapView mapView);

    /**
     * Adds a multi-point overlay from its options. Unlike addMarkers, it returns one overlay
     * object rather than a list of markers.
     */
    CaocaoMultiPointOverlay addMultiPointOverlay(CaocaoMultiPointOverlayOptions options);


    /**
     * 添加Polyline，返回CaocaoPolyline
     *
     * @param options 定制
     * @return 返回内部封装的折线CaocaoPolyline
     */
    CaocaoPolyline addPolyline(CaocaoPolylineOptions options);


    /**
     * 添加Circle，返回CaocaoCircle
     */
    CaocaoCircle addCircle(CaocaoCircleOptions options);

    /**
     * @apiNote 多边形 使用该方法，你如果需要传入一个带洞的多边形，可以直接将几组坐标分别传入
     * eg:<br/>
     * <pre>{@code
     *      List<List<LatLng>> list=new ArrayList();
     *      //第一组 坐标末尾与初始位置相同
     *      LatLng initPoint = new LatLng(30.608338, 114.081647);
     *       list.add(Arrays.asList(new LatLng(30.609757, 114.100586),...,initPoint));
     *       //第二组(洞组)
     *       LatLng initPoint2 = new LatLng(30.614464, 114.056676);
     *       list.add(Arrays.asList(new LatLng(30.6144642816493, 114.056676),...,initPoint2));
     *      ...
     * }</pre>
     */
    CaocaoPolygon addPolygon(CaocaoPolygonOptions options);

}
