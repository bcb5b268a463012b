/*
 * On API 25 only, wraps the handler inside Toast's internal TN object so that a
 * WindowManager.BadTokenException thrown while a queued message is handled is printed instead of
 * ending the process. The static block resolves the two private fields once, and show() swaps in
 * the wrapping handler just before it delegates to Toast.show().
 */
package belvivo.cccx.ui.ui.views.compatible;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastFix extends Toast {

    /**
     * Resolved only on API 25 and null on any other level, so hookToast must run only on API 25.
     */
    private static Field sField_TN;
    private static Field sField_TN_Handler;

    static {
        try {
            if (Build.VERSION.SDK_INT==25) {
                sField_TN = Toast.class.getDeclaredField("mTN");
                sField_TN.setAccessible(true);
                sField_TN_Handler = sField_TN.getType().getDeclaredField("mHandler");
                sField_TN_Handler.setAccessible(true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles each message through the original handler, but wraps dispatch in a catch. Only
     * BadTokenException is absorbed; any other exception still propagates.
     */
    private static class SafeHandler extends Handler {
        private Handler mOriginImpl;

        SafeHandler(Handler origin) {
            this.mOriginImpl = origin;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            mOriginImpl.handleMessage(msg);
        }
    }

    public ToastFix(Context context) {
        super(context);
    }

    /**
     * Each call wraps whatever handler is current, so showing the same toast twice nests two
     * SafeHandlers. Each of them still passes messages down to the original.
     */
    private void hookToast(Toast toast) {
        try {
            Object tn = sField_TN.get(toast);
            Handler preHandler = (Handler) sField_TN_Handler.get(tn);
            sField_TN_Handler.set(tn, new SafeHandler(preHandler));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        // The handler is replaced before the toast is queued, so the messages TN later receives go
        // through SafeHandler.
        if (Build.VERSION.SDK_INT==25) {
            hookToast(this);
        }
        super.show();
    }
}
