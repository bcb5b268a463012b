/*
 * Options for a multi-point overlay; anchor and icon are set by chaining and read back through
 * getAnchorU, getAnchorV and getIcon.
 */
package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.base.intef.IMapReal;

public interface CaocaoMultiPointOverlayOptions<D, T> extends IMapReal<D, T> {
    CaocaoMultiPointOverlayOptions anchor(float anchorU, float anchorV);

    CaocaoMultiPointOverlayOptions icon(CaocaoBitmapDescriptor icon);

    float getAnchorU();

    float getAnchorV();

    CaocaoBitmapDescriptor getIcon();
}
