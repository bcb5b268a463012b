package belvivo.sdk.map.adapter.sctx;

import android.content.Context;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.sctx.model.CaocaoDriverRouteManager;
import belvivo.sdk.map.adapter.sctx.model.CaocaoPassengerRouteManager;
import belvivo.sdk.map.adapter.sctx.model.CaocaoRouteOverlayOptions;

/**
 * <p>
 * 提供创建SCTX 操作对象(PassengerRouteManager和DriverRouteManager)
 */
public interface CaocaoSCTXManager {

    /**
     * 创建一个司机对路线管理对象.
     *
     * @param context         Context上下文
     * @param caocaoMap       具备创建SCTX相关操作对象的能力对象，实现类为CaocaoMap
     * @param driverRouteOverlayOptions 包含有司机对相关配置的参数
     * @return 返回司机端SCTX操作对象 DriverRouteManager
     */
    CaocaoDriverRouteManager createDriverRouteManager(Context context, CaocaoMap caocaoMap, CaocaoRouteOverlayOptions driverRouteOverlayOptions);


    /**
     * 创建一个乘客对路线管理对象.
     *
     * @param context              Context上下文
     * @param caocaoMap            具备创建SCTX相关操作对象的能力对象，实现类为CaocaoMap
     * @param passengerRouteOverlayOptions 包含有乘客对相关配置的参数
     * @return 返回乘客对SCTX操作对象 PassengerRouteManager
     */
    CaocaoPassengerRouteManager createPassengerRouteManager(Context context, CaocaoMap caocaoMap, CaocaoRouteOverlayOptions passengerRouteOverlayOptions);


    /**
     * 创建一个CaocaoRouteOverlayOptions配置信息类
     *
     * @return 返回CaocaoRouteOverlayOptions
     */
    CaocaoRouteOverlayOptions createRouteOverlayOptions();

    /**
     * Driver-side debug switch. Both flags are passed in one call, so changing one of them means
     * passing the current value of the other as well.
     */
    void setDriverDebugEnabled(boolean isTestSever, boolean isDebug);

    /**
     * Passenger-side counterpart of setDriverDebugEnabled. It takes the same two flags in the same
     * order and is set on its own.
     */
    void setPassengerDebugEnabled(boolean isTestSever, boolean isDebug);
}
