/*
 * Converts AMap driving and walking route search results into the SDK's own Caocao route models.
 * The two public entry points check the error code and that at least one path exists. They then
 * build a top-level route object from the first path and attach a list holding a copy of every
 * path, including the first one again. The private helpers convert paths, steps, traffic segments
 * and polylines, and return null for null input, so missing pieces stay null rather than becoming
 * empty lists. The class keeps no state of its own.
 */
package belvivo.sdk.map.amap.search.utils;

import belvivo.sdk.map.adapter.search.model.CaocaoDrivePath;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRoutePath;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRouteQuery;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveStep;
import belvivo.sdk.map.adapter.search.model.CaocaoTMC;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkPath;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRoutePath;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkStep;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TMC;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

public class RouteProcessUtils {

    /**
     * Builds a full per-path copy for the alternatives list, including the path-level toll value.
     * A path whose step list is null comes back with totals only and its steps left unset, while
     * an empty step list yields an empty list.
     */
    private static CaocaoDrivePath copyDrivePaths(DrivePath path) {
        if (path == null) {
            return null;
        }

        CaocaoDrivePath caocaoDrivePath = new CaocaoDrivePath();

        caocaoDrivePath.setTollDistance(path.getTollDistance());
        caocaoDrivePath.setDistance(path.getDistance());
        caocaoDrivePath.setDuration(path.getDuration());
        caocaoDrivePath.setTotalTrafficlights(path.getTotalTrafficlights());
        caocaoDrivePath.setTolls(path.getTolls());


        if (path.getSteps() == null) {
            return caocaoDrivePath;
        }

        List<CaocaoDriveStep> caocaoDriveSteps = new ArrayList<>();
        // The list is attached before it is filled, so the loop's additions land in the returned
        // object.
        caocaoDrivePath.setSteps(caocaoDriveSteps);

        for (DriveStep step : path.getSteps()) {
            CaocaoDriveStep caocaoDriveStep = new CaocaoDriveStep();
            caocaoDriveStep.setDistance(step.getDistance());
            caocaoDriveStep.setDuration(step.getDuration());
            caocaoDriveStep.setInstruction(step.getInstruction());
            // Polyline and traffic segments go through the helpers below, so a step with a null
            // polyline or a null TMC list keeps null there instead of an empty list.
            caocaoDriveStep.setPoint(copyPoint(step.getPolyline()));
            caocaoDriveStep.setTmcs(copyTMC(step.getTMCs()));
            caocaoDriveStep.setAssistantAction(step.getAssistantAction());
            caocaoDriveStep.setTolls(step.getTolls());

            caocaoDriveSteps.add(caocaoDriveStep);
        }

        return caocaoDrivePath;
    }

    /**
     * Fills the top-level route object with the same distance, duration, toll distance, traffic
     * light count and steps as copyDrivePaths, but sets no path-level toll value. The caller adds
     * the alternatives list and the query afterwards.
     */
    private static CaocaoDriveRoutePath copyDriveRoute(DrivePath path) {
        if (path == null) {
            return null;
        }

        CaocaoDriveRoutePath caocaoDriveRoutePath = new CaocaoDriveRoutePath();

        caocaoDriveRoutePath.setTollDistance(path.getTollDistance());
        caocaoDriveRoutePath.setDistance(path.getDistance());
        caocaoDriveRoutePath.setDuration(path.getDuration());
        caocaoDriveRoutePath.setTotalTrafficlights(path.getTotalTrafficlights());

        if (path.getSteps() == null) {
            return caocaoDriveRoutePath;
        }

        List<CaocaoDriveStep> caocaoDriveSteps = new ArrayList<>();
        caocaoDriveRoutePath.setSteps(caocaoDriveSteps);

        for (DriveStep step : path.getSteps()) {
            CaocaoDriveStep caocaoDriveStep = new CaocaoDriveStep();
            caocaoDriveStep.setDistance(step.getDistance());
            caocaoDriveStep.setDuration(step.getDuration());
            caocaoDriveStep.setInstruction(step.getInstruction());
            caocaoDriveStep.setPoint(copyPoint(step.getPolyline()));
            caocaoDriveStep.setTmcs(copyTMC(step.getTMCs()));
            caocaoDriveStep.setAssistantAction(step.getAssistantAction());
            caocaoDriveStep.setTolls(step.getTolls());

            caocaoDriveSteps.add(caocaoDriveStep);
        }

        return caocaoDriveRoutePath;
    }

