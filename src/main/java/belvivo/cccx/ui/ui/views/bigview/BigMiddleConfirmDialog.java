/*
 * A confirm dialog with an optional icon, title, message, left button and right button, backed by
 * UXMiddleDialog. The constructors store the texts and flags. createContentView inflates the
 * layout and hides empty parts. It then wires both buttons to one listener, which reports the
 * tapped button's text to the callback and dismisses the dialog if auto-cancel is set. The dialog
 * registers itself as its own cancel listener, so back-press or outside-touch cancels reach the
 * callback's onCancel. The right-button styling fields are read only inside createContentView.
 */
package belvivo.cccx.ui.ui.views.bigview;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.cccx.ui.ui.R;
import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;

public class BigMiddleConfirmDialog extends UXMiddleDialog implements DialogInterface.OnCancelListener {
    /**
     * When true, any button click dismisses the dialog after the callback runs.
     */
    private boolean mAutoClickButtonCancel;
    /**
     * Only values greater than 0 show the icon; otherwise the layout's default visibility stays.
     */
    private int mIconRes;
    private String mTitle;
    private String mContent;
    private String mLeftbutton;
    private String mRightButton;
    /**
     * May be null. Every use checks for null first.
     */
    private final MiddleConfirmCallback mCallback;

    /**
     * A value of 0 means the right button keeps its layout colour and typeface, and in that case
     * isRightBold is ignored.
     */
    private int rightColor;
    private boolean isRightBold;


    /**
     * Delegates with no icon (0) and auto-dismiss on button click turned on.
     */
    public BigMiddleConfirmDialog(Context context, String title, String content, String leftbutton, String rightButton, boolean cancelable, MiddleConfirmCallback callback) {
        this(context, 0, title, content, leftbutton, rightButton, cancelable, true, callback);
    }

    public BigMiddleConfirmDialog(Context context, String title, String content, String leftbutton, String rightButton, boolean cancelable, boolean autoClickButtonCancel, MiddleConfirmCallback callback) {
        this(context, 0, title, content, leftbutton, rightButton, cancelable, autoClickButtonCancel, callback);
    }

    public BigMiddleConfirmDialog(Context context, int iconRes, String title, String content, String leftbutton, String rightButton, boolean cancelable, boolean autoClickButtonCancel, MiddleConfirmCallback callback) {
        super(context);
        mIconRes = iconRes;
        mTitle = title;
        mContent = content;
        mLeftbutton = leftbutton;
        mRightButton = rightButton;
        mCallback = callback;
        mAutoClickButtonCancel = autoClickButtonCancel;
        // One flag controls both outside-touch and back-press cancelling.
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);
        // Dismissing through a button does not call this listener, so onCancel fires only for real
        // cancels.
        setOnCancelListener(this);
    }

    @Override
    protected View createContentView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.cccx_ui_dialog_big_middle_confirm, null);
        ImageView iconView = (ImageView) contentView.findViewById(R.id.cccx_ui_middle_big_dialog_icon);
        TextView titleView = (TextView) contentView.findViewById(R.id.cccx_ui_middle_big_dialog_title);

        TextView contentTextView = (TextView) contentView.findViewById(R.id.cccx_ui_middle_big_dialog_content);
        final TextView leftbutton = (TextView) contentView.findViewById(R.id.cccx_ui_middle_big_dialog_tv_left);

        final TextView rightButton = (TextView) contentView.findViewById(R.id.cccx_ui_middle_big_dialog_tv_right);

        // The stored value goes straight to setTextColor as a colour int.
        if (rightColor != 0) {
            rightButton.setTextColor(rightColor);
            rightButton.setTypeface(isRightBold ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        View line = contentView.findViewById(R.id.cccx_ui_middle_big_dialog_bottom_divider);
        if (mIconRes > 0) {
            iconView.setVisibility(View.VISIBLE);
            // The icon is set as the background drawable, not as the image source.
            iconView.setBackgroundResource(mIconRes);
        }
        if (TextUtils.isEmpty(mTitle)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(mTitle);
            titleView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(mContent)) {
            contentTextView.setVisibility(View.GONE);
        } else {
            // Non-empty content is only given text; its visibility is left as the layout sets it.
            contentTextView.setText(mContent);
        }
        if (TextUtils.isEmpty(mLeftbutton)) {
            // With no left text, the left button and its divider are hidden, leaving the right
            // button alone.
            leftbutton.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            leftbutton.setText(mLeftbutton);
        }

        // The right button is always shown, even when its text is null or empty.
        rightButton.setText(mRightButton);
        // One shared listener tells the buttons apart by reference and passes the text currently
        // displayed. Auto-dismiss still runs when there is no callback.
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    if (v == leftbutton) {
                        mCallback.onLeftClick(leftbutton.getText().toString());
                    } else if (v == rightButton) {
                        mCallback.onRightClick(rightButton.getText().toString());
                    }
                }
                if (mAutoClickButtonCancel) {
                    BigMiddleConfirmDialog.this.dismiss();
                }
            }
        };
        leftbutton.setOnClickListener(l);
        rightButton.setOnClickListener(l);
        return contentView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (mCallback != null) {
            mCallback.onCancel();
        }
    }

    /**
     * Affects only a content view created after this call, since the values are read in
     * createContentView.
     */
    public void setRightButtonColor(int colorId, boolean isBold) {
        rightColor = colorId;
        isRightBold = isBold;
    }

    public interface MiddleConfirmCallback {
        void onLeftClick(String clickText);

        void onRightClick(String clickText);

        void onCancel();
    }

    /**
     * Leaves onRightClick abstract. As a non-static inner class, creating one needs an enclosing
     * dialog instance.
     */
    public abstract class SimpleMiddleConfirmCallback implements MiddleConfirmCallback {
        @Override
        public void onLeftClick(String clickText) {

        }

        @Override
        public void onCancel() {

        }
    }
}
