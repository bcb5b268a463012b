package belvivo.sdk.map.adapter.search.listenerml;

import belvivo.sdk.map.base.intef.IMapReal;

public interface CaocaoSearchMLListener2<D, T> extends IMapReal<D, T> {
}
