package belvivo.cccx.ui.ui.views;

import android.app.Activity;
import android.app.Dialog;

import belvivo.cccx.ui.ui.views.dialog.MiddleConfirmDialog;
import belvivo.cccx.ui.ui.views.dialog.MiddleLoadingDialog;

/**
 * 常用弹框：确认框、单按钮提示框、加载框
 * <p>
 * 确认框点击按钮后回调并关闭；没有标题参数的方法把文案显示在标题位置。
 * 未指定 cancelable 时弹框不可取消，只能点按钮关闭。
 */
public class DialogUtil {

    /**
     * 显示无标题的确认框
     */
    public static Dialog show(Activity activity, String message, String leftButton, String rightButton,
                              ClickListener listener) {
        return show(activity, message, null, leftButton, rightButton, false, listener);
    }

    /**
     * 显示确认框，leftButton 为空时只有右按钮
     */
    public static Dialog show(Activity activity, String title, String message, String leftButton, String rightButton,
                              ClickListener listener) {
        return show(activity, title, message, leftButton, rightButton, false, listener);
    }

    public static Dialog show(Activity activity, String title, String message, String leftButton, String rightButton,
                              boolean cancelable, ClickListener listener) {
        return show(activity, title, message, leftButton, rightButton, cancelable, cancelable, listener, true);
    }

    /**
     * @param cancelable             返回键可取消
     * @param canceledOnTouchOutside 点击外部可取消
     * @param autoDismiss            点击按钮后关闭
     */
    public static Dialog show(Activity activity, String title, String message, String leftButton, String rightButton,
                              boolean cancelable, boolean canceledOnTouchOutside, ClickListener listener,
                              boolean autoDismiss) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        MiddleConfirmDialog dialog = create(activity, title, message, leftButton, rightButton, cancelable,
                autoDismiss, listener);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
        return dialog;
    }

    /**
     * 显示单按钮提示框
     */
    public static Dialog showSingle(Activity activity, String message, String button, final SingleClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        MiddleConfirmDialog dialog = new MiddleConfirmDialog(activity, message, null, null, button, false,
                new MiddleConfirmDialog.MiddleConfirmCallback() {
                    @Override
                    public void onLeftClick(String clickText) {
                    }

                    @Override
                    public void onRightClick(String clickText) {
                        if (listener != null) {
                            listener.onClicked();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        dialog.show();
        return dialog;
    }

    /**
     * 创建（不显示）无标题的确认框，返回 {@link MiddleConfirmDialog}
     */
    public static Dialog createDialog(Activity activity, String message, String leftButton, String rightButton,
                                      ClickListener listener) {
        return create(activity, message, null, leftButton, rightButton, false, true, listener);
    }

    /**
     * 创建（不显示）加载框
     */
    public static Dialog makeLoadingDialog(Activity activity) {
        return new MiddleLoadingDialog(activity);
    }

    public static Dialog makeLoadingDialog(Activity activity, String message) {
        return new MiddleLoadingDialog(activity, message);
    }

    private static MiddleConfirmDialog create(Activity activity, String title, String message, String leftButton,
                                              String rightButton, boolean cancelable, boolean autoDismiss,
                                              final ClickListener listener) {
        return new MiddleConfirmDialog(activity, title, message, leftButton, rightButton, cancelable, autoDismiss,
                new MiddleConfirmDialog.MiddleConfirmCallback() {
                    @Override
                    public void onLeftClick(String clickText) {
                        if (listener != null) {
                            listener.onLeftClicked();
                        }
                    }

                    @Override
                    public void onRightClick(String clickText) {
                        if (listener != null) {
                            listener.onRightClicked();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * 确认框按钮回调
     */
    public abstract static class ClickListener {

        public void onLeftClicked() {
        }

        public abstract void onRightClicked();
    }

    /**
     * 单按钮提示框回调
     */
    public interface SingleClickListener {
        void onClicked();
    }
}
