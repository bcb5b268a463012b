/*
 * Computes the great-circle distance in meters between two coordinates by mapping each onto a unit
 * sphere and turning the chord between them into arc length. A null input or any error yields 0.
 */
package belvivo.sdk.map.amap.search.utils;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * 配置公用方法类.
 */
public class AMapUtils {


    /**
     * 计算直线距离.
     *
     * @param latLng1 点1
     * @param latLng2 点2
     * @return 两点直线距离
     */
    public static float calculateLineDistance(CaocaoLatLng latLng1, CaocaoLatLng latLng2) {
        double lng1;
        double lat1;
        double lng2;
        // A null point is reported only by printing a stack trace, not thrown, and the method
        // returns 0.
        if (latLng1 != null && latLng2 != null) {
            try {
                lng1 = latLng1.getLng();
                lat1 = latLng1.getLat();
                lng2 = latLng2.getLng();
                double lat2 = latLng2.getLat();
                // 角度转弧度
                lng1 *= 0.01745329251994329D;
                lat1 *= 0.01745329251994329D;
                lng2 *= 0.01745329251994329D;
                lat2 *= 0.01745329251994329D;
                double sinLng1 = Math.sin(lng1);
                double sinLat1 = Math.sin(lat1);
                double cosLng1 = Math.cos(lng1);
                double cosLat1 = Math.cos(lat1);
                double sinLng2 = Math.sin(lng2);
                double sinLat2 = Math.sin(lat2);
                double cosLng2 = Math.cos(lng2);
                double cosLat2 = Math.cos(lat2);
                double[] point1 = new double[3];
                double[] point2 = new double[3];
                // Each point becomes a unit vector: x = cos(lng)·cos(lat), y = sin(lng)·cos(lat),
                // z = sin(lat).
                point1[0] = cosLng1 * cosLat1;
                point1[1] = cosLat1 * sinLng1;
                point1[2] = sinLat1;
                point2[0] = cosLng2 * cosLat2;
                point2[1] = cosLat2 * sinLng2;
                point2[2] = sinLat2;
                // The chord lies between 0 and 2, and asin(chord/2) is half the central angle.
                // Example: equator points at longitudes 0 and 90 give (1,0,0) and (0,1,0), chord
                // √2, asin(0.7071) = 0.7854, times 12,742,001.58 ≈ 10,007,543 m.
                double chord = Math.sqrt((point1[0] - point2[0]) * (point1[0] - point2[0]) + (point1[1] - point2[1]) * (point1[1] - point2[1]) + (point1[2] - point2[2]) * (point1[2] - point2[2]));
                // 单位球弦长换算为球面距离，乘以地球直径(米)
                return (float) (Math.asin(chord / 2.0D) * 1.27420015798544E7D);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            try {
                throw new Exception("非法坐标值");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Identical points also give 0, so the value alone cannot tell a failure from zero
        // distance.
        return 0.0F;
    }

    private AMapUtils() {
    }

}
