/*
 * Turns tracking JSON into TrackManager calls. trackDefault sends only objects whose type is 0,
 * and a missing type also reads as 0. trackWithFallback sends the object itself when its type is
 * 1, and otherwise sends its nested show_track object. sendEvent builds a string map and picks an
 * event or view call from the type of whichever object it was given.
 */
package belvivo.sdk.dynamic.action;

import android.text.TextUtils;

import belvivo.sdk.track.TrackManager;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class TrackHandler {

    public static void trackDefault(JSONObject jsonObject) {
        if (jsonObject == null) return;
        if (jsonObject.getIntValue("type") != 0) return;
        sendEvent(jsonObject);
    }

    /**
     * The fallback is sent with its own type, so a show_track object of type 0 is tracked as an
     * event, not a view.
     */
    public static void trackWithFallback(JSONObject jsonObject) {
        if (jsonObject == null) return;
        int type = jsonObject.getIntValue("type");
        JSONObject fallbackObj = jsonObject.getJSONObject("show_track");
        if (type == 1) {
            sendEvent(jsonObject);
        } else if (fallbackObj != null) {
            sendEvent(fallbackObj);
        }
    }

    private static void sendEvent(JSONObject jsonObject) {
        String eventId = jsonObject.getString("eventId");
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        JSONObject paramsObj = jsonObject.getJSONObject("params");
        if (paramsObj != null) {
            Object valueObj;
            String[] keys = new String[paramsObj.keySet().size()];
            paramsObj.keySet().toArray(keys);
            for (String key: keys) {
                valueObj = paramsObj.get(key);
                // Null values are skipped and every other value is stored as its toString text.
                if (valueObj == null) continue;
                try {
                    params.put(key, valueObj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (TextUtils.equals(jsonObject.getString("realtime"), "1")) {
            params.put("real_time", "true");
        }
        // Top-level param1 to param5 are applied after the params object, so a non-empty one
        // replaces a same-named entry from params.
        String param1 = jsonObject.getString("param1");
        String param2 = jsonObject.getString("param2");
        String param3 = jsonObject.getString("param3");
        String param4 = jsonObject.getString("param4");
        String param5 = jsonObject.getString("param5");
        if (!TextUtils.isEmpty(param1)) {
            params.put("param1", param1);
        }
        if (!TextUtils.isEmpty(param2)) {
            params.put("param2", param2);
        }
        if (!TextUtils.isEmpty(param3)) {
            params.put("param3", param3);
        }
        if (!TextUtils.isEmpty(param4)) {
            params.put("param4", param4);
        }
        if (!TextUtils.isEmpty(param5)) {
            params.put("param5", param5);
        }
        // Type 0 becomes an event; every other value, 1 included, becomes a view.
        int type = jsonObject.getIntValue("type");
        if (type == 0) {
            TrackManager.trackEventWithParams(eventId, null, params);
        } else {
            TrackManager.trackViewWithParams(eventId, null, params);
        }
    }
}
