/*
 * Holds the cache and version logic behind the configuration. Config values and the last update
 * time live in one preferences store, under keys that buildCacheKey forms from user, city and
 * name. filterConfigValues turns a stored config text into the key-to-value map callers see. It
 * keeps only entries whose version range holds the client version and whose ratioPass, when
 * present, is true. decompressGzip unpacks the server payload before it is stored.
 */
package app.config;

import android.text.TextUtils;

import lib.storage.prefs.MmkvPreferences;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.NumberUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.log.LogManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

 class ConfigUtils {

  /**
   * Opened lazily by getPrefs; volatile makes the double-checked creation publish the fully opened
   * store.
   */
  private static volatile MmkvPreferences prefs;

  private ConfigUtils() {
  }

  /**
   * Compares dot-separated numeric segments from left to right and pads the shorter version with
   * zeros. An empty baseVersion means no upper limit and returns true. Example: current 2.9.1
   * against base 2.10 stops at 9 < 10 and returns true. Equal versions such as 2.1 and 2.1.0
   * return false.
   */
  public static boolean isVersionBelow(String currentVersion, String baseVersion) {
    if (TextUtils.isEmpty(baseVersion)) {
      return true;
    }
    String[] base = baseVersion.split("\\.");
    String[] current = currentVersion.split("\\.");
    int max = Math.max(base.length, current.length);
    int baseVer;
    int currentVer;
    for (int i = 0; i < max; i++) {
      baseVer = i < base.length ? NumberUtil.toInt(base[i]) : 0;
      currentVer = i < current.length ? NumberUtil.toInt(current[i]) : 0;
      if (currentVer < baseVer) {
        return true;
      }
      if (currentVer != baseVer) {
        return false;
      }
    }
    return false;
  }

  /**
   * Mirror of isVersionBelow. Example: 3.0 against base 2.9.9 returns true at the first segment.
   * Equal versions return false, and an empty baseVersion returns true.
   */
  public static boolean isVersionAbove(String currentVersion, String baseVersion) {
    if (TextUtils.isEmpty(baseVersion)) {
      return true;
    }
    String[] base = baseVersion.split("\\.");
    String[] current = currentVersion.split("\\.");
    int max = Math.max(base.length, current.length);
    int baseVer;
    int currentVer;
    for (int i = 0; i < max; i++) {
      baseVer = i < base.length ? NumberUtil.toInt(base[i]) : 0;
      currentVer = i < current.length ? NumberUtil.toInt(current[i]) : 0;
      if (currentVer > baseVer) {
        return true;
      }
      if (currentVer != baseVer) {
        return false;
      }
    }
    return false;
  }

  /**
   * 版本是否在配置指定的有效范围内
   * @param gtVersion 最低版本
   * @param ltVersion 最高版本
   * @return true:在有效范围内 false：不在有效范围
   */
  private static boolean isVersionInRange(String gtVersion, String ltVersion) {
    String clientVersion = VersionUtils.getVersionName(CommonUtil.getContext());
    // Both bounds are exclusive: a client exactly at gtVersion or ltVersion is out of range, and a
    // missing bound sets no limit.
    return isVersionAbove(clientVersion, gtVersion) && isVersionBelow(
        clientVersion, ltVersion);
  }

  public static void clearCache() {
    getPrefs().clear().apply();
  }

  public static JSONObject filterConfigValues(String allConfig) {
    JSONObject jo = new JSONObject();
    if (TextUtils.isEmpty(allConfig)) {
      return jo;
    }
    try {
      JSONObject jsonObject = JSON.parseObject(allConfig);
      // A JSONObject entry is a single rule. A JSONArray is a list of rules, and the first rule
      // that is in range with a passing ratio wins. Values of other types are skipped.
      for (String key : jsonObject.keySet()) {
        Object object = jsonObject.get(key);
        if (object instanceof JSONObject) {
          JSONObject item = (JSONObject) object;
          String gtVersion = item.getString("gtVersion");
          String ltVersion = item.getString("ltVersion");
          if (isVersionInRange(gtVersion, ltVersion)) {
            // A ratioPass that is present but false drops the key; without ratioPass the rule
            // applies.
            if (item.containsKey("ratioPass")) {
              if (item.getBooleanValue("ratioPass")) {
                jo.put(key, item.getString("cfgValue"));
              }
            } else {
              jo.put(key, item.getString("cfgValue"));
            }
          }
        } else if (object instanceof JSONArray) {
          for (int i = 0; i < ((JSONArray) object).size(); i++) {
            JSONObject item = (JSONObject) ((JSONArray) object).get(i);
            String gtVersion = item.getString("gtVersion");
            String ltVersion = item.getString("ltVersion");
            if (isVersionInRange(gtVersion, ltVersion)) {
              if (!item.containsKey("ratioPass")) {
                jo.put(key, item.getString("cfgValue"));
                break;
              }
              if (item.getBooleanValue("ratioPass")) {
                jo.put(key, item.getString("cfgValue"));
                break;
              }
            }
          }
        }
      }
    } catch (Exception e) {
      // Any exception, such as an array element that is not an object, ends the scan; keys
      // collected before it are still returned.
      e.printStackTrace();
    }
    if (ConfigCenter.debugEnabled) {
      LogManager
          .info("config2_ConfigUtils", "filterConfigValue : " + jo.toJSONString());
    }
    return jo;
  }

  public static String getConfigValue(String key, String userNo, String cityCode) {
    key = ConfigUtils.buildCacheKey(key, userNo, cityCode);
    return getPrefs().getString(key, "");
  }


  private static MmkvPreferences getPrefs() {
    if (prefs == null) {
      synchronized (ConfigUtils.class) {
        if (prefs == null) {
          prefs = MmkvPreferences.open("cccx_config_v2", 1);
        }
      }
    }
    return prefs;
  }

  public static long getLastUpdateTime(String userNo, String cityCode) {
    return getPrefs().getLong(buildCacheKey("lastUpdateTime", userNo, cityCode), 0L);
  }

  /**
   * An empty user or city becomes 0000. Example: key lastUpdateTime, no user and city 310100 give
   * 0000_310100_lastUpdateTime.
   */
  public static String buildCacheKey(String key, String userNo, String cityCode) {
    if (TextUtils.isEmpty(userNo)) {
      userNo = "0000";
    }
    if (TextUtils.isEmpty(cityCode)) {
      cityCode = "0000";
    }
    if (TextUtils.isEmpty(key)) {
      key = "";
    }
    return userNo + "_" + cityCode + "_" + key;
  }

  public static void saveConfigValue(String key, String value, String userNo, String cityCode) {
    key = ConfigUtils.buildCacheKey(key, userNo, cityCode);
    // An empty value deletes the key instead of storing an empty string, so getConfigValue falls
    // back to its empty default.
    if (TextUtils.isEmpty(value)) {
      getPrefs().remove(key).apply();
    } else {
      getPrefs().putString(key, value).apply();
    }
  }

  public static void saveLastUpdateTime(long lastUpdateTime, String userNo, String cityCode) {
    String key = buildCacheKey("lastUpdateTime", userNo, cityCode);
    // Zero removes the entry, so getLastUpdateTime returns 0 again.
    if (lastUpdateTime == 0) {
      getPrefs().remove(key).apply();
    } else {
      getPrefs().putLong(key, lastUpdateTime).apply();
    }
  }

  static String decodeConfigValue(String value) throws IOException {
    return decompressGzip(value, "ISO-8859-1", "utf-8");
  }

  static String decompressGzip(String str, String fromBytes, String toStr) throws IOException {
    if (str != null && str.length() > 0) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      // ISO-8859-1 maps each char from 0 to 255 to a single byte, which turns the string back into
      // raw gzip bytes; the unpacked bytes are then read as UTF-8. Null or empty input is returned
      // unchanged.
      ByteArrayInputStream in = new ByteArrayInputStream(str.getBytes(fromBytes));
      GZIPInputStream gunzip = new GZIPInputStream(in);
      byte[] buffer = new byte[256];
      int n;
      // read returns -1 at the end of the stream, which ends the loop.
      while ((n = gunzip.read(buffer)) >= 0) {
        out.write(buffer, 0, n);
      }
      return out.toString(toStr);
    }
    return str;
  }
}
