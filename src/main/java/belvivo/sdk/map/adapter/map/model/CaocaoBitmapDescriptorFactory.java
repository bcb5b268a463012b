/*
 * Factory that makes CaocaoBitmapDescriptor icons from a default, an Android Bitmap, a resource id
 * or a View; it does not extend IMapReal.
 */
package belvivo.sdk.map.adapter.map.model;

import android.graphics.Bitmap;
import android.view.View;

public interface CaocaoBitmapDescriptorFactory {

    CaocaoBitmapDescriptor defaultMarker();

    CaocaoBitmapDescriptor fromBitmap(Bitmap image);

    CaocaoBitmapDescriptor fromResource(int resourceId);

    CaocaoBitmapDescriptor fromView(View view);
}
