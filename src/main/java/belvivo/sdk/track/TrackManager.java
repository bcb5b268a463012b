/*
 * Static entry point of the tracking SDK: init stores the application context and config, creates
 * one EventTracker dispatcher and optionally starts TalkingData. Event calls are dropped until the
 * dispatcher exists; after that they go to the dispatcher with a type code and are copied to
 * TalkingData when it is enabled. Pages whose class carries the track annotation are registered on
 * create, timed from resume to pause through records keyed by event id plus hash code, and
 * reported as timed events. All state lives in static fields shared by every caller.
 */
package belvivo.sdk.track;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;

import belvivo.sdk.track.debug.DebugTrack;

import com.tendcloud.tenddata.TalkingDataSDK;

import java.util.Map;

public class TrackManager {
    private static TrackInfo tracker = new TrackInfo();
    private static boolean initialized;
    private static TrackConfig config;
    private static Context appContext;
    private static EventTracker dispatcher;
    /**
     * Registered pages mapped to their cached event info; registerPage adds entries and
     * unregisterPage removes them, so the activity reference is dropped on destroy.
     */
    private static Map<Object, EventInfo> pageEvents = new ArrayMap<>();
    /**
     * Open page timings, keyed by eventId + page.hashCode(); beginPage adds them and endPage
     * removes them, so each end matches at most one begin.
     */
    private static Map<String, PageRecord> pendingPages = new ArrayMap<>();

    private static void cacheEventInfo(Object page) {
        // 页面类上的 @annotation.TrackEvent 给出页面事件 id（同包的 TrackEvent 类是另一回事，故写全名）
        final belvivo.sdk.track.annotation.TrackEvent trackPage =
                page.getClass().getAnnotation(belvivo.sdk.track.annotation.TrackEvent.class);
        // Callers must check hasTrackAnnotation first, because getAnnotation returns null when the
        // annotation is absent; an empty eventId means the page is not cached, and later pause and
        // resume calls do nothing.
        if (TextUtils.isEmpty(trackPage.eventId())) return;

        final EventInfo eventInfo = new EventInfo();
        eventInfo.setEventId(trackPage.eventId());
        pageEvents.put(page, eventInfo);
    }

    public static Context getContext() {
        return appContext;
    }

    public static String getOaid() {
        return TalkingDataSDK.getOAID(CommonUtil.getContext());
    }

    public static TrackConfig getConfig() {
        return config;
    }

    public static TrackInfo getTracker() {
        return tracker;
    }

    public static void init(Application context, TrackConfig conf) {
        appContext = context;
        config = conf;
        // appContext and config are assigned before this check, so a null config leaves config
        // null, and isTalkingDataEnabled then returns false.
        if (conf == null) {
            throw new IllegalArgumentException("UXTrack.init UXTrackConfig must not be null.");
        }
        // The dispatcher is created only once; calling init again replaces config and context but
        // keeps the first EventTracker.
        if (dispatcher == null) dispatcher = new EventTracker(context);
        if (isTalkingDataEnabled()) {
            if (!conf.isDebug()) {
                TalkingDataSDK.setVerboseLogDisable();
            }
            TalkingDataSDK.setConfigurationDisable(8);
            TalkingDataSDK.initSDK(context, conf.getChannel(), DeviceUtil.getChannelName(), null);
            TalkingDataSDK.startA(appContext);
            TalkingDataSDK.setReportUncaughtExceptions(false);
        }

        DebugTrack.init(context, conf.isDebug());
    }

    /**
     * Requires both the initialized flag and a debug config; UXTrackReporter uses this to send
     * payloads unencrypted and to treat records as delivered.
     */
    public static boolean isVerbose() {
        if (initialized && config != null && config.isDebug()) return true;
        return false;
    }

    private static boolean hasTrackAnnotation(Object page) {
        return page.getClass().isAnnotationPresent(belvivo.sdk.track.annotation.TrackEvent.class);
    }

    private static boolean isTalkingDataEnabled() {
        if (getConfig() == null) {
            return false;
        }
        return getConfig().isTalkingDataEnabled();
    }

    public static void sendEvent(TrackEvent trackEvent) {
        if (dispatcher == null) return;

        dispatcher.trackIpv6(trackEvent);
    }

    /**
     * 对外接口 记录埋点
     *
     * @param eventId 系统为某个事件分配的 ID
     */
    public static void trackEvent(String eventId) {
        // Every public event entry point ends in trackEventWithType: trackEvent goes through
        // trackEventWithSource to trackDefaultEvent with type 0 and null sourceId and params.
        trackEventWithSource(eventId, null);
    }

    /**
     * 对外接口 记录埋点
     */
    public static void trackEventWithSource(String eventId, String sourceId) {
        trackDefaultEvent(eventId, sourceId, null);
    }

