/*
 * Loading button that, in each of its constructors, sets the inner button's background to the
 * black drawable after the base class has initialised. @Keep retains the class so it can still be
 * created by name, as layout inflation does.
 */
package cn.solritix.common.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Keep;

import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;

import app.resources.DrawableIds;

/**
 * 黑色主题下的按钮
 */
@Keep
public class UXLoadingButtonBlack extends UXLoadingButton {

    public UXLoadingButtonBlack(Context context) {
        super(context);
        changeBlackTheme();
    }

    public UXLoadingButtonBlack(Context context, AttributeSet attrs) {
        super(context, attrs);
        changeBlackTheme();
    }

    public UXLoadingButtonBlack(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        changeBlackTheme();
    }

    /**
     * Each constructor calls this last. Calling it again only reapplies the same background.
     */
    public void changeBlackTheme() {
        getButton().setBackgroundResource(DrawableIds.common_black_bg);
    }
}
