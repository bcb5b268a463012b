/*
 * Abstract presenter contract extending RequestHolder, with four package-private operations: owner
 * check, unfinished orders, nearby stations and car info.
 */
package cn.solritix.main.charge;

import app.base.request.RequestHolder;

import cn.solritix.main.charge.dto.QueryCarInfoSource;

public abstract class ChargePresenter extends RequestHolder {
    abstract void checkEcOwner();

    /**
     * 获取未完成订单
     */
    abstract void queryUnFinishedOrders();

    /**
     * 获取附近电站信息
     */
    abstract void queryNearStations(String lab, double lat, double lng, int scope);

    /**
     * 查询车信息
     */
    abstract void queryCarInfo(QueryCarInfoSource source);
}
