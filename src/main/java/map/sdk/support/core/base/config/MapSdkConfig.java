package map.sdk.support.core.base.config;

/**
 * 地图 SDK 的全局开关（由 AppInitializer.initMap 在初始化地图时设置）
 */
public final class MapSdkConfig {

    private static volatile boolean sDebugMode;

    private MapSdkConfig() {
    }

    /**
     * 调试模式：打开后地图层输出调试日志
     */
    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }
}
