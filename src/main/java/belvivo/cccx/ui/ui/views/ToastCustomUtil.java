/*
 * Static pass-through API that forwards each toast call to UXToast, adding title-plus-message
 * overloads alongside the message-only ones. init converts the given context to its Application
 * before handing it and the size settings over.
 */
package belvivo.cccx.ui.ui.views;

import android.app.Application;
import android.content.Context;

import belvivo.cccx.ui.ui.views.toast.UXToast;

@Deprecated
public class ToastCustomUtil {
    public static void init(Context context, int duration, int sizeTitle, int sizeMessage) {
        // The cast throws ClassCastException if the application context is not an Application
        // instance.
        UXToast.init((Application) context.getApplicationContext(), duration, sizeTitle, sizeMessage);
    }

    public static void error(String title, String toastMessage) {
        UXToast.error(title, toastMessage);
    }

    public static void error(String toastMessage) {
        UXToast.error(toastMessage);
    }

    public static void info(String title, String toastMessage) {
        UXToast.info(title, toastMessage);
    }

    public static void info(String toastMessage) {
        UXToast.info(toastMessage);
    }

    /**
     * The succ methods map to UXToast.success.
     */
    public static void succ(String title, String toastMessage) {
        UXToast.success(title, toastMessage);
    }

    public static void succ(String toastMessage) {
        UXToast.success(toastMessage);
    }

    /**
     * The type value is passed through unchanged; its meaning is defined by UXToast.
     */
    public static void showCustom(String title, String message, int type) {
        UXToast.show(title, message, type);
    }
}
