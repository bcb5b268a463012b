/*
 * Stands in for TPNS's shown-notification result (com.tencent.android.tpush.XGPushShowedResult, from the Tencent push
 * AAR, which no package registry serves): what XGPushBaseReceiver read from TPNS's broadcast.
 */
package com.tencent.android.tpush;

public class XGPushShowedResult {

    private final String title;
    private final String content;
    private final String customContent;
    private final int notificationActionType;

    XGPushShowedResult(String title, String content, String customContent, int notificationActionType) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
        this.notificationActionType = notificationActionType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }

    public int getNotificationActionType() {
        return notificationActionType;
    }
}
