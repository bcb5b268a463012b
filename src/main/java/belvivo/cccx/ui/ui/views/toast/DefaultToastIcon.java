package belvivo.cccx.ui.ui.views.toast;

import androidx.annotation.DrawableRes;

/**
 * UXToast 默认的错误、提示、成功图标
 */
public class DefaultToastIcon {

    private final int mErrorIcon;
    private final int mInfoIcon;
    private final int mSuccessIcon;

    public DefaultToastIcon(@DrawableRes int errorIcon, @DrawableRes int infoIcon, @DrawableRes int successIcon) {
        mErrorIcon = errorIcon;
        mInfoIcon = infoIcon;
        mSuccessIcon = successIcon;
    }

    public int getErrorIcon() {
        return mErrorIcon;
    }

    public int getInfoIcon() {
        return mInfoIcon;
    }

    public int getSuccessIcon() {
        return mSuccessIcon;
    }
}
