/*
 * Fetches configuration from the server into the local cache and throttles repeat fetches per user
 * and city. start records the endpoint, registers a foreground listener that calls checkNeedQuery,
 * and fires a first query. startQuery calls ConfigApiClient and, on a reply, saves each key and
 * the server update time through ConfigUtils. notifyResult records the time of each successful
 * fetch in lastQueryTimes, and checkNeedQuery reads that time to skip any fetch within
 * queryIntervalMillis of the last success.
 */
package app.config;

import android.os.SystemClock;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.Map;

import belvivo.sdk.log.LogManager;

 class ConfigQueryManager {

  /**
   * Keyed by buildCacheKey with an empty key, so there is one entry per user and city pair; the
   * values are elapsedRealtime readings.
   */
  private Map<String, Long> lastQueryTimes = new androidx.collection.ArrayMap<>();
  /**
   * Two minutes, 120000 ms.
   */
  static long queryIntervalMillis = 2 * 60 * 1000;

  private String baseUrl;

  private int termination;

  public interface QueryCallback {

    void onResult(boolean success);
  }

  private void notifyResult(QueryCallback callback, boolean success, String userNo,
      String cityCode) {
    // Only successes are stamped, so a failed fetch is retried on the next switch to foreground.
    if (success) {
      lastQueryTimes
          .put(ConfigUtils.buildCacheKey("", userNo, cityCode), SystemClock.elapsedRealtime());
    }
    if (callback != null) {
      callback.onResult(success);
    }
  }

  public void checkNeedQuery(String userNo, String cityCode, QueryCallback callback) {
    if (ConfigCenter.debugEnabled) {
      LogManager.info("config2_ConfigQueryManager",
          "checkNeedQuery userNo : " + userNo + " cityCode : " + cityCode);
    }
    String key = ConfigUtils.buildCacheKey("", userNo, cityCode);
    // Example: a success stamped at 1000000 ms and a foreground switch at 1100000 give 100000,
    // which is not above 120000, so no query runs and the callback gets false.
    if (lastQueryTimes.get(key) == null || (SystemClock.elapsedRealtime() - lastQueryTimes.get(key)
        > queryIntervalMillis)) {
      startQuery(userNo, cityCode, callback);
    } else {
      if (callback != null) {
        callback.onResult(false);
      }
    }
  }

  public void start(int termination, String baseUrl) {
    this.termination = termination;
    this.baseUrl = baseUrl;
    //发起主动查询
    ActivityStateMonitor.addActivityStateChangeCallback(new ActivityStateMonitor.ActivityStateChangeCallback() {
      @Override
      public void changeToForeground() {
        checkNeedQuery(ConfigCenter.getUserNo(), ConfigCenter.getCityCode(), null);
      }

      @Override
      public void changeToBackground() {

      }
    });

    // Runs once at start without consulting the throttle; its success stamps the first time.
    startQuery(ConfigCenter.getUserNo(), ConfigCenter.getCityCode(), null);
  }

  public void startQuery(final String userNo, final String cityCode, final QueryCallback callback) {
    if (ConfigCenter.debugEnabled) {
      LogManager.info("config2_ConfigQueryManager",
          "startQuery userNo : " + userNo + " cityCode : " + cityCode);
    }
    // Zero when nothing has been saved for this user and city, which makes the request leave out
    // lastUpdateTime.
    long lastUpdateTime = ConfigUtils.getLastUpdateTime(userNo, cityCode);
    ConfigApiClient
        .queryAppCommonConfig(baseUrl, termination, userNo, cityCode, lastUpdateTime)
        .subscribe(new BizSubscriber<String>(false) {
          @Override
          public void onCCSuccess(String resultStr) {
            if (ConfigCenter.debugEnabled) {
              LogManager.info("config2_ConfigQueryManager",
                  "queryAppConfig userNo : " + userNo + " cityCode : " + cityCode + " data : "
                      + resultStr);
            }
            // An empty body is treated as no change and counts as a success.
            if (TextUtils.isEmpty(resultStr)) {
              //无更新
              notifyResult(callback, true, userNo, cityCode);
            } else {
              try {
                //保存配置
                JSONObject jsonObject = JSON.parseObject(resultStr);
                long updateTime = jsonObject.getLongValue("updateTime");
                // comCfgValue carries gzip data; decodeConfigValue unpacks it into JSON object
                // text whose keys are the config keys.
                String content = ConfigUtils.decodeConfigValue(jsonObject.getString("comCfgValue"));
                if (ConfigCenter.debugEnabled) {
                  LogManager.info("config2_ConfigQueryManager", "comCfgValue : " + content);
                }
                JSONObject jo = JSON.parseObject(content);
                if (jo != null) {
                  // Each value is stored as its string form; an empty value removes the cached
                  // key.
                  for (String key : jo.keySet()) {
                    String value = jo.getString(key);
                    ConfigUtils.saveConfigValue(key, value, userNo, cityCode);
                  }
                }
                // Saved after the values so that the next request reports this time. A missing
                // updateTime reads as 0 and clears the stored time.
                ConfigUtils
                    .saveLastUpdateTime(updateTime, userNo, cityCode);
                notifyResult(callback, true, userNo, cityCode);
              } catch (Exception e) {
                LogManager.error("config2_ConfigQueryManager", "startQuery error", e);
                notifyResult(callback, false, userNo, cityCode);
              }
            }
          }

          @Override
          protected void onFailed(int code, String message) {
            super.onFailed(code, message);
            notifyResult(callback, false, userNo, cityCode);
          }
        });
  }

}
