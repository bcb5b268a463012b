package belvivo.sdk.webview.handler.bean;

import android.app.Activity;

/**
 * @description: 工具箱点击"海报"，通知该页面的nativeSharePicClick显示海报生成中
 */
public class EventBusToolBoxPicClick {

    private Activity activity;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
