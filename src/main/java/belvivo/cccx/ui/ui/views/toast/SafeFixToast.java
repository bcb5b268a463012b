package belvivo.cccx.ui.ui.views.toast;

import android.app.Application;

import belvivo.cccx.ui.ui.views.compatible.ToastFix;

/**
 * Android 7.1 上的系统Toast：吞掉 Toast 显示时的 BadTokenException
 */
public class SafeFixToast extends ToastFix implements IToast {

    public SafeFixToast(Application application) {
        super(application);
    }

    @Override
    public void setText(CharSequence text) {
        ToastViews.bindText(getView(), text);
    }

    @Override
    public void setTitle(CharSequence title) {
        ToastViews.bindTitle(getView(), title);
    }

    @Override
    public void setIcon(int icon) {
        ToastViews.bindIcon(getView(), icon);
    }
}
