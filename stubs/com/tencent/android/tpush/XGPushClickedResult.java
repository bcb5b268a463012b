/*
 * Stands in for TPNS's opened-notification result (com.tencent.android.tpush.XGPushClickedResult, from the Tencent
 * push AAR, which no package registry serves): what XGPushBaseReceiver read from TPNS's broadcast.
 */
package com.tencent.android.tpush;

public class XGPushClickedResult {

    private final String title;
    private final String content;
    private final String customContent;

    XGPushClickedResult(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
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
}
