package cn.solritix.main.charge.cluster;

import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;

/**
 * 地图视角变化（聚合管理器占用地图的视角监听，再转发给页面）
 */
public interface CameraChangeListener {

    void onCameraChange(CaocaoCameraPosition cameraPosition);

    void onCameraChangeFinish(CaocaoCameraPosition cameraPosition);
}
