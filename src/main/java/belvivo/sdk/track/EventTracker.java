/*
 * Collects tracking events into the SQLite-backed EventDao and uploads them in batches. Public
 * track calls post work to the track handler, where EventBuilder builds the payload, saveEvent
 * stores it and may start an upload. Every upload call in this class is posted to that handler,
 * which owns the uploading, pendingUpload and lastUploadTime state. upload reads rows through
 * collectData, hands the network submission to the report handler, then posts back to delete the
 * accepted rows and rerun any upload requested in the meantime. Uploads also run on connectivity
 * changes, when every activity has stopped, and once five seconds after construction in the main
 * process.
 */
package belvivo.sdk.track;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.util.Pair;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.NetUtils;
import belvivo.sdk.log.LogManager;
import belvivo.sdk.track.debug.DebugTrack;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

final class EventTracker {

  /**
   * Started activities minus stopped ones; static, so it is shared by every instance.
   */
  private static int activityCount;
  private EventDao storage;

  /**
   * uploading marks a submission in flight, and pendingUpload records that upload was asked for
   * meanwhile so it reruns once the current one finishes.
   */
  private boolean uploading = false;
  private boolean pendingUpload = false;
  /**
   * elapsedRealtime of the last upload that found data, which drives the throttle in upload.
   */
  private long lastUploadTime;

  /**
   * One shared runnable, so removeCallbacks can cancel an earlier delayed post before a new one is
   * scheduled.
   */
  private Runnable uploadRunnable = new Runnable() {
    @Override public void run() {
      upload(false);
    }
  };

  private void registerNetworkReceiver(Context context) {
    // 监听网络
    final IntentFilter filter = new IntentFilter();
    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    context.registerReceiver(new BroadcastReceiver() {
      @Override public void onReceive(Context context, Intent intent) {
        // The first broadcast after registration is ignored, since Android delivers the sticky
        // connectivity state right away rather than a real change.
        if (skipFirstNetworkEvent) {
          skipFirstNetworkEvent = false;
          return;
        }
        TrackHandlers.getTrackHandler().post(new Runnable() {
          @Override public void run() {
            upload(false);
          }
        });
      }
    }, filter);
  }

  /**
   * Cleared by the first connectivity broadcast received.
   */
  private boolean skipFirstNetworkEvent = true;

  /**
   * Storage must be assigned before init, whose scheduled and broadcast-driven uploads read it.
   * registerTimeReceivers runs even outside the main process, where init returns early.
   */
  public EventTracker(final Application application) {
    this.storage = new SqliteTrackStorage();
    init(application);

    registerTimeReceivers();
  }

  /**
   * Reads one batch for upload: type -1 rows, which are skipped when isStartUp is true, and other
   * rows, with a smaller cap on a weak network. Returns null outside the main process, when both
   * maps are empty, or on error, and upload then stops.
   */
  private Pair<Map<Long, String>, Map<Long, String>> collectData(boolean isStartUp) {
    if (!TrackUtil2.isMainProcess()) {
      return null;
    }
    try {
      boolean weakNetwork = TrackUtil2.isWeakNetwork();

      Map<Long, String> startEvents = null;
      if (!isStartUp) {
        startEvents = storage.queryEvents(true, weakNetwork);
      }
      Map<Long, String> events = storage.queryEvents(false, weakNetwork);

      if (TrackUtil2.isMapEmpty(startEvents) && TrackUtil2.isMapEmpty(events)) {
        return null;
      }

      return new Pair<Map<Long, String>, Map<Long, String>>(startEvents, events);
    } catch (Exception e) {
      e.printStackTrace();
      TrackUtil2.reportException(e);
    }
    return null;
  }

  /**
   * Runs on the report handler and returns the ids each reporter accepted. On error it returns
   * null, so no rows are deleted and they are read again by a later upload.
   */
  private Pair<Set<Long>, Set<Long>> submitData(
      Pair<Map<Long, String>, Map<Long, String>> pair) {
    if (!TrackUtil2.isMainProcess()) {
      return null;
    }
    try {
      LogManager.i("UXTrack", "start submitting data");
      Set<Long> subStartEvents = UXTrackReporter.submitStartupRecords(pair.first);
      Set<Long> subEvents = UXTrackReporter.submitEventRecords(pair.second);
      return new Pair<Set<Long>, Set<Long>>(subStartEvents, subEvents);
    } catch (Exception e) {
      e.printStackTrace();
      TrackUtil2.reportException(e);
    }
    return null;
  }

