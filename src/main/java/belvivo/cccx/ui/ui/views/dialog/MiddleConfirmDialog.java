package belvivo.cccx.ui.ui.views.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import belvivo.cccx.ui.ui.R;
import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;

/**
 * 居中确认弹框：标题、内容、左右两个按钮（左按钮文字为空时只有右按钮）
 */
public class MiddleConfirmDialog extends UXMiddleDialog implements DialogInterface.OnCancelListener {
    private final boolean mAutoClickButtonCancel;
    private final String mTitle;
    private final String mContent;
    private final String mLeftButton;
    private final String mRightButton;
    private final MiddleConfirmCallback mCallback;

    private int rightColor;
    private boolean isRightBold;

    public MiddleConfirmDialog(Context context, String title, String content, String leftButton, String rightButton, boolean cancelable, MiddleConfirmCallback callback) {
        this(context, title, content, leftButton, rightButton, cancelable, true, callback);
    }

    public MiddleConfirmDialog(Context context, String title, String content, String leftButton, String rightButton, boolean cancelable, boolean autoClickButtonCancel, MiddleConfirmCallback callback) {
        super(context);
        mTitle = title;
        mContent = content;
        mLeftButton = leftButton;
        mRightButton = rightButton;
        mCallback = callback;
        mAutoClickButtonCancel = autoClickButtonCancel;
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);
        setOnCancelListener(this);
    }

    @Override
    protected View createContentView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.cccx_ui_dialog_middle_confirm, null);
        TextView titleView = (TextView) contentView.findViewById(R.id.cccx_ui_middle_dialog_title);
        TextView contentTextView = (TextView) contentView.findViewById(R.id.cccx_ui_middle_dialog_content);
        final TextView leftButton = (TextView) contentView.findViewById(R.id.cccx_ui_middle_dialog_tv_left);
        final TextView rightButton = (TextView) contentView.findViewById(R.id.cccx_ui_middle_dialog_tv_right);
        View line = contentView.findViewById(R.id.cccx_ui_middle_dialog_bottom_divider);

        if (rightColor != 0) {
            rightButton.setTextColor(rightColor);
            rightButton.setTypeface(isRightBold ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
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
            contentTextView.setText(mContent);
        }
        if (TextUtils.isEmpty(mLeftButton)) {
            leftButton.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            leftButton.setText(mLeftButton);
        }
        rightButton.setText(mRightButton);

        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    if (v == leftButton) {
                        mCallback.onLeftClick(leftButton.getText().toString());
                    } else if (v == rightButton) {
                        mCallback.onRightClick(rightButton.getText().toString());
                    }
                }
                if (mAutoClickButtonCancel) {
                    MiddleConfirmDialog.this.dismiss();
                }
            }
        };
        leftButton.setOnClickListener(l);
        rightButton.setOnClickListener(l);
        return contentView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (mCallback != null) {
            mCallback.onCancel();
        }
    }

    public void setRightButtonColor(int color, boolean isBold) {
        rightColor = color;
        isRightBold = isBold;
    }

    public interface MiddleConfirmCallback {
        void onLeftClick(String clickText);

        void onRightClick(String clickText);

        void onCancel();
    }
}
