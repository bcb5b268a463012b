package belvivo.sdk.map.amap.map.model;

import belvivo.sdk.map.adapter.map.model.CaocaoPolygon;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;

public class APolygon implements CaocaoPolygon<APolygon, Polygon> {

    private Polygon mPolygon;

    @Override
    public void remove() {
        if (mPolygon != null) {
            mPolygon.remove();
        }
    }

    @Override
    public boolean contains(CaocaoLatLng latLng) {
        if (mPolygon == null || latLng == null) {
            return false;
        }
        return mPolygon.contains(new LatLng(latLng.getLat(), latLng.getLng()));
    }

    @Override
    public Polygon getReal() {
        return mPolygon;
    }

    @Override
    public APolygon setReal(Polygon polygon) {
        this.mPolygon = polygon;
        return this;
    }
}
