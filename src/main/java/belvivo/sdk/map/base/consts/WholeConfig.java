/*
 * Keeps global map display settings in static fields: marker icon size, the location marker
 * resource, per-provider style paths, the location mock switch and the look of the location
 * circle. Most values are set through setters and read back through getters, while the circle
 * fields are also public and read directly. Settings apply to whatever reads them afterwards and
 * last for the whole process.
 */
package belvivo.sdk.map.base.consts;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;

public class WholeConfig {

    /**
     * Height starts at 40, like the width, and both change only through the setOnline setters
     * below.
     */
    private static int mIconHeight = (int) 40;
    /**
     * 默认是40
     */
    private static int mIconWidth = (int) 40;

    public static int getIconHeight() {
        return mIconHeight;
    }

    public static int getIconWidth() {
        return mIconWidth;
    }

    public static void setOnlineIconHeight(int iconHeight) {
        mIconHeight = iconHeight;
    }

    public static void setOnlineIconWidth(int iconWidth) {
        mIconWidth = iconWidth;
    }

    /**
     * Stays 0 until setMyLocationMarkerRes is called.
     */
    private static int mLocationMarkerResId;

    public static int getLocationMarkerResId() {
        return mLocationMarkerResId;
    }

    public static void setMyLocationMarkerRes(int res) {
        mLocationMarkerResId = res;
    }


    private static String mBaiduStylePath;
    private static String mGoogleStylePath;

    public static String getBaiduStylePath() {
        return mBaiduStylePath;
    }

    public static String getmGoogleStylePath() {
        return mGoogleStylePath;
    }

    /**
     * Both paths are replaced together, so passing null for one of them clears it.
     */
    public static void setMapStylePath(String mBaiduStylePath, String mGoogleStylePath) {
        WholeConfig.mBaiduStylePath = mBaiduStylePath;
        WholeConfig.mGoogleStylePath = mGoogleStylePath;
    }

    private static String gaodeStyleDataPath;
    private static String gaodeStyleExtraDataPath;
    private static String gaodeStyleTexturePath;
    private static String gaodeStyleId;

    public static String getGaodeStyleDataPath() {
        return gaodeStyleDataPath;
    }

    public static String getGaodeStyleExtraDataPath() {
        return gaodeStyleExtraDataPath;
    }

    public static String getGaodeStyleTexturePath() {
        return gaodeStyleTexturePath;
    }

    public static String getGaodeStyleId() {
        return gaodeStyleId;
    }

    /**
     * 设置高德的主题样式
     */
    public static void setGaodeMapStyle(String stylePath,
                                        String styleExtraPath,
                                        String textureDataPath,
                                        String styleId) {
        // All four Gaode style values are overwritten at once, including any the caller passes as
        // null.
        gaodeStyleDataPath = stylePath;
        gaodeStyleExtraDataPath = styleExtraPath;
        gaodeStyleTexturePath = textureDataPath;
        gaodeStyleId = styleId;
    }

    /**
     * False until setLocationMockEnable(true) is called.
     */
    private static boolean mMockEnable;

    /**
     * 设置为true表示地图拿去定位时，开启定位mock
     */
    public static boolean isMockEnable() {
        return mMockEnable;
    }

    public static void setLocationMockEnable(boolean mockEnable) {
        mMockEnable = mockEnable;
    }

    /**
     * 地图定位时是否画定位圈
     */
    public static boolean isSetLocationCircle = false;

    /**
     * 定位圈填充色
     */
    public static int locationRadiusFillColor;

    /**
     * 定位圈描边颜色
     */
    public static int strokeColor;

    /**
     * 定位圈描边大小
     */
    public static float strokeWidth;


    /**
     * 设置定位圈
     *
     * @param locationRadiusFillColor 定位圈填充色
     * @param strokeColor             定位圈描边颜色
     * @param strokeWidth             定位圈描边大小
     */
    public static void setLocationCircle(@ColorInt int locationRadiusFillColor, @ColorInt int strokeColor, @FloatRange(from = 0) float strokeWidth) {
        // The flag turns on whenever colors are given, and nothing in this class turns it off
        // again; before any call, both colors and the width stay 0.
        WholeConfig.isSetLocationCircle = true;
        WholeConfig.locationRadiusFillColor = locationRadiusFillColor;
        WholeConfig.strokeColor = strokeColor;
        WholeConfig.strokeWidth = strokeWidth;
    }
}
