/*
 * Turns tracking input into JSON strings for storage or upload. buildAppStartEvent fills a
 * UXTrackAppStartEvent from the current TrackInfo, device and network state, and the fields of a
 * TrackEvent. buildEvent and buildTimedEvent fill a UXTrackEvent taken from UXTrackEvent.obtain()
 * and recycle it after serialization. All three read TrackManager for the tracker and context, and
 * skip the tracker fields when no tracker is set. When JSON conversion fails they report the
 * exception and return null. The two UXTrackEvent builders differ only in that the timed one fixes
 * event_type to 1 and takes est from its argument.
 */
package belvivo.sdk.track;

import android.os.Build;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.basis.tool.utils.NetUtils;

import com.tendcloud.tenddata.TalkingDataSDK;

import java.util.Map;

final class EventBuilder {

  /**
   * Builds the app-start payload and reuses fields of eventInfo: its event id, if non-empty,
   * replaces the channel name, its event name becomes login_type and its page name becomes
   * launch_type. Returns null if serialization fails.
   */
  protected static String buildAppStartEvent(final TrackEvent eventInfo) {
    UXTrackAppStartEvent event = new UXTrackAppStartEvent();
    // is_ipv6 is fixed to 1 here; EventTracker.trackIpv6 submits this payload.
    event.setIs_ipv6(1);

    TrackInfo tracker = TrackManager.getTracker();
    // With no tracker, the user, device, location, push and fingerprint fields stay unset.
    if (tracker != null) {
      if (tracker.isEnabled()) {
        event.setIs_new("1");
      }
      event.setDevice_id(tracker.getDeviceId());
      event.setUser_account(tracker.getUserId());
      // Latitude and longitude are joined by a comma, e.g. 31.2 and 121.5 give "31.2,121.5".
      event.setCoordinate(tracker.getLatitude() + "," + tracker.getLongitude());
      event.setLogic_type(tracker.getAppCode());
      event.setCity_code(tracker.getCityCode());
      event.setClient_id(tracker.getPushId());
      event.setFingerprint(tracker.getFingerprint());
    }

    String uid = DeviceUtil.getRandomId();
    String osVersion = Build.VERSION.SDK_INT + "";
    String os = "1";

    event.setUid(uid);
    event.setLog_time(TrackUtil2.getServerTime());
    event.setPlatform(os);
    event.setOs_version(osVersion);
    event.setBrand(Build.BRAND);//设备类型
    event.setModel(Build.MODEL);//机型
    event.setBattery(TrackUtil2.getBatteryLevel(TrackManager.getContext()) + "");
    event.setShw(DeviceUtil.getWidth() + "*" + DeviceUtil.getHeight());
    String networkType = NetUtils.getNetworkTypeName(TrackManager.getContext());
    // Maps the network type name to a numeric string code: wifi 6, 5g 7, 4g 5, 3g 4, 2g 3, unknown
    // 2, disconnect 1; any other name leaves network_type unset.
    if ("wifi".equals(networkType)) {
      event.setNetwork_type("6");
    } else if ("5g".equals(networkType)) {
      event.setNetwork_type("7");
    } else if ("4g".equals(networkType)) {
      event.setNetwork_type("5");
    } else if ("3g".equals(networkType)) {
      event.setNetwork_type("4");
    } else if ("2g".equals(networkType)) {
      event.setNetwork_type("3");
    } else if ("unknown".equals(networkType)) {
      event.setNetwork_type("2");
    } else if ("disconnect".equals(networkType)) {
      event.setNetwork_type("1");
    }
    String cellular = "";
    event.setWifi_name(cellular);
    String carrier;
    carrier = TrackUtil2.getSimOperator2(TrackManager.getContext());
    // An empty operator string is sent as null rather than as "".
    event.setCarrier(TextUtils.isEmpty(carrier) ? null : carrier);

    event.setApp_download_channel(
        TextUtils.isEmpty(eventInfo.getEventId()) ? DeviceUtil.getChannelName()
            : eventInfo.getEventId());
    event.setApp_version(TrackUtil2.getAppVersion());
    // Params are copied over only when non-empty, so an empty map leaves the field unset.
    if (eventInfo.getParams() != null && eventInfo.getParams().size() > 0) {
      event.setParams(eventInfo.getParams());
    }
    event.setOs_lang(MobileInfoUtils.getLanguage(TrackManager.getContext()));
    event.setLogin_type(eventInfo.getEventName());

    event.setLaunch_type(eventInfo.getPageName());

    // On failure the reported message names "appstart" instead of an event id, and the caller gets
    // null.
    try {
      return TrackUtil2.toJson(event);
    } catch (Exception e) {
      TrackUtil2.reportException(new IllegalStateException(
          "eventId : " + "appstart" + " error" + e.getMessage()));
    }
    return null;
  }

