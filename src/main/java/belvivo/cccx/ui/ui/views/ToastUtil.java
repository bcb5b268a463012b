/*
 * Static pass-through API for single-message toasts that forwards each call to UXToast.
 * showBigMessage maps to bigShow, and showMessage calls show with no type.
 */
package belvivo.cccx.ui.ui.views;

import android.app.Application;
import android.content.Context;

import belvivo.cccx.ui.ui.views.toast.UXToast;

@Deprecated
public class ToastUtil {

    public static void init(Context context, int duration, int sizeTitle, int sizeMessage) {
        // Throws ClassCastException if the application context is not an Application.
        UXToast.init((Application) context.getApplicationContext(), duration, sizeTitle, sizeMessage);
    }

    public static void error(String message) {
        UXToast.error(message);
    }

    public static void info(String message) {
        UXToast.info(message);
    }

    public static void showBigMessage(String message) {
        UXToast.bigShow(message);
    }

    public static void showCustom(String message, int type) {
        UXToast.show(message, type);
    }

    public static void showMessage(String message) {
        UXToast.show(message);
    }

    public static void succ(String message) {
        UXToast.success(message);
    }
}
