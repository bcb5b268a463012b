/*
 * Stores tracking payloads in the ux_track SQLite table (_id, TYPE, LEVEL, KV) behind EventDao.
 * Every public method is synchronized on the instance, and the database opens lazily through a
 * process-wide DatabaseHelper singleton. count queries the table at most once per two minutes and
 * keeps the result, while inserts and deletes adjust that cached value in between. Errors are
 * reported through TrackUtil2 and turned into null, 0 or a plain return instead of being thrown.
 */
package belvivo.sdk.track;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Map;
import java.util.Set;

final class SqliteTrackStorage implements EventDao {

  private SQLiteDatabase database;

  /**
   * lastCountTime is the elapsedRealtime of the last real COUNT query; 0 means none has run, which
   * forces a query.
   */
  private volatile long lastCountTime = 0L;
  private volatile long cachedCount = 0L;
  /**
   * Lets checkDataSize run once, after the first successful count.
   */
  private boolean needsCheck = true;

  /**
   * Reports an exception when the count exceeds the configured threshold; outside the main process
   * it does nothing.
   */
  private synchronized void checkDataSize(long count) {
    if (!TrackUtil2.isMainProcess()) {
      return;
    }
    if (count > TrackManager.getConfig().getTimeout()) {
      TrackUtil2.reportException(
          new IllegalStateException("track sdk db has to much data to upload,the count is " + count));
    }
  }

  @Override
  public synchronized void removeEvents(Set<Long> ids) {
    if (TrackUtil2.isCollectionEmpty(ids)) {
      return;
    }
    try {
      SQLiteDatabase db = getDatabase();
      db.beginTransaction();
      // The ids are joined into an IN list, e.g. {3, 7} becomes _id IN (3,7). The cached count
      // then drops by the number of ids passed.
      db.delete("ux_track", "_id IN (" + TextUtils.join(",", ids) + ")", null);
      db.setTransactionSuccessful();
      db.endTransaction();

      cachedCount -= ids.size();

    } catch (Exception e) {
      e.printStackTrace();
      TrackUtil2.reportException(e);
    }
  }

  @Override
  public synchronized Map<Long, String> queryEvents(boolean isStartEvent, boolean limited) {
    Map<Long, String> data = null;
    Cursor cursor = null;
    try {
      SQLiteDatabase db = getDatabase();
      // For type -1 the newest 50 rows are read; for other types the newest 20 when limited, else
      // 40. Column 0 is _id and column 3 is KV, following the table's creation order.
      if (isStartEvent) {
        cursor = db.rawQuery(
            "select * from ux_track where TYPE = -1 ORDER BY _id DESC LIMIT 50", null);
      } else {
        int batchSize = limited ? 20 : 40;
        cursor = db.rawQuery(
            "select * from ux_track where TYPE != -1 ORDER BY _id DESC,LEVEL ASC LIMIT "
            + batchSize, null);
      }
      // No rows gives null rather than an empty map.
      if (cursor == null || cursor.getCount() == 0) {
        return null;
      }
      data = new ArrayMap<Long, String>(cursor.getCount());
      cursor.moveToFirst();
      long id;
      String kv;
      do {
        id = cursor.isNull(0) ? 0 : cursor.getLong(0);
        kv = cursor.isNull(3) ? "" : cursor.getString(3);

        data.put(id, kv);
      } while (cursor.moveToNext());
    } catch (Exception e) {
      e.printStackTrace();
      TrackUtil2.reportException(e);
      return null;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return data;
  }

  @Override
  public synchronized long insertEvent(String kv, int eventType, int eventLevel) {
    try {
      SQLiteDatabase db = getDatabase();
      ContentValues values = new ContentValues(3);
      values.put("TYPE", eventType);
      values.put("LEVEL", eventLevel);
      values.put("KV", kv);
      long id = db.insert("ux_track", null, values);
      // insert returns -1 on failure, so only rows actually stored raise the cached count.
      if (id >= 0) {
        cachedCount++;
      }
    } catch (Exception e) {
      e.printStackTrace();
      TrackUtil2.reportException(e);
    }
    return -1L;
  }

  @Override
  public synchronized long count() {
    // Returns the cached value when a real count ran within the last 120000 ms. E.g. counted at 10
    // s, a call at 100 s gets the cache, while one at 140 s queries again.
    if (lastCountTime > 0L
        && cachedCount >= 0L
        && SystemClock.elapsedRealtime() - lastCountTime < 2 * 60 * 1000) {
      return cachedCount;
    }
    // Stamped before querying, so a failed query still holds off the next real count for two
    // minutes.
    lastCountTime = SystemClock.elapsedRealtime();
    Cursor cursor = null;
    try {
      SQLiteDatabase db = getDatabase();

      cursor = db.rawQuery("SELECT COUNT(0) FROM ux_track", null);
      if (cursor == null || cursor.getCount() == 0) {
        return 0L;
      }
      cursor.moveToFirst();
      cachedCount = cursor.getInt(0);

      if (needsCheck) {
        checkDataSize(cachedCount);
        needsCheck = false;
      }

      return cachedCount;
    } catch (Exception e) {
      e.printStackTrace();
      TrackUtil2.reportException(e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return 0L;
  }

  /**
   * Opened on first use and kept for the life of this object.
   */
  public synchronized SQLiteDatabase getDatabase() {
    if (database == null) {
      Context context = TrackManager.getContext();
      database = DatabaseHelper.getInstance(context).getWritableDatabase();
    }
    return database;
  }

  static class DatabaseHelper extends SQLiteOpenHelper {

    private static volatile DatabaseHelper instance;

    public DatabaseHelper(Context context) {
      super(context, "ux_track.db", null, 1);
    }

    /**
     * Double-checked locking on a volatile field keeps one shared helper; the first caller's
     * context is the one kept.
     */
    public static DatabaseHelper getInstance(Context context) {
      if (instance == null) {
        synchronized (DatabaseHelper.class) {
          if (instance == null) {
            instance = new DatabaseHelper(context);
          }
        }
      }
      return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
      String createSql = "CREATE TABLE IF NOT EXISTS 'ux_track' ("
          + "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ,"
          + "'TYPE' TEXT,"
          + "'LEVEL' INTEGER,"
          + "'KV' TEXT)";
      db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      // Any version change drops the table and discards events not yet uploaded.
      db.execSQL("DROP TABLE IF EXISTS ux_track;");
      onCreate(db);
    }
  }
}
