/*
 * Base for the app's dialogs. A subclass supplies its layout through createContentView. onCreate
 * keeps that layout in contentView for later entrance animations and places it at the gravity
 * given to the constructor.
 */
package ui.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseDialog extends Dialog {

    protected int gravity;

    protected View contentView;

    protected Context context;

    public BaseDialog(Context context, int themeResId, int gravity) {
        super(context, themeResId);
        this.context = context;
        this.gravity = gravity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is built here, not in the constructor, so subclass fields assigned after
        // super() are already set when it is built.
        contentView = createContentView();
        Window window = getWindow();
        window.setGravity(gravity);
        setContentView(contentView);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // These are applied after setContentView, so the window ends up full width and as tall as
        // its content, whatever the theme set.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

    }

    protected abstract View createContentView();
}
