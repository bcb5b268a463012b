package belvivo.sdk.basis.tool.utils.privacy;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import lib.storage.prefs.MmkvPreferences;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 隐私数据迁移：把 SharedPreferences 明文文件里的隐私 key 移到同名的 MMKV 存储
 * （即 lib.storage.prefs.MmkvPreferences.open(fileName, 1) 读写的那份），并从原文件删除。
 * MMKV 已有的 key 不覆盖；迁移过的 key 不再留在原文件，重复调用无副作用。
 */
public class PrivacySpUtils {

    public static void migrationSpData(Context context, List<PrivacySpFile> spFiles) {
        if (context == null || spFiles == null) {
            return;
        }
        for (PrivacySpFile spFile : spFiles) {
            if (spFile == null || TextUtils.isEmpty(spFile.getFileName())) {
                continue;
            }
            try {
                migrate(context, spFile);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void migrate(Context context, PrivacySpFile spFile) {
        SharedPreferences sp = context.getSharedPreferences(spFile.getFileName(), Context.MODE_PRIVATE);
        Map<String, ?> all = sp.getAll();
        if (all == null || all.isEmpty()) {
            return;
        }
        MMKV kv = null;
        SharedPreferences.Editor spEditor = sp.edit();
        boolean changed = false;
        for (String key : spFile.getKeys()) {
            if (!all.containsKey(key)) {
                continue;
            }
            if (kv == null) {
                MmkvPreferences.init(context);
                kv = MMKV.mmkvWithID(spFile.getFileName(), MMKV.SINGLE_PROCESS_MODE);
            }
            Object value = all.get(key);
            if (!kv.contains(key) && value != null) {
                if (value instanceof String) {
                    kv.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    kv.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    kv.putLong(key, (Long) value);
                } else if (value instanceof Float) {
                    kv.putFloat(key, (Float) value);
                } else if (value instanceof Boolean) {
                    kv.putBoolean(key, (Boolean) value);
                } else if (value instanceof Set) {
                    kv.putStringSet(key, (Set<String>) value);
                } else {
                    kv.putString(key, String.valueOf(value));
                }
            }
            spEditor.remove(key);
            changed = true;
        }
        if (changed) {
            spEditor.commit();
        }
    }
}
