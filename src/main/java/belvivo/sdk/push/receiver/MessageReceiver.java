package belvivo.sdk.push.receiver;

import android.content.Context;

import app.push.PushManager;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushShowedResult;

/**
 * Receiver of the XG/TPNS push messages (declared in the manifest): hands the notifications shown and opened on to the
 * {@link PushManager.PushCallback} set by {@link PushManager#init} (cleared by {@link PushManager#unregister}).
 */
public class MessageReceiver extends XGPushBaseReceiver {

    private static volatile PushManager.PushCallback pushCallback;

    public static void setPushCallback(PushManager.PushCallback callback) {
        pushCallback = callback;
    }

    /**
     * A notification was shown: its action type says what opening it does (activity, url, intent), its custom
     * content is the extra data of the message (JSON).
     */
    @Override
    public void onNotificationShowedResult(Context context, XGPushShowedResult result) {
        PushManager.PushCallback callback = pushCallback;
        if (callback != null) {
            callback.onNotificationReceived(result.getNotificationActionType(), result.getTitle(), result.getContent(),
                    result.getCustomContent());
        }
    }

    /**
     * A notification was opened by the user; its custom content is the extra data of the message (JSON).
     */
    @Override
    public void onNotificationClickedResult(Context context, XGPushClickedResult result) {
        PushManager.PushCallback callback = pushCallback;
        if (callback != null) {
            callback.onNotificationOpened(result.getTitle(), result.getContent(), result.getCustomContent());
        }
    }
}