    /**
     * Converts each AMap point to CaocaoLatLng in order, latitude first, so index i of the result
     * matches index i of the input. Null input gives null, and an empty list gives an empty list.
     */
    private static List<CaocaoLatLng> copyPoint(List<LatLonPoint> latLonPoints) {
        if (latLonPoints == null) {
            return null;
        }

        List<CaocaoLatLng> caocaoLatLngs = new ArrayList<>();

        for (LatLonPoint point : latLonPoints) {
            caocaoLatLngs.add(new CaocaoLatLng(point.getLatitude(), point.getLongitude()));
        }
        return caocaoLatLngs;
    }

    /**
     * Each traffic segment keeps its distance and status and gets its own converted polyline, so a
     * step with two segments yields two CaocaoTMC objects, each with its own point list.
     */
    private static List<CaocaoTMC> copyTMC(List<TMC> tmcs) {
        if (tmcs == null) {
            return null;
        }
        List<CaocaoTMC> caocaoTMCS = new ArrayList<>();

        for (TMC tmc : tmcs) {
            CaocaoTMC caocaoTMC = new CaocaoTMC();
            caocaoTMC.setDistance(tmc.getDistance());
            caocaoTMC.setStatus(tmc.getStatus());
            caocaoTMC.setPoints(copyPoint(tmc.getPolyline()));

            caocaoTMCS.add(caocaoTMC);
        }

        return caocaoTMCS;
    }

    /**
     * Walking counterpart of copyDrivePaths: only distance, duration and each step's distance,
     * duration, instruction and polyline are carried over, with no traffic or toll data.
     */
    private static CaocaoWalkPath copyWalkPath(WalkPath path) {
        if (path == null) {
            return null;
        }
        CaocaoWalkPath caocaoWalkPath = new CaocaoWalkPath();

        caocaoWalkPath.setDistance(path.getDistance());
        caocaoWalkPath.setDuration(path.getDuration());

        if (path.getSteps() == null) {
            return caocaoWalkPath;
        }

        List<CaocaoWalkStep> caocaoWalkSteps = new ArrayList<>();
        caocaoWalkPath.setSteps(caocaoWalkSteps);

        for (WalkStep step : path.getSteps()) {
            CaocaoWalkStep caocaoWalkStep = new CaocaoWalkStep();
            caocaoWalkStep.setDistance(step.getDistance());
            caocaoWalkStep.setDuration(step.getDuration());
            caocaoWalkStep.setInstruction(step.getInstruction());
            caocaoWalkStep.setPoint(copyPoint(step.getPolyline()));

            caocaoWalkSteps.add(caocaoWalkStep);
        }

        return caocaoWalkPath;
    }

    /**
     * Same copy as copyWalkPath but into the top-level CaocaoWalkRoutePath type, which
     * transforWalkPath then extends with the list of all paths.
     */
    private static CaocaoWalkRoutePath copyWalkRoute(WalkPath path) {
        if (path == null) {
            return null;
        }

        CaocaoWalkRoutePath caocaoWalkRoutePath = new CaocaoWalkRoutePath();
        caocaoWalkRoutePath.setDistance(path.getDistance());
        caocaoWalkRoutePath.setDuration(path.getDuration());

        if (path.getSteps() == null) {
            return caocaoWalkRoutePath;
        }

        List<CaocaoWalkStep> caocaoWalkSteps = new ArrayList<>();
        caocaoWalkRoutePath.setSteps(caocaoWalkSteps);

        for (WalkStep step : path.getSteps()) {
            CaocaoWalkStep caocaoWalkStep = new CaocaoWalkStep();
            caocaoWalkStep.setDistance(step.getDistance());
            caocaoWalkStep.setDuration(step.getDuration());
            caocaoWalkStep.setInstruction(step.getInstruction());
            caocaoWalkStep.setPoint(copyPoint(step.getPolyline()));

            caocaoWalkSteps.add(caocaoWalkStep);
        }
        return caocaoWalkRoutePath;
    }