  // 监听直接修改系统时间、时区和日期的情况
  private void registerTimeReceivers() {
    // On a connectivity change with a usable network, the server time is synced again.
    final IntentFilter networkFilter = new IntentFilter();
    networkFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    CommonUtil.getContext().registerReceiver(new BroadcastReceiver() {
      @Override public void onReceive(final Context context, final Intent intent) {
        if (NetUtils.isNetworkAvailable(CommonUtil.getContext())) {
          UXTrackReporter.syncServerTime();
        }
      }
    }, networkFilter);

    final IntentFilter timeFilter = new IntentFilter();
    timeFilter.addAction("android.intent.action.TIME_SET");
    timeFilter.addAction("android.intent.action.DATE_CHANGED");
    timeFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
    CommonUtil.getContext().registerReceiver(new BroadcastReceiver() {
      @Override public void onReceive(final Context context, final Intent intent) {
        UXTrackReporter.syncServerTime();
      }
    }, timeFilter);
  }

  /**
   * Only the main process registers the network receiver and lifecycle callbacks and schedules the
   * first upload.
   */
  private void init(Application application) {
    if (!TrackUtil2.isMainProcess()) {
      return;
    }
    registerNetworkReceiver(application);
    registerLifecycleCallbacks(application);
    scheduleUpload();
  }

  /**
   * Removes real_time so it never reaches the payload. Only a case-insensitive "true" counts, e.g.
   * "TRUE" gives true and "yes" gives false.
   */
  private boolean isRealTime(Map<String, String> params) {
    if (params == null) {
      return false;
    }

    /*手动构建实时上报事件*/
    String realTime = params.remove("real_time");
    if (!TextUtils.isEmpty(realTime) && "true".equalsIgnoreCase(realTime)) {
      return true;
    }
    return false;
  }

  /**
   * An empty kv means building failed, so the event is dropped. Emergency events are stored with
   * level 1 and others with 0, and emergency events start upload(true) at once.
   */
  private void saveEvent(int type, String kv, boolean isEmergency) {
    if (TextUtils.isEmpty(kv)) {
      return;
    }

    storage.insertEvent(kv, type, isEmergency ? 1 : 0);

    // In debug mode type -1 payloads go to the raw list and the others to the parsed list.
    if (TrackManager.getConfig().isDebug()) {
      if (type == -1) {
        DebugTrack.getInstance().addRawEvent(kv);
      } else {
        DebugTrack.getInstance().addParsedEvent(kv);
      }
    }

    LogManager.i("UXTrack", "onEvent kv : " + kv);

    if (isEmergency) {
      upload(true);
    }

    // Also uploads in verbose mode or once the cached row count reaches the batch size. If the
    // emergency upload already set uploading, this second call only sets pendingUpload.
    if (TrackManager.isVerbose()
        || storage.count() >= TrackManager.getConfig().getBatchSize()) {
      upload(false);
    }
  }

  private void upload(final boolean isStartupEvent) {
    if (!TrackUtil2.isMainProcess()) {
      return;
    }

    if (!NetUtils.isNetworkAvailable(TrackManager.getContext())) {
      return;
    }

    // Only one submission is in flight at a time; a request made meanwhile is remembered and
    // replayed when it finishes.
    if (uploading) {
      pendingUpload = true;
      return;
    }

    // Minimum gap between uploads is 2 s, or 15 s once the reporter's failure limit is reached.
    // E.g. 500 ms after the last upload with a 2 s gap, the run is deferred by 1500 ms and
    // replaces any earlier deferred run. Verbose mode skips the gap.
    long uploadInterval = 2000L;
    if (UXTrackReporter.isFailureLimitReached()) {
      uploadInterval = 15 * 1000L;
    }

    long elapsed = SystemClock.elapsedRealtime() - lastUploadTime;
    if (elapsed < uploadInterval && !TrackManager.isVerbose()) {
      TrackHandlers.getTrackHandler().removeCallbacks(uploadRunnable);
      TrackHandlers.getTrackHandler().postDelayed(uploadRunnable, uploadInterval - elapsed);
      return;
    }

    final Pair<Map<Long, String>, Map<Long, String>> pair =
        collectData(isStartupEvent);
    if (pair == null) {
      return;
    }

    // The clock and flag are set only when there is data, so an empty check neither throttles nor
    // blocks the next call.
    lastUploadTime = SystemClock.elapsedRealtime();
    uploading = true;

    // Submission runs on the report handler, and its results are applied back on the track
    // handler, so storage deletes and flag changes stay on one handler.
    TrackHandlers.getReportHandler().post(new Runnable() {
      @Override public void run() {
        final Pair<Set<Long>, Set<Long>> submitted =
            submitData(pair);
        TrackHandlers.getTrackHandler().post(new Runnable() {
          @Override public void run() {
            if (submitted != null) {
              if (!TrackUtil2.isCollectionEmpty(submitted.first)) {
                storage.removeEvents(submitted.first);
              }
              if (!TrackUtil2.isCollectionEmpty(submitted.second)) {
                storage.removeEvents(submitted.second);
              }
            }
            // uploading is cleared even when submission failed. A pending request is replayed
            // through uploadRunnable and still meets the gap, because lastUploadTime was just set.
            uploading = false;
            if (pendingUpload) {
              TrackHandlers.getTrackHandler().removeCallbacks(uploadRunnable);
              TrackHandlers.getTrackHandler().post(uploadRunnable);
              pendingUpload = false;
            }
          }
        });
      }
    });
  }

