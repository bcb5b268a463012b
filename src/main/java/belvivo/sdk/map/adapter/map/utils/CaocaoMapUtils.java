/*
 * Geometry helpers for a map backend, extending IMapReal; SmoothmovementUtil.isDistanceClose calls
 * calculateLineDistance and compares the result against 5.
 */
package belvivo.sdk.map.adapter.map.utils;

import belvivo.sdk.map.base.intef.IMapReal;
import belvivo.sdk.map.base.model.CaocaoLatLng;

public interface CaocaoMapUtils<D,T>  extends IMapReal<D, T> {
    CaocaoLatLng[] computeBoundLatlngArray(CaocaoLatLng centerLat, double radius);

    float calculateLineDistance(CaocaoLatLng ltlng1, CaocaoLatLng ltlng2);

    double computeHeading(CaocaoLatLng from, CaocaoLatLng to);

    CaocaoLatLng computeOffset(CaocaoLatLng origin, double distance, double heading);
}
