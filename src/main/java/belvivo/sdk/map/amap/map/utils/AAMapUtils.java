/*
 * Adapts AMap's distance helper to the CaocaoMapUtils interface through one lazily created
 * instance. getInstance hands out that instance, and calculateLineDistance converts both
 * CaocaoLatLng points into AMap LatLng values before delegating.
 */
package belvivo.sdk.map.amap.map.utils;

import belvivo.sdk.map.adapter.map.utils.CaocaoMapUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

public class AAMapUtils implements CaocaoMapUtils<AAMapUtils, AMapUtils> {

    private static AAMapUtils mMapUtils;


    private AAMapUtils() {
    }

    /**
     * Built on the first call and reused afterwards; with the constructor private, this is the
     * only way to get an instance.
     */
    public static CaocaoMapUtils getInstance() {
        if (mMapUtils == null) {
            mMapUtils = new AAMapUtils();
        }
        return mMapUtils;
    }

    @Override
    public float calculateLineDistance(CaocaoLatLng caocaoLatLng1, CaocaoLatLng caocaoLatLng2) {
        return AMapUtils.calculateLineDistance(new LatLng(
                caocaoLatLng1.getLat(), caocaoLatLng1.getLng()), new LatLng(
                caocaoLatLng2.getLat(), caocaoLatLng2.getLng()));
    }

    @Override
    public CaocaoLatLng[] computeBoundLatlngArray(CaocaoLatLng caocaoLatLng, double v) {
        return null;
    }

    @Override
    public double computeHeading(CaocaoLatLng caocaoLatLng, CaocaoLatLng caocaoLatLng2) {
        return 0;
    }

    @Override
    public CaocaoLatLng computeOffset(CaocaoLatLng caocaoLatLng, double v, double v1) {
        return caocaoLatLng;
    }

    @Override
    public AMapUtils getReal() {
        return null;
    }

    @Override
    public AAMapUtils setReal(AMapUtils aMapUtils) {
        return this;
    }
}
