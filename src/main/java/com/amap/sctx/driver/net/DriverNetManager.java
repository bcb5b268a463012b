package com.amap.sctx.driver.net;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.amap.api.col._3nslsc.gc;
import com.amap.api.col._3nslsc.yd;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.sctx.CarInfo;
import com.amap.sctx.ErrorUtil;
import com.amap.sctx.RelayData;
import com.amap.sctx.core.CoreConfig;
import com.amap.sctx.core.SctxException;
import com.amap.sctx.core.model.RouteItem;
import com.amap.sctx.core.model.WayPoint;
import com.amap.sctx.core.model.WayPointRoute;
import com.amap.sctx.core.route.NaviPath2;
import com.amap.sctx.core.route.RouteData;
import com.amap.sctx.driver.DriverRouteController;
import com.amap.sctx.v.navstate.NaviState;
import com.amap.sctx.waypoint.WayPointManager;
import com.amap.sctx.log.ExceptionReport;
import com.amap.sctx.log.LogContext;
import com.amap.sctx.log.LogEntry;
import com.amap.sctx.log.LogManager;
import com.amap.sctx.log.NetworkInfo2;
import com.amap.sctx.net.AbstractBasicNetManager;
import com.amap.sctx.net.BaseRequest;
import com.amap.sctx.net.aos.AosUserInfoRequest;
import com.amap.sctx.net.aos.AosUserInfoResult;
import com.amap.sctx.net.order.OrderUploadData;
import com.amap.sctx.net.order.OrderUploadPayload;
import com.amap.sctx.net.order.OrderUploadRequest;
import com.amap.sctx.net.push.PushMessage;
import com.amap.sctx.net.push.result.ExchangeJsonUtil;
import com.amap.sctx.route.net.OrderInfo;
import com.amap.sctx.net.route.query.RouteAllQueryResult;
import com.amap.sctx.route.net.RouteAllQueryTask;
import com.amap.sctx.track.search.TrackQueryResult;
import com.amap.sctx.route.track.ParseResult;
import com.amap.sctx.route.track.RouteTrackUploadHandler;
import com.amap.sctx.route.track.TrackInfo;
import com.amap.sctx.route.track.TrackPayload;
import com.amap.sctx.traffic.userinfo.UserInfoQueryParams;
import com.amap.sctx.traffic.userinfo.UserInfoQueryRequest;
import com.amap.sctx.net.user.info.UserInfoQueryResult;
import com.amap.sctx.vehicle.VehicleData;
import com.amap.sctx.vehicle.VehicleDataInfo;
import com.amap.sctx.vehicle.VehicleDataRequest;
import com.amap.sctx.vehicle.VehicleInfo;
import com.amap.sctx.vehicle.VehicleResponse;
import com.amap.sctx.track.TrackPoint;
import com.amap.sctx.track.TrackSearchData;
import com.amap.sctx.concurrent.SctxUtil;
import com.amap.sctx.concurrent.TaskExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class DriverNetManager extends AbstractBasicNetManager
{
  /**
   * Source of order state, route data, waypoints and the navigation engine. The constructor
   * dereferences it, so it must be non-null when the object is built, even though several methods
   * still test it for null.
   */
  private DriverRouteController naviController = null;
  /**
   * Route state captured once at construction. buildReportParams reads its title and stepIndex for
   * log context, and syncOrderInfo reads its POIs, icon type, bubble style and lastLatLng.
   */
  private final NaviState locationInfo;

  public DriverNetManager(DriverRouteController paramDriverRouteController, Context paramContext)
  {
    super(paramContext);
    // Every LogManager call in this class passes isDebug as its first argument, so forcing it true
    // here applies to all of them.
    this.isDebug = true;
    this.naviController = paramDriverRouteController;
    this.locationInfo = this.naviController.getRouteState();
  }

  /**
   * Sends a track payload over the long connection when one is up. If there is no connection, or
   * sendData refuses the payload, it falls back to a synchronous request. Only the fallback
   * reports result 3002; a successful long-connection send returns without any result.
   */
  private void uploadDriverPosition(TrackPayload paramTrackPayload)
  {
    BaseRequest localBaseRequest = new RouteTrackUploadHandler(this.context, paramTrackPayload);
    if (isConnected())
    {
      if (LogManager.logEnabled)
        LogManager.logDebug(this.isDebug, "通过长链接上传司机位置", buildReportParams("uploadDriverPosition", null));
      localBaseRequest.useLongConnection = true;
      // A false return from sendData falls through to the request path with the same request
      // object.
      if (sendData(localBaseRequest.toPayload()))
        return;
      LogManager.logWarn(this.isDebug, "通过长链接上传司机位置失败", buildReportParams("uploadDriverPosition", null));
    }
    // Starts at 1000 so the warning at the end fires whenever no parsed result with error code 0
    // arrives, including when an exception is thrown.
    int i = 1000;
    ParseResult localParseResult = null;
    try
    {
      // The flag is cleared so that execute uses the ordinary request path instead of the long
      // connection.
      localBaseRequest.useLongConnection = false;
      localParseResult = (ParseResult)localBaseRequest.execute();
      if (localParseResult != null)
        i = localParseResult.errorCode;
    }
    catch (SctxException localSctxException)
    {
      localParseResult = new ParseResult();
      localParseResult.errorCode = 1000;
      localParseResult.errorMessage = localSctxException.getErrorMessage();
      LogManager.logWarn(this.isDebug, "上传司机位置，失败！错误码：" + localSctxException.getErrorCode(), buildReportParams("uploadDriverPosition", null));
    }
    catch (Throwable localThrowable)
    {
      yd.r(localThrowable, "DriverNetManager", "uploadRouteTrackSync");
    }
    finally
    {
      // Runs after either catch block. If a non-SctxException throwable was caught,
      // localParseResult is still null and null is sent as the result.
      sendResult(3002, localParseResult, false, 0L);
    }
    // After an SctxException, i is still 1000, so a second warning is logged for the same failure.
    if (i != 0)
      LogManager.logWarn(true, "上传司机位置，失败！错误码：" + i, buildReportParams("uploadDriverPosition", null));
  }

  /**
   * Joins the controller's backup waypoint strings with commas, for example ["a","b","c"] becomes
   * "a,b,c", and an empty list gives "". The loop exits only through the return once j reaches the
   * size. queryUserInfo calls it only after checking that the list is non-null and non-empty.
   */
  private void fillOrderIds(UserInfoQueryParams paramUserInfoQueryParams)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    List<String> localList = this.naviController.getBackupWayPoints();
    int i = localList.size();
    for (int j = 0; ; j++)
    {
      if (j >= i)
      {
        paramUserInfoQueryParams.setSubOrderIds(localStringBuilder.toString());
        return;
      }
      if (j != 0)
        localStringBuilder.append(",");
      localStringBuilder.append(localList.get(j));
    }
  }

  /**
   * Runs the passenger-position query on the TaskExecutor and always reports result code 3000 from
   * the finally block. paramString serves only as the method name in log entries. A
   * non-SctxException throwable leaves the result null.
   */
  private void queryPassengerPosition(final String paramString, final UserInfoQueryParams paramUserInfoQueryParams)
  {
    TaskExecutor localTaskExecutor = TaskExecutor.getInstance();
    Runnable local1 = new Runnable()
    {
      @Override
      public final void run()
      {
        UserInfoQueryResult localUserInfoQueryResult = null;
        try
        {
          localUserInfoQueryResult = (UserInfoQueryResult)new UserInfoQueryRequest(DriverNetManager.this.context, paramUserInfoQueryParams).execute();
        }
        catch (SctxException localSctxException)
        {
          localUserInfoQueryResult = new UserInfoQueryResult();
          localUserInfoQueryResult.errorCode = localSctxException.getErrorCode();
          localUserInfoQueryResult.errorMessage = localSctxException.getErrorMessage();
          LogManager.logWarn(DriverNetManager.this.isDebug, "司机端，请求乘客位置失败，错误码：" + localSctxException.getErrorCode(), DriverNetManager.this.buildReportParams(paramString, null));
        }
        catch (Throwable localThrowable)
        {
          LogManager.logWarn(DriverNetManager.this.isDebug, "司机端，请求乘客位置失败， 异常信息：" + localThrowable.getMessage(), DriverNetManager.this.buildReportParams(paramString, null));
        }
        finally
        {
          DriverNetManager.this.sendResult(3000, localUserInfoQueryResult, false, 0L);
        }
      }
    };
    localTaskExecutor.execute(local1);
  }

  /**
   * Returns without doing anything unless the location, the order id, the car info and its vehicle
   * id are all present. It then builds a one-vehicle VehicleData and posts it inline on the
   * calling thread. this.order must be non-null; onLocationChanged checks that before calling.
   */
  private void uploadLocation(Location paramLocation)
  {
    CarInfo localCarInfo = this.order.getCarInfo();
    if ((paramLocation != null) && (!TextUtils.isEmpty(this.order.getOrderId())) && (localCarInfo != null) && (!TextUtils.isEmpty(localCarInfo.getVehicleId())))
    {
      VehicleData localVehicleData = new VehicleData();
      // The key starts from gc.k, and a non-empty CoreConfig.deviceKey replaces it.
      localVehicleData.key = gc.k(this.context);
      if (!TextUtils.isEmpty(CoreConfig.deviceKey))
        localVehicleData.key = CoreConfig.deviceKey;
      // Each upload gets a fresh random message id.
      localVehicleData.msgId = UUID.randomUUID().toString();
      localVehicleData.time = System.currentTimeMillis();
      localVehicleData.type = "vehicles";
      List<VehicleInfo> localArrayList = new ArrayList<>();
      VehicleInfo localVehicleInfo = new VehicleInfo();
      // An empty car label falls back to "010".
      localVehicleInfo.label = TextUtils.isEmpty(localCarInfo.getLabel()) ? "010" : localCarInfo.getLabel();
      localVehicleInfo.vehicleId = localCarInfo.getVehicleId();
      // coordinates are truncated to six decimal places
      double d1 = (int)(paramLocation.getLatitude() * 1E06) / 1E06;
      double d2 = (int)(paramLocation.getLongitude() * 1E06) / 1E06;
      localVehicleInfo.location = new LatLng(d1, d2);
      localVehicleInfo.orderId = this.order.getOrderId();
      localVehicleInfo.accuracy = paramLocation.getAccuracy();
      localVehicleInfo.speed = paramLocation.getSpeed();
      localVehicleInfo.direction = paramLocation.getBearing();
      // The vehicle state is always sent as 1 on this path.
      localVehicleInfo.state = 1;
      localVehicleInfo.timestamp = paramLocation.getTime();
      localVehicleInfo.vehicleType = localCarInfo.getVehicleType();
      localArrayList.add(localVehicleInfo);
      localVehicleData.vehicles = localArrayList;
      VehicleDataInfo localVehicleDataInfo = new VehicleDataInfo(localVehicleData);
      // An SctxException is swallowed and no result is sent, unlike the other upload paths.
      try
      {
        postTrackSync(localVehicleDataInfo);
      }
      catch (SctxException localSctxException)
      {
      }
    }
  }

  /**
   * Chooses the result code from the payload's contents: points present gives 3003, otherwise
   * traffic status gives 3004, otherwise 3002 with no info log. For example, a payload with five
   * points and traffic data is reported as 3003. Returns true only when the server's error code is
   * 0.
   */
  private boolean uploadRouteTrack(TrackPayload paramTrackPayload)
  {
    ExceptionReport localExceptionReport = new ExceptionReport(false, "DriverNetManager", "uploadRouteTrackSync");
    // Stays 1000 unless a parsed result arrives, so any exception makes the method return false.
    int j = 1000;
    ParseResult localParseResult = null;
    int i = 3002;
    String str = "";
    LogContext localLogContext = null;
    try
    {
      if (paramTrackPayload.getInfo() != null)
        localLogContext = new LogContext(paramTrackPayload.getInfo().routeId, paramTrackPayload.getInfo().orderStatus);
      if ((paramTrackPayload.getInfo().points != null) && (paramTrackPayload.getInfo().points.size() > 0))
      {
        str = "上传轨迹数据";
        i = 3003;
      }
      else if (paramTrackPayload.getInfo().trafficStatus != null)
      {
        str = "上传路况数据";
        i = 3004;
      }
      else
      {
        str = "";
      }
      if (!TextUtils.isEmpty(str))
        LogManager.logInfo(this.isDebug, str, LogEntry.create(localLogContext, localExceptionReport));
      localParseResult = (ParseResult)new RouteTrackUploadHandler(this.context, paramTrackPayload).execute();
      if (localParseResult != null)
        j = localParseResult.errorCode;
    }
    catch (SctxException localSctxException)
    {
      localParseResult = new ParseResult();
      localParseResult.errorCode = 1000;
      localParseResult.errorMessage = localSctxException.getErrorMessage();
      LogManager.logWarn(this.isDebug, str + "失败！错误码：" + localSctxException.getErrorCode(), LogEntry.create(localLogContext, localExceptionReport));
    }
    catch (Throwable localThrowable)
    {
      yd.r(localThrowable, "DriverNetManager", "uploadRouteTrackSync");
    }
    finally
    {
      // The result is reported under the chosen code whether or not the request succeeded.
      sendResult(i, localParseResult, false, 0L);
    }
    if (j == 0)
      return true;
    LogManager.logWarn(this.isDebug, str + "失败！错误码：" + j, LogEntry.create(localLogContext, localExceptionReport));
    return false;
  }

  /**
   * Builds the log entry used throughout this class: the context comes from the captured
   * NaviState's title and stepIndex when that state exists, and paramString2 is attached as detail
   * only when it is non-empty.
   */
  private LogEntry buildReportParams(String paramString1, String paramString2)
  {
    NaviState localNaviState = this.locationInfo;
    LogContext localLogContext = null;
    if (localNaviState != null)
      localLogContext = new LogContext(localNaviState.title, localNaviState.stepIndex);
    ExceptionReport localExceptionReport = new ExceptionReport(false, "DriverNetManager", paramString1);
    if (!TextUtils.isEmpty(paramString2))
      localExceptionReport.setDetail(paramString2);
    return LogEntry.create(localLogContext, localExceptionReport);
  }

  /**
   * Synchronous; any SctxException goes to the caller.
   */
  private VehicleResponse postTrackSync(VehicleDataInfo paramVehicleDataInfo)
    throws SctxException
  {
    return (VehicleResponse)new VehicleDataRequest(this.context, paramVehicleDataInfo).execute();
  }

  /**
   * Fire-and-forget. The request runs on the TaskExecutor, failures are only logged, and no result
   * is sent through sendResult. The outer catch covers a failure to submit the task itself.
   */
  public final void uploadOrderInfo(final OrderUploadData paramOrderUploadData)
  {
    final LogContext localLogContext = new LogContext(paramOrderUploadData.orderId, paramOrderUploadData.orderStatus);
    final ExceptionReport localExceptionReport = new ExceptionReport(false, "DriverNetManager", "uploadOrderInfo");
    try
    {
      TaskExecutor.getInstance().execute(new Runnable()
      {
        @Override
        public final void run()
        {
          try
          {
            // The detail is set inside the task, so the logged text reflects the data's toString
            // at the time the task runs.
            localExceptionReport.setDetail(paramOrderUploadData.toString());
            LogManager.logInfo(DriverNetManager.this.isDebug, "上传订单信息", LogEntry.create(localLogContext, localExceptionReport));
            OrderUploadPayload localOrderUploadPayload = new OrderUploadPayload(paramOrderUploadData);
            new OrderUploadRequest(DriverNetManager.this.context, localOrderUploadPayload).execute();
          }
          catch (SctxException localSctxException)
          {
            LogManager.logError(DriverNetManager.this.isDebug, "上传订单信息, 失败！！", LogEntry.create(localLogContext, localExceptionReport), localSctxException);
          }
          catch (Throwable localThrowable)
          {
            LogManager.logError(DriverNetManager.this.isDebug, "上传订单信息, 出现异常！！", LogEntry.create(localLogContext, localExceptionReport), localThrowable);
          }
        }
      });
    }
    catch (Throwable localThrowable)
    {
      LogManager.logError(this.isDebug, "uploadOrderInfo Exception!!!", LogEntry.create(localLogContext, localExceptionReport), localThrowable);
    }
  }

  /**
   * Queries the route by order id and reports the reply. paramInt 113 reports result 3006. Any
   * other value reports 3001 with a bundle, which carries p_dataType "0_5" for 111 and "0_6" for
   * 112 and is otherwise empty. These tags match the push types that onPushMessage turns into
   * messages 111 and 112.
   */
  public final void queryRouteBinAndNotify(String paramString, int paramInt)
  {
    try
    {
      if (this.naviController == null)
        return;
      OrderInfo localOrderInfo = new OrderInfo();
      localOrderInfo.setOrderId(this.orderId);
      // Only the 112 variant sends the current order state with the query.
      if (paramInt == 112)
        localOrderInfo.setOrderStatus(String.valueOf(this.naviController.getOrderState()));
      AMapNavi localAMapNavi = this.naviController.getNaviEngine();
      // Without an engine the method returns before any request, and no result is sent.
      if (localAMapNavi == null)
        return;
      localOrderInfo.setSdkVersion(localAMapNavi.getRouteSdkVersion());
      localOrderInfo.setEncoderVersion(localAMapNavi.getRouteVersion());
      localOrderInfo.setRequestId(paramString);
      localOrderInfo.setPushDataNaviVersion(localAMapNavi.getPushDataNaviVersion());
      // The order state is read before the query so that the finally block can detect a change
      // made while the request was running.
      int i = this.naviController.getOrderState();
      LogEntry localLogEntry = buildReportParams("queryRouteBinByOrderId", null);
      RouteAllQueryResult localRouteAllQueryResult = null;
      try
      {
        LogManager.logInfo(this.isDebug, "根据订单号查询路线", localLogEntry);
        localRouteAllQueryResult = (RouteAllQueryResult)new RouteAllQueryTask(this.context, localOrderInfo).execute();
      }
      catch (SctxException localSctxException)
      {
        localRouteAllQueryResult = new RouteAllQueryResult();
        localRouteAllQueryResult.errorCode = localSctxException.getErrorCode();
        localRouteAllQueryResult.errorMessage = localSctxException.getErrorMessage();
        LogManager.logWarn(this.isDebug, "根据订单号查询路线失败，错误码：" + localSctxException.getErrorCode(), localLogEntry);
      }
      catch (Throwable localThrowable)
      {
        LogManager.logWarn(this.isDebug, "根据订单号查询路线失败，异常信息：" + localThrowable.getMessage(), localLogEntry);
      }
      finally
      {
        // the result is dropped when the order state changed during the query
        if (i == this.naviController.getOrderState())
        {
          if (113 == paramInt)
          {
            sendResultBundle(3006, localRouteAllQueryResult, false, 0L, null);
          }
          else
          {
            Bundle localBundle = new Bundle();
            if (paramInt == 111)
              localBundle.putString("p_dataType", "0_5");
            else if (paramInt == 112)
              localBundle.putString("p_dataType", "0_6");
            sendResultBundle(3001, localRouteAllQueryResult, false, 0L, localBundle);
          }
        }
      }
    }
    catch (Throwable localThrowable1)
    {
      yd.r(localThrowable1, "DriverNetManager", "queryRouteBinByOrderId");
    }
  }

  /**
   * Builds a TrackInfo from the route data and uploads it. When paramBoolean1 is false, calls are
   * throttled to one per second through lastCheckTime. When paramBoolean1 is true, the throttle is
   * skipped, and unless paramBoolean2 is set or a reroute is pending, the payload goes through
   * uploadDriverPosition. The route state's arrivedFlag decides whether route geometry is resent
   * on that path.
   */
  public final void uploadTrack(boolean paramBoolean1, boolean paramBoolean2)
  {
    try
    {
      int i = this.naviController.getOrderState();
      RouteData localRouteData = this.naviController.getRouteData();
      NaviState localNaviState = this.naviController.getRouteState();
      // Order state 0 uploads nothing.
      if (i == 0)
      {
        LogManager.logInfo(this.isDebug, "订单状态为 0， 不上传路线", buildReportParams("uploadTrack", null));
        return;
      }
      boolean bool1 = SctxUtil.isNullOrEmpty(this.orderId);
      boolean bool2 = localRouteData == null;
      boolean bool3 = (localRouteData == null) || (localRouteData.getPosition() == null);
      // All three of order id, route data and car position are needed; otherwise the final log
      // names which ones are missing.
      if ((!bool1) && (!bool2) && (!bool3))
      {
        long l = System.currentTimeMillis();
        if (!paramBoolean1)
        {
          // For example, if the last attempt was 400 ms ago, message 104 is scheduled 600 ms out
          // and this call returns without uploading.
          long l1 = l - localNaviState.lastCheckTime;
          if (l1 < 1000L)
          {
            this.naviController.scheduleMessage(104, 1000L - l1);
            return;
          }
        }
        // Always true when paramBoolean1 is false. When paramBoolean1 is true, it is true only
        // while arrivedFlag is false, so route points and paths are omitted once a full upload has
        // succeeded and set the flag.
        boolean bool4 = (!localNaviState.arrivedFlag) || (!paramBoolean1);
        TrackInfo localTrackInfo = new TrackInfo();
        localTrackInfo.routeId = this.orderId;
        localTrackInfo.orderStatus = i;
        // False only when the order state is 2 and mapReady is set; in that case the route
        // geometry is left out even if bool4 holds.
        boolean bool5 = (i != 2) || (!localNaviState.mapReady);
        List<NaviPath2> localList = localRouteData.getNaviPaths();
        if ((bool4) && (bool5))
        {
          localTrackInfo.pathId = String.valueOf(localRouteData.getPathId());
          localTrackInfo.points = localRouteData.getPoints();
          localTrackInfo.naviPaths = localList;
        }
        // Traffic is attached when bool4 or paramBoolean2 holds and the traffic list is non-empty,
        // so paramBoolean2 can force traffic without geometry.
        if (((bool4) || (paramBoolean2)) && (localRouteData.getTrafficStatus() != null) && (localRouteData.getTrafficStatus().size() > 0))
          localTrackInfo.trafficStatus = SctxUtil.trafficToJson(localRouteData.getTrafficStatus());
        // Order type 1 sends the joined route items as userInfos. Other types send a waypoint
        // route as JSON, and only when that route is valid.
        if (this.naviController.getOrderType() == 1)
        {
          List<RouteItem> localRouteItems = this.naviController.getRouteItems();
          if ((localRouteItems != null) && (localRouteItems.size() > 0))
          {
            localTrackInfo.userInfos = SctxUtil.buildSegmentString(localRouteItems);
            LogManager.logInfo(true, "拼接拼车单途经点信息：" + localTrackInfo.userInfos, buildReportParams("uploadTrack", null));
          }
        }
        else
        {
          WayPointManager localWayPointManager = this.naviController.getRouteManager();
          List<WayPoint> localWayPoints;
          if (localWayPointManager != null)
            localWayPoints = localWayPointManager.getWayPoints();
          else
            localWayPoints = null;
          WayPointRoute localWayPointRoute = new WayPointRoute();
          boolean bool6 = (localWayPoints != null) && (localWayPoints.size() > 0);
          if (bool6)
            localWayPointRoute.setWayPoints(localWayPoints);
          // Start and end POIs are added only while guidance is active, and only when there are
          // waypoints or bool4 holds.
          if ((localNaviState.guideActive) && ((bool6) || (bool4)))
          {
            localWayPointRoute.setStartPoi(this.naviController.getStartPoi());
            localWayPointRoute.setEndPoi(this.naviController.getEndPoi());
          }
          if (localWayPointRoute.isValid())
            localTrackInfo.userInfos = SctxUtil.routeToJson(localWayPointRoute, (this.locationInfo.stepIndex != 2) || (!this.locationInfo.mapReady));
        }
        localTrackInfo.position = localRouteData.getPosition();
        localTrackInfo.direction = localRouteData.getDirection();
        // The order state is read again here; trip info goes out only in state 3.
        if (this.naviController.getOrderState() == 3)
          localTrackInfo.tripInfo = this.naviController.getTripInfo();
        localTrackInfo.speed = localRouteData.getSpeed();
        localTrackInfo.matchRoute = localRouteData.isMatchRoute() ? 1 : 0;
        localTrackInfo.pointIndex = localRouteData.getPointIndex();
        localTrackInfo.naviPathsInst = SctxUtil.pathInfosToJson(localList);
        localTrackInfo.distance = localRouteData.getDistance();
        localTrackInfo.duration = localRouteData.getDuration();
        localTrackInfo.leftDistance = localRouteData.getLeftDistance();
        localTrackInfo.leftTime = localRouteData.getLeftTime();
        if (this.naviController.isBubbleUploadEnabled())
          localTrackInfo.bubbleStyle = localNaviState.bubbleStyle;
        else
          localTrackInfo.bubbleStyle = null;
        RelayData localRelayData = localRouteData.getRelayData();
        boolean bool7;
        // rerouted is set to 1 only when relay data is present and the reroute flag is on. bool7
        // records that relay data was sent, so the reroute flag can be cleared after a successful
        // upload.
        if (localRelayData != null)
        {
          localTrackInfo.relayData = localRelayData;
          if (localNaviState.reroutedFlag)
            localTrackInfo.rerouted = 1;
          bool7 = true;
        }
        else
        {
          bool7 = false;
        }
        TrackPayload localTrackPayload = new TrackPayload(localTrackInfo);
        // arrivedFlag is cleared before sending and set again only after a successful upload. A
        // failed upload therefore leaves it false, and the next call includes the geometry again.
        if (bool4)
          localNaviState.arrivedFlag = false;
        // This path neither updates lastCheckTime nor restores arrivedFlag, and it ignores the
        // outcome of uploadDriverPosition.
        if ((paramBoolean1) && (!paramBoolean2) && (localTrackInfo.rerouted != 1))
        {
          uploadDriverPosition(localTrackPayload);
          return;
        }
        // The throttle time is recorded before the request, so the one-second spacing counts from
        // each attempt whether or not it succeeds.
        localNaviState.lastCheckTime = l;
        if (uploadRouteTrack(localTrackPayload))
        {
          if (bool4)
            localNaviState.arrivedFlag = true;
          if (bool7)
            localNaviState.reroutedFlag = false;
        }
        return;
      }
      StringBuffer localStringBuffer = new StringBuffer().append("mOrderId isEmpty :".concat(String.valueOf(bool1)))
          .append(", routeIsNull :".concat(String.valueOf(bool2)))
          .append(", carPositionIsNull :".concat(String.valueOf(bool3)));
      LogManager.logInfo(this.isDebug, "有信息为空， 不上传路线", buildReportParams("uploadTrack", localStringBuffer.toString()));
    }
    catch (Throwable localThrowable)
    {
      // Uses the captured state rather than the local one, which may not have been assigned when
      // the exception was thrown.
      NaviState localNaviState1 = this.locationInfo;
      LogManager.logError(this.isDebug, "uploadTrack 异常！", LogEntry.create(new LogContext(localNaviState1.title, localNaviState1.stepIndex), new ExceptionReport(false, "DriverNetManager", "uploadTrack")), localThrowable);
    }
  }

  /**
   * Runs the query inline on the calling thread and always reports result 3005 from the finally
   * block. The result is null when a non-SctxException throwable was caught.
   */
  public final void queryAosUserInfo()
  {
    try
    {
      if (this.naviController == null)
        return;
      LogEntry localLogEntry = buildReportParams("queryAosUserInfoSync", null);
      AosUserInfoResult localAosUserInfoResult = null;
      try
      {
        LogManager.logInfo(this.isDebug, "查询共享乘客adiu", localLogEntry);
        localAosUserInfoResult = (AosUserInfoResult)new AosUserInfoRequest(this.context, this.orderId).execute();
      }
      catch (SctxException localSctxException)
      {
        localAosUserInfoResult = new AosUserInfoResult();
        localAosUserInfoResult.errorCode = localSctxException.getErrorCode();
        localAosUserInfoResult.errorMessage = localSctxException.getErrorMessage();
        LogManager.logWarn(this.isDebug, "查询共享乘客adiu失败，错误码：" + localSctxException.getErrorCode(), localLogEntry);
      }
      catch (Throwable localThrowable)
      {
        LogManager.logWarn(this.isDebug, "查询共享乘客adiu出现异常，异常信息：" + localThrowable.getMessage(), localLogEntry);
      }
      finally
      {
        sendResult(3005, localAosUserInfoResult, false, 0L);
      }
    }
    catch (Throwable localThrowable1)
    {
      yd.r(localThrowable1, "DriverNetManager", "queryRouteBinByOrderId");
    }
  }

  /**
   * Synchronous. Returns null unless the engine and its path exist, the order state is 3, history
   * tracks are enabled, the order is set, and both the order id and user id are non-empty.
   * Otherwise it fetches the track from the history start time to now and trims it at the point
   * nearest the start of the current route.
   */
  public final List<LatLng> requestHistoryPoints()
  {
    if (this.naviController.getNaviEngine() == null)
      return null;
    AMapNaviPath localAMapNaviPath = this.naviController.getNaviEngine().getNaviPath();
    if (localAMapNaviPath == null)
      return null;
    long l = System.currentTimeMillis();
    if ((this.naviController.getOrderState() == 3) && (this.naviController.getOptions().isHistoryTrackEnabled()) && (this.order != null))
    {
      try
      {
        if ((TextUtils.isEmpty(this.orderId)) || (TextUtils.isEmpty(this.order.getUserId())))
          return null;
        // The final argument is passed as true, and the query runs inline on the calling thread.
        TrackQueryResult localTrackQueryResult = SctxUtil.queryTrackSync(this.context, this.orderId, this.naviController.getOrderState(), this.order.getUserId(), this.naviController.getHistoryStartTime(), l, true);
        if (localTrackQueryResult != null)
        {
          TrackSearchData localTrackSearchData = localTrackQueryResult.data;
          if ((localTrackSearchData != null) && (localTrackSearchData.tracks != null) && (localTrackSearchData.tracks.size() > 0))
          {
            // Only the first returned track is used.
            List<TrackPoint> localTrackPoints = localTrackSearchData.tracks.get(0).getPoints();
            if ((localTrackPoints != null) && (localTrackPoints.size() > 0))
            {
              List<LatLng> localLatLngs = SctxUtil.toLatLngList(localTrackPoints);
              // The first two route coordinates are read, so the path needs at least two points
              // for the heading.
              NaviLatLng localNaviLatLng1 = (NaviLatLng)localAMapNaviPath.getCoordList().get(0);
              NaviLatLng localNaviLatLng2 = (NaviLatLng)localAMapNaviPath.getCoordList().get(1);
              LatLng localLatLng = new LatLng(localNaviLatLng1.getLatitude(), localNaviLatLng1.getLongitude());
              // cut the history track at the point closest to the start of the current route
              Pair localPair = SpatialRelationUtil.calShortestDistancePoint(localLatLngs, localLatLng,
                  SctxUtil.getAngle(localLatLng, new LatLng(localNaviLatLng2.getLatitude(), localNaviLatLng2.getLongitude())), 2.0);
              // Keeps points up to and including the nearest index, capped at size minus one. With
              // ten points and nearest index 4, subList(0,5) keeps points 0 to 4; with nearest
              // index 9, min(10,9) keeps points 0 to 8. A null pair returns the whole list.
              return localPair != null
                  ? localLatLngs.subList(0, Math.min(((Integer)localPair.first).intValue() + 1, localLatLngs.size() - 1)) : localLatLngs;
            }
            LogManager.logWarn(true, "司机端, 查询历史轨迹，轨迹中没有位置点！！", buildReportParams("requestHistoryPointsAsync", null));
          }
          else
          {
            LogManager.logWarn(true, "司机端, 查询历史轨迹，没有轨迹数据！！", buildReportParams("requestHistoryPointsAsync", null));
          }
        }
      }
      catch (Throwable localThrowable)
      {
        LogManager.logError(true, "查询历史轨迹 异常！", buildReportParams("requestHistoryPointsAsync", null), localThrowable);
      }
    }
    return null;
  }

  /**
   * Wraps pushed data in a ParseResult under code 3002, the same code uploadDriverPosition uses
   * for its request path, so both reach consumers the same way.
   */
  @Override
  protected final void onPushData(int paramInt, String paramString1, String paramString2)
  {
    ParseResult localParseResult = new ParseResult();
    localParseResult.errorCode = paramInt;
    localParseResult.errorMessage = paramString1;
    localParseResult.data = paramString2;
    sendResult(3002, localParseResult, false, 0L);
  }

  /**
   * Maps a push type string to an internal code, and unknown or null messages are ignored. Code
   * 1100 is forwarded with its payload, and 1101 and 1102 are forwarded with the flag set to true.
   * Codes 1103 to 1105 become Messages 110 to 112 carrying the data string and are posted to the
   * controller. Code 1106 becomes message 20003 and is posted asynchronously. When naviController
   * is null, the message-based codes are dropped.
   */
  @Override
  protected final void onPushMessage(PushMessage paramPushMessage)
  {
    if (paramPushMessage == null)
      return;
    String str = paramPushMessage.getType();
    LogEntry localLogEntry = buildReportParams("onReceiveAPushMessage", null);
    int i;
    if ("0_0".equals(str))
    {
      LogManager.logInfo(this.isDebug, "司机端，收到途经点push消息", localLogEntry);
      i = 1100;
    }
    else if ("dt_selectpath".equals(str))
    {
      LogManager.logInfo(this.isDebug, "司机端，收到选路push消息", localLogEntry);
      i = 1101;
    }
    else if ("0_3".equals(str))
    {
      LogManager.logInfo(this.isDebug, "司机端，收到push的UserInfo消息", localLogEntry);
      i = 1102;
    }
    else if ("0_4".equals(str))
    {
      LogManager.logInfo(this.isDebug, "司机端，收到push乘客通过服务端选路消息", localLogEntry);
      i = 1103;
    }
    else if ("0_5".equals(str))
    {
      LogManager.logInfo(this.isDebug, "司机端，收到push 乘客自主（行中算路选路而非依赖司机端的备选路）选路消息", localLogEntry);
      i = 1104;
    }
    else if ("0_6".equals(str))
    {
      LogManager.logInfo(this.isDebug, "司机端，收到push行前通过服务算路进行接驾路线选路", localLogEntry);
      i = 1105;
    }
    else if ("dt_applog".equals(str))
    {
      LogManager.logInfo(this.isDebug, "司机端，收到APPLOG消息", localLogEntry);
      i = 1106;
    }
    else
    {
      i = -1;
    }
    if (i == -1)
      return;
    if (i == 1100)
    {
      // Forwarded with the flag false and a delay argument of 100, unlike the shared tail call,
      // which passes true.
      sendResult(i, paramPushMessage.getPayload(), false, 100L);
      return;
    }
    if (i == 1103)
    {
      if (this.naviController != null)
      {
        Message localMessage5 = Message.obtain();
        localMessage5.what = 110;
        localMessage5.obj = paramPushMessage.getData();
        this.naviController.postRouteMessage(localMessage5, 0L, true);
      }
      return;
    }
    if (i == 1104)
    {
      if (this.naviController != null)
      {
        Message localMessage4 = Message.obtain();
        localMessage4.what = 111;
        localMessage4.obj = paramPushMessage.getData();
        this.naviController.postRouteMessage(localMessage4, 0L, true);
      }
      return;
    }
    if (i == 1105)
    {
      if (this.naviController != null)
      {
        Message localMessage3 = Message.obtain();
        localMessage3.what = 112;
        localMessage3.obj = paramPushMessage.getData();
        this.naviController.postRouteMessage(localMessage3, 0L, true);
      }
      return;
    }
    if (i == 1106)
    {
      if (this.naviController != null)
        try
        {
          Message localMessage1 = Message.obtain();
          localMessage1.what = 20003;
          // The cast assumes the payload of a "dt_applog" push is a NetworkInfo2; if it is not,
          // the catch below only prints the stack trace.
          NetworkInfo2 localNetworkInfo2 = (NetworkInfo2)paramPushMessage.getPayload();
          localNetworkInfo2.setName(paramPushMessage.getData());
          localMessage1.obj = localNetworkInfo2;
          this.naviController.postRouteMessageAsync(localMessage1, 0L);
        }
        catch (Throwable localThrowable)
        {
          localThrowable.printStackTrace();
        }
      return;
    }
    // Reached only for codes 1101 and 1102.
    sendResult(i, paramPushMessage.getPayload(), true, 100L);
  }

  /**
   * Order type 1 queries with the sub-order ids taken from the backup waypoints and is skipped
   * when there are none. Other order types query only while the order state is at most 2. The
   * request itself runs on the TaskExecutor.
   */
  public final void queryUserInfo()
  {
    try
    {
      if (1 == this.naviController.getOrderType())
      {
        if ((this.naviController != null) && (!TextUtils.isEmpty(this.orderId)) && (this.naviController.getBackupWayPoints() != null) && (this.naviController.getBackupWayPoints().size() > 0))
        {
          UserInfoQueryParams localUserInfoQueryParams = new UserInfoQueryParams(this.orderId);
          fillOrderIds(localUserInfoQueryParams);
          queryPassengerPosition("queryUserInfo", localUserInfoQueryParams);
        }
      }
      else if ((this.naviController != null) && (!TextUtils.isEmpty(this.orderId)) && (this.naviController.getOrderState() <= 2))
      {
        queryPassengerPosition("queryUserInfo", new UserInfoQueryParams(this.orderId));
      }
    }
    catch (Throwable localThrowable)
    {
      LogManager.logError(this.isDebug, "queryUserInfo 异常！", buildReportParams("queryUserInfo", null), localThrowable);
    }
  }

  /**
   * paramInt 4 syncs the relay order: its id comes from the relay data, type and status are fixed
   * at 0 and 1, and the start POI sits at the relay position; with no relay data, nothing is sent.
   * Other values use this order with the icon type and stepIndex. Variant 0 adds start, end and
   * waypoints, 1 adds waypoints, 2 adds location and bubble data only at stepIndex 3, and 3 adds
   * start and end. Any other value sends only the base fields.
   */
  public final void syncOrderInfo(int paramInt)
  {
    OrderUploadData localOrderUploadData = new OrderUploadData();
    if (paramInt == 4)
    {
      DriverRouteController localDriverRouteController = this.naviController;
      if ((localDriverRouteController == null) || (localDriverRouteController.getRouteData() == null) || (this.naviController.getRouteData().getRelayData() == null))
        return;
      RelayData localRelayData = this.naviController.getRouteData().getRelayData();
      localOrderUploadData.orderId = localRelayData.getOrderId();
      localOrderUploadData.type = 0;
      localOrderUploadData.orderStatus = 1;
      localOrderUploadData.startPoi = new Poi(null, localRelayData.getPosition(), null);
    }
    else
    {
      localOrderUploadData.orderId = this.orderId;
      NaviState localNaviState = this.locationInfo;
      localOrderUploadData.type = localNaviState.iconType;
      int i = localOrderUploadData.orderStatus = localNaviState.stepIndex;
      if (paramInt == 0)
      {
        localOrderUploadData.startPoi = localNaviState.startPoi;
        localOrderUploadData.endPoi = localNaviState.endPoi;
        // getRouteManager is dereferenced without a null check on variants 0 and 1.
        localOrderUploadData.waypoints = this.naviController.getRouteManager().getWayPoints();
      }
      else if (paramInt == 1)
      {
        localOrderUploadData.waypoints = this.naviController.getRouteManager().getWayPoints();
      }
      else if (paramInt == 2)
      {
        if (i == 3)
        {
          AMapNaviLocation localAMapNaviLocation = this.naviController.getNaviLocation();
          if (localAMapNaviLocation != null)
          {
            localOrderUploadData.bearing = localAMapNaviLocation.getBearing();
            localOrderUploadData.accuracy = localAMapNaviLocation.getAccuracy();
            // Divides by 3.6, the factor between km/h and m/s, so 36 becomes 10.
            localOrderUploadData.speed = localAMapNaviLocation.getSpeed() / 3.6F;
            localOrderUploadData.locationType = localAMapNaviLocation.getLocationType();
          }
          if (this.locationInfo.bubbleStyle != null)
          {
            localOrderUploadData.location = new LatLng(this.locationInfo.bubbleStyle.getLatitude(), this.locationInfo.bubbleStyle.getLongitude());
            localOrderUploadData.bubbleDirection = this.locationInfo.bubbleStyle.getDirection();
            localOrderUploadData.bubbleMileage = this.locationInfo.bubbleStyle.getMileage();
            localOrderUploadData.bubbleDuration = this.locationInfo.bubbleStyle.getDuration();
            localOrderUploadData.bubbleTrafficStatus = this.locationInfo.bubbleStyle.getTrafficStatus();
          }
        }
      }
      else if (paramInt == 3)
      {
        localOrderUploadData.startPoi = localNaviState.startPoi;
        localOrderUploadData.endPoi = localNaviState.endPoi;
      }
    }
    // Every variant, the relay variant included, takes its key from the captured state's
    // lastLatLng and is stamped with the current time before the asynchronous upload.
    localOrderUploadData.key = this.locationInfo.lastLatLng;
    localOrderUploadData.time = SctxUtil.getCurrentTimeString();
    uploadOrderInfo(localOrderUploadData);
  }

  /**
   * Updates the controller's status text with the description for paramInt1, then uploads a status
   * exchange with a fresh random id and a fixed 0 in the third position.
   */
  public final void reportStatus(int paramInt1, int paramInt2)
  {
    String str = ErrorUtil.getDescription(paramInt1);
    if (this.naviController != null)
      this.naviController.updateStatus(paramInt1, str);
    uploadExchangeAsync(ExchangeJsonUtil.createStatusJson("", UUID.randomUUID().toString(), 0, paramInt1, str, paramInt2));
  }

  public final void sendMessage(int paramInt1, String paramString, int paramInt2, boolean paramBoolean1, boolean paramBoolean2)
  {
    sendMessageWithData(paramInt1, paramString, paramInt2, paramBoolean1, paramBoolean2, null);
  }

  /**
   * An empty paramString1 is replaced with a fresh random id and marked with 0; a given id is kept
   * and marked with 1. The two booleans and the data type go to the message JSON, the second
   * through the bundle.
   */
  public final void sendMessageWithData(int paramInt1, String paramString1, int paramInt2, boolean paramBoolean1, boolean paramBoolean2, String paramString2)
  {
    String str = ErrorUtil.getDescription(paramInt1);
    if (this.naviController != null)
      this.naviController.updateStatus(paramInt1, str);
    String str1;
    int i;
    if (TextUtils.isEmpty(paramString1))
    {
      str1 = UUID.randomUUID().toString();
      i = 0;
    }
    else
    {
      str1 = paramString1;
      i = 1;
    }
    Bundle localBundle = new Bundle();
    localBundle.putBoolean("selectRouteOnBoardByPassengerSelf", paramBoolean2);
    localBundle.putString("dataType", paramString2);
    uploadExchangeAsync(ExchangeJsonUtil.createMessageJson("", str1, i, paramInt1, str, null, paramBoolean1, paramInt2, localBundle));
  }

  /**
   * Hands the upload to the TaskExecutor. The task checks the order when it runs, not when the
   * call is made, so a location that arrives before an order is set is dropped.
   */
  public final void onLocationChanged(final Location paramLocation)
  {
    try
    {
      TaskExecutor.getInstance().execute(new Runnable()
      {
        @Override
        public final void run()
        {
          try
          {
            if (DriverNetManager.this.order == null)
              return;
            DriverNetManager.this.uploadLocation(paramLocation);
          }
          catch (Throwable localThrowable)
          {
            localThrowable.printStackTrace();
          }
        }
      });
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
    }
  }
}
