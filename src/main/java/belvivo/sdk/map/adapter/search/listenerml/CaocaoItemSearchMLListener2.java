package belvivo.sdk.map.adapter.search.listenerml;

import belvivo.sdk.map.base.intef.IMapReal;

public interface CaocaoItemSearchMLListener2<D, T> extends IMapReal<D, T> {
}
