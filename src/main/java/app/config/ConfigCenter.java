/*
 * Public entry point: init stores the user and city and starts the query manager once, in the main
 * process only. getConfig reads the cached value for a key under that user and city and filters it
 * by client version.
 */
package app.config;

import android.os.Handler;
import android.os.Looper;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.ProcessUtil;

import com.alibaba.fastjson.JSONObject;

public final class ConfigCenter {

  private static ConfigQueryManager manager = new ConfigQueryManager();
  private static String userNo;
  private static String cityCode;
  private static Handler handler = new Handler(Looper.getMainLooper());
  private static boolean initialized = false;
  static boolean debugEnabled = false;

  /**
   * A call outside the main process returns without setting initialized, so a later call in the
   * main process can still start.
   */
  public static void init(int termination, String userNo, String cityCode, String baseUrl) {
    if (!initialized) {
      if (ProcessUtil.isMainProcess(CommonUtil.getContext())) {
        initialized = true;
      } else {
        return;
      }
    } else {
      return;
    }
    ConfigCenter.userNo = userNo;
    ConfigCenter.cityCode = cityCode;
    manager.start(termination, baseUrl);
  }

  public static void setDebugEnabled(boolean enabled) {
    debugEnabled = enabled;
  }

  public static void clearConfig() {
    ConfigUtils.clearCache();
  }

  public static JSONObject getConfig(String key) {
    return ConfigUtils.filterConfigValues(ConfigUtils.getConfigValue(key, userNo, cityCode));
  }

  static String getUserNo() {
    return userNo;
  }

  static String getCityCode() {
    return cityCode;
  }

}
