/*
 * Collects the settings for a circle by wrapping an AMap CircleOptions. Each fluent setter
 * forwards to it and returns this, so calls can be chained. The getters read back from the same
 * options object and convert the center to a CaocaoLatLng. The options object exists from
 * construction, and setReal can swap in another one, after which every setter and getter acts on
 * the new object.
 */
package belvivo.sdk.map.amap.map.model;

import belvivo.sdk.map.adapter.map.model.CaocaoCircleOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;

public class ACircleOptions implements CaocaoCircleOptions<ACircleOptions,CircleOptions> {

    /**
     * Created by the instance initializer. No method here checks it for null, so setReal must
     * receive a non-null CircleOptions.
     */
    private CircleOptions mCircleOptions;

    {
        mCircleOptions = new CircleOptions();
    }

    @Override
    public CaocaoCircleOptions center(CaocaoLatLng latLng) {
        // A null center is ignored and does not clear an earlier one. this is still returned, so
        // the chain continues.
        if(latLng == null) return this;
        mCircleOptions.center(new LatLng(latLng.getLat(),latLng.getLng()));
        return this;
    }

    @Override
    public CaocaoCircleOptions fillColor(int color) {
        mCircleOptions.fillColor(color);
        return this;
    }

    @Override
    public CaocaoLatLng getCenter() {
        LatLng center = mCircleOptions.getCenter();
        // A null SDK center maps to null. Otherwise a new CaocaoLatLng is built on each call, so
        // editing it does not change these options.
        if(center == null){
            return null;
        }
        return new CaocaoLatLng(center.latitude,center.longitude);
    }

    @Override
    public int getFillColor() {
        return mCircleOptions.getFillColor();
    }

    @Override
    public double getRadius() {
        return mCircleOptions.getRadius();
    }

    @Override
    public int getStrokeColor() {
        return mCircleOptions.getStrokeColor();
    }

    @Override
    public float getStrokeWidth() {
        return mCircleOptions.getStrokeWidth();
    }

    @Override
    public float getZIndex() {
        return mCircleOptions.getZIndex();
    }

    @Override
    public boolean isVisible() {
        return mCircleOptions.isVisible();
    }

    @Override
    public CaocaoCircleOptions radius(double radius) {
        mCircleOptions.radius(radius);
        return this;
    }

    @Override
    public CaocaoCircleOptions strokeColor(int color) {
        mCircleOptions.strokeColor(color);
        return this;
    }

    @Override
    public CaocaoCircleOptions strokeWidth(float width) {
        mCircleOptions.strokeWidth(width);
        return this;
    }

    @Override
    public CaocaoCircleOptions visible(boolean visible) {
        mCircleOptions.visible(visible);
        return this;
    }

    @Override
    public CaocaoCircleOptions zIndex(float zIndex) {
        mCircleOptions.zIndex(zIndex);
        return this;
    }

    @Override
    public CircleOptions getReal() {
        return mCircleOptions;
    }

    @Override
    public ACircleOptions setReal(CircleOptions circleOptions) {

        // Replaces the initializer's options object. Setter calls already made on the old object
        // are not carried over.
        this.mCircleOptions = circleOptions;

        return this;
    }
}
