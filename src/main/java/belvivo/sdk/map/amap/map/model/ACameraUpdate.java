/*
 * Carries an AMap CameraUpdate through the adapter interface. It stores whatever setReal supplies
 * and returns it unchanged from getReal.
 */
package belvivo.sdk.map.amap.map.model;

import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;

import com.amap.api.maps.CameraUpdate;

public class ACameraUpdate implements CaocaoCameraUpdate<ACameraUpdate,CameraUpdate> {

    private CameraUpdate mCameraUpdate;

    @Override
    public CameraUpdate getReal() {
        return mCameraUpdate;
    }

    @Override
    public ACameraUpdate setReal(CameraUpdate cameraUpdate) {
        this.mCameraUpdate = cameraUpdate;
        return this;
    }
}
