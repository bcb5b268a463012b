/*
 * Stands in for the route overlay options of AMap's SCTX (driver/passenger shared route display) SDK,
 * com.amap.sctx.RouteOverlayOptions, which the SDK jar ships under the obfuscated name l. AMap hands that jar out
 * per account and no registry serves it. Only the members belvivo.sdk.map.amap.sctx.model.ARouteOverlayOptions
 * calls are here: the setters keep their values and the getters read them back; the icons are used by the
 * stand-in managers (d_2, h_2) for their start, end and car markers.
 */
package com.amap.sctx;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;

public class l {

    BitmapDescriptor carIcon;
    BitmapDescriptor startPointIcon;
    BitmapDescriptor endPointIcon;
    private BitmapDescriptor defaultRouteRes;
    private boolean drawPassedTrace = true;
    private int ignoreCarAnimationDistance = 500;
    private AMap.InfoWindowAdapter infoWindowAdapter;
    private int intervalRefreshDriverPosition = 5000;
    private int intervalRefreshTrafficStatus = 30000;
    private int intervalUploadDriverPosition = 5000;
    private int intervalUploadDriverPositionByVDC = 5000;
    private float lineWidth = 18f;
    private float maxZoomLevelForAutoZoomToSpan = 18f;
    int marginLeft = 50;
    int marginTop = 50;
    int marginRight = 50;
    int marginBottom = 50;
    private boolean wayPointVisible = true;
    /**
     * 其余各种路况、途经点、走过路线的纹理图标，stand-in 只保存
     */
    private final BitmapDescriptor[] textures = new BitmapDescriptor[16];

    public l c(BitmapDescriptor icon) {
        carIcon = icon;
        return this;
    }

    public l e(BitmapDescriptor res) {
        defaultRouteRes = res;
        return this;
    }

    public l f(boolean draw) {
        drawPassedTrace = draw;
        return this;
    }

    public l g(BitmapDescriptor icon) {
        endPointIcon = icon;
        return this;
    }

    public int p() {
        return ignoreCarAnimationDistance;
    }

    public int r() {
        return intervalRefreshDriverPosition;
    }

    public int s() {
        return intervalRefreshTrafficStatus;
    }

    public int t() {
        return intervalUploadDriverPosition;
    }

    public int u() {
        return intervalUploadDriverPositionByVDC;
    }

    public float x() {
        return lineWidth;
    }

    public int y() {
        return marginBottom;
    }

    public int z() {
        return marginLeft;
    }

    public int A() {
        return marginRight;
    }

    public int B() {
        return marginTop;
    }

    public float C() {
        return maxZoomLevelForAutoZoomToSpan;
    }

    public l b0(int distance) {
        ignoreCarAnimationDistance = distance;
        return this;
    }

    public l c0(AMap.InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
        return this;
    }

    public l d0(int intervalMs) {
        intervalRefreshDriverPosition = intervalMs;
        return this;
    }

    public l e0(int intervalMs) {
        intervalRefreshTrafficStatus = intervalMs;
        return this;
    }

    public l f0(int intervalMs) {
        intervalUploadDriverPosition = intervalMs;
        return this;
    }

    public l g0(int intervalMs) {
        intervalUploadDriverPositionByVDC = intervalMs;
        return this;
    }

    public boolean j0() {
        return drawPassedTrace;
    }

    public l r0(BitmapDescriptor res) {
        return texture(0, res);
    }

    public l s0(BitmapDescriptor res) {
        return texture(1, res);
    }

    public l u0(float maxZoomLevel) {
        maxZoomLevelForAutoZoomToSpan = maxZoomLevel;
        return this;
    }

    public l v0(BitmapDescriptor res) {
        return texture(2, res);
    }

    public l x0(float width) {
        lineWidth = width;
        return this;
    }

    public l z0(BitmapDescriptor res) {
        return texture(3, res);
    }

    public l B0(BitmapDescriptor res) {
        return texture(4, res);
    }

    public l C0(BitmapDescriptor res) {
        return texture(5, res);
    }

    public l E0(boolean visible) {
        wayPointVisible = visible;
        return this;
    }

    public l F0(BitmapDescriptor res) {
        return texture(6, res);
    }

    public l G0(BitmapDescriptor res) {
        return texture(7, res);
    }

    public l H0(BitmapDescriptor res) {
        return texture(8, res);
    }

    public l I0(BitmapDescriptor res) {
        return texture(9, res);
    }

    public l J0(BitmapDescriptor icon) {
        startPointIcon = icon;
        return this;
    }

    public l K0(BitmapDescriptor res) {
        return texture(11, res);
    }

    public l L0(BitmapDescriptor res) {
        return texture(12, res);
    }

    public l M0(BitmapDescriptor res) {
        return texture(13, res);
    }

    public l N0(BitmapDescriptor res) {
        return texture(14, res);
    }

    public l O0(BitmapDescriptor res) {
        return texture(15, res);
    }

    private l texture(int index, BitmapDescriptor res) {
        textures[index] = res;
        return this;
    }
}
