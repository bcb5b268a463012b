package cn.solritix.main.charge.cluster;

import android.content.Context;
import android.view.View;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnCameraChangeListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptorFactory;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.adapter.map.utils.CaocaoMapUtils;
import belvivo.sdk.map.cmap.map.CCMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 充电站点聚合：把屏幕上相距不到 clusterRadiusPx 的站点合成一个标记（显示数量），
 * 地图缩放级别大于 clusterZoomThreshold 时不再聚合，每个站点一个标记。
 * <p>
 * 占用地图的视角变化和标记点击监听：视角变化结束后重新聚合并把事件转发给 {@link CameraChangeListener}，
 * 点击标记回调 {@link ClusterClickListener}。标记的 object 为 {@link ClusterMarkerObject}。
 */
public class StationClusterManager implements CaocaoOnCameraChangeListener, CaocaoOnMarkerClickListener {

    private static final float MARKER_Z_INDEX = 1f;
    private static final float SELECTED_Z_INDEX = 2f;

    private final CaocaoMap map;
    private final int clusterRadiusPx;
    private final float clusterZoomThreshold;
    private final CaocaoMapUtils mapUtils;

    private final List<ClusterItem> items = new ArrayList<>();
    private final List<CaocaoMarker> markers = new ArrayList<>();

    private ClusterViewProvider clusterViewProvider;
    private ClusterClickListener clusterClickListener;
    private CameraChangeListener cameraChangeListener;
    private boolean released;

    public StationClusterManager(CaocaoMap map, int clusterRadiusPx, float clusterZoomThreshold, Context context) {
        this.map = map;
        this.clusterRadiusPx = clusterRadiusPx;
        this.clusterZoomThreshold = clusterZoomThreshold;
        this.mapUtils = CCMap.getInstance().createMapUtils();
        map.setOnCameraChangeListener(this);
        map.setOnMarkerClickListener(this);
    }

    public void setItems(List<ClusterItem> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        refresh();
    }

    public void setClusterViewProvider(ClusterViewProvider clusterViewProvider) {
        this.clusterViewProvider = clusterViewProvider;
    }

    public void setClusterClickListener(ClusterClickListener clusterClickListener) {
        this.clusterClickListener = clusterClickListener;
    }

    public void setCameraChangeListener(CameraChangeListener cameraChangeListener) {
        this.cameraChangeListener = cameraChangeListener;
    }

    /**
     * 更新一个单点标记的选中状态：重新生成它的图标（由 {@link ClusterViewProvider#createItemView} 决定样式），选中的置顶
     */
    public void setMarkerSelected(ClusterMarkerObject markerObject, boolean selected) {
        if (markerObject == null) {
            return;
        }
        markerObject.setSelected(selected);
        for (CaocaoMarker marker : markers) {
            if (marker.getObject() == markerObject) {
                marker.setIcon(createIcon(markerObject));
                marker.setZIndex(selected ? SELECTED_Z_INDEX : MARKER_Z_INDEX);
                return;
            }
        }
    }

    /**
     * 当前地图上的标记
     */
    public Collection<CaocaoMarker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void release() {
        released = true;
        removeMarkers();
        items.clear();
        map.setOnCameraChangeListener(null);
        map.setOnMarkerClickListener(null);
        clusterViewProvider = null;
        clusterClickListener = null;
        cameraChangeListener = null;
    }

    /**
     * 按当前缩放级别重新聚合并重画标记
     */
    private void refresh() {
        if (released) {
            return;
        }
        List<ClusterMarkerObject> clusters = buildClusters();
        removeMarkers();
        CaocaoMarkerOptions options;
        for (ClusterMarkerObject cluster : clusters) {
            options = CCMap.getInstance().createMarkerOption()
                    .position(cluster.getPosition())
                    .anchor(0.5f, 0.5f)
                    .icon(createIcon(cluster));
            CaocaoMarker marker = map.addMarker(options);
            if (marker == null) {
                continue;
            }
            marker.setObject(cluster);
            marker.setZIndex(MARKER_Z_INDEX);
            markers.add(marker);
        }
    }

    private List<ClusterMarkerObject> buildClusters() {
        List<ClusterMarkerObject> clusters = new ArrayList<>();
        CaocaoCameraPosition cameraPosition = map.getCameraPosition();
        boolean aggregate = cameraPosition == null || cameraPosition.getZoom() <= clusterZoomThreshold;
        // 聚合距离（米）= 每像素代表的米数 × 聚合半径像素
        float clusterDistance = map.getScalePerPixel() * clusterRadiusPx;
        for (ClusterItem item : items) {
            if (item == null || item.getPosition() == null) {
                continue;
            }
            ClusterMarkerObject target = null;
            if (aggregate && clusterDistance > 0) {
                for (ClusterMarkerObject cluster : clusters) {
                    if (mapUtils.calculateLineDistance(item.getPosition(), cluster.getPosition()) < clusterDistance) {
                        target = cluster;
                        break;
                    }
                }
            }
            if (target == null) {
                clusters.add(new ClusterMarkerObject(item));
            } else {
                target.add(item);
            }
        }
        return clusters;
    }

    private CaocaoBitmapDescriptor createIcon(ClusterMarkerObject cluster) {
        CaocaoBitmapDescriptorFactory factory = CCMap.getInstance().createBitmapDescriptorFactoryOption();
        View view = null;
        if (clusterViewProvider != null) {
            int count = cluster.getStations().size();
            view = count > 1 ? clusterViewProvider.createClusterView(count)
                    : clusterViewProvider.createItemView(cluster.getStations().get(0));
        }
        return view != null ? factory.fromView(view) : factory.defaultMarker();
    }

    private void removeMarkers() {
        for (CaocaoMarker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    @Override
    public boolean onMarkerClick(CaocaoMarker marker) {
        if (marker == null || !(marker.getObject() instanceof ClusterMarkerObject)) {
            return false;
        }
        if (clusterClickListener != null) {
            clusterClickListener.onClusterClick(marker, ((ClusterMarkerObject) marker.getObject()).getStations());
        }
        return true;
    }

    @Override
    public void onCameraChange(CaocaoCameraPosition cameraPosition) {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(cameraPosition);
        }
    }

    @Override
    public void onCameraChangeFinish(CaocaoCameraPosition cameraPosition) {
        refresh();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(cameraPosition);
        }
    }

    @Override
    public void onCameraMoveStarted(int reason) {
    }

    @Override
    public void onCameraIdle() {
    }

    @Override
    public void onCameraMove() {
    }

    @Override
    public void onCameraMoveCanceled() {
    }
}
