/*
 * Reports app foreground and background switches to TrackManager by two paths. The constructor
 * registers an ActivityStateMonitor callback. That callback sends an event on each switch, and on
 * going to background it also sends a type-2 event naming the visible page. The Activity callbacks
 * add a paired report: onActivityStopped, once no activity is visible and a city code exists,
 * sends an event and raises deferredBackgroundReport. The next onActivityStarted with a city code
 * then clears the flag and sends the matching event. When AppPrefs.isTcpStrategyEnabled() holds,
 * the stop path only sets pendingForegroundReport, which the next start clears.
 */
package cn.solritix.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.base.AppPrefs;
import app.base.BaseActivity;
import app.base.BaseFragment;
import app.base.UserHelper;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.fragmentation.ISupportFragment;
import belvivo.sdk.track.TrackManager;

import java.util.HashMap;
import java.util.Map;

public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Static and public, so it outlives this instance and other code can read or set it. It is set
     * only after a background report was sent, and cleared on the next start that has a city code.
     */
    public static boolean deferredBackgroundReport = false;

    /**
     * Set in place of reporting when the TCP strategy is on at stop time; cleared by the next
     * start that passes the city-code check.
     */
    private boolean pendingForegroundReport = false;

    public AppLifecycleTracker() {
        ActivityStateMonitor.addActivityStateChangeCallback(new ActivityStateMonitor.ActivityStateChangeCallback() {
            @Override
            public void changeToForeground() {
                Map<String, String> eventParams = new HashMap<>();
                eventParams.put("param1", "");
                TrackManager.trackEventWithParams("", null, eventParams);
            }

            @Override
            public void changeToBackground() {
                Map<String, String> eventParams = new HashMap<>();
                eventParams.put("param1", "");
                TrackManager.trackEventWithParams("", null, eventParams);

                // Any failure while naming the page lands in the catch and skips the page event,
                // including a null current activity reaching getClass() in the else branch.
                try {
                    String currentPageName = null;
                    Activity currentActivity = ActivityStateMonitor.getCurrentActivity();
                    if (currentActivity instanceof BaseActivity) {
                        // 查找 ActivityFragmentation 最上层(可见) Fragment
                        ISupportFragment topFragment = ((BaseActivity) currentActivity).getTopFragment();
                        BaseFragment topBaseFragment = asFragmentOrNull(topFragment);
                        BaseFragment visibleFragment = topBaseFragment;
                        // Walks down nested child fragments until one is not a BaseFragment. For
                        // example, Activity -> A -> B -> null leaves visibleFragment = B, while a
                        // top fragment that is not a BaseFragment leaves it null and the name
                        // empty.
                        while (topBaseFragment != null) {
                            visibleFragment = topBaseFragment;
                            topFragment = topBaseFragment.getTopChildFragment();
                            topBaseFragment = asFragmentOrNull(topFragment);
                        }
                        // 最上层(可见)Fragment不为空时，使用 Fragment，否则为空字符串
                        currentPageName = visibleFragment == null ? "" : visibleFragment.getClass().getName();
                    } else {
                        currentPageName = currentActivity.getClass().getName();
                    }
                    Map<String, String> eventParamsInner = new HashMap<>();
                    eventParamsInner.put("param1", currentPageName);
                    TrackManager.trackEventWithType("", null, 2, eventParamsInner);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Narrows to BaseFragment and maps null or any other ISupportFragment to null, which stops the
     * walk above.
     */
    private BaseFragment asFragmentOrNull(ISupportFragment supportFragment) {
        return supportFragment instanceof BaseFragment ? ((BaseFragment) supportFragment) : null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Without a city code nothing happens here, so both flags stay as they are until a later
        // start.
        if (!UserHelper.hasCityCode()) {
            return;
        }
        if (deferredBackgroundReport) {
            deferredBackgroundReport = false;
            HashMap<String, String> params = new HashMap<>();
            params.put("param1", "");
            TrackManager.trackEventWithParams("", null, params);
        }

        // 清除后台时记录的标记
        if (pendingForegroundReport) {
            pendingForegroundReport = false;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // 没有可见的Activity时（App后台）才处理
        if (ActivityStateMonitor.isAppOnForeground()) {
            return;
        }
        if (AppPrefs.isTcpStrategyEnabled()) {
            // 开启时只记录标记，不上报
            this.pendingForegroundReport = true;
            return;
        }
        // Reaching here means the strategy is off. The event and flag need a city code, and a
        // later start without one keeps the flag set.
        if (UserHelper.hasCityCode()) {
            deferredBackgroundReport = true;
            HashMap<String, String> params = new HashMap<>();
            params.put("param1", "");
            TrackManager.trackEventWithParams("", null, params);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
