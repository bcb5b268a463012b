package belvivo.sdk.map.amap.map.model;

import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;

public class AMarkerOptions implements CaocaoMarkerOptions<AMarkerOptions, MarkerOptions> {

    private MarkerOptions mMarkerOptions;

    public AMarkerOptions() {
        mMarkerOptions = new MarkerOptions();
    }

    @Override
    public CaocaoMarkerOptions position(CaocaoLatLng latLng) {
        if (latLng != null) {
            mMarkerOptions.position(new LatLng(latLng.getLat(), latLng.getLng()));
        }
        return this;
    }

    @Override
    public CaocaoMarkerOptions anchor(float anU, float anV) {
        mMarkerOptions.anchor(anU, anV);
        return this;
    }

    @Override
    public CaocaoMarkerOptions icon(CaocaoBitmapDescriptor icon) {
        if (icon != null) {
            mMarkerOptions.icon((BitmapDescriptor) icon.getReal());
        }
        return this;
    }

    @Override
    public CaocaoMarkerOptions icons(ArrayList<CaocaoBitmapDescriptor> icons) {
        if (icons == null) {
            return this;
        }
        ArrayList<BitmapDescriptor> descriptors = new ArrayList<>();
        for (CaocaoBitmapDescriptor icon : icons) {
            if (icon != null) {
                descriptors.add((BitmapDescriptor) icon.getReal());
            }
        }
        mMarkerOptions.icons(descriptors);
        return this;
    }

    @Override
    public ArrayList<CaocaoMarkerOptions> getIcons() {
        // 高德只给出 BitmapDescriptor 列表（见 getReal().getIcons()），没有对应的 CaocaoMarkerOptions
        return null;
    }

    @Override
    public CaocaoMarkerOptions infoWindowAnchor(float infoWindowAnchorU, float infoWindowAnchorV) {
        // 高德 10.x 的 MarkerOptions 没有信息窗锚点，信息窗固定显示在图标上方
        return this;
    }

    @Override
    public CaocaoMarkerOptions period(int period) {
        mMarkerOptions.period(period);
        return this;
    }

    @Override
    public CaocaoMarkerOptions title(String title) {
        mMarkerOptions.title(title);
        return this;
    }

    @Override
    public CaocaoMarkerOptions snippet(String snippet) {
        mMarkerOptions.snippet(snippet);
        return this;
    }

    @Override
    public CaocaoMarkerOptions visible(boolean visibility) {
        mMarkerOptions.visible(visibility);
        return this;
    }

    @Override
    public MarkerOptions getReal() {
        return mMarkerOptions;
    }

    @Override
    public AMarkerOptions setReal(MarkerOptions markerOptions) {
        this.mMarkerOptions = markerOptions;
        return this;
    }
}
