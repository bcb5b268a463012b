/*
 * Shows a centered, non-dimming loading dialog with a text message and a circular image loaded
 * through UXImageLoader. createContentView inflates the layout, sets the message and stores the
 * image view in mUxImageView. onAttachedToWindow then loads the image into that view, so the
 * content view must already have been created when the window attaches.
 */
package belvivo.cccx.ui.ui.views.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import belvivo.cccx.ui.ui.R;
import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.uximage.UXImageLoader;
import belvivo.sdk.uximage.UXImageView;

/**
 * 中间loadingDialog
 */
public class MiddleLoadingDialog extends UXMiddleDialog {

    private String mMessage;
    private UXImageView mUxImageView;

    public MiddleLoadingDialog(Context context) {
        // With only a context, the message defaults to the literal shown, and the dialog cannot be
        // cancelled.
        this(context, "加载中...");
    }

    public MiddleLoadingDialog(Context context, String message) {
        this(context, message, false);
    }

    public MiddleLoadingDialog(Context context, String message, boolean cancelable) {
        super(context, R.style.cccx_ui_no_dim_dialog);
        this.mMessage = message;
        setCancelable(cancelable);
        // Touching outside never dismisses the dialog, even when cancelable is true, so only the
        // back key follows the cancelable flag.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected View createContentView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.cccx_ui_layout_dialog_loading, null);
        TextView textView = contentView.findViewById(R.id.cccx_ui_loading_textview);
        textView.setText(mMessage);
        // Set only here, this field stays null until the content view is created.
        mUxImageView = contentView.findViewById(R.id.cccx_ui_info_progress_bar);
        return contentView;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        UXImageLoader.Builder builder = UXImageLoader.builder(mUxImageView);
        builder.setRetryEnabled(true);
        builder.setCircleFlag(true);
        builder.setDefaultImageRes(R.drawable.cccx_ui_dialog_middle_loading);
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so this animation style applies once the base setup is done.
        getWindow().setWindowAnimations(R.style.cccx_ui_style_middle_dialog_anim);
    }
}
