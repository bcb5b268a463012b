/*
 * Converts navigation SDK paths into this program's route models and drives route calculation for
 * a ride order. collectRouteGeometry flattens each path's steps and links into one point list,
 * with traffic segments and optional per-link segments over it; fillRouteInfo and buildPathModels
 * build on it. calculateOrderRoute and calculatePickupRoute each stop navigation, set the online
 * car-hailing type through setOnlineCarHailingType, request a route and report failure to the
 * DriverRouteController. Several methods read and write the shared NaviState fields stepIndex,
 * iconType, mapReady, trafficShown, guideActive and guideEnabled. The link-time helpers emit JSON
 * arrays of successive differences of per-link values.
 */
package com.amap.sctx.navcallback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.amap.api.col._3nslsc.a7;
import com.amap.api.col._3nslsc.yd;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.enums.AMapNaviOnlineCarHailingType;
import com.amap.api.navi.enums.TravelStrategy;
import com.amap.api.navi.model.AMapNaviLink;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPath;
import com.amap.api.navi.model.NaviPoi;
import com.amap.sctx.ErrorUtil;
import com.amap.sctx.PathInfo;
import com.amap.sctx.RouteStep;
import com.amap.sctx.core.route.LinkSegment;
import com.amap.sctx.core.route.NaviPath2;
import com.amap.sctx.core.route.RouteData;
import com.amap.sctx.core.route.RouteSegment;
import com.amap.sctx.core.waypoint.ArrowInfo;
import com.amap.sctx.core.waypoint.PassengerInfo;
import com.amap.sctx.log.ExceptionReport;
import com.amap.sctx.log.LogContext;
import com.amap.sctx.log.LogEntry;
import com.amap.sctx.log.LogManager;
import com.amap.sctx.driver.DriverRouteController;
import com.amap.sctx.v.navstate.NaviState;
import com.amap.sctx.waypoint.WayPointManager;
import com.amap.sctx.concurrent.SctxUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public final class NaviUtil {

	/**
	 * Turns a step-local position into an index across the whole path by adding the link counts of
	 * every step before the current one, then the current link index. For example, with steps of 3
	 * and 4 links and the location on step 2, link 1, the result is 3 + 4 + 1 = 8. Returns -1 when
	 * either argument is null.
	 */
	public static int getGlobalLinkIndex(AMapNaviLocation loc, AMapNaviPath path) {
		int index = -1;
		if (path != null && loc != null) {
			int stepIndex = loc.getCurStepIndex();
			index = 0;
			for (int i = 0; i < stepIndex; i++) {
				AMapNaviStep step = path.getSteps().get(i);
				index += step.getLinks().size();
			}
			index += loc.getCurLinkIndex();
		}
		return index;
	}

	/**
	 * 构建导航日志上下文<br>
	 * <注意> 由于该日志带上了上下文信息。因此上下文信息一定要保存正确。
	 * @param s     会话信息
	 * @param method    当前方法名
	 * @param detail    提示说明
	 */
	private static LogEntry buildLogContext(NaviState s, String method, String detail) {
		// With no session, the log context stays null, so the entry carries only the exception
		// report.
		LogContext logCtx = null;
		if (s != null) {
			logCtx = new LogContext(s.title, s.stepIndex);
		}
		ExceptionReport er = new ExceptionReport(false, "SCTXNaviUitl", method);
		// The detail is attached only when it is non-empty.
		if (!TextUtils.isEmpty(detail)) {
			er.setDetail(detail);
		}
		LogEntry le = LogEntry.create(logCtx, er);
		return le;
	}

	/**
	 * Index positions here follow getAllLinks, which uses the same step-then-link order as
	 * getGlobalLinkIndex, so that method's result can be passed as fromIndex.
	 */
	public static String buildLinkTimeIntervals(AMapNaviPath naviPath, int fromIndex) {
		if (naviPath == null) {
			return null;
		}
		List<AMapNaviLink> mapNaviLinks = getAllLinks(naviPath);
		if (mapNaviLinks != null && mapNaviLinks.size() > 0) {
			// A negative start is clamped to the first link.
			if (fromIndex < 0) {
				fromIndex = 0;
			}
			try {
				// A start past the end makes subList throw. The catch below absorbs it, and the
				// method returns null.
				mapNaviLinks = mapNaviLinks.subList(fromIndex, mapNaviLinks.size());
				long lastLinkTime = 0;
				JSONArray timeRet = new JSONArray();
				for (int j = 0; j < mapNaviLinks.size(); j++) {
					AMapNaviLink tempLink = mapNaviLinks.get(j);
					// Links that are not a7 instances are skipped and do not change lastLinkTime.
					// Each entry is a() minus the previous counted a(), starting from 0. For
					// example, values 10, 25 and 40 give ["10","15","15"].
					if (tempLink instanceof a7) {
						long linkTime = ((a7) tempLink).a();
						timeRet.put(String.valueOf(linkTime - lastLinkTime));
						lastLinkTime = linkTime;
					}
				}
				// The method returns null rather than an empty array when no link contributed.
				if (timeRet != null && timeRet.length() > 0) {
					return timeRet.toString();
				}
			} catch (Throwable e) {

			}
		}
		return null;
	}

	/**
	 * 获取link通行时间
	 */
	public static String getLinkTimeString(AMapNaviPath naviPath,
                                           int step,
                                           int linkId) {
		// Returns the raw a() value of a single link, not a difference. Negative indexes are
		// rejected here, but indexes past the list sizes are not checked before get().
		if (naviPath == null || step < 0 || linkId < 0) {
			return null;
		}
		List<AMapNaviStep> mapNaviSteps = naviPath.getSteps();
		if (mapNaviSteps == null) {
			return null;
		}
		AMapNaviStep tempStep = mapNaviSteps.get(step);
		if (tempStep == null) {
			return null;
		}
		List<AMapNaviLink> tempLinks = tempStep.getLinks();
		if (tempLinks == null) {
			return null;
		}
		AMapNaviLink tempLink = tempLinks.get(linkId);
		if (tempLink == null) {
			return null;
		}
		if (tempLink instanceof a7) {
			return String.valueOf(((a7) tempLink).a());
		}
		return null;
	}

	/**
	 * 生成引擎的路径列表
	 *
	 * @param naviSdk NaviSDK
	 * @return 引擎路径列表
	 */
	public static List<PathInfo> buildEnginePaths(AMapNavi naviSdk) {
		// Builds one PathInfo per path in the SDK's map. The order follows HashMap iteration, not
		// key order. The map key itself is not stored; findRouteIdByPathId maps a path id back to
		// it.
		HashMap<Integer, AMapNaviPath> ids = naviSdk.getNaviPaths();
		if (ids == null || ids.size() <= 0) {
			return null;
		}
		List<PathInfo> result = new ArrayList<PathInfo>();
		Iterator iterator = ids.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			AMapNaviPath path = (AMapNaviPath) entry.getValue();
			PathInfo pInfo = new PathInfo();
			fillPathInfo(pInfo, String.valueOf(path.getPathid()), path);
			result.add(pInfo);
		}
		return result;
	}

	/**
	 * 按顺序收集路线所有step中的link
	 */
	private static List<AMapNaviLink> getAllLinks(AMapNaviPath path) {
		// Null steps are skipped. A path whose step list is null yields an empty list; only a null
		// path yields null.
		if (path == null) {
			return null;
		}
		List<AMapNaviLink> midLinks = new ArrayList<AMapNaviLink>();
		List<AMapNaviStep> mapNaviSteps = path.getSteps();
		if (mapNaviSteps != null) {
			for (AMapNaviStep tmpStep : mapNaviSteps) {
				if (tmpStep != null) {
					midLinks.addAll(tmpStep.getLinks());
				}
			}
		}
		return midLinks;
	}

	/**
	 * 生成路线模型列表，当前路线在首位，其余为备选路线
	 */
	public static List<NaviPath2> buildPathModels(AMapNaviPath naviPath, NaviPath[] inRoutes) {
		// The current path is placed at index 0 and marked as the main path. Alternatives follow
		// in array order, and null entries are skipped.
		if (naviPath == null) {
			return null;
		}

		List<NaviPath2> carPathList = new ArrayList<>();
		NaviPath2 navipath = new NaviPath2();
		fillPathInfo(navipath, String.valueOf(naviPath.getPathid()), naviPath);
		final ArrayList<LatLng> linePoints = new ArrayList<LatLng>();
		final ArrayList<RouteSegment> trafficSegs = new ArrayList<RouteSegment>();
		// Passing null for the link-segment list means these models get points and traffic
		// segments only.
		NaviUtil.collectRouteGeometry(naviPath, linePoints, trafficSegs, null);

		navipath.setPoints(linePoints);
		navipath.setMainPath(true);
		navipath.setTrafficSegments(trafficSegs);
		carPathList.add(0, navipath);


		if (inRoutes != null) {
			for (NaviPath compath : inRoutes) {
				if (compath != null) {
					NaviPath2 onepath = new NaviPath2();
					fillPathInfo(onepath, String.valueOf(compath.getPathId()), compath.amapNaviPath);

					final ArrayList<LatLng> linePoints2 = new ArrayList<LatLng>();
					final ArrayList<RouteSegment> trafficSegs2 = new ArrayList<RouteSegment>();
					NaviUtil.collectRouteGeometry(compath.amapNaviPath, linePoints2, trafficSegs2, null);

					onepath.setPoints(linePoints2);
					onepath.setMainPath(false);
					onepath.setTrafficSegments(trafficSegs2);
					carPathList.add(onepath);
				}
			}
		}
		return carPathList;
	}

	/**
	 * 清除算路策略
	 */
	@SuppressLint("NewApi")
	public static void resetStrategy(Context context, String apiName, int strategy) {
		// The API name and strategy fill the slots that other methods use for the session title
		// and step index.
		LogContext logCtx = new LogContext(apiName, strategy);
		ExceptionReport er = new ExceptionReport(false, "SCTXNaviUitl", "resetStrategy");
		LogEntry le = LogEntry.create(logCtx, er);

		try {
			LogManager.logInfo(true, "resetStrategy 恢复司机设置的算路策略", le);
			// Clears the four strategy flags in the private "NAVI_STRATEGY" preferences. apply()
			// updates the in-memory values at once and writes them to disk asynchronously.
			SharedPreferences.Editor sharePreference = context.getSharedPreferences("NAVI_STRATEGY", Context.MODE_PRIVATE).edit();

			sharePreference.putBoolean("NAVI_STRATEGY_TAB1", false);
			sharePreference.putBoolean("NAVI_STRATEGY_TAB2", false);
			sharePreference.putBoolean("NAVI_STRATEGY_TAB3", false);
			sharePreference.putBoolean("NAVI_STRATEGY_TAB4", false);

			sharePreference.apply();
		} catch (Throwable e) {
			// Failures are logged and not rethrown.
			LogManager.logError(true, "恢复司机设置的算路策略出错！", le, e);
		}
	}

	/**
	 * 更新途经点及路线的剩余信息
	 *
	 * @param naviSdk      导航SDK
	 * @param mountManager 途经点管理器
	 * @param state        导航会话
	 * @param routeInfo    路线信息
	 */
	public static void updateRouteInfo(AMapNavi naviSdk, int stepIndex, int id, int passCost, WayPointManager mountManager, NaviState state, RouteData routeInfo) {
		// With a null manager, nothing is updated.
		if (mountManager != null) {
			// stepIndex, id and passCost are passed through unchanged. correlateUserInfoWithRoute
			// supplies the first step's time as id and its length as passCost.
			mountManager.updateRemainInfo(naviSdk, stepIndex, id, passCost); // 更新各个 way point 到终点的路程

			List<ArrowInfo> markerList = mountManager.getWayPoints();
			if (markerList.size() > 0) {
				for (ArrowInfo ti : markerList) {
					// Waypoints already matched to the end copy the end step's index, distance and
					// time, so they stay in step with the destination. This reads state.endStep,
					// so it must be non-null whenever such a waypoint exists.
					if (ti.isMatchedToEnd()) {
						ti.setPointIndex(state.endStep.getPointIndex());
						ti.setRemainDistance(state.endStep.getRemainDistance());
						ti.setRemainTime(state.endStep.getRemainTime());

					}
				}
			}
			// Only for iconType 1, the first waypoint's remaining figures replace those of the
			// route. For other types, routeInfo is not touched here.
			if (markerList.size() > 0 && state.iconType == 1) { // 拼车订单用第一个途经点的剩余距离和时间更新路线信息
				ArrowInfo wp = markerList.get(0);
				routeInfo.setRemainDistance(wp.getRemainDistance());
				routeInfo.setRemainTime(wp.getRemainTime());
			}
		}
	}

	public static void correlateUserInfoWithRoute(AMapNavi naviSdk, AMapNaviPath pathInfo, List<LatLng> driverPointList, NaviState state, WayPointManager mountManager, RouteData routeInfo) {
		try {
			LatLng startPoint = null;
			// An empty driver point list throws here. The catch at the end then logs it, and
			// nothing below runs.
			startPoint = driverPointList.get(0);
			// The last index of the driver point list becomes the end step's point index.
			int lasti = driverPointList.size() - 1;
			int[] wpIndexs = pathInfo.getWayPointIndex();
			if (wpIndexs == null) {
				// When the path carries no waypoint indexes, they are estimated by snapping each
				// passenger's pickup and drop-off points to routeInfo's points.
				wpIndexs = calcWayPointIndexes(mountManager, state.listeners, routeInfo);
			}

			// 更新终点信息
			if (state.endStep != null) {
				// The end step is refreshed before waypoint matching and before updateRouteInfo.
				// This order matters because matched-to-end waypoints copy these fresh values.
				state.endStep.setPointIndex(lasti);
				state.endStep.setRemainDistance(pathInfo.getAllLength()); // 剩余距离
				state.endStep.setRemainTime(pathInfo.getAllTime()); // 剩余时间
			}

			// 更新way point信息
			if (mountManager != null) {
				mountManager.matchPath(pathInfo, wpIndexs);
			}

			AMapNaviStep as = pathInfo.getSteps().get(0);
			updateRouteInfo(naviSdk, 0, as.getTime(), as.getLength(), mountManager, state, routeInfo);

			// 尚未匹配的途经点：不在起点附近且靠近终点时，视为与终点重合
			List<ArrowInfo> markerList = mountManager.getWayPoints();
			if (markerList.size() > 0) {
				for (ArrowInfo ti : markerList) {
					// A waypoint still at point index 0 is matched to the end only when it is
					// neither equal to nor within 50 m of the start and it is equal to or within
					// 200 m of the end. For example, a waypoint 80 m from the start and 150 m from
					// the end qualifies; one 30 m from the start does not.
					if (ti.getPointIndex() == 0
							&& (startPoint == null
									|| !ti.equals(startPoint) && !(AMapUtils.calculateLineDistance(startPoint, ti.getPosition()) <= 50.0F))
							&& (ti.equals(state.endStep.getPosition())
									|| AMapUtils.calculateLineDistance(state.endStep.getPosition(), ti.getPosition()) <= 200.0F)) {
						ti.markMatchedToEnd();
						ti.setPointIndex(state.endStep.getPointIndex());
						ti.setRemainDistance(state.endStep.getRemainDistance());
						ti.setRemainTime(state.endStep.getRemainTime());
					}
				}
			}
		} catch (Throwable e) {
			// An exception stops the remaining steps. Updates made before it remain in place.
			LogManager.logError(true, "generateUserInfoCorrelationWithRoute 异常！", LogEntry.create(new LogContext(state.title, state.stepIndex), new ExceptionReport(false, "SCTXNaviUitl", "generateUserInfoCorrelationWithRoute")), e);
		}
	}

	public static void calculatePickupRoute(AMapNavi naviSdk, NaviState state, DriverRouteController driverRouteController) {
		try {
			// Acts only for stepIndex 1; other states log a warning and return.
			LogEntry le = buildLogContext(state, "calculateRouteForDesignatedDriving", null);
			if (state.stepIndex != 1) {
				LogManager.logWarn(true, "当前为代驾模式，但是订单状态不是接驾状态，不处理！", le);
				return;
			}
			StringBuilder sb = new StringBuilder();
			sb.append("代驾模式发起接驾算路");
			Poi startPoint = state.startPoi;
			// guideEnabled is set before the pickup check, so it stays true even when the method
			// returns early.
			state.guideEnabled = true;
			if (startPoint == null) {
				LogManager.logWarn(true, sb.append(", 无法进行算路，上车点为空！").toString(), le);
				return;
			}

			Poi naviPoi = null;
			Poi endPoi = null;
			// The current location becomes the origin only when both latitude and longitude are
			// positive. Otherwise the origin passed on is null.
			if (state.currentLocation != null && state.currentLocation.latitude > 0 && state.currentLocation.longitude > 0) {
				naviPoi = new Poi(null, state.currentLocation, null);
			}
			if (naviPoi == null) {
				naviPoi = endPoi;
			}

			NaviPoi aMapnaviPoi = null;
			NaviPoi bMapnaviPoi = null;
			if (naviPoi != null) {
				aMapnaviPoi = new NaviPoi(naviPoi.getName(), naviPoi.getCoordinate(), naviPoi.getPoiId());
			}
			if (startPoint != null) {
				bMapnaviPoi = new NaviPoi(startPoint.getName(), startPoint.getCoordinate(), startPoint.getPoiId());
			}

			sb.append(", 先停止导航");
			// Navigation is stopped before the hailing type is changed and the new route is
			// requested.
			naviSdk.stopNavi();

			// Passing false sets the hailing type to NONE for this request.
			setOnlineCarHailingType(naviSdk, state, false);

			sb.append(", 调用电动车算路接口");
			// Requests an electric-bike route from the origin to the pickup point with
			// TravelStrategy.SINGLE.
			boolean result = naviSdk.calculateEleBikeRoute(aMapnaviPoi, bMapnaviPoi, TravelStrategy.SINGLE);
			if (!result) {
				LogManager.logWarn(true, sb.append("， 失败！！").toString(), le);
				// On failure, the controller gets error 1001 with a " -1]" suffix and then
				// onCalculateRouteFailed.
				driverRouteController.notifyError(1001, ErrorUtil.getErrorMessage(1001) + " -1]");
				driverRouteController.onCalculateRouteFailed();
				return;
			}
			LogManager.logInfo(true, sb.append("， 成功！！").toString(), le);
			// A pending trafficShown flag becomes guideActive only after a successful request.
			if (state.trafficShown) {
				state.guideActive = true;
				state.trafficShown = false;
			}
		} catch (Throwable e) {
			LogManager.logError(true, "calculatePickupRouteForDesignatedDriving 异常！", LogEntry.create(new LogContext(state.title, state.stepIndex), new ExceptionReport(false, "SCTXNaviUitl", "calculatePickupRouteForDesignatedDriving")), e);
		}
	}

	/**
	 * 计算全程路径
	 *
	 * @param naviSdk 导航sdk
	 * @param state   导航状态
	 * @param wayPointManager 途经点管理器
	 * @param driverRouteController   算路失败时的回调对象
	 * @param useOriginalPoint      是否以当前位置作为起点
	 * @param isAllowFreeCalculate  是否开启网约车算路类型
	 */
	public static void calculateOrderRoute(AMapNavi naviSdk, NaviState state, WayPointManager wayPointManager, DriverRouteController driverRouteController, boolean useOriginalPoint, boolean isAllowFreeCalculate) {
		// The destination and strategy depend on iconType and stepIndex. For iconType 0: step 1
		// uses startPoi (strategy 17 when free calculation is allowed), step 3 uses endPoi
		// (strategy 10), and step 2 uses endPoi and 10 if mapReady, otherwise startPoi and 17. For
		// iconType 1, steps 1 and 3 use endPoi with waypoints. Any other step leaves the
		// destination null.
		try {
			LogEntry le = buildLogContext(state, "calculateRoute", null);
			StringBuilder sb = new StringBuilder();
			Poi endPoi = null;
			sb.append("发起算路");
			sb.append(", 先停止导航");
			naviSdk.stopNavi();
			state.guideEnabled = true;

			// The default strategy is state.refreshInterval. If it is negative, the check below
			// skips the request, even though navigation has already been stopped.
			int strategy = state.refreshInterval;

			if (state.iconType == 0) {
				sb.append("，普通订单");
				if (state.stepIndex == 1) {
					sb.append(", 接驾模式");
					if ((endPoi = state.startPoi) == null) {
						LogManager.logWarn(true, sb.append(", 无法进行算路，上车点为空！").toString(), le);
						return;
					}
					if (isAllowFreeCalculate) {
						strategy = 17;
					}
				} else if (state.stepIndex == 3) {
					sb.append(", 送驾模式");
					if ((endPoi = state.endPoi) == null) {
						LogManager.logWarn(true, sb.append(", 无法进行算路，终点为空！").toString(), le);
						return;
					}
					if (isAllowFreeCalculate) {
						strategy = 10;
					}
				} else if (state.stepIndex == 2) {
					sb.append(", 等待乘客上车");
					if (state.mapReady) {
						if ((endPoi = state.endPoi) == null) {
							LogManager.logWarn(true, sb.append("，无法进行算路，终点为空！").toString(), le);
							return;
						}
						if (isAllowFreeCalculate) {
							strategy = 10;
						}
					} else {
						if ((endPoi = state.startPoi) == null) {
							LogManager.logWarn(true, sb.append("，无法进行算路，终点为空！").toString(), le);
							return;
						}
						if (isAllowFreeCalculate) {
							strategy = 17;
						}
					}
				}
			}
			List<ArrowInfo> markerList = null;
			if (wayPointManager != null) {
				markerList = wayPointManager.getWayPoints();
			}
			boolean routeWithWahPoint = false;
			if (state.iconType == 1) {
				sb.append("，拼车订单");

				if (state.stepIndex == 1 || state.stepIndex == 3) {
					if ((endPoi = state.endPoi) == null) {
						LogManager.logWarn(true, sb.append("终点为空，无法进行算路！").toString(), le);
						return;
					}
					routeWithWahPoint = true;
				}

			} else {
				// For orders other than iconType 1, waypoints are included only on the leg toward
				// the end: step 3, or step 2 with mapReady, and only when at least one waypoint
				// exists.
				if (markerList != null && markerList.size() > 0 && (state.stepIndex == 3 || (state.stepIndex == 2 && state.mapReady))) {
					routeWithWahPoint = true;
				}
			}

			if (strategy >= 0) {
				Poi originPoi = null;
				NaviPoi aMapnaviPoi = null;
				NaviPoi bMapnaviPoi = null;
				// When useOriginalPoint is false, or the location is unset or not positive, a null
				// origin is passed to RouteCalculator.
				if (useOriginalPoint) {
					if (state.currentLocation != null && state.currentLocation.latitude > 0 && state.currentLocation.longitude > 0) {
						originPoi = new Poi(null, state.currentLocation, null);
					}
					if (originPoi == null) {
						originPoi = null;
					}
				}

				List<NaviPoi> wayPoints = new ArrayList<NaviPoi>();
				NaviPoi navPoi;
				// Arrived waypoints are left out. The list is built even when it is not passed on.
				for (int i = 0; markerList != null && i < markerList.size(); i++) {
					ArrowInfo ti = markerList.get(i);
					if (!ti.isArrived()) {
						LatLng pt = ti.getPosition();
						navPoi = new NaviPoi(null, pt, ti.getPoiId());
						wayPoints.add(navPoi);
					}
				}

				if (originPoi != null) {
					aMapnaviPoi = new NaviPoi(originPoi.getName(), originPoi.getCoordinate(), originPoi.getPoiId());
				}
				if (endPoi != null) {
					bMapnaviPoi = new NaviPoi(endPoi.getName(), endPoi.getCoordinate(), endPoi.getPoiId());
				}

				sb.append(", 调用导航算路接口");

				// The hailing type is set just before the request, so it matches the leg chosen
				// above.
				setOnlineCarHailingType(naviSdk, state, isAllowFreeCalculate);
				if (!RouteCalculator.calculateRoute(naviSdk, state, aMapnaviPoi, bMapnaviPoi, !routeWithWahPoint ? null : wayPoints, strategy)) {
					LogManager.logWarn(true, sb.append("， 失败！！").toString(), le);
					driverRouteController.notifyError(1001, ErrorUtil.getErrorMessage(1001) + " -1]");
					driverRouteController.onCalculateRouteFailed();
					return;
				}
				LogManager.logInfo(true, sb.append("， 成功！！").toString(), le);

				if (state.trafficShown) {
					state.guideActive = true;
					state.trafficShown = false;
				}

			}
		} catch (Throwable e) {
			LogManager.logError(true, "calculateRoute 异常！", LogEntry.create(new LogContext(state.title, state.stepIndex), new ExceptionReport(false, "SCTXNaviUitl", "calculateRoute")), e);
		}
	}

	/**
	 * Synchronized on the class, so concurrent callers set the type one at a time. Errors are
	 * swallowed without logging.
	 */
	public static synchronized void setOnlineCarHailingType(AMapNavi naviSdk, NaviState sessionManager, boolean isAllowFreeCalculate) {
		try {
			LogEntry le = buildLogContext(sessionManager, "setAMapNaviOnlineCarHailingType", null);
			StringBuffer sb = new StringBuffer();
			sb.append("设置网约车算路类型");
			if (naviSdk == null) {
				LogManager.logWarn(true, sb.append(", 导航为空，不进行操作！！").toString(), le);
				return;
			}

			if (sessionManager == null) {
				LogManager.logWarn(true, sb.append(", 管理参数为空，不进行操作！！").toString(), le);
				return;
			}

			AMapNaviOnlineCarHailingType type = AMapNaviOnlineCarHailingType.PICKUP;

			// When free calculation is disabled, the result is NONE whatever the order state is.
			if (!isAllowFreeCalculate) {
				// 未开启时关闭网约车算路类型
				naviSdk.setAMapNaviOnlineCarHailingType(AMapNaviOnlineCarHailingType.NONE);
				LogManager.logInfo(true, sb.append(", 网约车模式关闭，关闭网约车算路模式！！").toString(), le);
				return;
			}

			// For iconType 0: step 1 gives PICKUP, step 2 gives TRANSPORT if mapReady and PICKUP
			// otherwise, step 3 gives TRANSPORT, and any other step gives PICKUP. Any non-zero
			// iconType gives PICKUP.
			if (sessionManager.iconType == 0) {
				switch (sessionManager.stepIndex) {
					case 1:
						type = AMapNaviOnlineCarHailingType.PICKUP;
						sb.append(", 订单状态为接驾，设置为接驾状态。");
						break;
					case 2:
						if (sessionManager.mapReady) {
							type = AMapNaviOnlineCarHailingType.TRANSPORT;
							sb.append(", 订单状态为等驾且显示送驾路线，设置为送驾类型。");
						} else {
							type = AMapNaviOnlineCarHailingType.PICKUP;
							sb.append(", 订单状态为等驾，设置为接驾类型。");
						}
						break;
					case 3:
						sb.append(", 订单状态为送驾，设置为送驾类型。");
						type = AMapNaviOnlineCarHailingType.TRANSPORT;
						break;
					default:
						type = AMapNaviOnlineCarHailingType.PICKUP;
						sb.append(", 订单状态为:" + sessionManager.stepIndex + "，设置为默认的类型（送驾）");
						break;
				}
			} else {
				sb.append(", 订单类为：" + sessionManager.iconType + "，设置为接驾类型。");
				type = AMapNaviOnlineCarHailingType.PICKUP;
			}

			naviSdk.setAMapNaviOnlineCarHailingType(type);
			LogManager.logInfo(true, sb.toString(), le);
		} catch (Throwable e) {

		}
	}

	/**
	 * 填充路线信息
	 */
	public static void fillRouteInfo(AMapNaviPath pathInfo, RouteData routeInfo) {

		final ArrayList<RouteSegment> trafficSegs = new ArrayList<RouteSegment>();
		final List<LatLng> naviPoints = new ArrayList<LatLng>();
		final ArrayList<LinkSegment> naviSegs = new ArrayList<LinkSegment>();
		// Link segments are collected here, unlike in buildPathModels, because RouteData stores
		// them.
		collectRouteGeometry(pathInfo, naviPoints, trafficSegs, naviSegs);

		routeInfo.setPoints(naviPoints);
		routeInfo.setPathId(pathInfo.getPathid());
		routeInfo.setTrafficSegments(trafficSegs);
		routeInfo.setLinkSegments(naviSegs);
		// Resets the matched index to -1 for the new path.
		routeInfo.setMatchedIndex(-1);
		routeInfo.setTollCost(pathInfo.getTollCost());
		// A null light list counts as zero lights.
		routeInfo.setTrafficLightCount(pathInfo.getLightList() == null ? 0 : pathInfo.getLightList().size());
		// The start point and bearing are set only while no start point is recorded. The bearing
		// is taken from the first two points.
		if (routeInfo.getStartPoint() == null && naviPoints.size() > 0) {
			routeInfo.setStartPoint(naviPoints.get(0));
			routeInfo.setStartBearing(SctxUtil.calcBearing(naviPoints.get(0), naviPoints.get(1)));
		}

	}

	/**
	 * 收集路线的坐标点、路况区段和link区段
	 *
	 * @param naviPath   路线
	 * @param geoPoints  路线坐标点
	 * @param trafficSeg 路况区段
	 * @param naviSegs   link区段，可为null
	 */
	public static void collectRouteGeometry(AMapNaviPath naviPath, List<LatLng> geoPoints, List<RouteSegment> trafficSeg, List<LinkSegment> naviSegs) {
		if (naviPath == null) {
			return;
		}
		try {
			// traffic1 = -1 marks that no link has been read yet. The first link adds all of its
			// coordinates; later links skip their first coordinate because it repeats the previous
			// link's last one.
			int traffic1 = -1;
			int tempSegSt = 0;
			int tempSegEd = 0;
			int lastPointIndex = 0;
			for (int i = 0, size = naviPath.getStepsCount(); i < size; i++) {
				AMapNaviStep step = naviPath.getSteps().get(i);

				for (int j = 0; j < step.getLinks().size(); j++) {

					AMapNaviLink link = step.getLinks().get(j);
					int trafficStatus = link.getTrafficStatus();
					List<NaviLatLng> coords = link.getCoords();

					if (traffic1 < 0) {
						for (int k = 0; k < coords.size(); k++) {
							geoPoints.add(new LatLng(coords.get(k).getLatitude(), coords.get(k).getLongitude()));
						}
						traffic1 = trafficStatus;
					} else {
						// 相邻link首尾相接，跳过重复的首点
						for (int k = 1; k < coords.size(); k++) {
							geoPoints.add(new LatLng(coords.get(k).getLatitude(), coords.get(k).getLongitude()));
						}
					}

					// Each LinkSegment spans point indexes [lastPointIndex, endIndex], so
					// neighbouring segments share a boundary. For example, a 3-point link gives
					// (0,2), and a following 4-point link adds 3 points and gives (2,5).
					int endIndex = geoPoints.size() - 1;
					LinkSegment worralink = new LinkSegment(lastPointIndex, endIndex, link.getRoadType(), link.getLength());
					if (naviSegs != null) {
						naviSegs.add(worralink);
					}
					// When the traffic status changes, the running traffic segment is closed at
					// this link's start index and a new one opens there. For example, statuses 1,
					// 1, 2 close segment (0, start of the third link, 1).
					if (traffic1 != trafficStatus) {
						int segStart = worralink.startIndex;
						trafficSeg.add(new RouteSegment(tempSegSt, segStart, traffic1));
						tempSegSt = segStart;
						traffic1 = trafficStatus;
					}
					tempSegEd = worralink.endIndex;
					lastPointIndex = endIndex;
				}
			}
			// The last open segment is appended after the loop. A path with no links still yields
			// one segment (0, 0, -1).
			trafficSeg.add(new RouteSegment(tempSegSt, tempSegEd, traffic1));

		} catch (Throwable e) {
			// Errors are only printed, so the output lists may be partly filled.
			e.printStackTrace();
		}
	}

	/**
	 * 填充PathInfo
	 *
	 * @param pathInfo 路线信息模型
	 * @param pathId   路线ID
	 * @param path     路线
	 */
	private static void fillPathInfo(PathInfo pathInfo, String pathId, AMapNaviPath path) {
		pathInfo.setAllLength(path.getAllLength());
		pathInfo.setAllTime(path.getAllTime());
		pathInfo.setPathId(pathId);
		pathInfo.setLabels(path.getLabels());
		pathInfo.setTollCost(path.getTollCost());
		List<NaviLatLng> lightList = path.getLightList();
		// When the light list is null, the traffic-light count keeps whatever value it had.
		if (lightList != null) {
			pathInfo.setTrafficLightCount(lightList.size());
		}
	}

	/**
	 * 检查是否偏航<br>
	 * 1. 当前状态为1<br>
	 * 2. 和原始点偏离距离超过阈值
	 *
	 * @param naviLatLng     当前位置
	 * @param status         当前状态
	 * @param originLocation 原始位置
	 * @param threshold      偏离距离阈值（米）
	 */
	public static boolean isOffRoute(LatLng naviLatLng, int status, LatLng originLocation, int threshold) {
		boolean isOffRoute = false;
		// Only status 1 is checked; every other status returns false.
		if (status == 1) {
			double dis = AMapUtils.calculateLineDistance(originLocation, naviLatLng);
			// The comparison is strict: with a threshold of 100, a distance of exactly 100.0 m is
			// not off route.
			if (dis > threshold) {
				isOffRoute = true;
			}
		}
		return isOffRoute;
	}

	/**
	 * 选择线路
	 *
	 * @param naviSdk     导航
	 * @param naviPathId  路线ID
	 * @return 是否切换了路线
	 */
	public static boolean selectRouteById(AMapNavi naviSdk, String naviPathId) {
		if (naviSdk != null) {
			AMapNaviPath tempPath = naviSdk.getNaviPath();
			if (tempPath != null) {
				// Returns false without touching navigation when the current path already has this
				// id.
				if (TextUtils.equals(String.valueOf(tempPath.getPathid()), naviPathId)) {
					return false;
				}
			}
			try {
				int routeId = findRouteIdByPathId(naviSdk, naviPathId);
				if (routeId >= 0) {
					// Navigation is stopped before the route is switched. A missing id or a thrown
					// error returns false.
					naviSdk.stopNavi();
					naviSdk.selectRouteId(routeId);
					return true;
				}
			} catch (Throwable e) {
				e.printStackTrace();
				yd.r(e, "SCTXNaviUtil", "selectRoute");
			}
		}
		return false;
	}

	public static boolean matchesLabelId(AMapNaviPath route, String safeLabelId) {
		if (route == null) {
			return false;
		}
		boolean isMatches = false;
		// A null or empty label never matches. Otherwise the label must equal the route's label
		// exactly.
		if (SctxUtil.isNullOrEmpty(safeLabelId)) {
			isMatches = false;
		} else if (safeLabelId.equals(route.getLabelId())) {
			isMatches = true;
		}
		return isMatches;
	}

	/**
	 * 计算途经点与路线的最近匹配点在路线中的位置，目的为重新规划时保持顺序不变。
	 *
	 * @param markerList   途经点管理器
	 * @param txtList      乘客上下车点列表
	 * @param routeInfo    路线信息，根据点匹配经纬度获取路线中位置
	 * @return 途经点在路线中的位置
	 */
	private static int[] calcWayPointIndexes(WayPointManager markerList, List<PassengerInfo> txtList, RouteData routeInfo) {
		// The array has one slot per waypoint. Each passenger's pickup and drop-off indexes name
		// slots and must be below count. Each slot receives the index of the nearest route point
		// in routeInfo.
		int count = markerList != null ? markerList.getWayPointCount() : 0;
		if (count == 0) {
			return null;
		}
		int[] wayPointIndexs = new int[count];
		for (RouteStep txt : txtList) {
			Pair<Integer, LatLng> tolerantPoint = SpatialRelationUtil.calShortestDistancePoint(routeInfo.getPoints(), txt.getPickupPoint());
			Pair<Integer, LatLng> isleinfo = SpatialRelationUtil.calShortestDistancePoint(routeInfo.getPoints(), txt.getDropOffPoint());
			// If either point of a passenger cannot be snapped, both of that passenger's slots
			// keep their default 0.
			if (tolerantPoint != null && isleinfo != null) {
				wayPointIndexs[txt.getPickupIndex()] = tolerantPoint.first;
				wayPointIndexs[txt.getDropOffIndex()] = isleinfo.first;
			}
		}
		return wayPointIndexs;
	}

	/**
	 * 根据路线ID查找路线的索引
	 */
	public static int findRouteIdByPathId(AMapNavi naviSdk, String pathId) {
		// Path ids are compared as decimal strings. The method returns the map key that
		// selectRouteId accepts, or -1 when there is no match.
		HashMap<Integer, AMapNaviPath> ids = naviSdk.getNaviPaths();
		if (ids != null && ids.size() > 0) {
			Iterator iterator = ids.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				AMapNaviPath path = (AMapNaviPath) entry.getValue();
				if (TextUtils.equals(pathId, String.valueOf(path.getPathid()))) {
					return (Integer) entry.getKey();
				}
			}
		}
		return -1;
	}

	/**
	 * Works only when the path has waypoints. stepIndex must be a valid step index.
	 */
	public static String getWayPointLinkTimes(AMapNaviPath naviPath, int stepIndex) {
		if (naviPath == null) {
			return null;
		}
		List<NaviLatLng> wayPoints = naviPath.getWayPoint();
		if (wayPoints != null && wayPoints.size() > 0) {
			List<AMapNaviLink> midLinks = getAllLinks(naviPath);
			List<AMapNaviStep> mapNaviSteps = naviPath.getSteps();
			List<AMapNaviLink> tempLinks = new ArrayList<AMapNaviLink>();
			AMapNaviStep mapNaviStep = mapNaviSteps.get(stepIndex);
			// The range runs from stepIndex through the next step that arrives at a waypoint,
			// inclusive, or to the path end if none does. When the current step itself arrives,
			// only its own links are used.
			if (!mapNaviStep.isArriveWayPoint()) {
				// 累加到下一个到达途经点的step为止
				tempLinks.addAll(mapNaviStep.getLinks());
				for (int i = stepIndex + 1; i < mapNaviSteps.size(); i ++) {
					mapNaviStep = mapNaviSteps.get(i);
					tempLinks.addAll(mapNaviStep.getLinks());
					if (mapNaviStep.isArriveWayPoint()) {
						break;
					}
				}
			} else {
				tempLinks = mapNaviStep.getLinks();
			}
			JSONArray timeRet = new JSONArray();
			long lastLinkTime = 0;
			if (tempLinks != null && tempLinks.size() > 0) {
				// Differences follow the same rule as buildLinkTimeIntervals, starting from 0 at
				// the first counted link of this range.
				for (int j = 0; j < tempLinks.size(); j ++) {
					AMapNaviLink tempLink = tempLinks.get(j);
					if (tempLink instanceof a7) {
						long linkTime = ((a7) tempLink).a();
						timeRet.put(String.valueOf(linkTime - lastLinkTime));
						lastLinkTime = linkTime;
					}
				}
				if (timeRet != null && timeRet.length() > 0) {
					return timeRet.toString();
				}
			}
		}
		return null;
	}
}
