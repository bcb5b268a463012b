/*
 * Creates adapter camera updates. Each method converts adapter coordinates or bounds to their AMap
 * forms, calls the matching static CameraUpdateFactory method, and wraps the result in a new
 * ACameraUpdate. The mCameraUpdateFactory field is only stored and returned through setReal and
 * getReal, and none of the factory methods read it.
 */
package belvivo.sdk.map.amap.map.model;

import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdateFactory;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class ACameraUpdateFactory implements CaocaoCameraUpdateFactory<ACameraUpdateFactory, CameraUpdateFactory> {

    private CameraUpdateFactory mCameraUpdateFactory;



    @Override
    public CaocaoCameraUpdate changeLatLng(CaocaoLatLng latLng) {
        // latLng must be non-null, because its latitude and longitude are read to build a new SDK
        // LatLng.
        return new ACameraUpdate().setReal(CameraUpdateFactory.changeLatLng(new LatLng(latLng.getLat(), latLng.getLng())));
    }

    @Override
    public CaocaoCameraUpdate newLatLngBounds(CaocaoLatLngBounds bounds, int padding) {
        // bounds must wrap an AMap LatLngBounds, as ALatLngBounds does, since its getReal result
        // is cast directly. padding goes to the SDK unchanged.
        return new ACameraUpdate().setReal(CameraUpdateFactory.newLatLngBounds((LatLngBounds) bounds.getReal(),padding));
    }

    @Override
    public CaocaoCameraUpdate newLatLngBounds(CaocaoLatLngBounds bounds, int width, int height, int padding) {
        // Works like the padding-only overload, except that width and height are also passed
        // straight to the SDK.
        return new ACameraUpdate().setReal(CameraUpdateFactory.newLatLngBounds((LatLngBounds) bounds.getReal(),width,height,padding));
    }

    @Override
    public CaocaoCameraUpdate newLatLngBoundsRect(CaocaoLatLngBounds bounds, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        // The four paddings are forwarded in left, right, top, bottom order, the same order as
        // this method's parameters.
        return new ACameraUpdate().setReal(CameraUpdateFactory.newLatLngBoundsRect((LatLngBounds) bounds.getReal(),paddingLeft,paddingRight,paddingTop,paddingBottom));
    }

    @Override
    public CaocaoCameraUpdate newLatLngZoom(CaocaoLatLng latLng, float zoom) {
        // latLng must be non-null. zoom is passed to the SDK as given.
        return new ACameraUpdate().setReal(CameraUpdateFactory.newLatLngZoom(new LatLng(latLng.getLat(),latLng.getLng()),zoom));
    }

    @Override
    public CaocaoCameraUpdate zoomTo(float zoom) {
        return new ACameraUpdate().setReal(CameraUpdateFactory.zoomTo(zoom));
    }

    @Override
    public CameraUpdateFactory getReal() {
        return mCameraUpdateFactory;
    }

    @Override
    public ACameraUpdateFactory setReal(CameraUpdateFactory cameraUpdateFactory) {
        this.mCameraUpdateFactory = cameraUpdateFactory;
        return this;
    }
}
