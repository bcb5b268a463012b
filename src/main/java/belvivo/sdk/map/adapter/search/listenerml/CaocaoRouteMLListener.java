package belvivo.sdk.map.adapter.search.listenerml;

import belvivo.sdk.map.adapter.search.model.CaocaoDriveRoutePath;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRoutePath;
import belvivo.sdk.map.base.intef.IMapReal;

public interface CaocaoRouteMLListener<D, T> extends IMapReal<D, T> {
    void onDriveRouteSearched(CaocaoDriveRoutePath path, int mode);

    void onWalkRouteSearched(CaocaoWalkRoutePath path, int mode);
}
