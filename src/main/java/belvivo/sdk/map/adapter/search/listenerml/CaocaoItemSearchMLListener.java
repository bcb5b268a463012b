package belvivo.sdk.map.adapter.search.listenerml;

import belvivo.sdk.map.base.intef.IMapReal;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;

public interface CaocaoItemSearchMLListener<D, T> extends IMapReal<D, T> {
    void onPoiItemSearched(CaocaoAddressInfo addressInfo, int rCode);
}
