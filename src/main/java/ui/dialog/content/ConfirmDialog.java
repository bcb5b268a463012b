/*
 * Centred confirm dialog with a title, message and one or two buttons, plus an optional icon and
 * close button. Constructors only store settings, and createContentView turns them into views when
 * the dialog is first created, so the colour setters take effect only if called before show.
 * Button taps go to ConfirmDialogListener and dismiss only when dismissOnClick is set. Cancelling,
 * when allowed, and the close button both report onCancel.
 */
package ui.dialog.content;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.dialog.Drawables;
import app.ui.dialog.Layouts;
import app.ui.dialog.ViewIds;
import ui.dialog.base.MiddleDialog;

public class ConfirmDialog extends MiddleDialog implements DialogInterface.OnCancelListener, View.OnClickListener {

  private final ConfirmDialogListener listener;
  private String title;
  private String content;
  private String leftText;
  private String rightText;
  private int iconRes;
  /**
   * When false, button taps leave the dialog open and the caller must dismiss it.
   */
  private boolean dismissOnClick;
  private boolean showCloseButton;
  /**
   * Zero means keep the layout's own colour; the same holds for the other colour fields.
   */
  private int rightTextColor;
  private int leftTextColor;
  private boolean rightTextBold;
  private boolean leftTextBold;
  private int titleColor;
  private int messageColor;

  public ConfirmDialog(Context context, String title, String content, String leftText, String rightText, boolean cancelable, ConfirmDialogListener listener) {
    // No icon, dismiss on any button tap, and no close button.
    this(context, 0, title, content, leftText, rightText, cancelable, true, false, listener);
  }

  public ConfirmDialog(Context context, String title, String content, String leftText, String rightText, boolean cancelable, boolean dismissOnClick, ConfirmDialogListener listener) {
    this(context, 0, title, content, leftText, rightText, cancelable, dismissOnClick, false, listener);
  }

  public ConfirmDialog(Context context, int iconRes, String title, String content, String leftText, String rightText, boolean cancelable, boolean dismissOnClick, boolean showCloseButton, ConfirmDialogListener listener) {
    super(context);
    this.iconRes = iconRes;
    this.title = title;
    this.content = content;
    this.leftText = leftText;
    this.rightText = rightText;
    this.listener = listener;
    this.dismissOnClick = dismissOnClick;
    this.showCloseButton = showCloseButton;
    // One flag controls both outside-touch cancelling and the back key.
    setCanceledOnTouchOutside(cancelable);
    setCancelable(cancelable);
    setOnCancelListener(this);
  }

  @Override
  protected View createContentView() {
    View view;
    // A positive resource id selects the icon layout; zero, as the shorter constructors pass,
    // selects the plain one.
    if (iconRes > 0) {
      view = LayoutInflater.from(context).inflate(Layouts.uxui_dialog_icon_confirm, null);
    } else {
      view = LayoutInflater.from(context).inflate(Layouts.uxui_dialog_middle_confirm, null);
    }

    ImageView icon = (ImageView) view.findViewById(ViewIds.cccx_ui_middle_dialog_icon);
    TextView tvTitle = (TextView) view.findViewById(ViewIds.cccx_ui_middle_dialog_title);
    TextView tvContent = (TextView) view.findViewById(ViewIds.cccx_ui_middle_dialog_content);
    View ivDialogClose = view.findViewById(ViewIds.cccx_ui_middle_dialog_close);
    View imageContainer = view.findViewById(ViewIds.rl_image_container);
    ivDialogClose.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
    ivDialogClose.setOnClickListener(this);
    final TextView leftView = (TextView) view.findViewById(ViewIds.cccx_ui_middle_dialog_tv_left);
    final TextView rightView = (TextView) view.findViewById(ViewIds.cccx_ui_middle_dialog_tv_right);
    // The bold flag is applied only together with a non-zero colour, so bold text needs a colour
    // too.
    if (rightTextColor != 0) {
      rightView.setTextColor(rightTextColor);
      rightView.setTypeface(rightTextBold ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface
              .defaultFromStyle(Typeface.NORMAL));
    }
    if (leftTextColor != 0) {
      leftView.setTextColor(leftTextColor);
      leftView.setTypeface(leftTextBold ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface
              .defaultFromStyle(Typeface.NORMAL));
    }
    View bottomLine = view.findViewById(ViewIds.cccx_ui_middle_dialog_bottom_divider);
    if (iconRes > 0) {
      imageContainer.setVisibility(View.VISIBLE);
      icon.setVisibility(View.VISIBLE);
      icon.setBackgroundResource(iconRes);
    }
    if (TextUtils.isEmpty(title)) tvTitle.setVisibility(View.GONE);
    else {
      tvTitle.setText(title);
      tvTitle.setVisibility(View.VISIBLE);
    }
    if (TextUtils.isEmpty(content)) tvContent.setVisibility(View.GONE);
    else tvContent.setText(content);
    if (titleColor != 0) tvTitle.setTextColor(titleColor);
    if (messageColor != 0) tvContent.setTextColor(messageColor);
    // This is the default shape for a right button beside a left one; it is replaced below when
    // the left button is hidden.
    rightView.setBackgroundResource(Drawables.uxui_dialog_right_press_shape);

    // Without left text the divider goes too, and the right button alone takes the centre shape.
    if (TextUtils.isEmpty(leftText)) {
      leftView.setVisibility(View.GONE);
      bottomLine.setVisibility(View.GONE);
      rightView.setBackgroundResource(Drawables.uxui_dialog_center_press_shape);
    } else leftView.setText(leftText);
    rightView.setText(rightText);
    View.OnClickListener buttonClick = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          if (v == leftView) {
            // Reports the text read back from the button, which is the leftText or rightText set
            // above.
            listener.onLeftClick(leftView.getText().toString());
          } else if (v == rightView) {
            listener.onRightClick(rightView.getText().toString());
          }
        }
        // This uses dismiss rather than cancel, so a button tap never also triggers onCancel.
        if (dismissOnClick) dismiss();
      }
    };
    leftView.setOnClickListener(buttonClick);
    rightView.setOnClickListener(buttonClick);
    return view;
  }

  public void setRightTextColor(int rightTextColor) {
    this.rightTextColor = rightTextColor;
  }

  public void setLeftTextColor(int leftTextColor) {
    this.leftTextColor = leftTextColor;
  }

  public void setTitleColor(int titleColor) {
    this.titleColor = titleColor;
  }

  public void setMessageColor(int messageColor) {
    this.messageColor = messageColor;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    if (listener != null) listener.onCancel();
  }

  /**
   * Handles only the close button. It calls onCancel itself because dismiss does not fire the
   * cancel listener, and it always closes, ignoring dismissOnClick.
   */
  @Override
  public void onClick(View v) {
    if (listener != null) listener.onCancel();
    dismiss();
  }

  /**
   * Only one of these callbacks fires per interaction: a button tap, a close tap or a cancel.
   */
  public interface ConfirmDialogListener {

    void onLeftClick(String leftText);

    void onRightClick(String rightText);

    void onCancel();
  }

}
