/*
 * Binds CaocaoTextOptions to the AMap TextOptions type through its type parameters.
 */
package belvivo.sdk.map.amap.map.model;

import belvivo.sdk.map.adapter.map.model.CaocaoTextOptions;

import com.amap.api.maps.model.TextOptions;

public class ATextOptions implements
    CaocaoTextOptions<ATextOptions, TextOptions> {

    @Override
    public TextOptions getReal() {
        return null;
    }

    @Override
    public ATextOptions setReal(TextOptions textOptions) {
        return null;
    }
}
