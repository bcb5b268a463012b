/*
 * Abstract factory that builds a Dialog for an Activity from a text and a CancelableCallback, so
 * the app can supply its own dialog UI.
 */
package belvivo.sdk.permission.config;

import android.app.Activity;
import android.app.Dialog;

import belvivo.sdk.permission.callback.CancelableCallback;

public abstract class DialogProvider {
    public abstract Dialog createDialog(Activity actiivty, String text, CancelableCallback callback);
}
