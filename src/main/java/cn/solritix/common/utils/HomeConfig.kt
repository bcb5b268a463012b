/*
 * Keeps the home screen's default city code and name in memory and in a preferences store, with
 * fixed fallbacks. It also records when location permission was last saved, so callers can tell
 * whether that record is older than two days.
 */
package cn.solritix.common.utils

import android.annotation.SuppressLint
import lib.storage.prefs.MmkvPreferences

@SuppressLint("SystemCurrentTimeMillis")
object HomeConfig {

    private val cache: MmkvPreferences by lazy {
        MmkvPreferences.open(
            "car_home_config",
            1
        )
    }

    //首页默认城市编码
    @JvmStatic
    var cityCode: String? = null
        get() {
            // Checks memory, then the store, then the fixed default, so this getter never returns
            // null or empty.
            var value = field
            if (value.isNullOrEmpty()) {
                value = cache.getString("homeCityCode", "")
            }
            if (value.isNullOrEmpty()) {
                return "0512"
            }
            return value
        }
        set(value) {
            // Setting null clears only the in-memory copy, so the next read falls back to the
            // stored value.
            field = value
            value?.let { cache.putString("homeCityCode", it) }
        }

    //首页默认城市名称
    @JvmStatic
    var cityName: String? = null
        get() {
            var value = field
            if (value.isNullOrEmpty()) {
                value = cache.getString("homeCityName", "")
            }
            if (value.isNullOrEmpty()) {
                return "苏州"
            }
            return value
        }
        set(value) {
            // Same as cityCode: setting null keeps the stored name, and reads fall back to it.
            field = value
            value?.let { cache.putString("homeCityName", it) }
        }

    @JvmStatic
    fun isLocationPermissionStale(): Boolean {
        // Reads a different store from cache. With no saved time the default is 0, which makes the
        // gap large, so the result is stale.
        val lastTime =
            MmkvPreferences.open("CarHomeConfig", 1).getLong("last_location_permission_time_for_discover", 0L)
        val currentTime = System.currentTimeMillis()
        // Two days is 172,800,000 ms.
        return (currentTime - lastTime) > 2 * 24 * 60 * 60 * 1000L // 2天
    }

    fun saveLocationPermissionTime() {
        val currentTime = System.currentTimeMillis()
        // Writes the current time to the same store and key that isLocationPermissionStale reads.
        MmkvPreferences.open("CarHomeConfig", 1).putLong("last_location_permission_time_for_discover", currentTime)
    }

}
