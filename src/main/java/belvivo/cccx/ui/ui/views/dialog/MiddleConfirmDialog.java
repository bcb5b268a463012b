package belvivo.cccx.ui.ui.views.dialog;

import android.content.Context;

import belvivo.cccx.ui.ui.views.bigview.BigMiddleConfirmDialog;

/**
 * 居中确认弹框：标题、内容、左右两个按钮（左按钮文字为空时只有右按钮），即没有图标的 BigMiddleConfirmDialog；
 * 回调接口 MiddleConfirmCallback 是它的。
 */
public class MiddleConfirmDialog extends BigMiddleConfirmDialog {

    public MiddleConfirmDialog(Context context, String title, String content, String leftButton, String rightButton, boolean cancelable, MiddleConfirmCallback callback) {
        super(context, title, content, leftButton, rightButton, cancelable, callback);
    }

    public MiddleConfirmDialog(Context context, String title, String content, String leftButton, String rightButton, boolean cancelable, boolean autoClickButtonCancel, MiddleConfirmCallback callback) {
        super(context, title, content, leftButton, rightButton, cancelable, autoClickButtonCancel, callback);
    }
}