  /**
   * A single attempt five seconds after init flushes any rows already in storage.
   */
  private void scheduleUpload() {
    TrackHandlers.getTrackHandler().postDelayed(new Runnable() {
      @Override public void run() {
        upload(false);
      }
    }, 5 * 1000L);
  }

  private void registerLifecycleCallbacks(Application application) {
    application.registerActivityLifecycleCallbacks(
        new Application.ActivityLifecycleCallbacks() {
          @Override public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
          }

          @Override public void onActivityStarted(final Activity activity) {
            activityCount++;
          }

          @Override public void onActivityResumed(final Activity activity) {
          }

          @Override public void onActivityPaused(final Activity activity) {
          }

          // Once no started activity remains, stored events are flushed. The check uses <= 0
          // because the count drops below zero when an activity started before these callbacks
          // were registered.
          @Override public void onActivityStopped(final Activity activity) {
            activityCount--;
            if (activityCount <= 0) {
              TrackHandlers.getTrackHandler().post(new Runnable() {
                @Override public void run() {
                  upload(false);
                }
              });
            }
          }

          @Override public void onActivitySaveInstanceState(
              final Activity activity, final Bundle outState) {
          }

          @Override public void onActivityDestroyed(Activity activity) {

          }
        });
  }

  /**
   * Builds the app-start payload on the track handler and submits it from the report handler
   * without storing it. Outside the main process or without a network, it is dropped.
   */
  public void trackIpv6(final TrackEvent trackEvent) {
    TrackHandlers.getTrackHandler().post(new Runnable() {
      @Override public void run() {
        final String kv = EventBuilder.buildAppStartEvent(trackEvent);
        LogManager.i("UXTrack", "onEvent ipv6kv : " + kv);
        TrackHandlers.getReportHandler().post(new Runnable() {
          @Override public void run() {
            if (!TrackUtil2.isMainProcess()) {
              return;
            }
            if (!NetUtils.isNetworkAvailable(TrackManager.getContext())) {
              return;
            }
            LogManager.i("UXTrack", "start submitting ipv6 data");
            UXTrackReporter.submitStartupRecordIpv6(kv);
          }
        });
      }
    });
  }

  public void trackEvent(final String eventId, final String eventCode, final int eventType,
      final Map<String, String> callerParams) {
    // Server time is read on the caller's thread, so the event keeps the moment it was tracked
    // rather than the moment the handler ran it.
    final long logTime = TrackUtil2.getServerTime();
    // 在埋点线程里会 remove 各参数：拷贝一份，不改调用方的（可能不可变的）map
    final Map<String, String> params = callerParams == null ? null : new HashMap<>(callerParams);

    TrackHandlers.getTrackHandler().post(new Runnable() {
      @Override public void run() {
        boolean isEmergency = isRealTime(params);
        String kv = EventBuilder.buildEvent(eventType, eventId, eventCode, params, logTime, isEmergency);
        saveEvent(eventType, kv, isEmergency);
      }
    });
  }

  /**
   * Stored with type 1 to match buildTimedEvent's event_type; est and createTime come from the
   * caller, not the server clock.
   */
  public void trackTimedEvent(final String eventId, final String eventCode, final long est,
      final long createTime, final Map<String, String> callerParams) {
    final Map<String, String> params = callerParams == null ? null : new HashMap<>(callerParams);

    TrackHandlers.getTrackHandler().post(new Runnable() {
      @Override public void run() {
        boolean isEmergency = isRealTime(params);
        String kv = EventBuilder.buildTimedEvent(eventId, eventCode, est, createTime, params, isEmergency);
        saveEvent(1, kv, isEmergency);
      }
    });
  }
}
