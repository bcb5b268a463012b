/*
 * Supplies the AMap-specific pieces that the neutral CaocaoMapElementDelegate needs: distance
 * measurement, animations, bitmap descriptors and default marker and polyline options. Instances
 * are cached per map fragment, and bitmap descriptors are built by wrapping AMap's native
 * BitmapDescriptorFactory results in ABitmapDescriptor.
 */
package belvivo.sdk.map.amap.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import belvivo.sdk.map.adapter.map.CaocaoMapElementDelegate;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.animation.CaocaoAlphaAnimation;
import belvivo.sdk.map.adapter.map.animation.CaocaoRotateAnimation;
import belvivo.sdk.map.adapter.map.animation.CaocaoTranslateAnimation;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.amap.map.animation.AAlphaAnimation;
import belvivo.sdk.map.amap.map.animation.ARotateAnimation;
import belvivo.sdk.map.amap.map.animation.ATranslateAnimation;
import belvivo.sdk.map.amap.map.model.ABitmapDescriptor;
import belvivo.sdk.map.amap.map.model.AMarkerOptions;
import belvivo.sdk.map.amap.map.model.APolylineOptions;
import belvivo.sdk.map.amap.map.utils.AAMapUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.BitmapDescriptorFactory;

public class AMapElementDelegate extends CaocaoMapElementDelegate {


    public AMapElementDelegate(CaocaoMapFragment mapFragment) {
        super(mapFragment);
    }


    /**
     * A null fragment yields null. Otherwise the inherited instances map holds one delegate per
     * fragment, created on first request; later calls with the same fragment return that same
     * object, so state kept by the delegate is shared by every caller for that fragment.
     */
    protected static CaocaoMapElementDelegate getInstance(CaocaoMapFragment caocaoMapFragment) {
        if (null == caocaoMapFragment) {
            return null;
        }

        // One delegate is cached per map fragment
        if (instances.get(caocaoMapFragment) == null) {
            instances.put(caocaoMapFragment, new AMapElementDelegate(caocaoMapFragment));
        }

        return instances.get(caocaoMapFragment);
    }

    @Override
    protected int calculateLineDistance(CaocaoLatLng caocaoLatLng, CaocaoLatLng caocaoLatLng2) {
        // The utility's distance is cast to int, which drops the fraction rather than rounding:
        // for example, 12.9 becomes 12.
        return (int) AAMapUtils.getInstance().calculateLineDistance(caocaoLatLng, caocaoLatLng2);
    }

    @Override
    protected CaocaoAlphaAnimation getAlphaAnimation(float v, float v1) {
        return new AAlphaAnimation(v, v1);
    }

    @Override
    protected CaocaoBitmapDescriptor getBitmapDescriptorFromBitmap(Bitmap bitmap) {
        // setReal returns the descriptor itself, so the native bitmap descriptor is wrapped and
        // returned in one expression; the resource and default variants below follow the same
        // pattern.
        return new ABitmapDescriptor().setReal(BitmapDescriptorFactory.fromBitmap(bitmap));
    }

    @Override
    protected CaocaoBitmapDescriptor getBitmapDescriptorFromResource(int i) {
        return new ABitmapDescriptor().setReal(BitmapDescriptorFactory.fromResource(i));
    }

    @Override
    public CaocaoBitmapDescriptor getDefaultBitmapDescriptor() {
        return new ABitmapDescriptor().setReal(BitmapDescriptorFactory.defaultMarker());
    }

    @Override
    public CaocaoPolylineOptions getDefaultPolylineOption(Context context) {
        APolylineOptions target = new APolylineOptions();

        // The colour comes from a hex string parsed at each call; gradient drawing is then
        // switched on.
        target.color(Color.parseColor("#0A96C8"));
        target.useGradient(true);
        // visible returns the options, allowing width to be chained; the width is 18 and the line
        // starts out visible.
        target.visible(true).width(18);

        return target;
    }

    @Override
    public CaocaoMarkerOptions getMarkerOptions() {
        return new AMarkerOptions();
    }

    @Override
    protected CaocaoRotateAnimation getRotateAnimation(float v, float v1) {
        return new ARotateAnimation(v, v1);
    }

    @Override
    protected CaocaoTranslateAnimation getTranslateAnimation(CaocaoLatLng caocaoLatLng) {
        return new ATranslateAnimation(caocaoLatLng);
    }
}
