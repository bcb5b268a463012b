/*
 * Static helpers that turn server JSON and compact delimiter strings about order routes, tracks
 * and paths into model objects, and write those objects back out as strings, alongside geometry,
 * formatting, bitmap and byte-encryption helpers. parseTrackInfo is the main inbound path. It
 * reads coordinates with parsePoints and parseLatLng, and user info either as a step string with
 * parseStepList or as b0 JSON with parseRouteJson. It reads path lists with parsePathList, whose
 * traffic strings go through parseTrafficStatus. Outbound, buildSegmentString, routeToJson and the
 * path serializers write matching shapes, several with backslash-escaped quotes so the text can be
 * nested inside another JSON string. matchPosition and its helpers snap a position onto a route
 * polyline through SpatialRelationUtil, mergeRoutes folds confirmed path data into current paths
 * before converting them to PathInfo, and the only shared state is the static yyyyMMddHHmmss
 * formatter and the lazily built logger.
 */
package com.amap.sctx.concurrent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;
import android.util.TypedValue;

import com.amap.api.col._3nslsc.c4;
import com.amap.api.col._3nslsc.gc;
import com.amap.api.col._3nslsc.kc;
import com.amap.api.col._3nslsc.nm;
import com.amap.api.col._3nslsc.oc;
import com.amap.api.col._3nslsc.rc;
import com.amap.api.col._3nslsc.yd;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.GL3DModelOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.sctx.PathInfo;
import com.amap.sctx.RouteStep;
import com.amap.sctx.RouteWaypoint;
import com.amap.sctx.core.MatchResult;
import com.amap.sctx.core.SctxConfig;
import com.amap.sctx.core.SctxException;
import com.amap.sctx.core.navi.NaviLocation;
import com.amap.sctx.core.navi.NaviPath;
import com.amap.sctx.core.navi.TrafficRange;
import com.amap.sctx.core.track.TrackPointArranger;
import com.amap.sctx.core.waypoint.ArrowInfo;
import com.amap.sctx.core.waypoint.CrossInfo;
import com.amap.sctx.core.waypoint.ViaPointInfo;
import com.amap.sctx.core.waypoint.WayPointRoute;
import com.amap.sctx.log.ExceptionReport;
import com.amap.sctx.log.LogContext;
import com.amap.sctx.log.LogEntry;
import com.amap.sctx.log.LogManager;
import com.amap.sctx.log.ReportConfig;
import com.amap.sctx.trace.TrackPoint;
import com.amap.sctx.traffic.userinfo.PoiTrackInfo;
import com.amap.sctx.traffic.userinfo.UserTrackInfo;
import com.amap.sctx.track.points.model.RoutePointsInfo;
import com.amap.sctx.track.routeinfo.model.TrackRouteInfo;
import com.amap.sctx.route.net.RouteItemList;
import com.amap.sctx.route.net.RouteResult;
import com.amap.sctx.track.search.TrackQueryParams;
import com.amap.sctx.track.search.TrackQueryResult;
import com.amap.sctx.track.search.TrackSearchRequest;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.MapProjection;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SctxUtil 工具类
 * <p>
 * 提供本module内使用的各种工具函数，包括：
 * <ul>
 * <li>字符串/JSON 解析与序列化</li>
 * <li>坐标计算（bounds、路线匹配）</li>
 * <li>历史轨迹查询</li>
 * <li>日志配置缓存读取</li>
 * <li>地图辅助（车辆模型、图片、摄像机）</li>
 * <li>错误上报</li>
 * </ul>
 */
