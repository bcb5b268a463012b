/*
 * Load-success handler bound to one manager, url matcher and popUrl. After the base handling runs,
 * it hands the manager's already loaded webView to PopPlayerActivity and starts that Activity from
 * the current foreground Activity. It does this only when a matcher and a webView exist, the
 * Activity is not finishing and the matcher accepts popUrl; otherwise nothing beyond the base
 * handling happens.
 */
package belvivo.sdk.popplayer;

import android.app.Activity;
import android.content.Intent;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.popplayer.internal.PopPlayerActivity;
import belvivo.sdk.popplayer.internal.PopPlayerLoadActivitySuccHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

class PopPlayerManagerClosure2 extends PopPlayerLoadActivitySuccHandler {
    final PopPlayerManager.UrlMatcher callback;
    final String popUrl;
    final PopPlayerManager manager;

    PopPlayerManagerClosure2(PopPlayerManager manager, PopPlayerManager.UrlMatcher callback, String popUrl) {
        this.manager = manager;
        this.callback = callback;
        this.popUrl = popUrl;
    }

    @Override
    protected void handle(JSBRequestParams requestParams, CallBackFunction callBackFunction) {
        // Base handling runs first in every case, whether or not a popup follows.
        super.handle(requestParams, callBackFunction);

        // Once the page reports it loaded, show it in PopPlayerActivity if the url matches
        if (callback != null && manager.webView != null) {
            Activity activity = ActivityStateMonitor.getCurrentActivity();
            if (null != activity && !activity.isFinishing() && callback.matches(popUrl)) {

                // Stored statically before the Activity starts, so the new Activity can pick up
                // the loaded view instead of loading the page again.
                PopPlayerActivity.setCachedWebView(manager.webView);

                Intent intent = new Intent(activity, PopPlayerActivity.class);
                activity.startActivity(intent);
                // Zero animations make the pop-up Activity appear with no transition.
                activity.overridePendingTransition(0, 0);
            }
        }
    }
}
