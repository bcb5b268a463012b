/*
 * Holds an AMap BitmapDescriptor for the adapter interface and exposes its bitmap and size. The
 * descriptor arrives through the one-argument constructor or through setReal, and each getter
 * reads it directly.
 */
package belvivo.sdk.map.amap.map.model;

import android.graphics.Bitmap;

import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;

import com.amap.api.maps.model.BitmapDescriptor;

public class ABitmapDescriptor implements CaocaoBitmapDescriptor<ABitmapDescriptor,BitmapDescriptor> {

    private BitmapDescriptor mBitmapDescriptor;

    @Override
    public Bitmap getBitmap() {
        // There is no null guard. After the no-argument constructor, setReal must be called before
        // getBitmap, getHeight or getWidth, or these throw NullPointerException.
        return mBitmapDescriptor.getBitmap();
    }

    @Override
    public int getHeight() {
        return mBitmapDescriptor.getHeight();
    }

    @Override
    public int getWidth() {
        return mBitmapDescriptor.getWidth();
    }

    public ABitmapDescriptor() {

    }

    public ABitmapDescriptor(BitmapDescriptor bitmapDescriptor) {
        this.mBitmapDescriptor = bitmapDescriptor;
    }

    @Override
    public BitmapDescriptor getReal() {
        return mBitmapDescriptor;
    }

    @Override
    public ABitmapDescriptor setReal(BitmapDescriptor mBitmapDescriptor) {
        this.mBitmapDescriptor = mBitmapDescriptor;
        return this;
    }
}
