/*
 * Integer screen point with offset, set, negate, an equality test against x and y, and recycle.
 */
package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.base.intef.IMapReal;

public interface CaocaoPoint<D, T> extends IMapReal<D, T> {

    void offset(int dx, int dy);

    void set(int x, int y);

    void negate();

    boolean equals(int x, int y);

    void recycle();
}
