package cn.solritix.main.charge.cluster;

import android.view.View;

/**
 * 提供地图标记的视图
 */
public interface ClusterViewProvider {

    /**
     * 多个点聚合成的标记
     *
     * @param count 聚合的点数
     */
    View createClusterView(int count);

    /**
     * 单个点的标记；返回 null 时使用默认标记
     */
    View createItemView(ClusterItem item);
}
