package belvivo.sdk.map.amap.map.model;

import belvivo.sdk.map.adapter.map.model.CaocaoPolygonOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolygonOptions;

public class APolygonOptions implements CaocaoPolygonOptions<APolygonOptions, PolygonOptions> {

    private PolygonOptions mPolygonOptions;

    public APolygonOptions() {
        mPolygonOptions = new PolygonOptions();
    }

    @Override
    public CaocaoPolygonOptions add(CaocaoLatLng point) {
        if (point != null) {
            mPolygonOptions.add(new LatLng(point.getLat(), point.getLng()));
        }
        return this;
    }

    @Override
    public CaocaoPolygonOptions addAll(Iterable<CaocaoLatLng> points) {
        if (points == null) {
            return this;
        }
        for (CaocaoLatLng point : points) {
            add(point);
        }
        return this;
    }

    @Override
    public CaocaoPolygonOptions strokeWidth(float width) {
        mPolygonOptions.strokeWidth(width);
        return this;
    }

    @Override
    public CaocaoPolygonOptions strokeColor(int color) {
        mPolygonOptions.strokeColor(color);
        return this;
    }

    @Override
    public CaocaoPolygonOptions fillColor(int color) {
        mPolygonOptions.fillColor(color);
        return this;
    }

    @Override
    public PolygonOptions getReal() {
        return mPolygonOptions;
    }

    @Override
    public APolygonOptions setReal(PolygonOptions polygonOptions) {
        this.mPolygonOptions = polygonOptions;
        return this;
    }
}
