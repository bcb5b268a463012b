/*
 * Queries the tracks of one terminal with a GET to v1/track/terminal/trsearch and turns the reply
 * into a TrackQueryResult. getParams reads every query value from the TrackQueryParams passed to
 * the constructor and always asks for all points. parseTrackSearch walks data, then each track,
 * then each point, building Track and TrackPoint objects. Each level is skipped when its count is
 * not positive or its array is missing or empty. Unlike the meta requests, the code 10000 stays in
 * result.code and is not set to 0.
 */
package com.amap.sctx.track.search;

import android.content.Context;

import com.amap.api.col._3nslsc.gc;
import com.amap.sctx.concurrent.SctxUtil;
import com.amap.sctx.net.BaseRequest;
import com.amap.sctx.track.Track;
import com.amap.sctx.track.TrackPoint;
import com.amap.sctx.track.TrackSearchData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TrackSearchRequest extends BaseRequest {
    /**
     * errcode and errmsg are read with getInt and getString. So a reply with errcode but no
     * errmsg, or with a non-numeric errcode, throws instead of falling back to a default.
     */
    private static TrackQueryResult parseTrackSearch(String content) throws Throwable {
        JSONObject json = new JSONObject(content);
        int code = -1;
        String message = "";
        String detail = "";
        if (json.has("errcode")) {
            code = json.getInt("errcode");
            message = json.getString("errmsg");
            if (json.has("errdetail")) {
                detail = json.getString("errdetail");
            }
        }

        TrackQueryResult result = new TrackQueryResult();
        result.code = code;
        result.message = message;
        result.detail = detail;
        // Track data is read only for errcode 10000. For any other code, trackSearchData is not
        // assigned here.
        if (code == 10000 && json.has("data")) {
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                int counts = data.optInt("counts");
                // counts is the server's own figure, not the length of the tracks array. counts 0
                // leaves trackSearchData unassigned even if tracks were sent, and counts 3 with
                // two tracks still records count 3.
                if (counts > 0) {
                    TrackSearchData searchData = new TrackSearchData();
                    searchData.count = counts;
                    JSONArray tracksArray = data.optJSONArray("tracks");
                    if (tracksArray != null) {
                        int trackCount = tracksArray.length();
                        // An empty tracks array leaves searchData.tracks unassigned, while count
                        // is still set and searchData is still stored.
                        if (trackCount > 0) {
                            List<Track> tracks = new ArrayList<>();
                            for (int i = 0; i < trackCount; i++) {
                                Track track = new Track();
                                // getJSONObject throws if an entry is not an object, so one bad
                                // entry ends the whole parse rather than being skipped.
                                JSONObject trackJson = tracksArray.getJSONObject(i);
                                if (trackJson != null) {
                                    track.setTrackId(trackJson.optInt("trid"));
                                    track.setDistance(trackJson.optDouble("distance"));
                                    track.setCounts(trackJson.optInt("counts"));
                                    track.setTrackName(trackJson.optString("trname"));
                                    track.setTime(trackJson.optLong("time"));
                                    // Points are read only when this track's own counts is
                                    // positive. A track with counts 0 keeps no points even if it
                                    // has a points array.
                                    if (track.getCounts() > 0) {
                                        JSONArray pointsArray = trackJson.optJSONArray("points");
                                        if (pointsArray != null) {
                                            int pointCount = pointsArray.length();
                                            if (pointCount > 0) {
                                                List<TrackPoint> points = new ArrayList<>();
                                                for (int j = 0; j < pointCount; j++) {
                                                    // Unlike tracks, points use optJSONObject, so
                                                    // non-object entries are skipped and the list can be
                                                    // shorter than the array.
                                                    JSONObject pointJson = pointsArray.optJSONObject(j);
                                                    if (pointJson != null) {
                                                        TrackPoint point = new TrackPoint();
                                                        // location is text handed to SctxUtil.parseLatLng.
                                                        // Missing numeric fields fall back to NaN from
                                                        // optDouble and 0 from optLong.
                                                        point.setLocation(SctxUtil.parseLatLng(pointJson.optString("location")));
                                                        point.setLocateTime(pointJson.optLong("locatetime"));
                                                        point.setDirection(pointJson.optDouble("direction"));
                                                        point.setHeight(pointJson.optDouble("height"));
                                                        point.setSpeed(pointJson.optDouble("speed"));
                                                        point.setAccuracy(pointJson.optDouble("accuracy"));
                                                        points.add(point);
                                                    }
                                                }

                                                track.setPoints(points);
                                            }
                                        }
                                    }

                                    tracks.add(track);
                                }
                            }

                            searchData.tracks = tracks;
                        }
                    }

                    result.trackSearchData = searchData;
                }
            }
        }

        return result;
    }

    public TrackSearchRequest(Context context, TrackQueryParams trackQueryParams, boolean isDriver) {
        super(context, trackQueryParams);
        this.usePostBody = false;
        this.isDriver = isDriver;
    }

    @Override
    protected final Object parseResponse(String content) throws Throwable {
        return TrackSearchRequest.parseTrackSearch(content);
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap params = new HashMap(8);
        params.put("key", gc.k(this.context));
        // Each cast assumes the params given to the constructor were a TrackQueryParams. A null
        // sid or trackName is still put into the map as a null value.
        params.put("sid", ((TrackQueryParams) this.requestParams).sid);
        params.put("trname", ((TrackQueryParams) this.requestParams).trackName);
        params.put("starttime", String.valueOf(((TrackQueryParams) this.requestParams).startTime));
        params.put("endtime", String.valueOf(((TrackQueryParams) this.requestParams).endTime));
        params.put("recoup", String.valueOf(((TrackQueryParams) this.requestParams).recoup));
        params.put("gap", String.valueOf(((TrackQueryParams) this.requestParams).gap));
        params.put("ispoints", String.valueOf(((TrackQueryParams) this.requestParams).isPoints));
        // allpoints is always 1, whatever the params hold.
        params.put("allpoints", "1");
        // The four correction values are packed into one parameter. For example, values 1, 0, 100
        // and 2 give "denoise=1,mapmatch=0,threshold=100,mode=2".
        params.put("correction", "denoise=" + ((TrackQueryParams) this.requestParams).denoise + ",mapmatch=" + (((TrackQueryParams) this.requestParams).mapMatch) +
                ",threshold=" + ((TrackQueryParams) this.requestParams).threshold + ",mode=" + ((TrackQueryParams) this.requestParams).mode);
        return params;
    }

    @Override
    protected final String getPath() {
        return "v1/track/terminal/trsearch";
    }
}
