/*
 * Wraps an AMap LatLngBounds for the adapter interface. The bounds are either built from two
 * corner points or supplied through setReal. The nested Builder collects points one at a time into
 * an SDK LatLngBounds.Builder, and build wraps the SDK result in a new ALatLngBounds.
 */
package belvivo.sdk.map.amap.map.model;

import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class ALatLngBounds implements CaocaoLatLngBounds<ALatLngBounds, LatLngBounds> {

    private LatLngBounds mLatLngBounds;

    @Override
    public boolean contains(CaocaoLatLng latLng) {
        // With no wrapped bounds the answer is false. latLng itself must be non-null, because it
        // is dereferenced without a check.
        if(mLatLngBounds != null){
            return mLatLngBounds.contains(new LatLng(latLng.getLat(),latLng.getLng()));
        }
        return false;
    }

    public ALatLngBounds(){

    }

    public ALatLngBounds(CaocaoLatLng southwest, CaocaoLatLng northeast) {
        LatLng southwest1 = new LatLng(southwest.getLat(), southwest.getLng());
        LatLng northeast1 = new LatLng(northeast.getLat(), northeast.getLng());
        // Both corners must be non-null. The SDK receives them as southwest then northeast, the
        // same order as the parameters.
        mLatLngBounds = new LatLngBounds(southwest1,northeast1);
    }

    @Override
    public LatLngBounds getReal() {
        return mLatLngBounds;
    }

    @Override
    public ALatLngBounds setReal(LatLngBounds latLngBounds) {
        this.mLatLngBounds = latLngBounds;
        return this;
    }

    /**
     * Collects points and builds bounds that include all of them.
     */
    public static final class Builder implements CaocaoLatLngBounds.Builder{
        /**
         * Created lazily on the first include, so build needs at least one include call before it.
         */
        private LatLngBounds.Builder builder;
        @Override
        public final ALatLngBounds build() {
            ALatLngBounds bounds = new ALatLngBounds().setReal(builder.build());
            return bounds;
        }

        @Override
        public final Builder include(CaocaoLatLng latLng) {
            if(builder == null){
                builder = new LatLngBounds.Builder();
            }
            // Reads the public lat and lng fields directly, so latLng must be non-null. Each call
            // adds one more point for the SDK builder to enclose, and returns this for chaining.
            builder.include(new LatLng(latLng.lat,latLng.lng));
            return this;
        }
    }
}
