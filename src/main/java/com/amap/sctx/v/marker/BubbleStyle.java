/*
 * Mutable holder for how one guide bubble is drawn: its map position, which screen corner it uses,
 * its icon and background, title and subtitle text with their colors, and a tag string.
 * GuideBubbleController fills a new one for each draw and passes it to GuideBubbleView.bind. No
 * setter checks its input.
 */
package com.amap.sctx.v.marker;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;

public final class BubbleStyle {

    private Drawable background;

    private String subtitle;

    private String title;
    /**
     * Null until setPosition is called; buildBubble sets it before the controller reads it back as
     * the marker position.
     */
    private LatLng position = null;
    /**
     * The controller sets this to 0 to 3 by screen quadrant; when no quadrant applies it stays at
     * the default 0.
     */
    private int bubblePosition = 0;
    /**
     * Defaults only; buildBubble overwrites both colors with values from its GuideResources.
     */
    private int titleColor = Color.parseColor("#1A66FF");
    private int subtitleColor = Color.parseColor("#191919");

    private BitmapDescriptor icon;

    /**
     * The controller stores a tag here, NORMAL_WAY or SINGLE_TWO_WAY, rather than a street
     * address.
     */
    private String address;

    public final LatLng getPosition() {
        return this.position;
    }

    public final void setBubblePosition(int i) {
        this.bubblePosition = i;
    }

    public final void setBackground(Drawable drawable) {
        this.background = drawable;
    }

    public final void setIcon(BitmapDescriptor bitmapDescriptor) {
        this.icon = bitmapDescriptor;
    }

    public final void setPosition(LatLng latLng) {
        this.position = latLng;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final int getBubblePosition() {
        return this.bubblePosition;
    }

    public final void setTitleColor(int i) {
        this.titleColor = i;
    }

    public final void setSubtitle(String str) {
        this.subtitle = str;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setSubtitleColor(int i) {
        this.subtitleColor = i;
    }

    public final void setAddress(String str) {
        this.address = str;
    }

    public final int getTitleColor() {
        return this.titleColor;
    }

    public final BitmapDescriptor getIcon() {
        return this.icon;
    }

    public final Drawable getBackground() {
        return this.background;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getAddress() {
        return this.address;
    }

    public final int getSubtitleColor() {
        return this.subtitleColor;
    }
}
