package belvivo.sdk.map.adapter.search.model;

/**
 * POI 周边搜索范围：以 (centerLat, centerLng) 为中心、radiusInMeters 为半径的圆
 */
public class CaocaoSearchBound {

    private double centerLat;
    private double centerLng;
    private int radiusInMeters;
    private boolean distanceSort = true;

    public double getCenterLat() {
        return centerLat;
    }

    public void setCenterLat(double centerLat) {
        this.centerLat = centerLat;
    }

    public double getCenterLng() {
        return centerLng;
    }

    public void setCenterLng(double centerLng) {
        this.centerLng = centerLng;
    }

    public int getRadiusInMeters() {
        return radiusInMeters;
    }

    public void setRadiusInMeters(int radiusInMeters) {
        this.radiusInMeters = radiusInMeters;
    }

    public boolean isDistanceSort() {
        return distanceSort;
    }

    public void setDistanceSort(boolean distanceSort) {
        this.distanceSort = distanceSort;
    }
}
