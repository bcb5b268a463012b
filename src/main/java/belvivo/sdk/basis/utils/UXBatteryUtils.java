/*
 * Reads battery state from the sticky ACTION_BATTERY_CHANGED broadcast into one shared
 * UXBatteryInfo and hands it out synchronously or through a listener. monitorBattery registers a
 * receiver that stays registered and refreshes the snapshot on each broadcast; the synchronous
 * getter throws until that call has been made. The asynchronous getter answers from the snapshot
 * while monitoring is on or the last update is under ten seconds old, otherwise registers a
 * receiver that unregisters itself after its first update.
 */
package belvivo.sdk.basis.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.SystemClock;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.utils.bean.UXBatteryInfo;
import belvivo.sdk.log.LogManager;

/**
 * @Description: 电池相关工具类
 */
public class UXBatteryUtils {
    private static final String TAG = "UXBatteryUtils";
    /**
     * 10s
     */
    private static final long TIME_INTERVAL = 1000 * 10;
    /**
     * Elapsed-realtime stamp of the last snapshot update, so wall-clock changes do not affect the
     * ten-second age check.
     */
    private static long mGetBatteryTime;
    /**
     * Single instance created on the first broadcast and then changed in place, so listeners
     * receive the same object that later updates overwrite.
     */
    private static UXBatteryInfo mBatteryInfo;

    private static boolean isContinued;

    /**
     * 同步获取电池信息,适用于非时效性数据
     */
    public static UXBatteryInfo getBatteryInfo() {
        if (!isContinued) {
            throw new RuntimeException("同步api 必须提前调用 monitorBattery() 保证任何时候电池信息数据为最新的");
        }

        return mBatteryInfo;
    }

    public static void monitorBattery() {
        // Set before registering, so the synchronous getter is allowed even before the first
        // broadcast arrives, when it can still return null.
        isContinued = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        CommonUtil.getContext().registerReceiver(new BatteryBroadcastReceiver(null, true), filter);
    }

    /**
     * 异步获取电池信息
     */
    public static void getBatteryInfo(BatteryInfoListener listener) {
        if (listener == null) {
            return;
        }

        // While monitoring, the receiver keeps the snapshot current, so no age check is needed.
        if (isContinued && mBatteryInfo != null) {
            listener.fetchBatteryInfo(mBatteryInfo);
            return;
        }

        // Example: last update at 5000 ms, now 12000 ms, 7000 < 10000, so the cached snapshot is
        // reused.
        if (SystemClock.elapsedRealtime() - mGetBatteryTime < TIME_INTERVAL && mBatteryInfo != null) {
            listener.fetchBatteryInfo(mBatteryInfo);
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // The broadcast is sticky, so a new registration is delivered the current state; this
        // receiver then removes itself.
        CommonUtil.getContext().registerReceiver(new BatteryBroadcastReceiver(listener, false), filter);
    }

    /**
     * 格式化电池温度单位°C
     */
    private static float formatBatteryTemperature(int temperature) {
        // The extra is in tenths of a degree: 305 gives 30.5; the missing-extra default -1 gives
        // -0.1.
        return temperature / 10.0f;
    }

    /**
     * 电池电压,单位V
     */
    private static float formatBatteryVolt(int volt) {
        // The extra is in millivolts: 4200 gives 4.2.
        return volt / 1000.0f;
    }

    /**
     * 电池状态监听广播
     */
    private static class BatteryBroadcastReceiver extends BroadcastReceiver {
        private BatteryInfoListener listener;
        /**
         * True keeps the receiver registered; false makes it unregister after the first battery
         * update.
         */
        private boolean isContinued;

        public BatteryBroadcastReceiver(BatteryInfoListener listener, boolean isContinued) {
            this.listener = listener;
            this.isContinued = isContinued;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                //获取当前电量
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                //电量的总刻度
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                //充电状态
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
                //电池健康信息
                int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
                //获取当前电压
                int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
                //电池温度
                int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
                //获得电池的制造技术，如Li-ion等。
                String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
                //获得电池连接到的充电插座类型。
                int plugType = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

                float formatTemperature = formatBatteryTemperature(temperature);
                float formatVolt = formatBatteryVolt(voltage);
                if (mBatteryInfo == null) {
                    mBatteryInfo = new UXBatteryInfo();
                }
                mBatteryInfo.setHealth(health);
                mBatteryInfo.setLevel(level);
                mBatteryInfo.setPlugged(plugType);
                mBatteryInfo.setScale(scale);
                mBatteryInfo.setVoltage(formatVolt);
                mBatteryInfo.setTemperature(formatTemperature);
                mBatteryInfo.setStatus(status);
                mBatteryInfo.setTechnology(technology);
                mGetBatteryTime = SystemClock.elapsedRealtime();

                if (listener != null) {
                    listener.fetchBatteryInfo(mBatteryInfo);
                }
                LogManager.info(TAG, mBatteryInfo.toString());
                // Only one-shot receivers unregister; a failure there is printed and ignored.
                if (!isContinued) {
                    try {
                        CommonUtil.getContext().unregisterReceiver(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public interface BatteryInfoListener {
        /**
         * Called on the caller's thread when served from the snapshot, otherwise from the
         * receiver's onReceive.
         */
        void fetchBatteryInfo(UXBatteryInfo uxBatteryInfo);
    }
}
