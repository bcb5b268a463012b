package cn.solritix.main.charge.cluster;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个地图标记代表的聚合：标记位置（第一个点的位置）和其中的点，作为标记的 object 保存
 */
public class ClusterMarkerObject {

    private final CaocaoLatLng position;
    private final List<ClusterItem> stations = new ArrayList<>();
    private boolean selected;

    ClusterMarkerObject(ClusterItem first) {
        this.position = first.getPosition();
        this.stations.add(first);
    }

    CaocaoLatLng getPosition() {
        return position;
    }

    void add(ClusterItem item) {
        stations.add(item);
    }

    public List<ClusterItem> getStations() {
        return stations;
    }

    public boolean isSelected() {
        return selected;
    }

    void setSelected(boolean selected) {
        this.selected = selected;
    }
}
