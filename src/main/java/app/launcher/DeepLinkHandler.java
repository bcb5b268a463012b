package app.launcher;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.base.AppPrefs;
import app.base.UserHelper;
import app.push.PushManager;

import java.util.HashMap;
import java.util.Map;

public class DeepLinkHandler {
    public static void openUrlFromJson(String content) {
        JSONObject payload = PushManager.parsePushUrl(content);
        if (payload == null) {
            return;
        }
        String url = payload.getString("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AppPrefs.setCachedCityCode(url);
    }

    public static void trackBuryingPoint(Uri uri) {
        if (uri == null) {
            return;
        }
        String raw = uri.getQueryParameter("buryingPoint");
        if (TextUtils.isEmpty(raw)) {
            return;
        }

        try {
            JSONObject data = JSON.parseObject(raw);

            Map<String, String> map = new HashMap<>();
            map.put("param1", data.getString("channel"));
            map.put("param2", data.getString("eventId"));

            if (UserHelper.hasCityCode()) {
                map.put("param3", UserHelper.getCurrentUser().getUid());
            }

            String nativeUrl = uri.getQueryParameter("url");
            if (!TextUtils.isEmpty(nativeUrl)) {
                map.put("param4", nativeUrl);
            }

            map.put("param5", data.getString("cookieId"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
