/*
 * Static helpers for push and launch links: they read a url out of push content, relaunch the app
 * through its own launch scheme carrying push data, and read a buryingPoint JSON query parameter
 * into a field map.
 */
package app.launcher;

import android.content.Context;
import android.content.Intent;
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
        // Returns quietly when parsing yields no payload or the url is empty; otherwise the url is
        // passed to AppPrefs.setCachedCityCode.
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

    /**
     * 点击推送通知：通知的自定义内容即推送数据 {url, params}（启动链接 caocaocarapp://launch?pushdata= 所带的），
     * 以启动链接打开启动页，由它在首页之上打开 url（同厂商通知直接打开启动链接）
     */
    public static void openPushData(Context context, String pushData) {
        if (TextUtils.isEmpty(pushData)) {
            return;
        }
        // Encoding the push data keeps characters such as & or = inside the single pushdata
        // parameter.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("caocaocarapp://launch?pushdata=" + Uri.encode(pushData)));
        // The package restriction keeps this view intent inside the app, and NEW_TASK lets it
        // start from a context that may not be an Activity.
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void trackBuryingPoint(Uri uri) {
        if (uri == null) {
            return;
        }
        String raw = uri.getQueryParameter("buryingPoint");
        if (TextUtils.isEmpty(raw)) {
            return;
        }

        // Any exception thrown while parsing the JSON or reading its values is caught and printed.
        try {
            JSONObject data = JSON.parseObject(raw);

            Map<String, String> map = new HashMap<>();
            map.put("param1", data.getString("channel"));
            map.put("param2", data.getString("eventId"));

            if (UserHelper.hasCityCode()) {
                map.put("param3", UserHelper.getCurrentUser().getUid());
            }

            // This url comes from the link itself, not from the buryingPoint JSON, and it is added
            // only when non-empty.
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
