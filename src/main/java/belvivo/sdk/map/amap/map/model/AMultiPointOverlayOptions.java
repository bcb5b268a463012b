package belvivo.sdk.map.amap.map.model;

import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoMultiPointOverlayOptions;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.MultiPointOverlayOptions;

public class AMultiPointOverlayOptions implements
    CaocaoMultiPointOverlayOptions<AMultiPointOverlayOptions, MultiPointOverlayOptions> {

    private MultiPointOverlayOptions mOptions;

    public AMultiPointOverlayOptions() {
        mOptions = new MultiPointOverlayOptions();
    }

    @Override
    public CaocaoMultiPointOverlayOptions anchor(float anchorU, float anchorV) {
        mOptions.anchor(anchorU, anchorV);
        return this;
    }

    @Override
    public CaocaoMultiPointOverlayOptions icon(CaocaoBitmapDescriptor icon) {
        if (icon != null) {
            mOptions.icon((BitmapDescriptor) icon.getReal());
        }
        return this;
    }

    @Override
    public float getAnchorU() {
        return mOptions.getAnchorU();
    }

    @Override
    public float getAnchorV() {
        return mOptions.getAnchorV();
    }

    @Override
    public CaocaoBitmapDescriptor getIcon() {
        BitmapDescriptor icon = mOptions.getIcon();
        return icon == null ? null : new ABitmapDescriptor(icon);
    }

    @Override
    public MultiPointOverlayOptions getReal() {
        return mOptions;
    }

    @Override
    public AMultiPointOverlayOptions setReal(MultiPointOverlayOptions options) {
        this.mOptions = options;
        return this;
    }
}