public class SctxUtil {
    /**
     * Shared formatter for the compact yyyyMMddHHmmss pattern used by parseTimeString,
     * getCurrentTimeString and formatTime; each of them rebuilds it if it has been set to null,
     * and the two formatting methods lock on it because SimpleDateFormat keeps working state
     * inside the instance between calls.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Serializes a waypoint route into a "b0" object whose quotes are already backslash-escaped,
     * so the text can sit inside another JSON string value; returns null when the route reports
     * itself invalid or when building throws. With withDetail false every waypoint gets dt and tm
     * of 0, so only positions, arrival flags and POI ids carry over.
     */
    public static String routeToJson(WayPointRoute route, boolean withDetail) {
        try {
            if (!route.isValid()) {
                return null;
            }
            StringBuilder builder = new StringBuilder();
            // Every quote below is written as a backslash and a quote; e.g. a route with only a
            // start at lng 116.3, lat 39.9 and no POI id produces
            // {\"b0\":{\"start\":{\"pos\":\"116.3,39.9\"}}}.
            builder.append("{\\\"b0\\\":{");
            List<ArrowInfo> waypoints = route.getWayPoints();
            boolean hasWaypoints;
            if (waypoints == null) {
                hasWaypoints = false;
            } else {
                hasWaypoints = waypoints.size() > 0;
            }

            // Each waypoint object ends with "}," so the final comma is dropped after the loop;
            // the array is only opened when at least one waypoint exists, so that deletion always
            // removes a comma and never the opening bracket.
            if (hasWaypoints) {
                builder.append("\\\"wayPoints\\\":[");
                for (ArrowInfo arrowInfo : waypoints) {
                    builder.append("{\\\"pos\\\":\\\"").append(latLngToString(arrowInfo.getPosition())).append("\\\",");
                    builder.append("\\\"arrived\\\":").append(arrowInfo.isArrived()).append(",");
                    // poiId is left out when it is null, empty or the literal "null", so a missing
                    // id is not written out as the text "null".
                    if (!isNullOrEmpty(arrowInfo.getPoiId())) {
                        builder.append("\\\"poiId\\\":\\\"").append(arrowInfo.getPoiId()).append("\\\",");
                    }
                    builder.append("\\\"dt\\\":").append(withDetail ? arrowInfo.getDistance() : 0).append(",");
                    builder.append("\\\"tm\\\":").append(withDetail ? arrowInfo.getTime() : 0).append("},");
                }
                builder.deleteCharAt(builder.length() - 1).append("]");
            }

            Poi start = route.getStart();
            Poi end = route.getEnd();
            // The comma before start or end is only needed when a waypoint array was written; a
            // route with neither start nor end still closes as a b0 object holding just the
            // waypoint array.
            if (start != null || end != null) {
                if (hasWaypoints) {
                    builder.append(",");
                }
                if (start != null) {
                    builder.append("\\\"start\\\":{\\\"pos\\\":\\\"")
                            .append(latLngToString(start.getCoordinate()))
                            .append("\\\"");
                    // The start's poiId is skipped only when null or empty, whereas the end check
                    // below also skips the literal "null".
                    if (!TextUtils.isEmpty(start.getPoiId())) {
                        builder.append(",\\\"poiId\\\":\\\"").append(start.getPoiId()).append("\\\"}");
                    } else {
                        builder.append("}");
                    }
                }

                if (end != null) {
                    if (start != null) {
                        builder.append(",");
                    }
                    builder.append("\\\"end\\\":{\\\"pos\\\":\\\"")
                            .append(latLngToString(end.getCoordinate()))
                            .append("\\\"");
                    if (!isNullOrEmpty(end.getPoiId())) {
                        builder.append(",\\\"poiId\\\":\\\"").append(end.getPoiId()).append("\\\"}");
                    } else {
                        builder.append("}");
                    }
                }
            }
            // Closes the b0 object and then the outer object.
            builder.append("}}");
            return builder.toString();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 判断字符串是否为空或 "null" 字符串
     * <p>
     * 同时判断 null、空串和 "null" 字面值（忽略大小写）。
     *
     * @param value 待判断的字符串
     * @return 为空或 "null" 返回 true，否则返回 false
     */
    public static boolean isNullOrEmpty(String value) {
        // Used across the parsers because optString and server payloads can yield the literal text
        // "null"; e.g. "NULL", "" and null all return true, while " " returns false because
        // TextUtils.isEmpty does not trim.
        return "null".equalsIgnoreCase(value) ||
                TextUtils.isEmpty(value);
    }


    /**
     * 解析 b0 中的途经点、起点和终点数据
     *
     * @param phs JSON 字符串
     * @return 解析后的路线对象，无有效数据时返回 null
     */
    private static WayPointRoute parseRouteJson(String phs) {
        try {
            // Accepts plain, unescaped JSON; a malformed string, a field of the wrong type, or a
            // non-numeric coordinate inside any pos lands in the catch and makes the whole result
            // null.
            final JSONObject jSONBaseObject = new JSONObject(phs);

            if (jSONBaseObject.has("b0")) {
                JSONObject routeObject = jSONBaseObject.getJSONObject("b0");
                if (routeObject != null) {
                    List<ArrowInfo> wayPoints = null;
                    if (routeObject.has("wayPoints")) {
                        JSONArray wayPointsArray = routeObject.getJSONArray("wayPoints");
                        if (wayPointsArray != null && wayPointsArray.length() > 0) {
                            wayPoints = new ArrayList<ArrowInfo>();
                            // Waypoints without "pos", or whose pos does not split into exactly
                            // two parts, are skipped, but ids use the array index i, so if only
                            // entries 0 and 2 survive they become "index_0" and "index_2" with
                            // point indices 0 and 2.
                            for (int i = 0; i < wayPointsArray.length(); i++) {
                                JSONObject wayPointObject = wayPointsArray.getJSONObject(i);
                                if (wayPointObject.has("pos")) {
                                    String posString = wayPointObject.getString("pos");
                                    // Missing dt and tm default to 0 and missing arrived to false,
                                    // which matches what routeToJson writes when withDetail is
                                    // false.
                                    int dt = wayPointObject.optInt("dt", 0);
                                    int tm = wayPointObject.optInt("tm", 0);
                                    boolean arrived = wayPointObject.optBoolean("arrived", false);
                                    final String oriPoiId = wayPointObject.optString("poiId");
                                    LatLng wayPoint = parseLatLng(posString);
                                    if (wayPoint != null) {
                                        ArrowInfo arrowInfo = new ArrowInfo(2, "index_" + i, wayPoint, i);
                                        arrowInfo.setArrived(arrived);
                                        arrowInfo.setPoiId(oriPoiId);
                                        arrowInfo.setDistance(dt);
                                        arrowInfo.setTime(tm);
                                        wayPoints.add(arrowInfo);
                                    }
                                }
                            }
                        }
                    }

                    Poi start = null;
                    JSONObject startObject = routeObject.optJSONObject("start");
                    if (startObject != null) {
                        // A start object with a non-empty pos always yields a Poi, even when the
                        // pos cannot be split into two parts, in which case that Poi carries a
                        // null coordinate; the end object below follows the same rule.
                        String startPos = startObject.optString("pos");
                        if (!TextUtils.isEmpty(startPos)) {
                            LatLng startLocation = parseLatLng(startPos);
                            final String oriPoiId = startObject.optString("poiId");
                            start = new Poi(null, startLocation, oriPoiId);
                        }
                    }

                    Poi end = null;
                    JSONObject endObject = routeObject.optJSONObject("end");
                    if (endObject != null) {
                        String endPos = endObject.optString("pos");
                        if (!TextUtils.isEmpty(endPos)) {
                            LatLng endLocation = parseLatLng(endPos);
                            final String oriPoiId = endObject.optString("poiId");
                            end = new Poi(null, endLocation, oriPoiId);
                        }
                    }

                    // A route is returned only if at least one of waypoints, start or end was
                    // found; an empty b0 object gives null rather than an empty route.
                    if ((wayPoints != null && wayPoints.size() > 0) ||
                            end != null || start != null) {
                        WayPointRoute route = new WayPointRoute();
                        route.setWayPoints(wayPoints);
                        route.setStart(start);
                        route.setEnd(end);
                        return route;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Concatenates the three parts in order with the timestamp as decimal text, e.g. ("k", 123,
     * "s") gives "k123s", and returns oc.e applied to that text.
     */
    public static String buildSign(String appKey, int timeStamp, String secret) {
        String value = appKey + timeStamp + secret;
        return oc.e(value);
    }

    /**
     * Copies id, traffic light count, toll, distance, time, label and point list from each
     * non-null NaviPath into a PathInfo; traffic status and the main-path flag are not carried
     * over. Null or empty input gives null, while a list holding only null paths gives an empty
     * list.
     */
    public static List<PathInfo> toPathInfos(List<NaviPath> paths) {
        if (paths == null || paths.size() == 0) {
            return null;
        }
        List<PathInfo> pathInfos = new ArrayList<PathInfo>();
        for (NaviPath pathinfo : paths) {
            if (pathinfo != null) {
                PathInfo item = new PathInfo();
                item.setPathId(pathinfo.getPathId());
                item.setTrafficLightCount(pathinfo.getTrafficLightCount());
                item.setTollCost(pathinfo.getTollCost());
                item.setDistance(pathinfo.getDistance());
                item.setEstimatedTime(pathinfo.getEstimatedTime());
                item.setLabel(pathinfo.getLabel());
                item.setPoints(pathinfo.getPoints());
                pathInfos.add(item);
            }
        }
        return pathInfos;
    }

    /**
     * 将坐标点列表拼接为逗号分隔的字符串
     * <p>
     * 格式："经度,纬度;经度,纬度;..."。
     *
     * @param points 坐标点列表
     * @return 拼接后的字符串
     */
    public static String pointsToString(List<LatLng> points) {
        // Coordinates are cut to six decimals by roundCoordinate before joining, e.g. a point at
        // lng 116.3974289, lat 39.9 becomes "116.397428,39.9".
        return joinPoints(points, ";");
    }

    /**
     * 将子订单列表序列化为 JSON 字符串
     * <p>
     * 输出格式：[{"subOrderId":"","pointType":"","coord":"lng,lat"}]
     *
     * @param phs 子订单列表
     * @return JSON 字符串，列表为空时返回 ""
     */
    public static String subOrdersToJson(List<RouteWaypoint> phs) {
        // Unlike routeToJson, this output uses bare quotes, so it is ordinary JSON text; a null
        // coordinate becomes an empty coord value through latLngToString.
        if (isEmptyList(phs)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (RouteWaypoint subOrder : phs) {
            builder.append("{\"subOrderId\":\"")
                    .append(subOrder.getSubOrderId())
                    .append("\",")
                    .append("\"pointType\":\"")
                    .append(subOrder.getPointType())
                    .append("\",")
                    .append("\"coord\":\"")
                    .append(latLngToString(subOrder.getCoordinate()))
                    .append("\"},");
        }
        // Removes the comma after the last object; the empty-list case returned earlier, so at
        // least one object and its comma exist here.
        builder.deleteCharAt(builder.length() - 1);
        return builder.append("]").toString();
    }

    /**
     * Builds "lng,lat" pairs, each followed by the separator, skipping null points; the trailing
     * separator is removed with a single deleteCharAt, so the separator is expected to be exactly
     * one character long.
     */
    private static String joinPoints(List<LatLng> points, String seperator) {
        if (points == null || points.size() == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < points.size(); i++) {
            final LatLng point = points.get(i);
            if (point != null) {
                sb.append(roundCoordinate(point.longitude)).append(",").append(roundCoordinate(point.latitude)).append(seperator);
            }
        }
        // Drops the separator written after the last point.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * 解析 JSON 格式的多路径数据
     * <p>
     * 输入为 JSON 数组：
     * <pre>
     * [{"routeID":"xxx","distance":1000,"costTime":300,"tolls":0,
     *   "label":"xx路","lights":5,"points":"lng,lat;lng,lat",
     *   "traffic":"0-3;20-3"},...]
     * </pre>
     * <p>
     * 第一个路径（索引 0）标记为主路径。
     *
     * @param jsonData JSON 格式的路径数据
     * @return 解析后的路径列表，无效时返回 null
     */
    private static List<NaviPath> parsePathsJson(String jsonData) {
        try {
            if (isNullOrEmpty(jsonData)) {
                return null;
            }
            // The keys read here (routeID, costTime, tolls, lights, traffic) differ from the set
            // parsePathList reads (pathId, estimatedTime, tollCost, trafficLightCount,
            // trafficStatus). A JSON syntax error returns null, and an empty array also returns
            // null rather than an empty list.
            JSONArray jsonArray = new JSONArray(jsonData);
            if (jsonArray.length() > 0) {
                List<NaviPath> paths = new ArrayList<NaviPath>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Non-object elements are skipped, but the main-path flag still follows the
                    // array index, so if element 0 is not an object no returned path is marked
                    // main.
                    JSONObject jsonObjectPath = jsonArray.optJSONObject(i);
                    if (jsonObjectPath != null) {
                        NaviPath path = new NaviPath();
                        path.setPathId(jsonObjectPath.optString("routeID"));
                        path.setDistance(jsonObjectPath.optInt("distance"));
                        path.setEstimatedTime(jsonObjectPath.optInt("costTime"));

                        path.setTollCost(jsonObjectPath.optInt("tolls"));
                        path.setLabel(jsonObjectPath.optString("label"));
                        path.setTrafficLightCount(jsonObjectPath.optInt("lights"));
                        // A missing "points" gives "" and parsePoints then returns an empty list,
                        // not null; a non-numeric coordinate throws NumberFormatException, which
                        // is not a JSONException and so is not caught here and reaches the caller.
                        List<LatLng> pathLatLngs = parsePoints(jsonObjectPath.optString("points"));
                        path.setPoints(pathLatLngs);
                        path.setLabel(jsonObjectPath.optString("label"));

                        // "traffic" holds "endIndex-status" pairs such as "20-3;50-1"; a missing
                        // value gives a null status list.
                        List<TrafficRange> status = parseTrafficStatus(jsonObjectPath.optString("traffic"));

                        path.setTrafficStatus(status);
                        if (i == 0) {
                            path.setMainPath(true);
                        } else {
                            path.setMainPath(false);
                        }
                        paths.add(path);
                    }
                }
                return paths;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Splits ";"-separated items of the form id-type-pickup[-dropoff]-distance-duration, the
     * layout buildSegmentString writes; items with other than five or six parts, or with an empty
     * or "null" id, are dropped. When an item's id equals stepsId its last two numbers overwrite
     * item.distance and item.duration, and if no item matches both are reset to 0.
     */
    private static List<RouteStep> parseStepList(TrackRouteInfo item, String steps, String stepsId) {
        if (TextUtils.isEmpty(steps) || TextUtils.isEmpty(stepsId)) {
            return null;
        }
        boolean findCrossing = false;
        // String.split drops trailing empty strings, so a value made only of separators such as
        // ";;" yields a zero-length array and the method returns null without touching the item's
        // distance and duration.
        String[] stepStrings = steps.split(";");
        int size = stepStrings.length;
        if (size > 0) {
            List<RouteStep> resList = new ArrayList<RouteStep>();
            for (int i = 0; i < size; i++) {
                if (TextUtils.isEmpty(stepStrings[i])) {
                    continue;
                }
                // Example: with stepsId "b", "a-1-3-7-500-60;b-3-0-2-900-120" gives two steps and
                // sets item.distance to 900 and item.duration to 120; a five-part item such as
                // "a-1-3-500-60" carries no dropoff offset.
                String[] vals = stepStrings[i].split("-");
                int len = vals.length;
                if (len == 5 || len == 6) {
                    RouteStep step = new RouteStep();
                    String currentStepId = vals[0];
                    if (TextUtils.isEmpty(currentStepId) || "null".equals(currentStepId)) {
                        continue;
                    }
                    // A number that fails to parse aborts only this item: if it fails before
                    // resList.add the step is dropped, and if it fails while reading distance or
                    // duration the step stays in the list but does not set findCrossing.
                    try {
                        step.setSubOrderId(vals[0]);
                        step.setPointType(Integer.parseInt(vals[1]));
                        step.setPickupOffset(Integer.parseInt(vals[2]));
                        if (len == 6) {
                            step.setDropoffOffset(Integer.parseInt(vals[3]));
                        }
                        resList.add(step);
                        if (currentStepId.equals(stepsId)) {
                            // 最后两项为当前子订单的剩余距离和时间
                            item.distance = Integer.parseInt(vals[len - 2]);
                            item.duration = Integer.parseInt(vals[len - 1]);
                            findCrossing = true;
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
            // 未找到对应的 stepId 时重置距离和时间
            if (!findCrossing) {
                item.distance = 0;
                item.duration = 0;
            }
            return resList;
        }
        return null;
    }

    /**
     * Returns the smallest LatLngBounds containing every point, or null for null or empty input or
     * when the builder throws.
     */
    private static LatLngBounds boundsOf(List<LatLng> points) {
        if (points == null || points.size() == 0) {
            return null;
        }
        try {
            final LatLngBounds.Builder boundBuilder = new LatLngBounds.Builder();
            for (final LatLng point : points) {
                boundBuilder.include(point);
            }
            return boundBuilder.build();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析逗号分隔的 polyline 数据为坐标点列表
     * <p>
     * 数据格式："经度,纬度;经度,纬度;..."
     *
     * @param polyLine 逗号分隔的坐标数据
     * @return 坐标点列表
     */
    public static List<LatLng> parsePoints(String polyLine) {
        // Swaps the "lng,lat" order into LatLng(lat, lng), e.g. "116.3,39.9" becomes latitude
        // 39.9, longitude 116.3. Pieces that do not split into exactly two parts are skipped, so
        // "" yields an empty list; a null input or a non-numeric part throws to the caller.
        List<LatLng> pointList = new ArrayList<LatLng>();
        String[] points = polyLine.split(";");
        for (String point : points) {
            String[] location = point.split(",");
            if (location.length == 2) {
                pointList.add(new LatLng(Double.valueOf(location[1]),
                        Double.valueOf(location[0])));
            }
        }
        return pointList;
    }


    private static List<NaviPath> parsePathList(String pathsJson) {
        try {
            if (isNullOrEmpty(pathsJson)) {
                return null;
            }
            // Reads the pathId-keyed format, whose field names are the ones pathToDetailJson
            // writes; unlike parsePathsJson, an array "[]" returns an empty list, and only a null,
            // empty or "null" input, or a JSON syntax error, returns null.
            List<NaviPath> paths = new ArrayList<NaviPath>();
            JSONArray jsonArray = new JSONArray(pathsJson);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObjectPath = jsonArray.optJSONObject(i);
                    if (jsonObjectPath != null) {
                        NaviPath path = new NaviPath();
                        path.setPathId(jsonObjectPath.optString("pathId"));
                        path.setDistance(jsonObjectPath.optInt("distance"));
                        path.setEstimatedTime(jsonObjectPath.optInt("estimatedTime"));
                        path.setTollCost(jsonObjectPath.optInt("tollCost"));
                        path.setLabel(jsonObjectPath.optString("label"));
                        path.setTrafficLightCount(jsonObjectPath.optInt("trafficLightCount"));
                        List<LatLng> pathLatLngs = parsePoints(jsonObjectPath.optString("points"));
                        path.setPoints(pathLatLngs);

                        List<TrafficRange> status = parseTrafficStatus(jsonObjectPath.optString("trafficStatus"));

                        path.setTrafficStatus(status);
                        // The first array slot is the main path, as in parsePathsJson.
                        if (i == 0) {
                            path.setMainPath(true);
                        } else {
                            path.setMainPath(false);
                        }
                        paths.add(path);
                    }
                }
            }
            return paths;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 展开路况段列表为与路线点一一对应的路况状态数组
     * <p>
     * 输入 traffic 是路况段列表（startIndex/endIndex/status），
     * 输出是扁平数组，每个索引位置对应该点的路况状态。
     * <p>
     * 输入格式：[(0,20,1), (20,50,3)] -> (startIndex, endIndex, status)
     * 输出：[1,1,...,1(20个), 3,3,...,3(30个)]
     *
     * @param traffic 路况段列表
     * @param size    数组长度（用于确定输出数组大小）
     * @return 路况状态数组，长度为 size
     */
    public static List<Integer> expandRangeValues(List<TrafficRange> traffic, int size) {
        // The list starts as size zeros, so points not covered by any range keep status 0; with
        // null or empty traffic that all-zero list is returned as is.
        List<Integer> statusList = new ArrayList<Integer>(size);
        for (int i = 0; i < size; i++) {
            statusList.add(0);
        }
        if (traffic == null || traffic.size() == 0) {
            return statusList;
        }
        // Ranges are applied in order, so where two overlap the later one wins; indices at or past
        // size are ignored, e.g. range (15,30,2) with size 20 only fills indices 15 to 19.
        for (final TrafficRange range : traffic) {
            if (range != null) {
                for (int i = range.startIndex; i < range.endIndex; i++) {
                    if (i < size) {
                        statusList.set(i, range.status);
                    }
                }
            }
        }
        return statusList;
    }

    /**
     * 截取从起点到指定位置的坐标子列表
     * <p>
     * 当匹配索引不为 0 时，截取到该索引位置；
     * 否则计算 location 在路线上的最近点并截取到该点。
     *
     * @param points     完整坐标列表
     * @param matchIndex 匹配到的路线索引
     * @param location   指定位置坐标
     * @return 从起点到指定位置的子列表，无法确定时返回 null
     */
    private static List<LatLng> subPointsUntil(List<LatLng> points, int matchIndex,
                                               LatLng location) {
        // A matchIndex of 0 is treated as unknown and falls through to a nearest-point search, so
        // a real match at index 0 takes the same route. Otherwise the prefix ends at matchIndex
        // inclusive, capped at the list size, e.g. matchIndex 3 on 10 points gives points 0 to 3.
        if (matchIndex != 0) {
            // subList returns a view backed by points, so later structural changes to points
            // affect the returned list.
            return points.subList(0,
                    (int) Math.min(matchIndex + 1, points.size()));
        } else {
            if (location != null) {
                // The first value of the pair is used as the vertex index; a null pair or a null
                // location gives null.
                Pair<Integer, LatLng> matchRes = SpatialRelationUtil
                        .calShortestDistancePoint(points, location);
                if (matchRes != null) {
                    return points.subList(0, (int) Math.min(
                            matchRes.first + 1, points.size()));
                } else {
                    return null;
                }

            } else {
                return null;
            }
        }
    }

    /**
     * Type 1 cuts the route up to the pickup point and type 3 up to the dropoff point, the same
     * codes buildSegmentString writes; any other type, null or empty points, or a null portion
     * gives null.
     */
    public static List<LatLng> subPointsForRoute(List<LatLng> points, RouteStep portion,
                                                 int type) {
        if (points == null || points.size() == 0 || portion == null) {
            return null;
        }
        if (type == 1) {
            return subPointsUntil(points, portion.getPickupIndex(),
                    portion.getPickupPoint());
        } else if (type == 3) {
            return subPointsUntil(points, portion.getDropoffIndex(),
                    portion.getDropoffPoint());
        }
        return null;
    }


    /**
     * 安全回收 Bitmap 对象
     * <p>
     * <ul>
     * <li>null 检查：空指针直接返回，不抛异常</li>
     * <li>仅在 API 10 及以下版本回收</li>
     * <li>回收状态检查：已回收的 Bitmap 不再重复回收</li>
     * </ul>
     *
     * @param bitmap 待回收的 Bitmap 对象，可以为 null
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        if (Build.VERSION.SDK_INT <= 10 && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Animates the camera to cover all points, passing the paddings to newLatLngBoundsRect in the
     * order left, right, top, bottom; does nothing when boundsOf returns null, i.e. for null or
     * empty points or a failed build.
     */
    public static void zoomToBounds(AMap aMap, List<LatLng> points, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        LatLngBounds bounds = boundsOf(points);
        if (bounds != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, paddingLeft, paddingRight, paddingTop, paddingBottom));

        }
    }


    /**
     * 上报异常信息
     * <p>
     * 内部已做防护：
     * <p>
     * 1. 上报失败不会影响主流程</p>
     * 2. 调试模式下会打印异常堆栈到控制台</p>
     * 3. nm 类型的异常不上报</p>
     * 4. 排除 reportError 方法自身，避免递归调用</p>
     *
     * @param ex     异常对象
     * @param cls    发生异常的类名
     * @param method 发生异常的方法名
     */
    public static void reportError(Throwable ex, String cls, String method) {
        // 排除自身，避免递归调用
        if ("reportError".equals(method)) {
            return;
        }
        try {
            // 调试模式下打印异常堆栈
            if (SctxConfig.debug) {
                ex.printStackTrace();
            }
            if (ex instanceof nm) {
                return;
            }
            // Any throwable from yd.r is caught below and printed only in debug mode, so reporting
            // never throws back into the caller.
            yd.r(ex, cls, method);
        } catch (Throwable e2) {
            if (SctxConfig.debug) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * 解析 carSharing 数组中的协同信息
     **/
    private static void parseCarSharing(JSONObject jsonObject, PoiTrackInfo item) {
        try {
            // Builds one UserTrackInfo per object in "carSharing", setting location only for a
            // non-empty string and accuracy only for a non-empty string; time and subOrderId are
            // copied even when empty.
            JSONArray shareInfoArray = jsonObject
                    .optJSONArray("carSharing");
            if (shareInfoArray != null && shareInfoArray.length() > 0) {
                int size = shareInfoArray.length();
                List<UserTrackInfo> userinfos = new ArrayList<UserTrackInfo>();
                for (int i = 0; i < size; i++) {
                    JSONObject shareInfoJson = shareInfoArray
                            .optJSONObject(i);
                    if (shareInfoJson != null) {
                        UserTrackInfo info = new UserTrackInfo();
                        String locationStr = shareInfoJson
                                .optString("location");
                        if (!TextUtils.isEmpty(locationStr)) {
                            // parseLatLng returns null for a location that does not split into two
                            // parts, and that null is stored.
                            LatLng point = parseLatLng(locationStr);
                            info.setLocation(point);
                        }
                        String accuracyStr = shareInfoJson
                                .optString("accuracy");
                        if (!TextUtils.isEmpty(accuracyStr)) {
                            // A non-numeric accuracy throws out of the loop into the outer catch,
                            // so item.carSharingInfos stays as it was for the whole array, not
                            // just for this entry.
                            double accuracy = Double.parseDouble(accuracyStr);
                            info.setAccuracy(accuracy);
                        }
                        String timeStr = shareInfoJson.optString("time");
                        info.setTime(timeStr);
                        String subOrderId = shareInfoJson.optString("subOrderId");
                        info.setSubOrderId(subOrderId);
                        userinfos.add(info);
                    }
                }
                // The field is only assigned when at least one entry was built, so a missing or
                // empty array leaves any earlier value in place.
                if (userinfos.size() > 0) {
                    item.carSharingInfos = userinfos;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 判断定位结果是否有效
     * <p>
     * 验证内容：
     * <ul>
     * <li>非 null</li>
     * <li>错误码为 0</li>
     * <li>经纬度在有效范围内（-180~180, -90~90），且不是 (0,0)</li>
     * </ul>
     *
     * @param location 待验证的 AMapLocation（可为 null）
     * @return true 表示定位结果有效
     */
    public static boolean isValidLocation(AMapLocation location) {
        if (location == null) {
            return false;
        }
        if (location.getErrorCode() != 0) {
            return false;
        }
        // The error code must be exactly 0 before the coordinate checks run.
        return isValidCoordinate(location);
    }

    /**
     * 判断 BitmapDescriptor 是否有效
     * <p>
     * 三层检查：descriptor 非 null -> bitmap 非 null -> bitmap 未被回收。
     * 任何一层不满足都返回 false。
     *
     * @param descriptor 待检查的 BitmapDescriptor
     * @return true 表示有效可用
     */
    public static boolean isBitmapValid(BitmapDescriptor descriptor) {
        return descriptor != null && descriptor.getBitmap() != null
                && !descriptor.getBitmap().isRecycled();
    }

    /**
     * 判断两个 LatLng 列表是否相等
     * <p>
     * 先比较 null/empty 状态，然后逐点比较。
     * 使用 {@link #latLngNearlyEqual} 做近似比较（0.000001° 精度）。
     *
     * @param l1 列表 1
     * @param l2 列表 2
     * @return true 表示两个列表所有点都相同
     */
    public static boolean pointListsEqual(List<LatLng> l1, List<LatLng> l2) {
        // Null and empty count as the same, so (null, empty list) is equal; the comparison is
        // positional, so the same points in a different order are not equal.
        boolean empty1 = isEmptyList(l1);
        boolean empty2 = isEmptyList(l2);
        if (empty1 && empty2) {
            return true;
        }
        if (empty1 || empty2) {
            return false;
        }
        if (l1.size() != l2.size()) {
            return false;
        }
        int size = l1.size();
        for (int i = 0; i < size; i++) {
            if (!latLngNearlyEqual(l1.get(i), l2.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 使用随机 AES 密钥加密数据，结果为：版本 + 密文 MD5 + 秒级时间戳 + 密钥 + IV + 密文，整体再按字节异或
     */
    public static byte[] encryptData(byte[] data) {
        // Layout before masking: the four bytes of "1.00", oc.e of the ciphertext read as a
        // string, the epoch seconds as decimal text, then the 16-byte key, 16-byte IV and
        // ciphertext; decryptData reads the key from byte 46, the IV from 62 and data from 78. Key
        // and IV are the bytes of 16 random hex characters, so AES with a 128-bit key is used.
        try {
            byte[] aesIV = randomHexString().getBytes();
            byte[] aesKey = randomHexString().getBytes();
            IvParameterSpec ivSpec = new IvParameterSpec(aesIV);
            SecretKeySpec keySpec = new SecretKeySpec(aesKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            byte[] encryData = cipher.doFinal(data);
            // The buffer holds ciphertext plus exactly 78 header bytes, so the version, hash text,
            // timestamp text, key and IV must together fill 78 bytes for decryptData's fixed
            // offsets to line up; if they take more, put overflows and the catch returns the
            // input.
            ByteBuffer byteBuffer = ByteBuffer.allocate(encryData.length + 78);
            byteBuffer.put("1.00".getBytes());
            byteBuffer.put(oc.e(new String(encryData)).getBytes());
            byteBuffer.put(String.valueOf(System.currentTimeMillis() / 1000).getBytes());
            byteBuffer.put(aesKey);
            byteBuffer.put(aesIV);
            byteBuffer.put(encryData);
            byte[] encrypte_final_data = byteBuffer.array();
            // Every byte of the finished buffer, header included, is XORed with the same constant.
            for (int i = 0; i < encrypte_final_data.length; i++) {
                encrypte_final_data[i] = (byte) (encrypte_final_data[i] ^ (byte) 108);
            }
            return encrypte_final_data;
        } catch (Throwable e) {
            yd.r(e, "SCTXUtil", "encryptData");
            e.printStackTrace();
        }
        // On any failure, including a null from randomHexString, the original unencrypted bytes
        // are returned, so the result alone does not show whether encryption happened.
        return data;
    }

    /**
     * The third argument is treated as an exclusive end index: beg is clamped to 0, the end to
     * array.length, and the copy holds end minus beg bytes, e.g. subArray(a, 46, 62) copies bytes
     * 46 to 61, 16 in all. An empty or inverted range gives EMPTY_BYTES, and null gives null.
     */
    private static byte[] subArray(byte[] array, int beg, int len) {
        if (array == null) {
            return null;
        }
        if (beg < 0) {
            beg = 0;
        }
        if (len > array.length) {
            len = array.length;
        }
        len -= beg;
        if (len <= 0) {
            return EMPTY_BYTES;
        }
        byte[] sub = new byte[len];
        System.arraycopy(array, beg, sub, 0, len);
        return sub;
    }

    /**
     * Cached result of getSdkLogger; stays null until a build succeeds.
     */
    private static rc sdkLogger = null;
    /**
     * Shared zero-length array returned by subArray for an empty range and by decryptData on
     * failure.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];
    /**
     * Package name prefixes handed to the logger builder in getSdkLogger.
     */
    private static final String[] packagePrefixes = {
            "com.amap.sctx",
            "com.alibaba.idst.nls",
            "com.amap.api.col.3nslsc",
            "com.amap.api.col.3nslscp",
            "com.amap.api.col.3nslscpnb",
            "com.amap.api.col.3nslscnb",
            "com.amap.api.col.3slscp",
            "com.amap.api.col.3slscnb",
            "com.amap.api.col.3slpnb",
            "com.amap.api.col.3slp",
            "com.amap.api.col.3slnb",
    };


    /**
     * Builds the logger on the first call and reuses it afterwards; a throw while building leaves
     * sdkLogger null, so this call returns null and the next call tries to build it again.
     */
    public static rc getSdkLogger() {
        try {
            if (sdkLogger == null) {
                rc.a builder = new rc.a("sctx", "5.0.7", "AMAP_SDK_Android_SCTX_5.0.7");
                builder.a("5.0.7");
                builder.b(true);
                builder.c(packagePrefixes);
                sdkLogger = builder.d();
            }
        } catch (Throwable e) {
            if (LogManager.buildUploadChunk) {
                e.printStackTrace();
            }
        }
        return sdkLogger;

    }


    /**
     * 解析"经度,纬度"格式的字符串为 LatLng
     * <p>
     * 输入格式示例："116.397428,39.90923"
     *
     * @param latLngStr 坐标字符串
     * @return 解析后的 LatLng，格式错误或为空时返回 null
     */
    public static LatLng parseLatLng(String latLngStr) {
        if (isNullOrEmpty(latLngStr)) {
            return null;
        }
        String[] items = latLngStr.split(",");
        // Only exactly two comma-separated parts are accepted; non-numeric parts throw
        // NumberFormatException to the caller rather than returning null, and "null" in any letter
        // case returns null through isNullOrEmpty.
        if (items.length == 2) {
            LatLng ll = new LatLng(Double.valueOf(items[1]),
                    Double.valueOf(items[0]));
            return ll;
        }
        return null;
    }

    /**
     * 解析算路响应，提取路径列表
     *
     * @param jsonResponse 服务端返回的 JSON 对象
     * @return RouteItemList 包含解析后的路径列表
     * @throws JSONException JSON 解析异常
     */
    public static RouteItemList parsePathResponse(JSONObject jsonResponse)
            throws JSONException {

        // A missing "paths" falls back to "[]", which parsePathsJson turns into null, so items is
        // null rather than an empty list when no paths arrive.
        String jsonArray = jsonResponse.optString("paths", "[]");
        // 解析路径json
        RouteItemList routeItemList = new RouteItemList();
        routeItemList.items = parsePathsJson(jsonArray);
        return routeItemList;
    }

    /**
     * Writes a short backslash-escaped path object holding id, distance, time, light count and the
     * traffic string, without label, toll or points; a null path gives "".
     */
    private static String pathToJson(NaviPath pathInfo) {
        if (pathInfo == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("{\\\"pathId\\\":\\\"")
                .append(pathInfo.getPathId()).append("\\\",")
                .append("\\\"distance\\\":")
                .append(pathInfo.getDistance()).append(",")
                .append("\\\"estimatedTime\\\":")
                .append(pathInfo.getEstimatedTime()).append(",")
                .append("\\\"trafficLightCount\\\":")
                .append(pathInfo.getTrafficLightCount()).append(",")
                .append("\\\"trafficStatus\\\": \\\"")
                .append(trafficStatusToString(pathInfo.getTrafficStatus())).append("\\\"}");
        return builder.toString();
    }

    /**
     * 将路况状态列表序列化为 "endIndex-status;endIndex-status;..." 格式字符串
     *
     * @param status 路况状态段列表
     * @return 拼接后的字符串
     */
    public static String trafficStatusToString(List<TrafficRange> status) {
        // Only end indices are written because each range's start is the previous range's end,
        // e.g. ranges (0,20,3) and (20,50,1) give "20-3;50-1", which parseTrafficStatus turns back
        // into the same two ranges.
        if (status == null || status.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (final TrafficRange statusItem : status) {
            builder.append(statusItem.endIndex + "-" + statusItem.status);
            builder.append(";");
        }
        String str = builder.toString();
        // Drops the final ";".
        return str.substring(0, str.length() - 1);
    }

    /**
     * 判断当前网络是否可用
     *
     * @param context Android Context
     * @return true 表示网络已连接或正在连接
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            // A null NetworkInfo, for example from a failure inside getNetworkInfo, gives false,
            // as does any throwable here.
            final NetworkInfo info = getNetworkInfo(context);
            return info != null && info.isConnectedOrConnecting();
        } catch (Throwable e) {
        }
        return false;
    }


    private static boolean isValidCoordinate(AMapLocation location) {
        final double lng = location.getLongitude();
        final double lat = location.getLatitude();
        // Exactly 0.0 on both axes is rejected even though it lies in range; a point with only one
        // zero coordinate passes.
        if (lng == 0.0 && lat == 0.0) {
            return false;
        }
        // Bounds are inclusive, so lng 180 and lat -90 pass while lng 180.000001 fails.
        if (lng > 180 || lat > 90 || lng < -180 || lat < -90) {
            return false;
        }
        return true;
    }


    /**
     * 将坐标截断到 6 位小数精度
     * <p>
     * 截断方式：整型转换（非四舍五入）。
     *
     * @param value 原始坐标值
     * @return 截断到 6 位小数后的坐标值
     */
    public static double roundCoordinate(double value) {
        // Truncates toward zero rather than rounding, e.g. 116.3974289 gives 116397428.9, then
        // 116397428, then 116.397428, and -0.0000015 gives -0.000001. intValue saturates beyond
        // about plus or minus 2147.48, far outside coordinate ranges.
        try {
            double d = value * 1e6;
            return Double.valueOf(d).intValue() / 1e6;
        } catch (final Throwable e) {
        }

        return value;
    }

    /**
     * 判断坐标是否在有效地球坐标范围内
     * <p>
     * 经度范围：-180 ~ 180
     * 纬度范围：-90 ~ 90
     *
     * @param location 待判断的坐标
     * @return true 表示在有效范围内
     */
    public static boolean isValidLatLng(LatLng location) {
        // A null location throws; bounds are inclusive on both axes.
        if (location.latitude > 90 || location.latitude < -90) {
            return false;
        }
        if (location.longitude > 180 || location.longitude < -180) {
            return false;
        }
        return true;
    }

    /**
     * 精确判断两个 LatLng 是否相等
     * <p>
     * 使用 double 类型精确比较（==）。
     * 近似比较见 {@link #latLngNearlyEqual}。
     *
     * @param lla 第一个坐标
     * @param llb 第二个坐标
     * @return true 表示两个坐标在数值上完全相等
     */
    public static boolean latLngEquals(LatLng lla, LatLng llb) {
        if (lla == null && llb == null) {
            return true;
        }
        if (lla == null || llb == null) {
            return false;
        }
        // Exact double comparison, so 39.9 and 39.900000001 differ; latLngNearlyEqual applies a
        // tolerance instead.
        if (lla.latitude != llb.latitude || lla.longitude != llb.longitude) {
            return false;
        }
        return true;
    }

    /**
     * 计算两点之间的方位角
     * <p>
     * 返回值范围 -180 ~ 180 度。
     *
     * @param a 起点坐标
     * @param b 终点坐标
     * @return 方位角（度），无效输入返回 0.0f
     */
    public static float calcBearing(LatLng a, LatLng b) {
        if (a == null || b == null) {
            return 0.0f;
        }
        // Both points are converted into the map projection's planar coordinates first, so the
        // angle is measured on that plane; equal points give 0.
        IPoint geoA = new IPoint();
        MapProjection.lonlat2Geo(a.longitude, a.latitude, geoA);
        IPoint geoB = new IPoint();
        MapProjection.lonlat2Geo(b.longitude, b.latitude, geoB);

        return calcPointBearing(geoA, geoB);
    }

    /**
     * 判断两个 ArrowInfo 列表是否语义相等
     * <p>
     * 比较维度：坐标位置 + dt 值（有一方 dt 为 0 且两者不同时视为不等）。
     *
     * @param l1 列表 1
     * @param l2 列表 2
     * @return true 表示两个列表语义等价
     */
    public static boolean waypointListsEqual(List<ArrowInfo> l1,
                                             List<ArrowInfo> l2) {
        boolean l1Empty = isEmptyList(l1);
        boolean l2Empty = isEmptyList(l2);
        if (l1Empty && l2Empty) {
            return true;
        }
        if (l1Empty || l2Empty) {
            return false;
        }
        if (l1.size() != l2.size()) {
            return false;
        }
        int size = l1.size();
        for (int i = 0; i < size; i++) {
            ArrowInfo wp1 = l1.get(i);
            ArrowInfo wp2 = l2.get(i);
            if (wp1 == null || wp2 == null) {
                return false;
            }
            // Positions are compared with LatLng.equals, not with the tolerance pointListsEqual
            // uses.
            if (!wp1.getPosition().equals(wp2.getPosition())) {
                return false;
            }
            {
                // A distance mismatch only counts when one side is 0, e.g. 0 vs 250 differs but
                // 100 vs 250 and 0 vs 0 are equal, so two lists whose known distances changed
                // still compare equal.
                boolean distanceDiff = !(wp1.getDistance() != 0 && wp2.getDistance() != 0
                        || wp2.getDistance() == wp1.getDistance());
                if (distanceDiff) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Measures the angle from the negative y direction toward positive x: P2 at smaller y and the
     * same x gives 0, at larger x and the same y gives 90, at larger y gives 180, and at smaller x
     * gives negative values down to -180; e.g. P1 (0,10) and P2 (10,10) give x 10, y 0 and atan2
     * yields 90.
     */
    private static float calcPointBearing(IPoint P1, IPoint P2) {
        float bearing = 0f;
        double x = P2.x - (double) P1.x;
        double y = P1.y - (double) P2.y;
        bearing = (float) (Math.atan2(x, y) / Math.PI * 180);
        return bearing;
    }


    /**
     * 解密 encryptData 格式的数据
     */
    public static byte[] decryptData(byte[] data) {
        try {
            byte[] aesKey;
            byte[] aesIV;
            byte[] compressedData;
            byte[] licenseVersion;
            byte[] licenseIdentifier;
            byte[] initIV;
            // Each byte is XORed with the key byte at index i modulo the key length; with this
            // one-character key every byte uses the same value. The loop writes back into data, so
            // the caller's array is changed even if decryption later fails.
            byte[] licenseKey = "l".getBytes("utf-8");
            int licenseKeyLength = licenseKey.length;

            for (int i = 0; i < data.length; i++) {
                int lic_i = i % licenseKeyLength;
                data[i] = (byte) (licenseKey[lic_i] ^ data[i]);
            }
            licenseVersion = subArray(data, 0, 4);

            licenseIdentifier = subArray(data, 4, 36);

            initIV = subArray(data, 36, 46);

            // The AES key is bytes 46 to 61 and the IV bytes 62 to 77, following subArray's
            // end-index rule.
            aesKey = subArray(data, 46, 62);

            aesIV = subArray(data, 62, 78);

            // Input of 78 bytes or fewer leaves an empty ciphertext; any cipher or padding failure
            // lands in the catch, which returns EMPTY_BYTES.
            compressedData = subArray(data, 78, data.length);
            IvParameterSpec ips = new IvParameterSpec(aesIV);
            SecretKeySpec secretKeySpec = new SecretKeySpec(aesKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ips);
            byte[] plainData = cipher.doFinal(compressedData);
            return plainData;
        } catch (final Exception e) {
            e.printStackTrace();
            return EMPTY_BYTES;
        }
    }

    /**
     * 将 dp 值转换为像素
     *
     * @param context Android Context，为 null 时原值返回
     * @param dp      dp 值
     * @return 像素值
     */
    public static int dpToPx(Context context, float dp) {
        // Zero returns 0 before the context is touched, and a null context returns the dp value
        // unconverted. Unit 1 for applyDimension is TypedValue.COMPLEX_UNIT_DIP, and the result is
        // truncated, e.g. 3 dp at density 1.5 gives 4.5 and then 4.
        if (dp == 0.0F) {
            return 0;
        }
        if (context == null) {
            return (int) dp;
        }
        float px;
        try {
            px = TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
            return (int) dp;
        }
        return (int) px;
    }

    /**
     * 将整型 dp 值转换为像素
     *
     * @param context Android Context，为 null 时原值返回
     * @param dp      dp 值
     * @return 像素值
     */
    public static int dpToPxFromInt(Context context, int dp) {
        // Same rules as dpToPx for an int, e.g. 10 dp at density 2.75 gives 27.5 and returns 27;
        // on a conversion error the unconverted dp is returned.
        if (dp == 0) {
            return 0;
        }
        if (context == null) {
            return dp;
        }
        float value = dp;
        float px;
        try {
            px = TypedValue.applyDimension(1, value, context.getResources().getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
            return dp;
        }
        return (int) px;
    }

    /**
     * 将 yyyyMMddHHmmss 格式的字符串解析为时间戳
     *
     * @param time 时间字符串
     * @return 时间戳（毫秒），解析失败返回 -1
     */
    public static long parseTimeString(String time) {
        long millis;
        try {
            if (dateFormat == null) {
                dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            }
            // Parses in the device's default time zone; a null or malformed time lands in the
            // catch and gives -1.
            millis = dateFormat.parse(time).getTime();
        } catch (Throwable e) {
            e.printStackTrace();
            millis = -1L;
        }
        return millis;
    }

    /**
     * 读取 assets 中的图片
     * <p>
     * context 为 null 时通过 classpath 下的 /assets/ 读取。
     *
     * @param context  Android Context，可为 null
     * @param fileName 文件名
     * @return Bitmap，失败返回 null
     */
    public static Bitmap loadAssetBitmap(Context context, String fileName) {
        try {
            if (context != null) {
                // With a context the load is delegated to c4.l; without one the file is read from
                // "/assets/" on the classpath, and any throwable gives null.
                return c4.l(context, fileName);
            }
            // String.valueOf turns a null fileName into "null", so the lookup becomes
            // "/assets/null" instead of throwing.
            InputStream stream = SctxUtil.class.getResourceAsStream("/assets/".concat(String.valueOf(fileName)));
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            // The stream is null when no such resource exists; it is closed only when one was
            // opened.
            if (stream != null) {
                stream.close();
            }
            return bitmap;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 获取当前网络信息
     *
     * @param context Android Context
     * @return NetworkInfo，获取失败返回 null
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        NetworkInfo info;
        try {
            // Delegates to kc.O; any throwable is reported through reportError and turned into
            // null.
            info = kc.O(context);
        } catch (Throwable e) {
            reportError(e, "Utils", "getNetWorkInfo");
            info = null;
        }
        return info;
    }

    /**
     * 按宽度等比缩放 Bitmap
     *
     * @param bitmap 原图，可为 null
     * @param width  目标宽度
     * @return 缩放后的 Bitmap，原图为 null 时返回 null
     */
    public static Bitmap scaleToWidth(Bitmap bitmap, int width) {
        if (bitmap == null) {
            return null;
        }
        // Height keeps the aspect ratio, e.g. a 200x100 bitmap scaled to width 100 has ratio 2.0
        // and becomes 100x50; a fractional height is truncated, and the source bitmap is not
        // recycled here.
        return Bitmap.createScaledBitmap(bitmap, width,
                (int) (width / ((float) bitmap.getWidth() / bitmap.getHeight())), true);
    }

    /**
     * 解析途经点与起终点坐标及其时间
     *
     * @param jsonObject JSON 对象
     * @return RoutePointsInfo 实例
     * @throws JSONException JSON 解析异常
     */
    public static RoutePointsInfo parseRoutePoints(JSONObject jsonObject) throws JSONException {
        // Only keys present in the object are set, so absent ones keep RoutePointsInfo's defaults;
        // point strings use parsePoints' "lng,lat;lng,lat" form, and the two time values are
        // stored as raw strings.
        RoutePointsInfo info = new RoutePointsInfo();
        if (jsonObject.has("viaPoints")) {
            info.viaPoints = parsePoints(jsonObject.getString("viaPoints"));
        }
        if (jsonObject.has("startEnd")) {
            info.startEndPoints = parsePoints(jsonObject.getString("startEnd"));
        }
        if (jsonObject.has("viaPointsTime")) {
            info.viaPointsTime = jsonObject.getString("viaPointsTime");
        }
        if (jsonObject.has("startEndTime")) {
            info.startEndTime = jsonObject.getString("startEndTime");
        }
        return info;
    }


    /**
     * Builds 16 characters, each a random value from 0 to 15 written as one hex digit, so the
     * result uses only 0-9 and A-F; on failure it reports and returns null, which makes
     * encryptData fall back to the unencrypted input.
     */
    private static String randomHexString() {
        try {
            StringBuffer randomString = new StringBuffer();
            SecureRandom random = new SecureRandom();
            for (int i = 0; i < 16; i++) {
                int randomIndex = random.nextInt(16);
                randomString.append(Integer.toHexString(randomIndex));
            }
            return randomString.toString().toUpperCase();
        } catch (Exception e) {
            yd.r(e, "VehicleInfoUploadHandler", "randomHexString");
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 将坐标转换为 "经度,纬度" 字符串
     *
     * @param latLng 坐标对象
     * @return "lng,lat" 格式字符串，null 输入返回 ""
     */
    public static String latLngToString(LatLng latLng) {
        if (latLng == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // Writes full double precision without truncation, e.g. lng 116.3974289, lat 39.9 gives
        // "116.3974289,39.9", whereas joinPoints cuts to six decimals.
        builder.append(latLng.longitude).append(",").append(latLng.latitude);
        return builder.toString();
    }

    /**
     * 将多路径列表序列化为 JSON 数组字符串
     * <p>
     * 输出格式：[{"pathId":"","distance":1000,...},...]
     *
     * @param pathInfos 路径列表
     * @return JSON 数组字符串
     */
    public static String pathInfosToJson(List<NaviPath> pathInfos) {
        // Always returns a bracketed array, "[]" for null or empty input; the brackets and
        // separating commas are plain while each element from pathToJson has backslash-escaped
        // quotes.
        StringBuilder allPath = new StringBuilder();
        allPath.append("[");
        if (pathInfos != null && pathInfos.size() > 0) {
            for (NaviPath pathInfo : pathInfos) {
                allPath.append(pathToJson(pathInfo)).append(",");
            }
            allPath.deleteCharAt(allPath.length() - 1);
        }
        allPath.append("]");
        return allPath.toString();
    }

    /**
     * Full escaped form that adds label, toll cost and the joined point list to pathToJson's
     * fields; its field names are the ones parsePathList reads once the text is unescaped.
     */
    private static String pathToDetailJson(NaviPath pathInfo) {
        if (pathInfo == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("{\\\"pathId\\\":\\\"")
                .append(pathInfo.getPathId()).append("\\\",")
                .append("\\\"label\\\":\\\"")
                .append(pathInfo.getLabel()).append("\\\",")
                .append("\\\"distance\\\":")
                .append(pathInfo.getDistance()).append(",")
                .append("\\\"estimatedTime\\\":")
                .append(pathInfo.getEstimatedTime()).append(",")
                .append("\\\"tollCost\\\":")
                .append(pathInfo.getTollCost()).append(",")
                .append("\\\"trafficLightCount\\\":")
                .append(pathInfo.getTrafficLightCount()).append(",")
                .append("\\\"points\\\":\\\"")
                .append(pointsToString(pathInfo.getPoints()))
                .append("\\\",")
                .append("\\\"trafficStatus\\\": \\\"")
                .append(trafficStatusToString(pathInfo.getTrafficStatus()))
                .append("\\\"}");
        return builder.toString();
    }


    /**
     * 十六进制字符串转字节数组
     * <p>
     * 每两个十六进制字符组成一个字节（0-9A-Fa-f）。
     *
     * @param hexStr 16 进制字符串
     * @return 字节数组，输入为空返回 null
     */
    public static byte[] hexToBytes(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) {
            return null;
        }

        // The output holds length/2 bytes, each pair of digits giving the high and low nibble,
        // e.g. "1aFF" gives {0x1A, 0xFF}; input is expected to hold an even number of hex digits.
        hexStr = hexStr.toLowerCase();
        byte[] ret = new byte[hexStr.length() >> 1];
        for (int i = 0, j = 0; i < hexStr.length(); i++, j += 2) {
            if (j > hexStr.length() - 1) {
                break;
            }
            final byte val1 = (byte) (Character.digit(hexStr.charAt(j), 16) & 0xFF);
            final byte val2 = (byte) (Character.digit(hexStr.charAt(j + 1), 16) & 0xFF);

            ret[i] = (byte) (val1 << 4 | val2);
        }
        return ret;
    }


    /**
     * 将坐标值截断到 6 位小数精度
     * <p>
     * 使用长整型转换截断。
     *
     * @param value 原始坐标值
     * @return 截断到 6 位小数后的坐标值
     */
    public static double truncateCoordinate(double value) {
        // Same truncation toward zero as roundCoordinate but through long, so it does not saturate
        // for large values, e.g. 3000.1234567 gives 3000.123456.
        double d = value * 1e6;
        return (long) d / 1e6;
    }

    /**
     * 将 float 截断到 2 位小数
     *
     * @param value 原始 float 值
     * @return 截断到 2 位小数后的值
     */
    public static float truncate2(float value) {
        // Truncates toward zero in double and narrows back to float, e.g. 3.14159f gives 314.159,
        // then 314, then 3.14, and -1.239f gives -1.23.
        return (float) ((long) (value * 100.0) / 100.0);
    }

    /**
     * 将 double 截断到 3 位小数
     *
     * @param value 原始值
     * @return 截断到 3 位小数后的值
     */
    public static double truncate3(double value) {
        // Truncates toward zero, e.g. 2.71828 gives 2718.28, then 2718, then 2.718.
        return (long) (value * 1000) / 1000.0;
    }

    /**
     * 将轨迹点列表转换为坐标列表
     *
     * @param points 轨迹点列表
     * @return 转换后的坐标列表，输入为空时返回 null
     */
    public static List<LatLng> toLatLngList(List<TrackPoint> points) {
        // Null or empty input gives null rather than an empty list; positions keep the input
        // order.
        if (points == null || points.size() == 0) {
            return null;
        }
        List<LatLng> positions = new ArrayList<LatLng>();
        int size = points.size();
        for (int i = 0; i < size; i++) {
            positions.add(points.get(i).getLatLng());
        }
        return positions;
    }

    /**
     * 构建地图上的汽车模型
     * <p>
     * 纹理来自 assets/car_model.jpg，模型数据来自 assets/car_model.obj。
     *
     * @param context Android Context
     * @return GL3DModelOptions 已配置完整
     */
    public static GL3DModelOptions buildCarModel(Context context) {
        GL3DModelOptions options = new GL3DModelOptions();

        // 贴图
        BitmapDescriptor texture = BitmapDescriptorFactory.fromAsset("car_model.jpg");
        // The texture comes from the car_model.jpg asset and the geometry from car_model.obj.
        options.textureDrawable(texture);

        ArrayList<Float> vertexData = new ArrayList<Float>();
        ArrayList<Float> indexData = new ArrayList<Float>();
        try {
            // ObjModelLoader fills vertexData and indexData in place; if opening or reading the
            // file throws IOException, the lists keep whatever was added and the options are still
            // returned with them.
            ObjModelLoader.load(context.getAssets()
                            .open("car_model.obj"),
                    vertexData, indexData);
        } catch (IOException e) {
            e.printStackTrace();
        }
        options.vertexData(vertexData, indexData).setModelFixedLength(80);

        return options;
    }

    /**
     * 填充途径点列表
     * <p>
     * 将坐标列表转换为 ArrowInfo 列表，上限 16 个点。
     *
     * @param coordinates 坐标列表（可为 null）
     * @param waypoints   输出列表（会被清空后填充）
     */
    public static void fillWaypoints(
            List<LatLng> coordinates,
            List<ArrowInfo> waypoints) {
        final boolean validCoordinates = coordinates != null && coordinates.size() > 0;
        if (!validCoordinates) {
            // The output list is cleared on every call, so null or empty coordinates leave the
            // caller with an empty list; waypoints itself must not be null.
            waypoints.clear();
            return;
        }

        waypoints.clear();
        // Coordinates past the sixteenth are dropped; each ArrowInfo gets id "index_i", point
        // index i and the same type value 2 that parseRouteJson uses.
        int adjustedSize = Math.min(coordinates.size(), 16);

        int wpIndex = 0;

        for (int i = 0; i < adjustedSize; i++) {
            ArrowInfo wp = new ArrowInfo(2,
                    "index_" + wpIndex, coordinates.get(i), i);
            waypoints.add(wp);
            ++wpIndex;
        }
    }

    /**
     * 创建 LatLng 对象
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @return LatLng 对象
     */
    public static LatLng createLatLng(double latitude, double longitude) {
        return new LatLng(latitude, longitude, true);
    }


    /**
     * 判断外部存储是否已挂载
     *
     * @return true 表示外部存储可用（MEDIA_MOUNTED 状态）
     */
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }


    /**
     * 将给定坐标匹配到路线上的最近点
     * <p>
     * 使用 {@link SpatialRelationUtil#calShortestDistancePoint} 计算。
     *
     * @param courierLatlngs 路线坐标列表
     * @param currentPoint   当前坐标
     * @return 匹配结果；路线为空时返回原坐标且标记为未匹配；失败时返回 null
     */
    private static MatchResult matchToRoute(
            List<LatLng> courierLatlngs,
            LatLng currentPoint) {
        try {
            // An empty route gives an unmatched result holding currentPoint at index 0; otherwise
            // the nearest point and its index from calShortestDistancePoint are returned as
            // matched, and a null pair or any throwable gives null.
            if (courierLatlngs == null || courierLatlngs.size() == 0) {
                return new MatchResult(0, currentPoint, false);
            }

            Pair<Integer, LatLng> result = SpatialRelationUtil.calShortestDistancePoint(
                    courierLatlngs, currentPoint);
            if (result != null) {
                LatLng matchedPoint = result.second;
                int index = result.first;
                return new MatchResult(index, matchedPoint, true);
            }
        } catch (Throwable t) {
            // Intentionally swallowed; fallback returns null.
        }
        return null;
    }

    /**
     * 判断两个 LatLng 近似相等
     * <p>
     * 经纬度差值均小于 1e-6 时认为相等。
     *
     * @param a 第一个 LatLng
     * @param b 第二个 LatLng
     * @return true 表示在 0.000001° 精度内相等
     */
    public static boolean latLngNearlyEqual(LatLng a, LatLng b) {
        if (a == null && b == null) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        // Both axes must differ by strictly less than 1e-6, e.g. 39.9000005 vs 39.9 is equal while
        // 39.900002 vs 39.9 is not.
        return Math.abs(a.latitude - b.latitude) < 1e-6
                && Math.abs(a.longitude - b.longitude) < 1e-6;
    }

    /**
     * 将当前位置匹配到路线上
     * <ol>
     * <li>路线为空 -> 返回当前位置，标记为未匹配</li>
     * <li>按位置和方向匹配（20 米内）成功 -> 返回匹配点</li>
     * <li>snapToEnd=true -> 取路线终点，距当前位置超过 50 米时返回当前位置并标记为未匹配</li>
     * <li>否则参考位置距当前位置不超过 220 米时，用参考位置匹配路线</li>
     * <li>仍未匹配且 allowNearestMatch=true -> 取路线上的最近点</li>
     * </ol>
     *
     * @param courierLatlngs    路线坐标点列表
     * @param routeData         当前位置及方向
     * @param allowNearestMatch 未匹配时是否允许取最近点
     * @param snapToEnd         未匹配时是否取路线终点
     * @param mapViewLocation   参考位置，可为 null
     * @return {@link MatchResult} 对象，无法匹配时返回 null
     */
    public static MatchResult matchPosition(
            List<LatLng> courierLatlngs,
            NaviLocation routeData,
            boolean allowNearestMatch,
            boolean snapToEnd,
            LatLng mapViewLocation) {
        try {
            int index = 0;
            // An empty route returns the raw position as unmatched at index 0; a null routeData
            // throws here and ends in the outer catch, giving null.
            if (courierLatlngs == null || courierLatlngs.size() == 0) {
                return new MatchResult(0, routeData.getPosition(), false);
            }

            // The first attempt uses position plus bearing with a 20.0 argument; when it finds a
            // point, that point and its index are used directly and pointMatch stays true.
            Pair<Integer, LatLng> result = SpatialRelationUtil.calShortestDistancePoint(
                    courierLatlngs, routeData.getPosition(), routeData.getBearing(), 20.0);
            boolean pointMatch = true;
            LatLng matchPoint;
            if (result != null) {
                matchPoint = result.second;
                index = result.first;
            } else if (snapToEnd) {
                // With snapToEnd the last vertex is taken; e.g. if it lies 80 m from the current
                // position the result keeps the current position at index size-1 with pointMatch
                // false, while at 30 m the last vertex itself is returned as matched.
                index = courierLatlngs.size() - 1;
                LatLng current = routeData.getPosition();
                matchPoint = courierLatlngs.get(index);
                if (AMapUtils.calculateLineDistance(current, matchPoint) > 50) {
                    matchPoint = current;
                    pointMatch = false;
                }
            } else {
                try {
                    MatchResult posData = null;
                    // The reference location is tried only within 220 m of the current position; a
                    // non-null result from matchToRoute is returned as is, and any failure there
                    // falls through to the nearest-point step.
                    if (mapViewLocation != null && AMapUtils.calculateLineDistance(routeData.getPosition(), mapViewLocation) <= 220) {
                        posData = matchToRoute(courierLatlngs, mapViewLocation);
                    }
                    if (posData != null) {
                        return posData;
                    }
                } catch (Throwable t) {
                }

                // Without allowNearestMatch nothing more is tried and null is returned.
                if (!allowNearestMatch) {
                    return null;
                }
                Pair<Integer, LatLng> nearest = SpatialRelationUtil.calShortestDistancePoint(
                        courierLatlngs, routeData.getPosition());
                if (nearest != null) {
                    index = nearest.first;
                    // matchPoint starts as the raw position and is replaced by the route point
                    // everywhere except the last-segment case below.
                    matchPoint = routeData.getPosition();
                    LatLng lastPoint = courierLatlngs.get(courierLatlngs.size() - 1);
                    // 匹配到最后一段且离终点超过 50 米时，保留当前位置并标记为未匹配
                    if (index == courierLatlngs.size() - 2
                            && AMapUtils.calculateLineDistance(matchPoint, lastPoint) > 50) {
                        // Example: on a 5-point route, a nearest index of 3 with the raw position
                        // 80 m from point 4 gives index 4, the raw position and pointMatch false.
                        index = courierLatlngs.size() - 1;
                        pointMatch = false;
                    } else {
                        matchPoint = nearest.second;
                    }
                } else {
                    // If no nearest point is found, the first vertex is returned with index 0 and
                    // pointMatch still true.
                    matchPoint = courierLatlngs.get(0);
                }
            }
            // Reached from the bearing match, the snap-to-end branch or the nearest-point branch;
            // a false pointMatch here comes with the raw position and the last vertex index.
            return new MatchResult(index, matchPoint, pointMatch);
        } catch (Throwable t) {
            return null;
        }
    }


    public static String getSctxDir() {
        // The path is the external storage root followed by "amap_sctx" and a trailing separator;
        // it is rebuilt on each call and the directory is not created here.
        return Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + File.separator + "amap_sctx"
                + File.separator;
    }

    /**
     * 从 SharedPreferences 读取缓存的日志配置
     * <p>
     * 日志配置通过 Parcel 序列化后以 Base64 存储，
     * 此方法解析并返回该配置对象。无缓存或解析失败时返回 null。
     *
     * @param context   Android Context
     * @param isRelease 传给日志输出的开关参数
     * @return ReportConfig 实例，或 null 表示无缓存
     */
    public static ReportConfig loadLogConfig(Context context,
                                             final boolean isRelease) {
        ReportConfig config = null;
        String cfgStr = SpUtil
                .getString(context, "amap_sctx_config_log", "log_5.0.7");
        if (!TextUtils.isEmpty(cfgStr)) {
            // The stored text is expected in the Base64 Parcel form toParcelString writes for a
            // ReportConfig; a missing or empty value gives null, and a decode failure also gives
            // null through parseParcelString.
            config = parseParcelString(cfgStr, ReportConfig.CREATOR);
            // The debug line is written only when LogManager.debugLogging is on and a config was
            // decoded.
            if (LogManager.debugLogging && config != null) {
                LogManager.logDebug(
                        isRelease,
                        "读取缓存中日志参数!" + config.toString(),
                        LogEntry.create(null, new ExceptionReport(false, "SCTXUtil", "getLogConfigFromSp")));
            }
        }
        return config;
    }


    /**
     * 将子订单列表序列化为字符串
     * <p>
     * 每项格式：subOrderId-类型-上车点偏移-下车点偏移-距离-时间;
     * 类型：未上车为 1，否则为 3。
     *
     * @param crossList 子订单列表
     * @return 拼接后的字符串，列表为空时返回 null
     */
    public static String buildSegmentString(List<CrossInfo> crossList) {
        if (crossList == null || crossList.size() == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < crossList.size(); i++) {
            CrossInfo cross = crossList.get(i);
            sb.append(cross.getSubOrderId()).append("-");
            int stepType;
            int distance, time;
            // Order state 0 selects type 1 with the pickup point's distance and time, any other
            // state type 3 with the dropoff point's, so the selected point must be non-null even
            // though the offsets below check for null.
            if (cross.getOrderState() == 0) {
                stepType = 1;
                distance = cross.getPickupPoint().getDistance();
                time = cross.getPickupPoint().getTime();
            } else {
                stepType = 3;
                distance = cross.getDropoffPoint().getDistance();
                time = cross.getDropoffPoint().getTime();
            }
            sb.append(stepType).append("-");
            ArrowInfo startInfo = cross.getPickupPoint();
            if (startInfo == null) {
                sb.append(0).append("-");
            } else {
                // Offsets count from the passed index, e.g. pickup pointIndex 12 with passedIndex
                // 4 writes 8; a dropoff marked fixed writes its raw pointIndex instead.
                sb.append(startInfo.getPointIndex() - startInfo.getPassedIndex()).append("-");
            }
            ArrowInfo endInfo = cross.getDropoffPoint();
            if (endInfo != null) {
                if (!endInfo.isFixed()) {
                    sb.append(endInfo.getPointIndex() - endInfo.getPassedIndex()).append("-");
                } else {
                    sb.append(endInfo.getPointIndex()).append("-");
                }
            } else {
                sb.append(0).append("-");
            }
            sb.append(distance).append("-");
            // Every item ends with ";", the last included, e.g. "a-1-8-26-500-60;"; parseStepList
            // accepts this because split drops the trailing empty piece.
            sb.append(time).append(";");
        }
        return sb.toString();
    }

    /**
     * 解析路线信息 JSON 为 RouteResult
     * <p>
     * 包括路线 ID、订单状态、策略、起终点及途经点信息等。
     *
     * @param jsonObject 包含路线信息的 JSON 对象
     * @return RouteResult 实例
     * @throws JSONException JSON 解析异常
     */
    public static RouteResult parseRouteInfo(JSONObject jsonObject)
            throws JSONException {

        RouteResult result = new RouteResult();
        result.routeId = jsonObject.optString("routeID");
        result.orderStatus = jsonObject.optInt("orderStatus");
        result.strategy = jsonObject.optInt("strategy");
        result.type = jsonObject.optInt("type");
        result.bin = jsonObject.optString("bin");

        JSONObject startJson = jsonObject.optJSONObject("startPoint");
        if (startJson != null) {
            String location = startJson.optString("location");
            if (!isNullOrEmpty(location)) {
                // Locations use the "lng,lat" form; empty or "null" strings leave origin or
                // destination unset.
                result.origin = parseLatLng(location);
            }
        }

        JSONObject endJson = jsonObject.optJSONObject("endPoint");
        if (endJson != null) {
            String location = endJson.optString("location");
            if (!isNullOrEmpty(location)) {
                result.destination = parseLatLng(location);
            }

        }

        String viaInfos = jsonObject.optString("viaInfo");
        if (!isNullOrEmpty(viaInfos)) {
            // viaInfo arrives as a JSON array encoded inside a string; a malformed array or a
            // non-object element throws JSONException out of this method.
            final JSONArray viaInfoList = new JSONArray(viaInfos);
            result.viaPoints = new ArrayList<ViaPointInfo>(viaInfoList.length());
            for (int i = 0; i < viaInfoList.length(); ++i) {
                final JSONObject viaInfoJson = viaInfoList.getJSONObject(i);

                final ViaPointInfo info = new ViaPointInfo();
                info.setType(viaInfoJson.optString("type"));
                info.setName(viaInfoJson.optString("name"));
                info.setPoiId(viaInfoJson.optString("poiId"));
                info.setTypeCode(viaInfoJson.optString("typeCode"));

                final String point = viaInfoJson.optString("point");
                if (!isNullOrEmpty(point)) {
                    // A via point without a usable point string is still added, with its point
                    // left unset.
                    info.setPoint(parseLatLng(point));
                }
                result.viaPoints.add(info);
            }
        }

        // These four fields default to -1 when absent, so a missing value can be told apart from
        // an explicit 0.
        result.ferry = jsonObject.optInt("ferry", -1);
        result.routeUserType = jsonObject.optInt("routeUserType", -1);
        result.disableEndDispatch = jsonObject.optInt("disableEndDispatch", -1);
        result.bizScene = jsonObject.optInt("bizScene", -1);

        return result;
    }

    /**
     * 解析轨迹信息 JSON 为 TrackRouteInfo
     * <p>
     * userinfos 的解析方式：
     * <ul>
     * <li>type == 1 -> 按 "id-...;" 格式解析子订单步骤</li>
     * <li>其他 -> 按 JSON 解析途经点及起终点</li>
     * </ul>
     *
     * @param jsonObject    轨迹信息 JSON
     * @param type          userinfos 格式
     * @param currentStepId 当前子订单 ID（仅 type=1 时使用）
     * @return TrackRouteInfo 实例
     * @throws JSONException JSON 解析异常
     */
    public static TrackRouteInfo parseTrackInfo(JSONObject jsonObject, int type,
                                                String currentStepId) throws JSONException {
        String pos = jsonObject.optString("position");
        // optDouble yields NaN when "direction" is missing, and that NaN is stored as is.
        float dir = (float) jsonObject.optDouble("direction");
        String pts = jsonObject.optString("points");
        jsonObject.optString("links");
        String phs = jsonObject.optString("userinfos");
        String dataVersion = jsonObject.optString("dataversion");
        String currentPath = jsonObject.optString("navipaths");
        String currentPathConfirm = jsonObject.optString("navipathsInst");
        int distance = jsonObject.optInt("distance");
        int duration = jsonObject.optInt("duration");
        int tollCost = jsonObject.optInt("tollCost");
        int trafficLightCount = jsonObject.optInt("trafficLightCount");
        // A missing or zero "trafficLightCount" falls back to the "light" field.
        if (trafficLightCount == 0) {
            trafficLightCount = jsonObject.optInt("light");
        }
        String mainOrderEnd = jsonObject.optString("mainOrderEnd");

        TrackRouteInfo item = new TrackRouteInfo();
        item.position = parseLatLng(pos);
        item.direction = dir;
        // A missing "points" gives an empty list, never null, so pathId is read only when at least
        // one point parsed.
        List<LatLng> points = parsePoints(pts);
        item.points = points;
        if (item.points != null && item.points.size() > 0) {
            item.pathId = jsonObject.optString("pathId");
        }
        item.tollCost = tollCost;
        item.trafficLightCount = trafficLightCount;
        item.dataVersion = dataVersion;
        // Because these are assigned before the user-info parsing, parseStepList below can
        // overwrite distance and duration with the matched step's values, or reset both to 0 when
        // no step matches currentStepId.
        item.distance = distance;
        item.duration = duration;
        if (!isNullOrEmpty(phs)) {
            // Type 1 reads userinfos as the step string; any other type parses it as JSON
            // containing a b0 object.
            if (type == 1) {
                List<RouteStep> steps = parseStepList(item, phs, currentStepId);
                if (steps != null && steps.size() > 0) {
                    item.steps = steps;
                }
            } else {
                item.wayPointRoute = parseRouteJson(phs);
            }
        }
        if (jsonObject.has("yawtime")) {
            item.yawTime = jsonObject.getString("yawtime");
        }
        if (jsonObject.has("trafficstatus")) {
            item.trafficStatus = jsonObject.getString("trafficstatus");
        }
        if (jsonObject.has("tstime")) {
            item.trafficStatusTime = jsonObject.getString("tstime");
        }
        // uploadtime takes precedence; timestamp is read only when uploadtime is absent.
        if (jsonObject.has("uploadtime")) {
            item.uploadTime = jsonObject.getString("uploadtime");
        } else if (jsonObject.has("timestamp")) {
            item.uploadTime = jsonObject.getString("timestamp");
        }
        if (jsonObject.has("orderstatus")) {
            item.orderStatus = jsonObject.getInt("orderstatus");
        }
        if (jsonObject.has("orderChangeTime")) {
            item.orderChangeTime = jsonObject.getString("orderChangeTime");
        }

        // Both path lists use parsePathList's pathId-keyed format; naviPathUpdateTime is read only
        // when navipaths parsed, while naviPathsInst is stored even when it is null.
        List<NaviPath> paths = parsePathList(currentPath);
        if (paths != null) {
            item.naviPaths = paths;
            item.naviPathUpdateTime = jsonObject.optString("naviPathUpdateTime");
        }
        List<NaviPath> confirmPaths = parsePathList(currentPathConfirm);
        item.naviPathsInst = confirmPaths;
        // A missing mainOrderEnd gives "" and therefore a null coordinate.
        item.mainOrderEnd = parseLatLng(mainOrderEnd);
        return item;
    }

    /**
     * 将路况状态字符串转换为数字等级
     * <p>
     * 映射规则：
     * <ul>
     * <li>"畅通" -> 1</li>
     * <li>"缓行" -> 2</li>
     * <li>"拥堵" -> 3</li>
     * <li>"严重拥堵" -> 4</li>
     * <li>其他 -> 0（未知）</li>
     * </ul>
     *
     * @param stateStr 路况状态字符串
     * @return 数字等级（1~4 或 0）
     */
    public static int parseTrafficLevel(String stateStr) {
        // Matching is exact, so any other text, including one with extra spaces, maps to 0.
        return "畅通".equals(stateStr) ? 1 : "缓行".equals(stateStr) ? 2
                : "拥堵".equals(stateStr) ? 3 : "严重拥堵".equals(stateStr) ? 4 : 0;
    }

    private static TrackQueryResult executeTrackQuery(Context context,
                                                      TrackQueryParams params,
                                                      final boolean isRelease) throws SctxException {
        // Calls n() on a new TrackSearchRequest and casts its return value; an SctxException from
        // it reaches the caller.
        return (TrackQueryResult) new TrackSearchRequest(
                context,
                params,
                isRelease).n();
    }

    /**
     * 生成 UUID 字符串（无连接线，小写）
     *
     * @return UUID 字符串，生成失败返回 ""
     */
    public static String generateUuid() {
        String res = "";
        try {
            // UUID text is 36 characters with four hyphens, so the result is 32 lowercase hex
            // characters; on failure "" is returned.
            res = UUID.randomUUID().toString()
                    .replaceAll("-", "").toLowerCase();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return res;
    }


    /**
     * 查询历史轨迹
     * <p>
     * 封装 TrackSearchRequest 调用，执行参数校验与异常处理。
     *
     * @param context   Android Context
     * @param sessionId 订单 ID
     * @param secretId  日志上下文中的序号
     * @param signature 查询参数
     * @param starTime  开始时间（时间戳毫秒）
     * @param endTime   结束时间（时间戳毫秒，0 表示当前时间）
     * @param debugMode 日志及请求开关
     * @return TrackQueryResult 实例，参数为空时为 null
     */
    public static TrackQueryResult queryHistoryTrack(Context context, String sessionId,
                                                     int secretId, String signature, long starTime, long endTime,
                                                     final boolean debugMode) {
        // 参数校验
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(signature)) {
            // Both sessionId and signature are required; either being empty returns null with no
            // logging and no request.
            return null;
        }
        TrackQueryResult result = null;
        final LogContext logContext = new LogContext(sessionId, secretId);
        LogManager.logInfo(
                debugMode,
                "执行查询历史轨迹，startTime: " + starTime + ", endTime: " + endTime,
                LogEntry.create(logContext, new ExceptionReport(false, "SCTXUtil", "doQueryTrackPoints"))
        );

        TrackQueryParams params = new TrackQueryParams();
        params.startTime = starTime;
        // An endTime of 0 means now; startTime is passed unchanged.
        params.endTime = endTime == 0 ? System.currentTimeMillis() : endTime;
        params.queryMode = 1;
        params.sessionId = sessionId;
        // The key comes from gc.k(context).
        params.key = gc.k(context);
        params.signature = signature;
        try {
            // The query is reported through TrackPointArranger before the request runs, with
            // debugMode passed as 1 or 0.
            TrackPointArranger.reportQuery(context, sessionId, secretId, signature, params.startTime, params.endTime, debugMode ? 1 : 0);
            result = executeTrackQuery(context, params, debugMode);
            // Both branches return the same result, so a code other than 10000 is still handed
            // back for the caller to inspect.
            if (result != null && result.code == 10000) {
                return result;
            }
            return result;
        } catch (SctxException e) {
            // When the request throws SctxException, result has not been assigned, so a new result
            // carries the exception's code and message; other throwables are printed and the
            // method returns null.
            if (result == null) {
                result = new TrackQueryResult();
                result.code = e.getErrorCode();
                result.message = e.getErrorMessage();
            }
            return result;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 合并当前路径与确认路径为 PathInfo 列表
     * <p>
     * 这是 mergePathLists + toPathInfos 的组合方法。
     *
     * @param currentPaths    当前路径列表
     * @param confirmPathList 确认路径列表
     * @return PathInfo 列表，当前路径为空时返回 null
     */
    public static List<PathInfo> mergeRoutes(
            List<NaviPath> currentPaths,
            List<NaviPath> confirmPathList) {
        // The NaviPath objects in currentPaths are updated in place by mergePathLists before
        // conversion, so callers holding that list see the confirmed values too.
        List<NaviPath> merged = mergePathLists(currentPaths, confirmPathList);
        return toPathInfos(merged);
    }

    /**
     * 解析位置信息 JSON 为 PoiTrackInfo
     * <p>
     * 解析坐标、时间、精度；isSubOrder 为 true 时解析 subOrderId，
     * 否则解析 carSharing 数组。
     *
     * @param jsonObject 位置信息 JSON 对象
     * @param poiObj     是否解析 subOrderId
     * @return PoiTrackInfo 实例
     */
    public static PoiTrackInfo parseLocation(JSONObject jsonObject, boolean poiObj) {
        PoiTrackInfo item = new PoiTrackInfo();
        String locationStr = jsonObject.optString("location");
        if (!TextUtils.isEmpty(locationStr)) {
            item.location = parseLatLng(locationStr);
        }
        item.time = jsonObject.optString("time");
        String accuracyStr = jsonObject.optString("accuracy");
        if (!TextUtils.isEmpty(accuracyStr)) {
            // A non-numeric accuracy throws NumberFormatException to the caller, since this method
            // has no catch.
            item.accuracy = Double.parseDouble(accuracyStr);
        }
        // With poiObj true only the single subOrderId is read; with false the carSharing array is
        // parsed instead, and its own errors are caught inside parseCarSharing.
        if (poiObj) {
            item.subOrderId = jsonObject.optString("subOrderId");
        } else {
            parseCarSharing(jsonObject, item);
        }
        return item;
    }

    /**
     * 判断列表是否为空
     *
     * @param list 待判断的列表
     * @return true 表示 null 或 size==0
     */
    public static boolean isEmptyList(List<?> list) {
        return list == null || list.size() == 0;
    }

    /**
     * 获取当前时间字符串（yyyyMMddHHmmss 格式）
     *
     * @return 当前时间字符串，异常时返回 null
     */
    public static String getCurrentTimeString() {
        try {
            if (dateFormat == null) {

                dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            }
            // Formatting runs inside the lock on the shared dateFormat, the same lock formatTime
            // takes; the text reflects the device's default time zone.
            synchronized (dateFormat) {
                return dateFormat.format(new Date());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取系统运行时间（毫秒）
     * <p>
     * 系统启动到现在（含深度睡眠）的毫秒数。
     * 用于计算时间差，不受时区变化和时钟调整影响。
     *
     * @return 系统运行时间（毫秒）
     */
    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }


    /**
     * 格式化距离显示文本
     * <p>
     * 规则：
     * <ul>
     * <li>无效值（&lt;=0）-> "0米"</li>
     * <li>&lt; 1000 -> "X米"</li>
     * <li>&gt;= 1000 -> 四舍五入保留1位小数 -> "X.X公里"</li>
     * </ul>
     *
     * @param distance 距离（米）
     * @return 格式化后的文本
     */
    public static String formatDistance(int distance) {
        if (distance <= 0) {
            return "0米";
        } else if (distance < 1000) {
            return distance + "米";
        }
        // Rounds to hundreds of meters first: 1250 gives 12.5, then 13, then "1.3公里", while 1960
        // gives 19.6, then 20, a whole number of kilometers that prints as "2公里" without ".0".
        final long distanceInDecimeters = Math.round(distance / 100.0);
        if (distanceInDecimeters % 10 == 0) {
            final long distanceInKms = distanceInDecimeters / 10;
            return distanceInKms + "公里";
        }
        double distanceInKms = distanceInDecimeters / 10.0;
        return distanceInKms + "公里";
    }


    /**
     * 将多路径信息列表序列化为完整 JSON 数组字符串
     * <p>
     * 输出格式：[{"pathId":"","label":"","distance":1000,
     *           "estimatedTime":300,"tollCost":0,"trafficLightCount":5,
     *           "points":"lng,lat;lng,lat","trafficStatus":"20-3;50-1"},...]
     * <p>
     * 包含字段：pathId / label / distance / estimatedTime
     *          tollCost / trafficLightCount / points / trafficStatus
     *
     * @param pathInfos 路径列表
     * @return 完整 JSON 数组字符串
     */
    public static String pathsToJson(
            List<NaviPath> pathInfos) {
        // The brackets and commas are plain while each element from pathToDetailJson has escaped
        // quotes; null or empty input gives "[]".
        StringBuilder allPath = new StringBuilder();
        allPath.append("[");
        if (pathInfos != null && pathInfos.size() > 0) {
            for (NaviPath pathInfo : pathInfos) {
                allPath.append(pathToDetailJson(pathInfo)).append(",");
            }
            allPath.deleteCharAt(allPath.length() - 1);
        }
        allPath.append("]");
        return allPath.toString();
    }


    /**
     * 将时间戳（long）格式化为 yyyyMMddHHmmss 字符串
     *
     * @param time 时间戳（毫秒）
     * @return 格式化后的时间字符串，异常时返回 null
     */
    public static String formatTime(long time) {
        try {
            if (dateFormat == null) {

                dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            }
            synchronized (dateFormat) {
                // Uses the same lock and default time zone as getCurrentTimeString, formatting the
                // given milliseconds instead of the current time.
                return dateFormat.format(new Date(time));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析路况状态字符串为路况段列表
     * <p>
     * 输入格式："20-3;50-1"，每项为 "endIndex-status"，
     * 起始索引为上一项的 endIndex（第一项从 0 开始）。
     * 输出：TrafficRange(0,20,3), TrafficRange(20,50,1)
     *
     * @param status 路况状态字符串
     * @return 路况段列表，输入为空返回 null
     */
    public static List<TrafficRange> parseTrafficStatus(String status) {
        if (TextUtils.isEmpty(status)) {
            return null;
        }
        String[] items = status.split(";");
        List<TrafficRange> traffics = new ArrayList<TrafficRange>();
        int lastN = 0;
        for (int i = 0; i < items.length; i++) {
            String[] rangeStatus = items[i].split("-");
            // Items that do not split into exactly two parts are skipped without moving lastN, so
            // the next range starts at the last valid end; a non-numeric part throws
            // NumberFormatException to the caller.
            if (rangeStatus.length == 2) {
                int endOffset = Integer.valueOf(rangeStatus[0]);
                TrafficRange traffic = new TrafficRange(lastN, Integer
                        .valueOf(rangeStatus[0]), Integer
                        .valueOf(rangeStatus[1]));
                traffics.add(traffic);
                // The parsed end becomes the start of the next range.
                lastN = endOffset;
            }
        }
        return traffics;
    }

    /**
     * 格式化日期时间为字符串
     *
     * @param timeStamp 时间戳（毫秒），<=0 时使用当前系统时间
     * @param format   日期格式（如 "yyyy-MM-dd HH:mm:ss"）
     * @return 格式化后的时间字符串
     */
    public static String formatDateTime(long timeStamp, String format) {
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat dataFormat = null;

        try {
            // An invalid pattern makes the constructor throw, leaving dataFormat null, so the
            // method returns the literal "NULL"; an empty format has already been replaced by
            // "yyyy-MM-dd HH:mm:ss".
            dataFormat = new SimpleDateFormat(format, Locale.CHINA);
            dataFormat.applyPattern(format);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (timeStamp <= 0) {
            timeStamp = System.currentTimeMillis();
        }

        // DateFormat.format(Object) accepts the boxed long as milliseconds since the epoch,
        // formatted in Chinese locale conventions and the default time zone.
        return dataFormat == null ? "NULL" : dataFormat.format(timeStamp);
    }

    private static List<NaviPath> mergePathLists(List<NaviPath> currentPaths,
                                                 List<NaviPath> confirmPathList) {
        // If either list is null or empty, currentPaths itself is returned unchanged, not a copy.
        if (currentPaths == null || currentPaths.size() <= 0
                || confirmPathList == null || confirmPathList.size() <= 0) {
            return currentPaths;
        }
        List<NaviPath> newPathInfo = new ArrayList<NaviPath>();
        for (NaviPath pathItem : currentPaths) {
            boolean isAdd = false;
            for (NaviPath confirmPathItem : confirmPathList) {
                // Paths are matched by pathId; the first confirm entry with the same id copies
                // distance, time and light count onto the current path object in place, and its
                // traffic status only when non-empty. Example: current ids A and B with confirm B
                // gives A unchanged and B updated, in the order A, B.
                if (pathItem.getPathId().equals(confirmPathItem.getPathId())) {
                    isAdd = true;
                    pathItem.setDistance(confirmPathItem.getDistance());
                    pathItem.setEstimatedTime(confirmPathItem.getEstimatedTime());
                    pathItem.setTrafficLightCount(confirmPathItem.getTrafficLightCount());
                    List<TrafficRange> status = confirmPathItem.getTrafficStatus();
                    if (status != null && status.size() > 0) {
                        pathItem.setTrafficStatus(confirmPathItem.getTrafficStatus());
                    }
                    newPathInfo.add(pathItem);
                    break;
                }
            }
            // Unmatched current paths are kept; confirm paths with no counterpart in currentPaths
            // are not added.
            if (!isAdd) {
                newPathInfo.add(pathItem);
            }
        }

        return newPathInfo;
    }

    public static String toParcelString(Parcelable parcelable) {
        try {
            // Writes with flags 0, marshals, recycles the Parcel, then Base64-encodes with flag 0
            // (Base64.DEFAULT), whose output can contain line breaks; any throwable gives null.
            // parseParcelString reverses this for loadLogConfig.
            final Parcel parcel = Parcel.obtain();
            parcelable.writeToParcel(parcel, 0);

            final byte[] bytes = parcel.marshall();
            parcel.recycle();
            return new String(Base64.encode(bytes, 0), "utf-8");
        } catch (final Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    private static <T extends Parcelable> T parseParcelString(final String value,
                                                              final Parcelable.Creator<T> creator) {
        try {
            final byte[] bytes = Base64.decode(value.getBytes("utf-8"), 0);
            final Parcel parcel = Parcel.obtain();
            parcel.unmarshall(bytes, 0, bytes.length);
            // The read position is reset to 0 after unmarshall so the creator reads from the first
            // byte; Base64, unmarshall or creator failures give null.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
