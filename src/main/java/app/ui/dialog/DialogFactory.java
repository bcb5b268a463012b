/*
 * Builds dialogs bound to an Activity and returns each instance so callers can keep or dismiss it.
 * Every method except the message dialog also shows the dialog before returning. The confirm path
 * turns the dialog's own three-method listener into the simpler two-method DialogCallback. The
 * list and option dialogs get their listeners passed straight through.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;

import ui.dialog.content.ConfirmDialog;
import ui.dialog.content.ListDialog;
import ui.dialog.content.MessageDialog;
import ui.dialog.content.OptionDialog;
import belvivo.sdk.ui.dialog.view.CCCXHomeView;

import java.util.List;

public class DialogFactory {

    /**
     * 提示框
     * activity 为 null 时返回 null
     */
    public static Dialog createMessageDialog(Activity activity, String msg, boolean isLightTheme) {
        // A null activity returns null instead of a dialog, so callers must check the result.
        // Unlike the other methods, this dialog is not shown here.
        if (activity == null) return null;

        return new MessageDialog(activity, msg, isLightTheme);
    }

    /**
     * 确认对话框
     * 默认显示右上角关闭按钮
     *
     * @param leftButtonText  左侧按钮文字
     * @param rightButtonText 右侧按钮文字
     * @param callback        回调
     */
    public static Dialog createConfirmDialog(Activity activity, String title, String message,
                                             String leftButtonText,
                                             String rightButtonText,
                                             DialogCallback callback) {
        // Fixed defaults: the close icon is shown, the light style is used, and both colours are
        // 0, so neither is overridden. The dialog is shown even though the name says create.
        return showConfirmDialog(activity, title, message, leftButtonText, rightButtonText, true, callback, true, 0, 0);
    }

    /**
     * 确认对话框
     *
     * @param leftButtonText  左侧按钮文字
     * @param rightButtonText 右侧按钮文字
     * @param isShowCo        是否显示右上角关闭按钮
     * @param callback        回调
     * @param light           是否为白色样式
     * @param messageColor    内容文字颜色 0 不处理
     * @param titleColor      标题文字颜色 0 不处理
     */
    public static Dialog showConfirmDialog(Activity context, String title, String message,
                                           String leftButtonText,
                                           String rightButtonText, boolean isShowCo,
                                           DialogCallback callback, boolean light, int messageColor, int titleColor) {
        ConfirmDialog confirmDialog = new ConfirmDialog(context, title, message, leftButtonText, rightButtonText, isShowCo,
                light, new ConfirmDialog.ConfirmDialogListener() {
            // Cancellation is not forwarded because DialogCallback has no method for it. Callers
            // only hear about button clicks.
            @Override
            public void onCancel() {
            }

            @Override
            public void onLeftClick(String leftText) {
                // A null callback means clicks are silently dropped. The button text given to this
                // listener is not passed on to the callback.
                if (callback != null) {
                    callback.onLeftButtonClick();
                }
            }

            @Override
            public void onRightClick(String rightText) {
                if (callback != null) {
                    callback.onRightButtonClick();
                }
            }
        });
        // 0 means keep the dialog's own colour, so a colour value of exactly 0 (fully transparent)
        // cannot be applied this way. Both colours are set before show().
        if (titleColor != 0) confirmDialog.setTitleColor(titleColor);
        if (messageColor != 0) confirmDialog.setMessageColor(messageColor);
        confirmDialog.show();
        return confirmDialog;
    }

    /**
     * 列表弹窗
     */
    public static ListDialog showListDialog(Activity context, List<String> botList, ListDialog.ListItemCallback listener,
                                            CCCXHomeView.PageSelectListener pageSelectListener) {

        // The dialog is shown at once and returned so the caller can dismiss it later.
        final ListDialog listDialog = new ListDialog(context, botList, listener, pageSelectListener);
        listDialog.show();
        return listDialog;
    }

    /**
     * 选项对话框
     */
    public static OptionDialog showOptionDialog(Activity context, String title, String message,
                                                String leftButtonText,
                                                String rightButtonText,
                                                boolean showCloseIcon,
                                                boolean canCancelable, boolean cancelableOnTouchOutside,
                                                OptionDialog.OptionDialogListener listener) {
        // The local variable has the same name as its class, so the uses of OptionDialog below
        // refer to this instance.
        final OptionDialog OptionDialog = new OptionDialog(context, title, message, leftButtonText,
                rightButtonText,
                showCloseIcon,
                canCancelable, cancelableOnTouchOutside,
                listener);
        OptionDialog.show();
        return OptionDialog;
    }

    /**
     * 仅适用于 confirmDialog
     */
    public static abstract class DialogCallback {
        /**
         * Subclasses must implement both methods. The left method runs on the confirm dialog's
         * left click and the right method on its right click.
         */
        public abstract void onLeftButtonClick();

        public abstract void onRightButtonClick();
    }
}
