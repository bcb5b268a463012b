/*
 * Declares no methods; it only binds the D and T of IMapReal for camera updates.
 */
package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.base.intef.IMapReal;

public interface CaocaoCameraUpdate<D, T> extends IMapReal<D, T> {

}
