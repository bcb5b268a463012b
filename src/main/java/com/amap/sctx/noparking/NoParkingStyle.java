/*
 * Holds fixed defaults for drawing no-parking lines: an ARGB colour with alpha 70 of 255 (about
 * 27% opaque), a line texture and end-marker icon loaded from app assets, and a width in dp; there
 * are no setters.
 */
package com.amap.sctx.noparking;

import android.graphics.Color;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;

/**
 * <p>禁停区域样式类</p>
 * <br/>
 */
public class NoParkingStyle {
    private int color = Color.argb(70, 250, 21, 0);
    private BitmapDescriptor texture =
            BitmapDescriptorFactory.fromAsset("amap_sctx_no_parking_texture.png");
    private BitmapDescriptor marker =
            BitmapDescriptorFactory.fromAsset("amap_sctx_no_parking_marker.png");
    /**
     * In dp, not pixels; ForbidParkingManager converts it with SctxUtil.dpToPx before building its
     * PolylineOptions.
     */
    private float width = 44f;

    /**
     * 获取：禁停线颜色
     */
    public int getColor() {
        return color;
    }

    /**
     * 获取：禁停线宽度（单位dp）
     */
    public float getWidth() {
        return width;
    }

    /**
     * 获取：禁停线纹理
     */
    public BitmapDescriptor getTexture() {
        return texture;
    }

    /**
     * 获取：禁停线两端的标记图标
     */
    public BitmapDescriptor getMarker() {
        return marker;
    }


}
