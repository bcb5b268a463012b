package belvivo.sdk.map.adapter.location;

import android.content.Context;

import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener;
import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener2;
import belvivo.sdk.map.adapter.location.callbackml.CaocaoLocationMLListener;

/**
 * 封装的 定位管理类，兼容 LocationManagerProxy/AMapLocationClient
 * 【注意】：相关API 设计与百度LocationClientOption参考如下：
 * locationMode Hight_Accurency GPS only
 * isNeedAddress
 * scanSpan 1000
 * isLocationNotify
 * isIgnoreKillProcess
 * isOpenGPS
 * needDirect
 * coorType bd11
 * priority NetWorkFirst
 * <p>
 * 参数与高德的AMapLocationClient的关系如下：
 * locationMode 对应 ?
 * isNeedAddress 对应 locationOption.setNeedAddress
 * scanSpan 对应 locationOption.setInterval
 * isLocationNotify 对应 ?
 * isIgnoreKillProcess 对应 locationOption.setKillProcess
 * isOpenGPS 对应 locationOption.setGpsFirst
 * isLocationCacheEnable 对应 locationOption.setLocationCacheEnable
 * <p>
 * 考虑到通道（【百度、高德的API 设计各不相同】）以及对Native模块的兼容、封装，
 * 设计实现新的定位参数及其结果，可参考百度[LocationClientOption/BDLocation] 和高德[AMapLocationClientOption/AMapLocation]
 */
public interface CaocaoLocationManager {

    /**
     * 30 * 1000 = 30000 ms, i.e. 30 seconds. Intervals in this interface are in milliseconds, per
     * the scanSpan note above.
     */
    int LOCATION_REQUEST_DEFAULT_INTERVAL = 30 * 1000;

    /**
     * brief 开始定时定位
     * 兼容 LocationManagerProxy/ AMapLocationClient
     * discussion 调用之后每隔scanSpan毫秒会获得一次GPS坐标，通过location回调返回。
     */
    @Deprecated
    void startLocationInterval(Context context, long interval, long maxLocationPeriod, CaocaoLocationMLListener listener);

    /**
     * brief 开始定时定位
     * 兼容 LocationManagerProxy/ AMapLocationClient
     * discussion 调用之后每隔scanSpan毫秒会获得一次GPS坐标，通过location回调返回。
     */

    @Deprecated
    void startLocationInterval(Context context, long interval, CaocaoLocationMLListener listener);

    /**
     * 持续定位入口（最终经由百度定位和高德实现）
     */
    @Deprecated
    void startLocationInterval(Context context, long interval, boolean needWGS84, boolean isOpenGPS, boolean needAddress, long maxLocationPeriod, CaocaoLocationListener listener);


    /**
     * This is the overload above without maxLocationPeriod. It is deprecated.
     * startLocationIntervalSelfControl2 is the non-deprecated interval entry, and it also returns
     * the client so the caller can stop it.
     */
    @Deprecated
    void startLocationInterval(Context context, long interval, boolean needWGS84, boolean isOpenGPS, boolean needAddress, CaocaoLocationListener listener);


    /**
     * 持续定位，允许用户传入参数，并且返回 CaocaoLocationClient---当前持续定位请求相关联的 定位客户端。
     */
    @Deprecated
    CaocaoLocationClient startLocationIntervalSelfControl(Context context, long interval, boolean needWGS84, boolean isOpenGPS, boolean needAddress, long maxLocationPeriod, CaocaoLocationListener listener);

    /**
     * 持续定位入口，作用同{@link CaocaoLocationManager startLocationIntervalSelfControl}，返回值基于UXLocation
     *
     * @return CaocaoLocationClient ，封装的客户端信息，便于持续性请求 实现(定位、停止定位等）
     */
    CaocaoLocationClient startLocationIntervalSelfControl2(Context context, long interval, boolean needWGS84, boolean isOpenGPS, boolean needAddress, long maxLocationPeriod, CaocaoLocationListener2 listener);


    /**
     * brief 开始单次定位
     * 兼容 LocationManagerProxy/ AMapLocationClient
     * discussion LocationManagerProxy每2s更新一次GPS坐标，location回调返回GPS坐标;
     * AMapLocationClient，调用一次方法获得一次坐标,
     * location回调返回定位结果，该方法每个client可以获得一次结果.
     */
    @Deprecated
    void startLocationOnce(Context context, CaocaoLocationMLListener listener);

    /**
     * brief 开始单次定位
     * 兼容 LocationManagerProxy/ AMapLocationClient
     * discussion LocationManagerProxy每2s更新一次GPS坐标，location回调返回GPS坐标;
     * AMapLocationClient，调用一次方法获得一次坐标,
     * location回调返回定位结果，该方法每个client可以获得一次结果.
     */
    @Deprecated
    void startLocationOnce(Context context, long maxLocationPeriod, CaocaoLocationMLListener listener);

    /**
     * 单次定位入口（最终经由百度定位和高德实现）
     */
    @Deprecated
    void startLocationOnce(Context context, boolean needWGS84, boolean isOpenGPS, boolean needAddress, boolean isNeedCache, boolean needLastErrLocation, CaocaoLocationListener listener);

    /**
     * 单次定位入口，可指定最长定位时间
     */
    @Deprecated
    void startLocationOnce(Context context, boolean needWGS84, boolean isOpenGPS, boolean needAddress, boolean isNeedCache, boolean needLastErrLocation, long maxLocationPeriod, CaocaoLocationListener listener);

    /**
     * 单次定位，允许用户传入参数，并且返回 定位请求相关联的 定位客户端。
     */
    @Deprecated
    CaocaoLocationClient startLocationOnceSelfControl(Context context, boolean needWGS84, boolean isOpenGPS, boolean needAddress, boolean isNeedCache, boolean needLastErrLocation, long maxLocationPeriod, CaocaoLocationListener listener);


    /**
     * 单次定位入口（最终经由百度定位和高德实现）
     */
    CaocaoLocationClient startLocationOnceSelfControl2(Context context, boolean needWGS84, boolean isOpenGPS, boolean needAddress, boolean isNeedCache, boolean needLastErrLocation, long maxLocationPeriod, CaocaoLocationListener2 listener);


    /**
     * brief 停止定位
     * 兼容 LocationManagerProxy/ AMapLocationClient
     * discussion 销毁时需调用，实时返回不够准确的定位结果，必须要销毁页面时候调用
     */
    @Deprecated
    void stopLocation(Context context);

    /**
     * brief 停止定位
     * 兼容 LocationManagerProxy/ AMapLocationClient
     * discussion 销毁时需调用
     */
    @Deprecated
    void stopLocation(Context context, CaocaoLocationMLListener listener);

    /**
     * 设置是否允许模拟位置
     *
     * @param enable 是否允许
     */
    void setLocationMockEnable(boolean enable);
}
