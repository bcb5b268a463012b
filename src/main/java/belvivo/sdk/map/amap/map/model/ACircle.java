/*
 * Wraps an AMap Circle drawn on the map behind the CaocaoCircle interface, and converts
 * CaocaoLatLng to and from the SDK LatLng. The circle comes from setReal. While it is null,
 * queries return false, null or 0 and changes are dropped, so callers get defaults instead of
 * exceptions. A null coordinate passed to contains or setCenter is handled the same way.
 */
package belvivo.sdk.map.amap.map.model;

import belvivo.sdk.map.adapter.map.model.CaocaoCircle;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;

public class ACircle implements CaocaoCircle<ACircle, Circle> {

    /**
     * Null until setReal is called. Every method except getReal and setReal checks it first.
     */
    private Circle mCircle;

    @Override
    public boolean contains(CaocaoLatLng latlng) {
        if (mCircle == null || latlng == null) {
            return false;
        }
        return mCircle.contains(new LatLng(latlng.getLat(), latlng.getLng()));
    }

    @Override
    public CaocaoLatLng getCenter() {
        if (mCircle == null) {
            return null;
        }
        LatLng latLng = mCircle.getCenter();
        if (latLng == null) {
            return null;
        }
        // Returns a new CaocaoLatLng on each call, so editing the result does not move the circle.
        // A null SDK center also yields null.
        return new CaocaoLatLng(latLng.latitude, latLng.longitude);
    }

    @Override
    public int getFillColor() {
        if (mCircle != null) {
            return mCircle.getFillColor();
        }
        // 0 is the fallback for fill color, radius, stroke color, stroke width and z-index alike,
        // so a 0 result alone does not show whether a circle is attached.
        return 0;
    }

    @Override
    public String getId() {
        if (mCircle != null) {
            return mCircle.getId();
        }
        return null;
    }

    @Override
    public double getRadius() {
        if (mCircle != null) {
            return mCircle.getRadius();
        }
        return 0;
    }

    @Override
    public int getStrokeColor() {
        if (mCircle != null) {
            return mCircle.getStrokeColor();
        }
        return 0;
    }

    @Override
    public float getStrokeWidth() {
        if (mCircle != null) {
            return mCircle.getStrokeWidth();
        }
        return 0;
    }

    @Override
    public float getZIndex() {
        if (mCircle != null) {
            return mCircle.getZIndex();
        }
        return 0;
    }

    @Override
    public boolean isVisible() {
        if (mCircle != null) {
            return mCircle.isVisible();
        }
        // Returns false with no circle attached, which looks the same as a hidden circle.
        return false;
    }

    @Override
    public void remove() {
        if (mCircle != null) {
            mCircle.remove();
        }
    }

    @Override
    public void setCenter(CaocaoLatLng latlng) {
        if (mCircle == null || latlng == null) {
            return;
        }
        // A new SDK LatLng is created from the adapter's latitude and longitude getters.
        mCircle.setCenter(new LatLng(latlng.getLat(), latlng.getLng()));
    }

    @Override
    public void setFillColor(int color) {
        if (mCircle != null) {
            mCircle.setFillColor(color);
        }
    }

    @Override
    public void setRadius(double radius) {
        if (mCircle != null) {
            mCircle.setRadius(radius);
        }
    }

    @Override
    public void setStrokeColor(int color) {
        if (mCircle != null) {
            mCircle.setStrokeColor(color);
        }
    }

    @Override
    public void setStrokeWidth(float width) {
        if (mCircle != null) {
            mCircle.setStrokeWidth(width);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        if (mCircle != null) {
            mCircle.setVisible(visible);
        }
    }

    @Override
    public void setZIndex(float zIndex) {
        if (mCircle != null) {
            mCircle.setZIndex(zIndex);
        }
    }

    @Override
    public Circle getReal() {
        return mCircle;
    }

    @Override
    public ACircle setReal(Circle circle) {
        // Replaces the wrapped circle without removing the previous one from the map, and returns
        // this so calls can be chained.
        this.mCircle = circle;
        return this;
    }
}
