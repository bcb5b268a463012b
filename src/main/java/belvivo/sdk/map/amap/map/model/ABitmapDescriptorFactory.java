/*
 * Produces adapter bitmap descriptors. Each method calls the matching static AMap
 * BitmapDescriptorFactory method and wraps the result in a new ABitmapDescriptor through setReal.
 * The factory keeps no state, and each call returns a fresh wrapper.
 */
package belvivo.sdk.map.amap.map.model;

import android.graphics.Bitmap;
import android.view.View;

import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptorFactory;

import com.amap.api.maps.model.BitmapDescriptorFactory;

public class ABitmapDescriptorFactory implements CaocaoBitmapDescriptorFactory {

    @Override
    public CaocaoBitmapDescriptor defaultMarker() {
        // setReal returns the ABitmapDescriptor itself, so creating and wrapping happen in one
        // expression.
        return new ABitmapDescriptor().setReal(BitmapDescriptorFactory.defaultMarker());
    }

    @Override
    public CaocaoBitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new ABitmapDescriptor().setReal(BitmapDescriptorFactory.fromBitmap(bitmap));
    }

    @Override
    public CaocaoBitmapDescriptor fromResource(int resourceId) {
        return new ABitmapDescriptor().setReal(BitmapDescriptorFactory.fromResource(resourceId));
    }

    @Override
    public CaocaoBitmapDescriptor fromView(View view) {
        return new ABitmapDescriptor().setReal(BitmapDescriptorFactory.fromView(view));
    }
}
