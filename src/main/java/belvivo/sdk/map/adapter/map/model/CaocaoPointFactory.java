/*
 * Factory for CaocaoPoint; newInstance and obtain each come in an empty form and an x/y form.
 */
package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.base.intef.IMapReal;

public interface CaocaoPointFactory<D, T> extends IMapReal<D, T> {

    CaocaoPoint newInstance();

    CaocaoPoint newInstance(int x, int y);

    CaocaoPoint obtain();

    CaocaoPoint obtain(int x, int y);
}
