/*
 * Shows a pop-up web page for an Activity, either in a PopPlayerDialog over that Activity or in a
 * separate TranslateWebViewActivity started for a result. showPopup picks the path from a literal
 * marker in the url. showDialogImmediately keeps at most one visible dialog per manager and
 * registers an application lifecycle listener that dismisses it when the owning Activity is
 * destroyed. The package-visible webView field is read by PopPlayerManagerClosure2.
 */
package belvivo.sdk.popplayer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import belvivo.sdk.log.Logger;
import belvivo.sdk.popplayer.dialog.PopPlayerDialog;
import belvivo.sdk.popplayer.internal.TranslateWebViewActivity;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;

public class PopPlayerManager {

    private  static  String TAG ="PopPlayerManager";
    public interface UrlMatcher {
        boolean matches(String popUrl);
    }

    private PopPlayerDialog dialog;

    BridgeWebView webView = null;

    /**
     * True only for a non-empty url containing the literal text popLayerSupportTranslate=1; for
     * example, a url ending in ?popLayerSupportTranslate=1 matches, while one ending in =0 does
     * not.
     */
    private boolean isTranslateSupported(String url) {
        return !TextUtils.isEmpty(url) && url.contains("popLayerSupportTranslate=1");
    }
    public void showDialogImmediately(Activity activity, final String url) {

        if (null != activity && !activity.isFinishing()) {

            // An already visible dialog wins: the new url is dropped rather than replacing the
            // current dialog.
            if(dialog!=null && dialog.isShowing()){
                return;
            }
            dialog = new PopPlayerDialog(activity, url);
            dialog.show();

            Application application = null;
            try {
                application = activity.getApplication();
                // A new listener is registered for each dialog shown; it unregisters itself only
                // when the Activity passed to this method is destroyed.
                final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle bundle) {
                        Logger.log(TAG,"onActivityCreated");

                    }

                    @Override
                    public void onActivityStarted(Activity activity) {

                    }

                    @Override
                    public void onActivityResumed(Activity activity) {

                    }

                    @Override
                    public void onActivityPaused(Activity activity) {

                    }

                    @Override
                    public void onActivityStopped(Activity activity) {

                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                    }

                    @Override
                    public void onActivityDestroyed(Activity mActivity) {
                        Logger.log(TAG,"onActivityDestroyed");
                        // Compares against the outer activity parameter, so the destruction of any
                        // other Activity is ignored; it then dismisses whatever dialog the manager
                        // holds at that moment.
                        if (activity == mActivity) {
                            Logger.log(TAG,"close popPlayerDialog ");
                            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }
                };

                application.registerActivityLifecycleCallbacks(callbacks);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.log(TAG,"showDialogPopImmediately");
        }

    }

    public void showPopup(Activity activity, String popUrl, int requestCode) {
        if (null != activity && !activity.isFinishing()) {

            if(isTranslateSupported(popUrl)){
                showDialogImmediately(activity,popUrl);
            }else{
                // The url travels as the popUrl extra, and requestCode lets the caller match the
                // result in onActivityResult.
                Intent intent = new Intent(activity, TranslateWebViewActivity.class);
                intent.putExtra("popUrl", popUrl);
                activity.startActivityForResult(intent, requestCode);
                // Zero for both animations makes the new Activity appear with no transition.
                activity.overridePendingTransition(0, 0);
            }
        }
    }
}
