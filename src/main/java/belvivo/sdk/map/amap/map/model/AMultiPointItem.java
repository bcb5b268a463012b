package belvivo.sdk.map.amap.map.model;

import belvivo.sdk.map.adapter.map.model.CaocaoMultiPointItem;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MultiPointItem;

public class AMultiPointItem implements CaocaoMultiPointItem<AMultiPointItem, MultiPointItem> {

    private MultiPointItem mMultiPointItem;

    public AMultiPointItem(CaocaoLatLng latLng) {
        mMultiPointItem = new MultiPointItem(new LatLng(latLng.getLat(), latLng.getLng()));
    }

    @Override
    public MultiPointItem getReal() {
        return mMultiPointItem;
    }

    @Override
    public AMultiPointItem setReal(MultiPointItem multiPointItem) {
        this.mMultiPointItem = multiPointItem;
        return this;
    }
}
