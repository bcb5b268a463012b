package cn.solritix.main.charge.cluster;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * 可聚合显示在地图上的点（如充电站）
 */
public interface ClusterItem {

    CaocaoLatLng getPosition();
}
