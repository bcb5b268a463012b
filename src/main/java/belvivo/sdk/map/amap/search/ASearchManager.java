/*
 * Turns the platform-neutral Caocao route and POI queries into AMap RouteSearch and PoiSearch
 * requests and starts them asynchronously. Each call builds a new AMap search object and registers
 * the getReal() listener of a listenerml wrapper, which converts the AMap results back into Caocao
 * types for the caller's callback. If the AMap object cannot be built, the stack trace is printed
 * and the method returns without ever calling the callback. The public POI overloads cast their
 * callback to Object so that both listener generations share one private implementation, which
 * picks the wrapper with instanceof.
 */
package belvivo.sdk.map.amap.search;

import android.content.Context;

import belvivo.sdk.map.adapter.search.CaocaoSearchManager;
import belvivo.sdk.map.adapter.search.listener.CaocaoItemSearchListener;
import belvivo.sdk.map.adapter.search.listener.CaocaoItemSearchListener2;
import belvivo.sdk.map.adapter.search.listener.CaocaoRouteListener;
import belvivo.sdk.map.adapter.search.listener.CaocaoSearchListener;
import belvivo.sdk.map.adapter.search.listener.CaocaoSearchListener2;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRouteQuery;
import belvivo.sdk.map.adapter.search.model.CaocaoSearchBound;
import belvivo.sdk.map.adapter.search.model.CaocaoSearchQuery;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRouteQuery;
import belvivo.sdk.map.amap.search.listenerml.AItemSearchListener;
import belvivo.sdk.map.amap.search.listenerml.AItemSearchListener2;
import belvivo.sdk.map.amap.search.listenerml.ARouteListener;
import belvivo.sdk.map.amap.search.listenerml.ASearchListener;
import belvivo.sdk.map.amap.search.listenerml.ASearchListener2;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.RouteSearch;

import java.util.ArrayList;
import java.util.List;

public class ASearchManager implements CaocaoSearchManager {
    @Override
    public void calculateDriveRoute(Context context, CaocaoDriveRouteQuery caocaoDriverRouteQuery, int i, CaocaoRouteListener caocaoRouteListener) {
        RouteSearch routeSearch = null;
        try {
            routeSearch = new RouteSearch(context);
        } catch (AMapException e) {
            e.printStackTrace();
            return;
        }
        CaocaoLatLng startCaocaoPoint = caocaoDriverRouteQuery.getStartPoint();
        CaocaoLatLng endCaocaoPoint = caocaoDriverRouteQuery.getEndPoint();
        List<CaocaoLatLng> passedByCaocaoPoints = caocaoDriverRouteQuery.getPassedByPoints();

        List<List<CaocaoLatLng>> avoidCaocaopolygons = caocaoDriverRouteQuery.getAvoidpolygons();

        // A null waypoint list stays null instead of becoming an empty list, and AMap receives it
        // in that form.
        List<LatLonPoint> passedByPoints = null;
        if (passedByCaocaoPoints != null) {
            passedByPoints = new ArrayList<>();
            for (CaocaoLatLng latLng : passedByCaocaoPoints) {
                passedByPoints.add(new LatLonPoint(latLng.getLat(), latLng.getLng()));
            }
        }

        List<List<LatLonPoint>> avoidpolygons = null;
        if(avoidCaocaopolygons != null){
            avoidpolygons = new ArrayList<>();
            for(List<CaocaoLatLng> avoidCaocaopolygon : avoidCaocaopolygons){
                // Null inner polygons are dropped, so for [[a,b,c], null] AMap receives one
                // polygon instead of two.
                if(avoidCaocaopolygon != null){
                    List<LatLonPoint> avoidpolygon = new ArrayList<>();
                    for(CaocaoLatLng latLng : avoidCaocaopolygon){
                        avoidpolygon.add(new LatLonPoint(latLng.getLat(), latLng.getLng()));
                    }
                    avoidpolygons.add(avoidpolygon);
                }
            }
        }

        LatLonPoint startPoint = new LatLonPoint(startCaocaoPoint.getLat(), startCaocaoPoint.getLng());
        LatLonPoint endPoint = new LatLonPoint(endCaocaoPoint.getLat(), endCaocaoPoint.getLng());
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        fromAndTo.setDestinationType("100000");
        RouteSearch.DriveRouteQuery driveQuery = new RouteSearch.DriveRouteQuery(
                fromAndTo,
                i,
                passedByPoints,
                avoidpolygons,
                caocaoDriverRouteQuery.getAvoidRoad()
        );
        // "all" asks AMap for the full result detail instead of the basic set.
        driveQuery.setExtensions("all");
        driveQuery.setUseFerry(caocaoDriverRouteQuery.isUseFerry());
        ARouteListener aRouteListener = new ARouteListener(caocaoRouteListener);
        // The listener must be in place before the asynchronous call starts. If
        // caocaoRouteListener was null, getReal() returns null and no callback is registered.
        routeSearch.setRouteSearchListener(aRouteListener.getReal());
        routeSearch.calculateDriveRouteAsyn(driveQuery);
    }

