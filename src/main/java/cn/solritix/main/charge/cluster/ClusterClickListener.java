package cn.solritix.main.charge.cluster;

import belvivo.sdk.map.adapter.map.model.CaocaoMarker;

import java.util.List;

/**
 * 点击地图上的聚合标记（或单点标记）
 */
public interface ClusterClickListener {

    /**
     * @param marker       被点击的标记，{@link CaocaoMarker#getObject()} 为 {@link ClusterMarkerObject}
     * @param clusterItems 标记包含的点
     */
    void onClusterClick(CaocaoMarker marker, List<ClusterItem> clusterItems);
}