    /**
     * 对外接口 记录带扩展参数的埋点
     */
    public static void trackEventWithParams(String eventId, String sourceId, Map<String, String> params) {
        trackDefaultEvent(eventId, sourceId, params);
    }


    @Deprecated
    public static void trackEventWithType(String eventId, String sourceId, int eventType, Map<String, String> params) {
        // Before init the event is dropped and TalkingData gets nothing either, because this
        // return comes first.
        if (dispatcher == null) return;
        dispatcher.trackEvent(eventId, sourceId, eventType, params);
        sendTalkingDataEvent(eventId, sourceId, params);
    }

    public static void trackDefaultEvent(String eventId, String sourceId, Map<String, String> params) {
        trackEventWithType(eventId, sourceId, 0, params);
    }

    private static void sendTalkingDataEvent(String eventId, String sourceId, Map<String, String> params) {
        if (isTalkingDataEnabled()) {
            Map<String, Object> eventParams = new ArrayMap<>();
            if (!TextUtils.isEmpty(sourceId)) {
                eventParams.put("sourceId", sourceId);
            }
            try {
                // params are added after sourceId, so a params entry named sourceId replaces it;
                // the sourceId key is left out when sourceId is empty.
                if (params != null && params.size() > 0) {
                    eventParams.putAll(params);
                }
            } catch (Exception ignored) {
            }
            TalkingDataSDK.onEvent(getContext(), eventId, 0.0, eventParams);
        }
    }

    /**
     * 注册页面进行缓存
     *
     * @param page 埋点页面
     */
    protected static void registerPage(Object page) {
        if (!hasTrackAnnotation(page)) return;

        cacheEventInfo(page);
    }

    protected static void unregisterPage(Object page) {
        if (!hasTrackAnnotation(page)) return;

        pageEvents.remove(page);
    }

    protected static void onPagePaused(Object page) {
        if (!hasTrackAnnotation(page)) return;

        EventInfo eventInfo = pageEvents.get(page);
        if (eventInfo == null) return;

        // Parameters are read from the page again at every pause, so values set while the page was
        // shown are included; a null map is accepted.
        if (page instanceof TrackMapProvider) {
            eventInfo.setParams(((TrackMapProvider) page).provideTrackMap());
        }

        endPage(page, eventInfo.getEventId(), null, eventInfo.getParams());
    }

    public static void endPage(Object page, String eventId, String sourceId, Map<String, String> params) {
        // Example: eventId "home" and hash code 12345 give the key "home12345", the same key
        // beginPage stored; a pause without a matching resume finds nothing and returns.
        final String pageHashName = eventId + page.hashCode();
        PageRecord pending = pendingPages.remove(pageHashName);
        if (pending == null) return;

        String params_eventId = null;
        if (params != null) {
            // The eventId entry is removed from the caller's own map, so it is not sent as an
            // ordinary parameter, and when non-empty it overrides the recorded eventId.
            params_eventId = params.remove("eventId");
        }

        // params 中的 eventId 优先于页面记录的 eventId
        recordPageEvent(TextUtils.isEmpty(params_eventId) ? pending.getEventId() : params_eventId, sourceId, pending.getStartTime(), TrackUtil2.getServerTime(), params);
        // The TalkingData page end uses the eventId argument, not the override taken from params.
        if (isTalkingDataEnabled()) {
            TalkingDataSDK.onPageEnd(getContext(), eventId);
        }
    }

    public static void recordPageEvent(String eventId, String sourceId, long startTime, long endTime, Map<String, String> params) {
        if (dispatcher == null) return;

        dispatcher.trackTimedEvent(eventId, sourceId, startTime, endTime, params);
    }

    protected static void onPageResumed(Object page) {
        if (!hasTrackAnnotation(page)) return;

        EventInfo eventInfo = pageEvents.get(page);
        if (eventInfo == null) return;

        beginPage(page, eventInfo.getEventId());
    }

    public static void beginPage(Object page, String eventId) {
        PageRecord pageInfo = new PageRecord();
        pageInfo.setEventId(eventId);
        pageInfo.setStartTime(TrackUtil2.getServerTime());
        // A second begin for the same page and eventId overwrites the earlier start time.
        final String pageHashName = eventId + page.hashCode();
        pendingPages.put(pageHashName, pageInfo);
        if (isTalkingDataEnabled()) {
            TalkingDataSDK.onPageBegin(getContext(), eventId);
        }
    }

    public static void trackView(String eventId, String sourceId) {
        trackViewWithParams(eventId, sourceId, null);
    }

    public static void trackViewWithParams(String eventId, String sourceId, Map<String, String> params) {
        if (dispatcher == null) return;

        // Views go to the dispatcher with type code 1, while the default event path uses 0.
        dispatcher.trackEvent(eventId, sourceId, 1, params);
        sendTalkingDataEvent(eventId, sourceId, params);
    }
}
