package belvivo.sdk.push.receiver;

import android.content.Context;

import app.push.PushManager;

/**
 * Receiver of the XG/TPNS push messages: hands the notifications shown and opened on to the
 * {@link PushManager.PushCallback} set by {@link PushManager#init} (cleared by {@link PushManager#unregister}).
 */
public class MessageReceiver {

    private static volatile PushManager.PushCallback pushCallback;

    public static void setPushCallback(PushManager.PushCallback callback) {
        pushCallback = callback;
    }

    /**
     * A notification was shown.
     *
     * @param actionType    what opening it does (activity, url, intent)
     * @param customContent the extra data of the message (JSON)
     */
    public void onNotificationShowed(Context context, int actionType, String title, String content, String customContent) {
        PushManager.PushCallback callback = pushCallback;
        if (callback != null) {
            callback.onNotificationReceived(actionType, title, content, customContent);
        }
    }

    /**
     * A notification was opened by the user.
     *
     * @param customContent the extra data of the message (JSON)
     */
    public void onNotificationClicked(Context context, String title, String content, String customContent) {
        PushManager.PushCallback callback = pushCallback;
        if (callback != null) {
            callback.onNotificationOpened(title, content, customContent);
        }
    }
}
