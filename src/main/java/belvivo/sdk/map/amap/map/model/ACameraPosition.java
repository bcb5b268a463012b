/*
 * Represents a camera position in one of two modes. In the first, a CameraPosition.Builder
 * accumulates target, zoom, tilt and bearing. In the second, setReal attaches a finished AMap
 * CameraPosition, which then takes precedence. Getters read the attached position when there is
 * one, and otherwise build from the builder on each call. target and zoom first call detachReal,
 * so an edit starts from the attached values instead of discarding them.
 */
package belvivo.sdk.map.amap.map.model;

import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class ACameraPosition implements CaocaoCameraPosition<ACameraPosition,CameraPosition> {

    /**
     * Created in the instance initializer, so both constructors find it ready.
     */
    private CameraPosition.Builder builder;

    private CameraPosition mCameraPosition;

    {
        builder = CameraPosition.builder();
    }

    public ACameraPosition(){}

    public ACameraPosition(CaocaoLatLng target, float zoom, float tilt, float bearing){
        // A null target is skipped, which leaves the builder's target as it was.
        if(target != null){
            builder.target(new LatLng(target.lat,target.lng));
        }
        builder.zoom(zoom);
        builder.tilt(tilt);
        builder.bearing(bearing);
    }

    @Override
    public float getBearing() {
        if(mCameraPosition != null){
            return mCameraPosition.bearing;
        }
        // Builds a throwaway CameraPosition just to read one field. Each getter repeats this when
        // nothing is attached.
        return builder.build().bearing;
    }

    @Override
    public CaocaoLatLng getTarget() {
        LatLng target;
        if(mCameraPosition != null){
            target = mCameraPosition.target;
        }else{
            target = builder.build().target;
        }
        if(target == null){
            return null;
        }
        return new CaocaoLatLng(target.latitude,target.longitude);
    }

    @Override
    public float getTilt() {
        if(mCameraPosition != null){
            return mCameraPosition.tilt;
        }
        return builder.build().tilt;
    }

    @Override
    public float getZoom() {
        if(mCameraPosition != null){
            return mCameraPosition.zoom;
        }
        return builder.build().zoom;
    }

    @Override
    public void target(CaocaoLatLng target) {
        // A null target is ignored entirely, so an attached position stays attached.
        if(target != null){
            detachReal();
            this.builder.target(new LatLng(target.lat,target.lng));
        }
    }

    @Override
    public void zoom(float zoom) {
        detachReal();
        this.builder.zoom(zoom);
    }

    /**
     * For example, after setReal(p) where p has zoom 12, calling zoom(15) copies p's target, tilt,
     * bearing and zoom 12 into the builder, clears p, and then sets zoom 15. getReal then builds a
     * position equal to p except for its zoom.
     */
    private void detachReal() {
        if(mCameraPosition != null){
            builder.target(mCameraPosition.target);
            builder.zoom(mCameraPosition.zoom);
            builder.tilt(mCameraPosition.tilt);
            builder.bearing(mCameraPosition.bearing);
            mCameraPosition = null;
        }
    }

    @Override
    public CameraPosition getReal() {
        if(mCameraPosition == null){
            // With nothing attached, a new CameraPosition is built from the builder on each call.
            return builder.build();
        }
        return mCameraPosition;
    }

    @Override
    public ACameraPosition setReal(CameraPosition cameraPosition) {
        this.mCameraPosition = cameraPosition;
        return this;
    }
}
