/*
 * Handles a tap on a dynamic view by reading action.url from the view's data, filling its ${...}
 * placeholders from actionJsonData and rebuilding the query in buildUri. sendNativeEvent then
 * forwards the query to the JS engine as a native event. After that, handleAction either stops,
 * closes the hosting Activity or Dialog, removes the view, hands the URL to the static callback,
 * or routes it through ServiceRouter. The callback is shared static state set through setCallback.
 * Failures are printed and reported with the dynamic key and the raw URL.
 */
package belvivo.sdk.dynamic.action;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import belvivo.sdk.dynamic.DynamicCallback;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.dynamic.extension.debug.DynamicErrorReporter;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gaiax.js.proxy.GXJSEngineProxy;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.router.ServiceRouter;

public class ActionHandler {

    /**
     * Finishes an Activity that is not already finishing, or dismisses a Dialog that is showing;
     * any other context, including null, is ignored, and a finishing Activity falls through to the
     * Dialog check, which it cannot match.
     */
    public static void closeContainer(Object context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                activity.finish();
                return;
            }
        }
        if (context instanceof Dialog) {
            Dialog dialog = (Dialog) context;
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Does nothing unless nativeEventName is non-empty; every named query parameter,
     * nativeEventName included, goes into userData, and the event type is that name.
     */
    private static void sendNativeEvent(Uri uri) {
        String nativeEventName = uri.getQueryParameter("nativeEventName");
        if (!TextUtils.isEmpty(nativeEventName)) {
            JSONObject nativeEventJsonData = new JSONObject();
            // Each name appears once and getQueryParameter returns the first value, so "a=1&a=2"
            // gives userData {"a":"1"}.
            String[] keys = new String[uri.getQueryParameterNames().size()];
            uri.getQueryParameterNames().toArray(keys);
            for (String key: keys) {
                if (TextUtils.isEmpty(key)) continue;
                nativeEventJsonData.put(key, uri.getQueryParameter(key));
            }
            JSONObject eventMap = new JSONObject();
            eventMap.put("userData", nativeEventJsonData);
            eventMap.put("type", nativeEventName);
            GXJSEngineProxy.Companion.getInstance().dispatchNativeEvent(eventMap);
        }
    }

    public static void handleAction(String dynamicKey, JSONObject jsonData, JSONObject actionJsonData, Object context, DynamicView dynamicView) {
        if (jsonData == null) return;
        JSONObject actionObj = jsonData.getJSONObject("action");
        if (actionObj == null) return;
        String urlStr = actionObj.getString("url");
        if (TextUtils.isEmpty(urlStr)) return;
        try {
            Uri uri = buildUri(urlStr, actionJsonData);
            if (uri == null) return;

            // Runs before the path checks, so the native event fires for close and remove actions
            // as well.
            sendNativeEvent(uri);

            // Matched with contains on the raw URL before substitution, so any URL holding this
            // segment stops here after firing only the native event.
            if (urlStr.contains("/dynamicView/databinding2js")) {
                return;
            }

            if (TextUtils.equals("/dynamicView/closeWindow", uri.getPath())) {
                closeContainer(context);
                return;
            }

            if (TextUtils.equals("/dynamicView/removeFromSuperview", uri.getPath())) {
                removeView2(dynamicView);
                return;
            }

            boolean caocaoScheme = TextUtils.equals(uri.getQueryParameter("caocaoScheme"), "true");
            boolean closeDynamicWindow = TextUtils.equals(uri.getQueryParameter("closeDynamicWindow"), "1");
            // With no callback registered the action is dropped and closeDynamicWindow is not
            // applied.
            if (caocaoScheme) {
                if (callback != null) {
                    callback.handleScheme(uri.toString());
                    if (closeDynamicWindow) {
                        closeContainer(context);
                    }
                }
            } else {
                try {
                    ServiceRouter.route(uri);
                } catch (Exception e) {
                    // A routing failure is reported but not rethrown, so the close flag below
                    // still applies.
                    DynamicErrorReporter.reportPairEvent(dynamicKey, urlStr);
                }
                if (closeDynamicWindow) {
                    closeContainer(context);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            DynamicErrorReporter.reportPairEvent(dynamicKey, urlStr);
        }
    }

    private static Uri buildUri(String urlStr, JSONObject actionJsonData) {
        Matcher matcher = Pattern.compile("\\$\\{(.*?)\\}").matcher(urlStr);
        String matchString;
        Object jsonValue;
        while (matcher.find()) {
            matchString = matcher.group();
            jsonValue = com.alibaba.gaiax.utils.GXExtJsonKt.getAnyExt(actionJsonData, matchString.replace("${", "").replace("}", ""));
            if (jsonValue != null) {
                urlStr = urlStr.replace(matchString, jsonValue.toString());
            } else {
                urlStr = urlStr.replace(matchString, "");
            }
        }
        try {
            Uri uri = Uri.parse(urlStr);
            if (uri != null) {
                // The query is cleared and rebuilt one name at a time, so repeated names keep only
                // their first value and empty names are dropped.
                Uri.Builder builder = uri.buildUpon().clearQuery();
                String value;
                String[] keys = new String[uri.getQueryParameterNames().size()];
                uri.getQueryParameterNames().toArray(keys);
                for (String key: keys) {
                    if (TextUtils.isEmpty(key)) continue;
                    value = uri.getQueryParameter(key);
                    // "$" is replaced by the whole action data as JSON
                    if (TextUtils.equals(value, "$")) {
                        builder.appendQueryParameter(key, actionJsonData.toJSONString());
                    } else {
                        builder.appendQueryParameter(key, value);
                    }
                }
                return builder.build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Posts the removal to the view's queue, so it runs after the current action returns and
     * checks the parent at that moment; a view whose parent is not a ViewGroup is left in place.
     */
    public static void removeView2(final DynamicView dynamicView) {
        if (dynamicView == null) return;
        try {
            dynamicView.post(new Runnable() {
                @Override
                public void run() {
                    if (dynamicView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) dynamicView.getParent()).removeView(dynamicView);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by every handleAction call; scheme actions do nothing until setCallback has stored a
     * non-null callback.
     */
    private static DynamicCallback callback;

    public static void setCallback(DynamicCallback callback) {
        ActionHandler.callback = callback;
    }
}
