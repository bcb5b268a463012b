/*
 * Adapts an AMap AMapOptions to the CaocaoMapOptions interface, and forwards camera settings by
 * unwrapping the SDK object held by the position.
 */
package belvivo.sdk.map.amap.map.model;

import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.adapter.map.model.CaocaoMapOptions;

import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.model.CameraPosition;

public class AAMapOptions implements CaocaoMapOptions<AAMapOptions,AMapOptions> {

    private AMapOptions mapOptions;

    {
        mapOptions = new AMapOptions();
    }

    @Override
    public CaocaoMapOptions camera(CaocaoCameraPosition position) {
        // The position's getReal must return an AMap CameraPosition, as ACameraPosition does,
        // because any other wrapped type fails this cast.
        mapOptions.camera((CameraPosition) position.getReal());
        return this;
    }

    @Override
    public AMapOptions getReal() {
        return mapOptions;
    }

    @Override
    public AAMapOptions setReal(AMapOptions mapOptions) {
        this.mapOptions = mapOptions;
        return this;
    }
}
