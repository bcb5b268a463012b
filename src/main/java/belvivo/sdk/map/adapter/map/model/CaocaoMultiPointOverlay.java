/*
 * Overlay that draws many points, fed by setItems with a list of CaocaoMultiPointItem, with
 * anchor, enable, remove and destroy controls.
 */
package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.base.intef.IMapReal;

import java.util.List;

public interface CaocaoMultiPointOverlay<D, T> extends IMapReal<D, T> {

    void setAnchor(float anU, float anV);

    void setEnable(boolean enable);

    void remove();

    void destroy();

    void setItems(List<CaocaoMultiPointItem> items);
}
