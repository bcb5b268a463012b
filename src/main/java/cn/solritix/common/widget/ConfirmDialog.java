/*
 * Builds a centred confirm dialog with an optional icon, title and body text and one or two text
 * buttons, and reports taps and cancellation to an ActionListener. The constructors only store the
 * texts and flags and register the dialog as its own cancel listener. createContentView later
 * inflates the layout and applies those fields, so setRightButtonColor or setRightColor changes
 * the dialog only if it is called before that view is built.
 */
package cn.solritix.common.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.res.ids.ResourceIds;
import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;

public class ConfirmDialog extends UXMiddleDialog implements DialogInterface.OnCancelListener {
    private String titleText, contentText;
    private String leftText, rightText;
    private int iconRes;
    /** 弹框文字对应的颜色 */
    private int rightTextColor;
    /**
     * Read only in style 0, and only when a non-zero colour is set. In that case false switches
     * the right button to a normal typeface.
     */
    private boolean rightTextBold;
    private final ActionListener listener;
    private boolean dismissOnClick;
    /**
     * Only 0 and 1 are handled in createContentView; any other value leaves the right button as
     * the layout styles it.
     */
    private int rightStyle;//0:默认，1：换色

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(mContext).inflate(LayoutIds.cccx_ui_dialog_middle_confirm, null);

        ImageView iv = (ImageView) view.findViewById(ResourceIds.cccx_ui_middle_dialog_icon);
        TextView tvTitle = (TextView) view.findViewById(ResourceIds.cccx_ui_middle_dialog_title);
        TextView tvContent = (TextView) view.findViewById(ResourceIds.cccx_ui_middle_dialog_content);
        TextView tvLeft = (TextView) view.findViewById(ResourceIds.cccx_ui_middle_dialog_tv_left);
        TextView tvRight = (TextView) view.findViewById(ResourceIds.cccx_ui_middle_dialog_tv_right);

        // Style 0 applies the colour from setRightButtonColor only if it is non-zero, so a zero
        // colour keeps the layout's colour and typeface. Style 1 ignores that colour and always
        // forces a normal typeface and a fixed colour.
        switch (rightStyle) {
            case 0:
                if (rightTextColor != 0) {
                    tvRight.setTextColor(rightTextColor);
                    if (!rightTextBold) {
                        tvRight.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
                break;
            case 1:
                tvRight.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvRight.setTextColor(Color.parseColor("#696970"));
                break;
        }


        View bottomDivider = view.findViewById(ResourceIds.cccx_ui_middle_dialog_bottom_divider);

        // Only a positive resource id shows the icon. The shorter constructor passes 0, so with it
        // the icon keeps its layout visibility.
        if (iconRes > 0) {
            iv.setVisibility(View.VISIBLE);
            iv.setBackgroundResource(iconRes);
        }

        if (TextUtils.isEmpty(titleText)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(titleText);
            tvTitle.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(contentText)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(contentText);
        }

        // Without left text, both the left button and the bottom divider are hidden and the right
        // button stands alone. For example, leftText "" with rightText "OK" gives a single OK
        // button.
        if (TextUtils.isEmpty(leftText)) {
            tvLeft.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
        } else {
            tvLeft.setText(leftText);
        }

        tvRight.setText(rightText);

        // One listener serves both buttons. It passes the tapped button's current text to the
        // matching callback, then dismisses when dismissOnClick is set, even if no listener was
        // given.
        View.OnClickListener onClickListener = clicked -> {
            if (listener != null) {
                if (clicked == tvLeft) {
                    listener.onLeftClick(tvLeft.getText().toString());
                } else if (clicked == tvRight) {
                    listener.onRightClick(tvRight.getText().toString());
                }
            }

            if (dismissOnClick) {
                dismiss();
            }
        };

        tvLeft.setOnClickListener(onClickListener);
        tvRight.setOnClickListener(onClickListener);

        return view;
    }

    /**
     * Calls setRightButtonColor with bold true, so the layout's typeface is kept and only the
     * colour changes.
     */
    public void setRightColor(int color) {
        setRightButtonColor(color, true);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    public ConfirmDialog(Context context, String titleText, String contentText, String leftText,
                         String rightText, boolean isCancel, boolean dismissOnClick,
                         ActionListener listener) {
        // Delegates with iconRes 0, so no icon is shown.
        this(context, 0, titleText, contentText, leftText, rightText, isCancel, dismissOnClick, listener);
    }

    public void setRightButtonColor(int rightTextColor, boolean rightTextBold) {
        this.rightTextColor = rightTextColor;
        this.rightTextBold = rightTextBold;
    }

    public ConfirmDialog(Context context, int iconRes, String titleText, String contentText, String leftText,
                         String rightText, boolean isCancel, boolean dismissOnClick,
                         ActionListener listener) {
        // Delegates with rightStyle 0, the style that uses the setter's colour.
        this(context, iconRes, titleText, contentText, leftText, rightText, isCancel, dismissOnClick,0, listener);
    }

    public ConfirmDialog(Context context, int iconRes, String titleText, String contentText, String leftText,
                         String rightText, boolean isCancel, boolean dismissOnClick,int rightStyle,
                         ActionListener listener) {
        super(context);
        this.iconRes = iconRes;
        this.titleText = titleText;
        this.contentText = contentText;
        this.leftText = leftText;
        this.rightText = rightText;
        this.listener = listener;
        this.dismissOnClick = dismissOnClick;
        this.rightStyle =rightStyle;

        // One flag drives both outside-touch and back-key cancellation.
        setCanceledOnTouchOutside(isCancel);
        setCancelable(isCancel);
        setOnCancelListener(this);
    }

    /**
     * The button callbacks receive the button's displayed text; onCancel takes no argument.
     */
    public interface ActionListener {
        void onLeftClick(String leftText);

        void onRightClick(String rightText);

        void onCancel();
    }
}
