package lib.storage.prefs;

import android.content.SharedPreferences;

import java.util.Set;

/**
 * The key-value store behind {@link MmkvPreferences}: the SharedPreferences reads and the
 * SharedPreferences.Editor writes it hands on (implemented by lib.storage.mmkv.MmkvPreferencesImpl).
 */
public interface PreferenceStore {

    void apply();

    SharedPreferences.Editor clear();

    boolean commit();

    boolean contains(String key);

    boolean getBoolean(String key, boolean defValue);

    float getFloat(String key, float defValue);

    int getInt(String key, int defValue);

    long getLong(String key, long defValue);

    String getString(String key, String defValue);

    Set<String> getStringSet(String key, Set<String> defValues);

    SharedPreferences.Editor putBoolean(String key, boolean value);

    SharedPreferences.Editor putFloat(String key, float value);

    SharedPreferences.Editor putInt(String key, int value);

    SharedPreferences.Editor putLong(String key, long value);

    SharedPreferences.Editor putString(String key, String value);

    SharedPreferences.Editor putStringSet(String key, Set<String> values);

    SharedPreferences.Editor remove(String key);
}
