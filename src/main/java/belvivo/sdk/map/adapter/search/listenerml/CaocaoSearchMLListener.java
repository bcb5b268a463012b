package belvivo.sdk.map.adapter.search.listenerml;

import belvivo.sdk.map.base.intef.IMapReal;
import belvivo.sdk.map.base.model.CaocaoSearchAddressInfo;

import java.util.List;

public interface CaocaoSearchMLListener<D, T> extends IMapReal<D, T> {
    void onPoiSearched(List<CaocaoSearchAddressInfo> data, int rCode);
}
