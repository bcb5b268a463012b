/*
 * Map options; camera sets a CaocaoCameraPosition and returns the options so calls can chain.
 */
package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.base.intef.IMapReal;

public interface CaocaoMapOptions<D, T> extends IMapReal<D, T> {

    CaocaoMapOptions camera(CaocaoCameraPosition cameraPosition);
}
