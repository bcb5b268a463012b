/*
 * Caches one SharedPreferences-backed wrapper per preference file name and exposes typed getters
 * and setters on it. Instances are created lazily by getInstance and reused for later calls with
 * the same name. Getters throw IllegalStateException when the preferences are missing, setters
 * apply asynchronously and swallow every error, and clear commits synchronously.
 */
package app.util3;

import android.content.Context;
import android.content.SharedPreferences;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import java.util.HashMap;

public final class ConfigManager {

    /**
     * Keyed by preference file name and never emptied, so each wrapper lives as long as the class.
     */
    private static HashMap<String /*配置文件*/, ConfigManager> instances = new HashMap<>();

    private SharedPreferences preferences;

    private ConfigManager(String configfile) {
        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = CommonUtil.getContext().getSharedPreferences(configfile, Context.MODE_PRIVATE);
    }

    /**
     * Returns the cached wrapper for configFile, creating and storing one on first use; repeated
     * calls with the same name return the same object.
     */
    public static ConfigManager getInstance(String configFile) {
        ConfigManager instance = instances.get(configFile);
        if (instance == null) {
            instance = new ConfigManager(configFile);
            instances.put(configFile, instance);
        }
        if (instance == null) {
            throw new RuntimeException("The ConfigManager instance() failed");
        }
        return instance;
    }

    private SharedPreferences.Editor editBoolean(SharedPreferences.Editor editor, String key, boolean value) {
        return editor.putBoolean(key, value);
    }

    private SharedPreferences.Editor editLong(SharedPreferences.Editor editor, String key, long value) {
        return editor.putLong(key, value);
    }

    private SharedPreferences.Editor editString(SharedPreferences.Editor editor, String key, String value) {
        return editor.putString(key, value);
    }

    /**
     * Returns defaultValue when the key is absent; a value stored under another type makes
     * SharedPreferences throw ClassCastException.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences preferences = this.preferences;
        if (preferences != null) {
            return preferences.getBoolean(key, defaultValue);
        } else {
            throw new IllegalStateException("getBoolean(key=" + key + ") failed, preferences:SharedPreferences is null");
        }
    }

    /**
     * Absent keys read as 0.
     */
    public long getLong(String key) {
        return getLongWithDefault(key, 0L);
    }

    public long getLongWithDefault(String key, long defaultValue) {
        SharedPreferences preferences = this.preferences;
        if (preferences != null) {
            return preferences.getLong(key, defaultValue);
        } else {
            throw new IllegalStateException("getLong(key=" + key + ") failed, preferences:SharedPreferences is null");
        }
    }

    /**
     * Absent keys read as null.
     */
    public String getString(String key) {
        return getStringWithDefault(key, null);
    }

    public String getStringWithDefault(String key, String defaultValue) {
        SharedPreferences preferences = this.preferences;
        if (preferences != null) {
            return preferences.getString(key, defaultValue);
        } else {
            throw new IllegalStateException("getString(key=" + key + ") failed, preferences:SharedPreferences is null");
        }
    }

    /**
     * apply() updates memory at once and writes to disk in the background; any failure, including
     * a null preferences field, is silently ignored, unlike the getters.
     */
    public void setBoolean(String key, boolean value) {
        try {
            editBoolean(preferences.edit(), key, value).apply();
        } catch (Throwable t) {
        }
    }

    public void setLong(String key, long value) {
        try {
            editLong(preferences.edit(), key, value).apply();
        } catch (Throwable t) {
        }
    }

    public void setString(String key, String value) {
        try {
            editString(preferences.edit(), key, value).apply();
        } catch (Throwable t) {
        }
    }

    public void clear() {
        SharedPreferences preferences = this.preferences;
        if (preferences == null) {
            return;
        }
        // commit() writes synchronously on the calling thread, unlike the setters' apply().
        preferences.edit().clear().commit();
    }
}
