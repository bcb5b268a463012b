/*
 * Process-wide singleton that, once enabled through init, wraps event strings in records and posts
 * them to the main thread. There they are appended to the adapter, and the list scrolls to follow
 * new rows. Posting keeps every adapter and view change on the UI thread, whichever thread logs
 * the event.
 */
package belvivo.sdk.track.debug;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class DebugTrack {





    public class DebugRecord{
        public void setEventId(String eventId) {

        }

        public void setContent(String content) {

        }
    }


    private UXTrackDebugListView listView;

    private DebugAdapter adapter;

    private Handler handler;

    /**
     * Static, so it is shared by all callers and fixed by the first init call.
     */
    private static boolean enabled = false;

    private static DebugTrack instance;

    private static boolean initialized = false;

    public static DebugTrack getInstance() {
        if (instance == null) {
            instance = new DebugTrack();
        }
        return instance;
    }

    private DebugTrack() {
        handler = new Handler(Looper.getMainLooper());
    }

    public static void init(Application application, boolean enable) {
        // Only the first call takes effect; later calls cannot change enabled.
        if (initialized) {
            return;
        }
        enabled = enable;
        initialized = true;
    }


    public void addParsedEvent(String content) {
        if (!enabled) {
            return;
        }

        // content must be JSON; its event_id field becomes the record's event id.
        JSONObject json = JSON.parseObject(content);
        DebugRecord record = new DebugRecord();
        record.setContent(content);

        record.setEventId(json.getString("event_id"));
        postRecord(record);
    }

    public void addRawEvent(String content) {
        if (!enabled) {
            return;
        }
        DebugRecord record = new DebugRecord();
        record.setContent(content);
        postRecord(record);
    }

    private void postRecord(final DebugRecord record) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Records are dropped while no list view is set.
                if (listView == null) {
                    return;
                }
                adapter.addEvent(record);
                // Checked before the new row is shown, so the list jumps to the end only if it was
                // already at the bottom.
                boolean isBottom = !listView.canScrollVertically(1);
                adapter.notifyDataSetChanged();
                if (isBottom) {
                    listView.setSelection(adapter.getCount() - 1);
                }
            }
        });
    }
}
