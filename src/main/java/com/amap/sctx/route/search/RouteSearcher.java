/*
 * Runs an asynchronous driving or walking route search through the map services RouteSearch API
 * and hands the result to a RouteCallback. calculateRoute converts LatLng points into LatLonPoint,
 * registers a listener, then starts the query. The listener reads the callback field when the
 * result arrives, so setCallback may come before or after calculateRoute as long as it happens
 * before the result does.
 */
package com.amap.sctx.route.search;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.RouteSearch.DriveRouteQuery;
import com.amap.api.services.route.RouteSearch.FromAndTo;
import com.amap.api.services.route.RouteSearch.WalkRouteQuery;
import com.amap.api.services.route.WalkRouteResult;

import java.util.ArrayList;
import java.util.List;

public final class RouteSearcher {

  private Context context;

  private RouteSearcher.RouteCallback callback;

  public RouteSearcher(Context context) {
    this.context = context;
  }

  /**
   * 根据传入的经纬度列表计算路线
   *
   * @param start 起点
   * @param end 终点
   * @param way 途经点
   * @param mode 交通工具类型。驾车=true；步行=false
   */
  public final void calculateRoute(LatLng start, LatLng end, List<LatLng> way, boolean mode) {
    // Missing endpoints end the call quietly with no search and no callback.
    if (start == null || end == null) {
      return;
    }
    try {
      RouteSearch routeSearch = new RouteSearch(this.context);
      FromAndTo fromAndTo = new FromAndTo(new LatLonPoint(start.latitude, start.longitude),
          new LatLonPoint(end.latitude, end.longitude));

      /** 途经点，没有时为 null */
      List<LatLonPoint> nonNullViaPointsList = null;
      // A null or empty waypoint list stays null, so the drive query gets no via points; the
      // walking query does not use this list.
      if (way != null && !way.isEmpty()) {
        nonNullViaPointsList = new ArrayList<>(way.size());
        for (LatLng coord : way) {
          nonNullViaPointsList.add(new LatLonPoint(coord.latitude, coord.longitude));
        }
      }

      routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
        @Override
        public final void onDriveRouteSearched(DriveRouteResult driveRouteResult,
            int errorCode) {
          // Driving results with any code other than 1000 produce no callback at all, unlike
          // walking, which reports failure as null.
          if (errorCode == 1000 && callback != null) {
            callback.onDriveRouteResult(driveRouteResult);
          }
        }

        @Override
        public final void onBusRouteSearched(BusRouteResult busRouteResult,
            int errorCode) {
          // 不处理公交结果
        }

        @Override
        public final void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
          if (callback == null) {
            return;
          }
          if (errorCode == 1000) {
            callback.onWalkRouteResult(walkRouteResult);
          } else {
            callback.onWalkRouteResult(null);
          }
        }

        @Override
        public final void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {
          // 不处理骑行结果
        }
      });

      if (mode) {
        // The drive query passes the waypoints, no avoid areas and an empty avoid-road string, and
        // asks for all extensions.
        DriveRouteQuery driveRouteQuery = new DriveRouteQuery(fromAndTo, 10,
            nonNullViaPointsList, null, "");
        driveRouteQuery.setExtensions("all");
        routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
      } else {
        WalkRouteQuery walkRouteQuery = new WalkRouteQuery(fromAndTo);
        routeSearch.calculateWalkRouteAsyn(walkRouteQuery);
      }
    } catch (Throwable thr) {
      // Exceptions from building or starting the search are only printed; the callback then
      // receives nothing.
      thr.printStackTrace();
    }
  }

  public final void setCallback(RouteCallback callback) {
    this.callback = callback;
  }

  public interface RouteCallback {

    void onDriveRouteResult(DriveRouteResult result);

    void onWalkRouteResult(WalkRouteResult result);


  }
}
