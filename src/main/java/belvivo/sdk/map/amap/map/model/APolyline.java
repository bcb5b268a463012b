package belvivo.sdk.map.amap.map.model;

import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public class APolyline implements CaocaoPolyline<APolyline, Polyline> {

    private Polyline mPolyline;

    @Override
    public List<CaocaoLatLng> getPoints() {
        if (mPolyline == null || mPolyline.getPoints() == null) {
            return null;
        }
        List<CaocaoLatLng> points = new ArrayList<>();
        for (LatLng latLng : mPolyline.getPoints()) {
            points.add(new CaocaoLatLng(latLng.latitude, latLng.longitude));
        }
        return points;
    }

    @Override
    public void setPoints(List<CaocaoLatLng> points) {
        if (mPolyline == null || points == null) {
            return;
        }
        List<LatLng> latLngs = new ArrayList<>();
        for (CaocaoLatLng point : points) {
            latLngs.add(new LatLng(point.getLat(), point.getLng()));
        }
        mPolyline.setPoints(latLngs);
    }

    @Override
    public boolean isVisible() {
        return mPolyline != null && mPolyline.isVisible();
    }

    @Override
    public void setVisible(boolean visible) {
        if (mPolyline != null) {
            mPolyline.setVisible(visible);
        }
    }

    @Override
    public void remove() {
        if (mPolyline != null) {
            mPolyline.remove();
        }
    }

    @Override
    public void setZIndex(float zIndex) {
        if (mPolyline != null) {
            mPolyline.setZIndex(zIndex);
        }
    }

    @Override
    public Polyline getReal() {
        return mPolyline;
    }

    @Override
    public APolyline setReal(Polyline polyline) {
        this.mPolyline = polyline;
        return this;
    }
}
