/*
 * Computes headings, a zoom level and nearness tests for markers moving on the map. One heading
 * function works on latitude/longitude pairs and returns a counterclockwise angle from north. The
 * other works on screen Points and returns a clockwise angle from screen-up in [0, 360).
 * getZoomFromDistance maps a distance onto the SCALE ladder, while the isInScreen and
 * isDistanceClose checks ask the map projection and a CaocaoMapUtils for visible bounds and line
 * distance.
 */
package belvivo.sdk.map.adapter.map.smove;

import android.graphics.Point;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.utils.CaocaoMapUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

public class SmoothmovementUtil {
    /**
     * Ascending distance thresholds; a half-distance lying strictly between SCALE[i] and SCALE[i +
     * 1] maps to zoom 19 - i.
     */
    public static final int[] SCALE = {10, 20, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 25000, 50000, 100000, 200000, 500000, 1000000, 2000000};

    /**
     * Treats degree differences as flat x/y offsets; despite the names, radlat1 and radlat2 hold
     * from's lng and lat, and radlng1 and radlng2 hold to's lng and lat.
     */
    public static double computeAngle(CaocaoLatLng from, CaocaoLatLng to, double originAngle) {
        double radlat1 = from.getLng();
        double radlat2 = from.getLat();
        double radlng1 = to.getLng();
        double radlng2 = to.getLat();

        double conLongitude1 = radlat1 - radlng1;
        double conLatitude1 = radlat2 - radlng2;
        double dis = Math.sqrt((conLongitude1 * conLongitude1)
                + (conLatitude1 * conLatitude1));

        double conLongitude = radlng1 - radlat1;
        double conLatitude = radlng2 - radlat2;
        // Due north gives 0 and due south 180, while identical points keep originAngle.
        if (conLongitude == 0) {
            if (conLatitude > 0) {
                return 0;
            } else if (conLatitude < 0) {
                return 180;
            } else {
                return originAngle;
            }
        }

        double tan = conLatitude / conLongitude;
        double atan = Math.atan(tan);
        double agl = atan * 180 / Math.PI;
        System.out.println(agl);
        // Shifts atan's (-90, 90) into a counterclockwise angle from north in [-90, 270): east
        // gives -90 and west 90; e.g. dLng = 1, dLat = -1 gives -45 + 270 = 225.
        if (conLongitude >= 0) {
            if (conLatitude >= 0) {
                agl = agl - 90;
            } else {
                agl = agl + 270;
            }
        } else {
            if (conLatitude >= 0) {
                agl = agl + 90;
            } else {
                agl = agl + 90;
            }
        }
        return agl;
    }

    public static double computeAngle(Point from, Point to) {
        double dx = (to.x - from.x);
        // Screen y grows downward, so from.y - to.y is positive when moving up the screen.
        double dy = (from.y - to.y);
        double angle = 0;
        if (dy == 0) {
            return dx < 0 ? 270 : (dx > 0 ? 90 : angle);
        }
        angle = Math.atan(dx / dy) * 180 / Math.PI;

        // For example, dx = -1, dy = 1 gives -45 + 360 = 315, and dx = 1, dy = -1 gives 180 - 45 =
        // 135.
        if (dy > 0) {
            return dx < 0 ? angle + 360 : angle;
        } else {
            return 180 + angle;
        }
    }

    public static float getLng(float length) {
        // For example, a length of 480 rounds to 5, giving 0.005.
        return (float) (Math.round(length / 96.0F) * 0.001);
    }


    public static float getZoomFromDistance(float x) {
        float fDistance = x / 2;
        int zoom = 19;
        int _maxMetre = 10;
        int _minMetre = 10;
        // The loop does not break, and the brackets are disjoint, so at most one matches. At i =
        // 17 the && short-circuits because fDistance is below 1000000 there, so SCALE[18] is never
        // read.
        for (int i = 0; i < SCALE.length; i++) {
            if (fDistance <= 10) {
                return 19;
            } else if (fDistance >= 1000000) {
                return 1;
            } else if (fDistance > SCALE[i] && fDistance < SCALE[i + 1]) {
                zoom = 19 - i;
                _maxMetre = SCALE[i + 1];
                _minMetre = SCALE[i];
            }
        }
        // Interpolates within the bracket: x = 60 gives fDistance 30, which lies in 20..50, so the
        // result is 18 + (50 - 30) / 30 ≈ 18.67.
        float getZoom = zoom + ((_maxMetre - fDistance) / (_maxMetre - _minMetre));
        String strZoom = getZoom + "----------------";
        return getZoom;
    }

    public static boolean isInScreen(CaocaoMap aMap, CaocaoMarker marker) {
        if (marker == null || marker.getPosition() == null) {
            return false;
        }
        return aMap.getProjection().getVisibleRegion().getLatLngBounds().contains(marker.getPosition());
    }

    public static boolean isInScreen(CaocaoMap aMap, CaocaoLatLng latlng) {
        if (latlng == null) {
            return false;
        }
        return aMap.getProjection().getVisibleRegion().getLatLngBounds().contains(latlng);
    }

    public static boolean isDistanceClose(CaocaoLatLng lat1, CaocaoLatLng lat2, CaocaoMapUtils mapUtils) {
        float distance = mapUtils.calculateLineDistance(lat1, lat2);
        // The test is strict, so a distance of exactly 5 does not count as close.
        if (distance < 5) {
            return true;
        } else {
            return false;
        }
    }
}
