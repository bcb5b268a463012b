/*
 * Abstract hook that builds a Dialog bound to a given Activity.
 */
package com.belvivo.rxretrofit.dialog;

import android.app.Activity;
import android.app.Dialog;

public abstract class DialogProvider {
    public abstract Dialog createDialog(Activity context);
}
