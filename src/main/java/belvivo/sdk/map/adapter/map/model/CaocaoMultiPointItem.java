/*
 * Item type for multi-point overlays, with no methods beyond IMapReal.
 */
package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.base.intef.IMapReal;

public interface CaocaoMultiPointItem<D, T> extends IMapReal<D, T> {

}
