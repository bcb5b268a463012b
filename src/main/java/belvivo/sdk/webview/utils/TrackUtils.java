/*
 * Sends a TrackManager event under the given key with the page URL, stripped of its query, plus
 * the web view's id when a web view is given.
 */
package belvivo.sdk.webview.utils;

import android.net.Uri;
import android.text.TextUtils;

import belvivo.sdk.track.TrackManager;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;

import java.util.HashMap;

public class TrackUtils {

  public static void trackProcess(String url, String key, BridgeWebView webView) {
    if (TextUtils.isEmpty(url)) {
      return;
    }
    try {
      Uri uri = Uri.parse(url);
      // Only the query is removed and the fragment stays, so "p?a=1#f" is tracked as "p#f"; parse
      // and tracking errors are swallowed.
      uri = uri.buildUpon().clearQuery().build();
      url = uri.toString();
      HashMap<String, String> values = new HashMap<>();
      values.put("param1", url);
      if (webView != null) {
        values.put("param2", webView.getWebViewId());
      }
      TrackManager.trackEventWithParams(key, null, values);
    } catch (Exception ignored) {
    }
  }

}
