/*
 * Stands in for the receiver base class of Tencent's TPNS/XG push SDK (com.tencent.android.tpush.XGPushBaseReceiver,
 * from the Tencent push AAR, which no package registry serves). Only the two callbacks the app implements are here.
 * TPNS tells the app's receiver (declared in the manifest with ACTION_FEEDBACK) that a notification was shown or
 * opened by a broadcast to the app's package; this stand-in sends none (nothing is pushed here), it reads such a
 * broadcast: extra EXTRA_TYPE (TYPE_SHOWED or TYPE_CLICKED), EXTRA_TITLE, EXTRA_CONTENT, EXTRA_CUSTOM_CONTENT and, for
 * a shown one, EXTRA_ACTION_TYPE.
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_FEEDBACK = "com.tencent.android.xg.vip.action.FEEDBACK";
    public static final String EXTRA_TYPE = "type";
    public static final String TYPE_SHOWED = "notification_showed";
    public static final String TYPE_CLICKED = "notification_clicked";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    public static final String EXTRA_ACTION_TYPE = "notification_action_type";

    public abstract void onNotificationShowedResult(Context context, XGPushShowedResult result);

    public abstract void onNotificationClickedResult(Context context, XGPushClickedResult result);

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!ACTION_FEEDBACK.equals(intent.getAction())) {
            return;
        }
        String title = intent.getStringExtra(EXTRA_TITLE);
        String content = intent.getStringExtra(EXTRA_CONTENT);
        String customContent = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
        if (TYPE_SHOWED.equals(intent.getStringExtra(EXTRA_TYPE))) {
            onNotificationShowedResult(context, new XGPushShowedResult(title, content, customContent,
                    intent.getIntExtra(EXTRA_ACTION_TYPE, 0)));
        } else if (TYPE_CLICKED.equals(intent.getStringExtra(EXTRA_TYPE))) {
            onNotificationClickedResult(context, new XGPushClickedResult(title, content, customContent));
        }
    }
}
