/*
 * Sends click and page-view tracking events with the same two parameters: a fixed brand label as
 * param1 and, when a current user exists, the owner id as param2.
 */
package cn.solritix.main.charge.support;

import belvivo.sdk.track.TrackManager;

import app.base.UserHelper;

import java.util.HashMap;
import java.util.Map;

public class TrackReporter {
    public static void trackClick(String eid) {
        Map<String, String> map = new HashMap<>();
        map.put("param1", "示例品牌");
        // With no current user, param2 is left out rather than sent empty.
        if (UserHelper.getCurrentUser() != null) {
            map.put("param2", UserHelper.getCurrentUser().getOwnerId());
        }
        TrackManager.trackDefaultEvent(eid, null, map);
    }

    public static void trackView(String page) {
        Map<String, String> map = new HashMap<>();
        map.put("param1", "示例品牌");
        if (UserHelper.getCurrentUser() != null) {
            map.put("param2", UserHelper.getCurrentUser().getOwnerId());
        }
        TrackManager.trackViewWithParams(page, null, map);
    }
}
