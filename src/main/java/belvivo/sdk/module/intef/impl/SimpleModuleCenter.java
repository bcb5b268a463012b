/*
 * Abstract base that gives every IModuleCenter method except onInit a no-op or neutral default, so
 * a subclass overrides only the callbacks it needs but must still supply onInit.
 */
package belvivo.sdk.module.intef.impl;

import androidx.fragment.app.Fragment;

import belvivo.sdk.module.dto.RequireOrder;
import belvivo.sdk.module.intef.IModuleCenter;

import java.util.List;

/**
 * 描述:模块管理器,包装一些默认实现，方便使用
 */
public abstract class SimpleModuleCenter implements IModuleCenter {

    @Override
    public Fragment getBizOrderDetailFragment(int bizType, String orderNo, int orderStatus) {
        return null;
    }

    @Override
    public List<RequireOrder> getOrderRequire() {
        return null;
    }

    @Override
    public Integer[] getOrderBizNos() {
        // An empty array rather than null lets callers loop over the result without a null check.
        return new Integer[0];
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public void loginSuccess() {
    }

    @Override
    public void loginOut() {
    }

    @Override
    public void onHomeCreate() {
    }

    @Override
    public boolean tripItemClick(int orderBizType, int orderType, String orderNo, int status, int serviceType) {
        // Parameter names differ from those in IModuleCenter; overriding matches by position, so
        // each slot receives the same value as declared there.
        return false;
    }

    @Override
    public boolean tripItemClick(int orderBizType, String orderNo, int status, int serviceType) {
        return false;
    }

    @Override
    public void onHomeCityChange(Object info) {
    }

    @Override
    public void onLocationListener(int event, Object netLocation) {
    }
}