  /**
   * Builds a regular event with est set to 0. The caller's params map is mutated, because its
   * reserved keys are removed into their own fields.
   */
  protected static String buildEvent(final int eventType,
      final String eventId,
      final String eventCode,
      final Map<String, String> params,
      final long createTime,
      boolean isRealtimeEvent) {
    UXTrackEvent event = UXTrackEvent.obtain();
    event.setEvent_type(eventType);
    event.setLog_time(createTime);
    event.setEst(0);
    event.setEvent_id(eventId);
    event.setSource_id(eventCode);
    event.setPlatform("1");
    event.setApp_version(TrackUtil2.getAppVersion());
    event.setOaid(TalkingDataSDK.getOAID(TrackManager.getContext()));

    event.setApp_download_channel(DeviceUtil.getChannelName());

    // Reserved keys param1 to param5 and ab_version are pulled out of params, e.g. {param1=a, x=y}
    // yields param1 "a" and params {x=y}. A map holding only reserved keys leaves params null, and
    // absent keys give null fields.
    if (params != null) {
      event.setParam1(params.remove("param1"));
      event.setParam2(params.remove("param2"));
      event.setParam3(params.remove("param3"));
      event.setParam4(params.remove("param4"));
      event.setParam5(params.remove("param5"));
      event.setAb_version(params.remove("ab_version"));
      event.setParams(params.size() == 0 ? null : params);
    } else {
      event.setParam1(null);
      event.setParam2(null);
      event.setParam3(null);
      event.setParam4(null);
      event.setParam5(null);
      event.setAb_version(null);
      event.setParams(null);
    }

    // Realtime events carry is_important_event "1"; others send null.
    if (isRealtimeEvent) {
      event.setIs_important_event("1");
    } else {
      event.setIs_important_event(null);
    }

    TrackInfo tracker = TrackManager.getTracker();
    if (tracker != null) {
      event.setUser_account(tracker.getUserId());
      event.setDevice_id(tracker.getDeviceId());
      event.setLogic_type(tracker.getAppCode());
      event.setLat(tracker.getLatitude());
      event.setLgt(tracker.getLongitude());
      event.setCity_id(tracker.getCityCode());
      // An ab_version taken from params wins; the tracker's request URL fills it only when it is
      // empty.
      if (TextUtils.isEmpty(event.getAb_version())) {
        event.setAb_version(tracker.getRequestUrl());
      }
      if (tracker.isEnabled()) {
        event.setIs_new("1");
      }
      event.setFingerprint(tracker.getFingerprint());
    }

    String rs = null;
    // recycle() sits in finally so it runs even when toJson throws; rs then stays null.
    try {
      rs = TrackUtil2.toJson(event);
    } catch (Exception e) {
      TrackUtil2.reportException(
          new IllegalStateException("eventId : " + eventId + " error" + e.getMessage()));
    } finally {
      event.recycle();
    }

    return rs;
  }

  /**
   * Same as buildEvent except event_type is fixed to 1 and est comes from the caller; params is
   * mutated the same way.
   */
  protected static String buildTimedEvent(final String eventId,
      final String eventCode,
      final long est,
      final long createTime,
      final Map<String, String> params,
      boolean isRealtimeEvent) {
    UXTrackEvent event = UXTrackEvent.obtain();
    event.setEvent_type(1);
    event.setLog_time(createTime);
    event.setEst(est);
    event.setEvent_id(eventId);
    event.setSource_id(eventCode);
    event.setPlatform("1");
    event.setApp_version(TrackUtil2.getAppVersion());
    event.setOaid(TalkingDataSDK.getOAID(TrackManager.getContext()));

    event.setApp_download_channel(DeviceUtil.getChannelName());
    if (params != null) {
      event.setParam1(params.remove("param1"));
      event.setParam2(params.remove("param2"));
      event.setParam3(params.remove("param3"));
      event.setParam4(params.remove("param4"));
      event.setParam5(params.remove("param5"));
      event.setAb_version(params.remove("ab_version"));
      event.setParams(params.size() == 0 ? null : params);
    } else {
      event.setParam1(null);
      event.setParam2(null);
      event.setParam3(null);
      event.setParam4(null);
      event.setParam5(null);
      event.setAb_version(null);
      event.setParams(null);
    }

    if (isRealtimeEvent) {
      event.setIs_important_event("1");
    } else {
      event.setIs_important_event(null);
    }

    TrackInfo tracker = TrackManager.getTracker();
    if (tracker != null) {
      event.setUser_account(tracker.getUserId());
      event.setDevice_id(tracker.getDeviceId());
      event.setLogic_type(tracker.getAppCode());
      event.setLat(tracker.getLatitude());
      event.setLgt(tracker.getLongitude());
      event.setCity_id(tracker.getCityCode());
      if (TextUtils.isEmpty(event.getAb_version())) {
        event.setAb_version(tracker.getRequestUrl());
      }
      if (tracker.isEnabled()) {
        event.setIs_new("1");
      }
      event.setFingerprint(tracker.getFingerprint());
    }

    String rs = null;
    try {
      rs = TrackUtil2.toJson(event);
    } catch (Exception e) {
      TrackUtil2.reportException(
          new IllegalStateException("eventId : " + eventId + " error" + e.getMessage()));
    } finally {
      event.recycle();
    }

    return rs;
  }
}