    /**
     * Returns null unless errorCode equals AMap's success code and the result holds at least one
     * path. Otherwise the route is built from path 0, and the search's start, end, pass-by points
     * and avoid polygons are rebuilt as a CaocaoDriveRouteQuery.
     */
    public static CaocaoDriveRoutePath transforDrivePath(DriveRouteResult result, int errorCode) {
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                DrivePath selectDrivePath = result.getPaths().get(0);

                RouteSearch.DriveRouteQuery routeQuery = result.getDriveQuery();
                // This writes "all" into the query object owned by the result before its points
                // are read, so the caller's result object is changed by this call.
                routeQuery.setExtensions("all");
                RouteSearch.FromAndTo fromAndTo = routeQuery.getFromAndTo();

                CaocaoLatLng start = new CaocaoLatLng(fromAndTo.getFrom().getLatitude(),
                        fromAndTo.getFrom().getLongitude());
                CaocaoLatLng end = new CaocaoLatLng(fromAndTo.getTo().getLatitude(),
                        fromAndTo.getTo().getLongitude());


                CaocaoDriveRouteQuery query = new CaocaoDriveRouteQuery(start, end);

                List<CaocaoLatLng> passedByList = null;
                List<List<CaocaoLatLng>> avoidPolygonList = null;
                // Pass-by points are set on the new query only when the original had a list; an
                // empty original list still produces an empty list.
                List<LatLonPoint> latLonPoints = routeQuery.getPassedByPoints();
                if (latLonPoints != null) {
                    passedByList = new ArrayList<>();
                    for (LatLonPoint point : latLonPoints) {
                        passedByList.add(new CaocaoLatLng(point.getLatitude(), point.getLongitude()));
                    }
                }
                if (passedByList != null) {
                    query.setPassedByPoints(passedByList);
                }

                List<List<LatLonPoint>> avoidpolygons = routeQuery.getAvoidpolygons();


                if (avoidpolygons != null) {
                    avoidPolygonList = new ArrayList<>();
                    for (List<LatLonPoint> list : avoidpolygons) {
                        // Null inner polygons are dropped rather than kept as null, so three
                        // polygons with the middle one null become a two-entry list.
                        if (list != null) {
                            List<CaocaoLatLng> itemLatLngs = new ArrayList<>();
                            for (LatLonPoint point : list) {
                                itemLatLngs.add(new CaocaoLatLng(point.getLatitude(), point.getLongitude()));
                            }
                            avoidPolygonList.add(itemLatLngs);
                        }
                    }
                }

                if (avoidPolygonList != null) {
                    query.setAvoidpolygons(avoidPolygonList);
                }

                // Path 0 supplies the top-level totals and steps and is copied again as entry 0 of
                // the alternatives. For a result with three paths, the route mirrors path 0 and
                // drivePaths holds three copies.
                CaocaoDriveRoutePath caocaoDriveRoutePath = copyDriveRoute(selectDrivePath);
                List<CaocaoDrivePath> caocaoPaths = new ArrayList<>();
                caocaoDriveRoutePath.setDrivePaths(caocaoPaths);

                for (DrivePath path : result.getPaths()) {
                    caocaoPaths.add(copyDrivePaths(path));
                }

                caocaoDriveRoutePath.setDriveRouteQuery(query);

                return caocaoDriveRoutePath;
            }
        }

        return null;
    }

    /**
     * Uses the same checks as transforDrivePath and returns null for a failing code, a null result
     * or no paths. Walking results carry no query here, so only path 0's copy plus the list of
     * every path is returned.
     */
    public static CaocaoWalkRoutePath transforWalkPath(WalkRouteResult result , int errorCode) {
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                WalkPath selectedWalkPath = result.getPaths().get(0);
                CaocaoWalkRoutePath caocaoWalkRoutePath = copyWalkRoute(selectedWalkPath);

                List<CaocaoWalkPath> walkPaths = new ArrayList<>();
                caocaoWalkRoutePath.setWalkPaths(walkPaths);

                for (WalkPath path : result.getPaths()) {
                    walkPaths.add(copyWalkPath(path));
                }
                return caocaoWalkRoutePath;

            }
        }

        return null;
    }

}
