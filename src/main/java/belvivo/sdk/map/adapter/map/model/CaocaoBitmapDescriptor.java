/*
 * Image handle for map icons, exposing its Android Bitmap and its int width and height.
 */
package belvivo.sdk.map.adapter.map.model;

import android.graphics.Bitmap;

import belvivo.sdk.map.base.intef.IMapReal;

public interface CaocaoBitmapDescriptor<D, T> extends IMapReal<D, T> {

    Bitmap getBitmap();

    int getWidth();

    int getHeight();
}
