package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.base.intef.IMapReal;

/**
 * Declares no methods beyond those inherited from IMapReal.
 */
public interface CaocaoTextOptions<D, T> extends IMapReal<D, T> {
}
