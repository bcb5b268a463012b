package belvivo.sdk.map.amap.map.model;

import belvivo.sdk.map.adapter.map.model.CaocaoMultiPointItem;
import belvivo.sdk.map.adapter.map.model.CaocaoMultiPointOverlay;

import com.amap.api.maps.model.MultiPointItem;
import com.amap.api.maps.model.MultiPointOverlay;

import java.util.ArrayList;
import java.util.List;

public class AMultiPointOverlay implements CaocaoMultiPointOverlay<AMultiPointOverlay, MultiPointOverlay> {

    private MultiPointOverlay mMultiPointOverlay;

    @Override
    public void setAnchor(float anU, float anV) {
        if (mMultiPointOverlay != null) {
            mMultiPointOverlay.setAnchor(anU, anV);
        }
    }

    @Override
    public void setEnable(boolean enable) {
        if (mMultiPointOverlay != null) {
            mMultiPointOverlay.setEnable(enable);
        }
    }

    @Override
    public void remove() {
        if (mMultiPointOverlay != null) {
            mMultiPointOverlay.remove();
        }
    }

    @Override
    public void destroy() {
        if (mMultiPointOverlay != null) {
            mMultiPointOverlay.destroy();
        }
    }

    @Override
    public void setItems(List<CaocaoMultiPointItem> items) {
        if (mMultiPointOverlay == null) {
            return;
        }
        List<MultiPointItem> list = new ArrayList<>();
        if (items != null) {
            for (CaocaoMultiPointItem item : items) {
                if (item != null && item.getReal() != null) {
                    list.add((MultiPointItem) item.getReal());
                }
            }
        }
        mMultiPointOverlay.setItems(list);
    }

    @Override
    public MultiPointOverlay getReal() {
        return mMultiPointOverlay;
    }

    @Override
    public AMultiPointOverlay setReal(MultiPointOverlay multiPointOverlay) {
        this.mMultiPointOverlay = multiPointOverlay;
        return this;
    }
}
