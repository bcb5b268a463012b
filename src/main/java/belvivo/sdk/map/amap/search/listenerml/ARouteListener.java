/*
 * Bridges AMap route-search callbacks to a CaocaoRouteListener. ASearchManager registers the inner
 * OnRouteSearchListener built here through getReal() for both drive and walk searches. Drive and
 * walk results are converted by RouteProcessUtils and forwarded, while bus and ride callbacks do
 * nothing. The AMap result code is passed both to the converter and as the listener's second
 * argument, which that interface calls mode.
 */
package belvivo.sdk.map.amap.search.listenerml;

import belvivo.sdk.map.adapter.search.listener.CaocaoRouteListener;
import belvivo.sdk.map.adapter.search.listenerml.CaocaoRouteMLListener;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRoutePath;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRoutePath;
import belvivo.sdk.map.amap.search.utils.RouteProcessUtils;

import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

public class ARouteListener implements CaocaoRouteMLListener<ARouteListener, RouteSearch.OnRouteSearchListener> {

    private RouteSearch.OnRouteSearchListener mOnRouteSearchListener;

    public ARouteListener(CaocaoRouteListener listener) {
        // A null listener leaves the inner listener null, so no route callback gets registered.
        if (listener == null) {
            return;
        }
        mOnRouteSearchListener = new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                // Unlike the POI wrappers, there is no success check here: the result is converted
                // whatever the code, and the code goes along with it.
                CaocaoDriveRoutePath path = RouteProcessUtils.transforDrivePath(driveRouteResult, i);
                listener.onDriveRouteSearched(path, i);
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
                // Converted and forwarded the same way as the drive result.
                CaocaoWalkRoutePath path = RouteProcessUtils.transforWalkPath(walkRouteResult, i);
                listener.onWalkRouteSearched(path, i);

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        };
    }

    /**
     * Both own callbacks are empty, so results flow only through the inner AMap listener.
     */
    @Override
    public void onDriveRouteSearched(CaocaoDriveRoutePath path, int mode) {

    }

    @Override
    public void onWalkRouteSearched(CaocaoWalkRoutePath path, int mode) {

    }

    @Override
    public RouteSearch.OnRouteSearchListener getReal() {
        return mOnRouteSearchListener;
    }

    @Override
    public ARouteListener setReal(RouteSearch.OnRouteSearchListener real) {
        mOnRouteSearchListener = real;
        return this;
    }
}
