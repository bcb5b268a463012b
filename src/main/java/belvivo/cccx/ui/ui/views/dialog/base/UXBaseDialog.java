/*
 * Base dialog whose subclasses supply their layout through createContentView. onCreate builds that
 * view, stores it in mContentView, places the window at the gravity given to the constructor, then
 * stretches the window to full width with content height.
 */
package belvivo.cccx.ui.ui.views.dialog.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import belvivo.sdk.track.TrackDialog;

/**
 * dialog基类
 */
public abstract class UXBaseDialog extends TrackDialog {

    protected Context mContext;
    protected View mContentView;

    protected int mGravity;

    public UXBaseDialog(Context context, int gravity) {
        // Without an explicit theme, the platform Holo dialog theme is used.
        this(context, android.R.style.Theme_Holo_Dialog, gravity);
    }

    public UXBaseDialog(Context context, int themeResId, int gravity) {
        super(context, themeResId);
        this.mContext = context;
        this.mGravity = gravity;
    }

    protected abstract View createContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContentView is only valid after this call, so subclasses must call super.onCreate
        // before touching it.
        mContentView = createContentView();

        Window window = this.getWindow();
        window.setGravity(mGravity);
        setContentView(mContentView);

        // The size is applied after setContentView, so the full width and content height set here
        // override the theme's own window size.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