    @Override
    public void calculateWalkRoute(Context context, CaocaoWalkRouteQuery caocaoWalkRouteQuery, CaocaoRouteListener caocaoRouteListener) {
        RouteSearch routeSearch = null;
        try {
            routeSearch = new RouteSearch(context);
        } catch (AMapException e) {
            e.printStackTrace();
            return;
        }
        CaocaoLatLng startCaocaoPoint = caocaoWalkRouteQuery.getStartPoint();
        CaocaoLatLng endCaocaoPoint = caocaoWalkRouteQuery.getEndPoint();
        LatLonPoint startPoint = new LatLonPoint(startCaocaoPoint.getLat(), startCaocaoPoint.getLng());
        LatLonPoint endPoint = new LatLonPoint(endCaocaoPoint.getLat(), endCaocaoPoint.getLng());
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);

        RouteSearch.WalkRouteQuery walkQuery = new RouteSearch.WalkRouteQuery(fromAndTo);

        walkQuery.setExtensions("all");
        ARouteListener aRouteListener = new ARouteListener(caocaoRouteListener);
        routeSearch.setRouteSearchListener(aRouteListener.getReal());
        routeSearch.calculateWalkRouteAsyn(walkQuery);
    }

    @Override
    public void searchPOI(Context context, CaocaoSearchQuery caocaoSearchQuery, CaocaoSearchBound caocaoSearchBound,
            CaocaoSearchListener callback) {
        // The Object cast selects the private overload. Without it, the call would resolve back to
        // this same method and recurse without end.
        searchPOI(context, caocaoSearchQuery, caocaoSearchBound, (Object) callback);
    }

    @Override
    public void searchPOIById(Context context, String s, CaocaoItemSearchListener proxy) {
        // Same Object cast as in searchPOI, so the call reaches the shared private ID lookup.
        searchPOIById(context, s, (Object) proxy);
    }

    @Override
    public void searchPOI(Context context, CaocaoSearchQuery caocaoSearchQuery, CaocaoSearchBound caocaoSearchBound,
            CaocaoSearchListener2 callback) {
        searchPOI(context, caocaoSearchQuery, caocaoSearchBound, (Object) callback);
    }

    @Override
    public void searchPOIById(Context context, String s, CaocaoItemSearchListener2 proxy) {
        searchPOIById(context, s, (Object) proxy);
    }

    /**
     * Shared by both public searchPOI overloads. A null context throws before any work is done,
     * while an AMapException from PoiSearch is only printed.
     */
    private void searchPOI(Context context, CaocaoSearchQuery query, CaocaoSearchBound bound, Object callback) {
        if (context == null) {
            throw new RuntimeException("CaocaoMapManager 没有初始化");
        }
        PoiSearch poiSearch = null;
        PoiSearch.Query poiQuery = new PoiSearch.Query(query.getKey(), query.getStrategy(), query.getCity());
        poiQuery.setPageSize(query.getPageSize());
        poiQuery.setPageNum(query.getPageNum());
        poiQuery.requireSubPois(query.isRequireChild());
        // The key, strategy, city, paging, sub-POI and city-limit settings are copied one to one
        // from the Caocao query.
        poiQuery.setCityLimit(query.isCityLimit());
        CaocaoLatLng latLng = query.getLocation();
        // A location is set only when the query has one, so without it AMap applies its own
        // default centre.
        if (latLng != null) {
            poiQuery.setLocation(new LatLonPoint(latLng.getLat(), latLng.getLng()));
        }
        poiQuery.setDistanceSort(query.isDistanceSort());
        poiQuery.setExtensions("all");

        try {
            poiSearch = new PoiSearch(context, poiQuery);
        } catch (AMapException e) {
            e.printStackTrace();
            return;
        }

        // The bound is optional. When it is given, its isDistanceSort flag is passed as the
        // boolean argument of SearchBound, together with the centre and the radius in metres.
        if (bound != null) {
            double centerLat = bound.getCenterLat();
            double centerLng = bound.getCenterLng();
            int radius = bound.getRadiusInMeters();
            boolean shape = bound.isDistanceSort();
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(centerLat, centerLng), radius, shape));
        }

        PoiSearch.OnPoiSearchListener aSearchListener;
        // Any callback that is not a CaocaoSearchListener, including null, takes the else branch.
        // A null callback makes ASearchListener2 leave its inner listener null.
        if (callback instanceof CaocaoSearchListener) {
            aSearchListener = new ASearchListener((CaocaoSearchListener) callback, query.getCity()).getReal();
        } else {
            aSearchListener = new ASearchListener2((CaocaoSearchListener2) callback, query.getCity()).getReal();
        }
        poiSearch.setOnPoiSearchListener(aSearchListener);
        poiSearch.searchPOIAsyn();
    }

    /**
     * The PoiSearch is built with a null query because only searchPOIIdAsyn is used. The callback
     * type decides which item wrapper is chosen, the same way as in searchPOI.
     */
    private void searchPOIById(Context context, String s, Object callback) {
        if (context == null) {
            throw new RuntimeException("CaocaoMapManager 没有初始化");
        }
        PoiSearch poiSearch = null;
        try {
            poiSearch = new PoiSearch(context, null);
        } catch (AMapException e) {
            e.printStackTrace();
            return;
        }
        PoiSearch.OnPoiSearchListener aItemSearchListener;
        if (callback instanceof CaocaoItemSearchListener) {
            aItemSearchListener = new AItemSearchListener((CaocaoItemSearchListener) callback).getReal();
        } else {
            aItemSearchListener = new AItemSearchListener2((CaocaoItemSearchListener2) callback).getReal();
        }
        poiSearch.setOnPoiSearchListener(aItemSearchListener);
        poiSearch.searchPOIIdAsyn(s);
    }
}
