/*
 * Contract for a business module that ModuleLayer returns from lookups by tag or by order business
 * type. The module receives app events through it: initialisation with a context, login and
 * logout, home screen creation, city and location changes, and clicks on trip list items.
 */
package belvivo.sdk.module.intef;

import android.content.Context;

import androidx.fragment.app.Fragment;

import belvivo.sdk.module.dto.RequireOrder;

import java.util.List;

/**
 * 描述:模块的接口
 */
public interface IModuleCenter {
    String getTag();

    /**
     * 设置全局配置信息
     */
    void onInit(Context application);

    List<RequireOrder> getOrderRequire();

    void loginSuccess();

    /**
     * 模块监听登录退出
     */
    void loginOut();

    /**
     * 首页创建时回调
     */
    void onHomeCreate();

    /**
     * 列表点击
     *
     * @param orderNo     服务单号
     * @return true：模块消费， false：由其他模块处理
     */
    boolean tripItemClick(int type, int status, String orderNo, int serviceType, int serviceCode);

    /**
     * 列表点击
     *
     * @param orderNo     服务单号
     * @return true：模块消费， false：由其他模块处理
     */
    boolean tripItemClick(int type, String orderNo, int status, int serviceCode);

    /**
     * 监听大首页城市变化
     */
    void onHomeCityChange(Object info);

    void onLocationListener(int event, Object netLocation);

    /**
     * Implementations may return null, as SimpleModuleCenter does by default, so callers must
     * check the result.
     */
    Fragment getBizOrderDetailFragment(int bizType, String orderNo, int orderStatus);

    Integer[] getOrderBizNos();

}
