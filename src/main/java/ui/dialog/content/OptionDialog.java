/*
 * Centred dialog for long text: a title shrunk to fit one width, a height-capped scrolling
 * message, and one or two buttons laid out side by side or stacked. createContentView fills both
 * button rows from the same texts and shows only the chosen row. Taps are routed by view id in
 * onClick. The dialog closes on a tap only when dismissOnClick is set, because it cannot be
 * cancelled.
 */
package ui.dialog.content;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import app.ui.dialog.Drawables;
import app.ui.dialog.Layouts;
import app.ui.dialog.ViewIds;
import app.util2.ViewUtil;
import ui.dialog.base.MiddleDialog;

public class OptionDialog extends MiddleDialog implements View.OnClickListener {

  private String title;
  private String content;
  private String leftText;
  private String rightText;

  private boolean horizontalButtons;  //默认竖直分布的按钮
  private boolean showCloseIcon;  //默认不显示关闭按钮

  /**
   * Applies to all three buttons, close icon included; when false the caller must dismiss.
   */
  private boolean dismissOnClick;
  private OptionDialogListener listener;

  public OptionDialog(Context context, String title, String content, String leftText, String
          rightText, boolean horizontalButtons, boolean showCloseIcon, boolean dismissOnClick,
                      OptionDialogListener listener) {
    super(context);
    this.title = title;
    this.content = content;
    this.listener = listener;
    this.horizontalButtons = horizontalButtons;
    this.showCloseIcon = showCloseIcon;
    this.leftText = leftText;
    this.rightText = rightText;
    this.dismissOnClick = dismissOnClick;
    // Not cancelable, so neither the back key nor an outside touch closes it.
    setCancelable(false);
  }

  @Override
  protected View createContentView() {
    View view = LayoutInflater.from(context).inflate(Layouts.uxui_dialog_much_character, null);
    final TextView titleTv = (TextView) view.findViewById(ViewIds.platform_home_protocol_title);
    View closeIcon = view.findViewById(ViewIds.iv_right_close);
    TextView horizontalSubTitle = (TextView) view.findViewById(ViewIds.tv_horizontal_subtitle);
    TextView horizontalTitle = (TextView) view.findViewById(ViewIds.tv_horizontal_title);
    View line = view.findViewById(ViewIds.v_gray_line);
    View lLVerticalButtons = view.findViewById(ViewIds.ll_vertical_button_container);
    View lLHorizontalButtons = view.findViewById(ViewIds.ll_horizontal_button_container);

    lLVerticalButtons.setVisibility(horizontalButtons ? View.GONE : View.VISIBLE);
    lLHorizontalButtons.setVisibility(horizontalButtons ? View.VISIBLE : View.GONE);

    final TextView contentTv = (TextView) view.findViewById(ViewIds.platform_home_protocol_content);
    TextView leftTitle = (TextView) view.findViewById(ViewIds.platform_home_protocol_review);
    TextView rightTitle = (TextView) view.findViewById(ViewIds.platform_home_protocol_confirm);

    final ScrollView scrollView = (ScrollView) view.findViewById(ViewIds.platform_home_protocol_scrollview);

    //是否显示关闭图标
    closeIcon.setVisibility(showCloseIcon ? View.VISIBLE : View.GONE);

    // The close icon takes room from the title, leaving 174dp instead of 222dp.
    int maxWidth = showCloseIcon ? ViewUtil.dpToPx(174) : ViewUtil.dpToPx(222);
    titleTv.setText(title);
    TextPaint textPaint = new TextPaint(titleTv.getPaint());
    float textSize = textPaint.getTextSize();
    // Shrinks the size one pixel at a time until the title fits. At density 2 without the icon the
    // limit is 444px. A title 500px wide at 32px loses about 15.6px per pixel of size, so it
    // passes 29px (about 453px) and stops at 28px (about 437px). An empty or null title measures 0
    // and keeps its size.
    while (textPaint.measureText(titleTv.getText().toString()) > maxWidth) {
      textPaint.setTextSize(--textSize);
    }
    String size = textPaint.getTextSize() + "size:" + ViewUtil.pxToDp(textPaint.getTextSize());
    // Uses pixel units, since the measured size is already in pixels.
    titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textPaint.getTextSize());

    contentTv.setText(content);
    contentTv.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {
                // The listener is removed first, so the check runs only on the first layout pass.
                contentTv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = contentTv.getHeight();
                // Content taller than 200dp gets a fixed 224dp scroll area; shorter content keeps
                // the layout's own height.
                if (ViewUtil.dpToPx(200) < height) {
                  ViewGroup.LayoutParams lp = scrollView.getLayoutParams();
                  lp.height = ViewUtil.dpToPx(224);
                  scrollView.setLayoutParams(lp);
                }
              }
            }
    );

    //显示leftTitle
    if (!TextUtils.isEmpty(leftText)) {
      // Each text fills both the stacked and the side-by-side button, so either row can be shown
      // below.
      leftTitle.setVisibility(View.VISIBLE);
      leftTitle.setText(leftText);

      horizontalSubTitle.setVisibility(View.VISIBLE);
      horizontalSubTitle.setText(leftText);
    } else {
      //隐藏leftTitle
      leftTitle.setVisibility(View.GONE);
      horizontalSubTitle.setVisibility(View.GONE);
    }

    //显示rightTitle
    if (!TextUtils.isEmpty(rightText)) {
      rightTitle.setVisibility(View.VISIBLE);
      horizontalTitle.setVisibility(View.VISIBLE);

      rightTitle.setText(rightText);
      horizontalTitle.setText(rightText);
    } else {
      //隐藏rightTitle
      rightTitle.setVisibility(View.GONE);
      horizontalTitle.setVisibility(View.GONE);
    }

    // Both rows start hidden; the branch below shows the chosen row only when it has a visible
    // button.
    lLVerticalButtons.setVisibility(View.GONE);
    lLHorizontalButtons.setVisibility(View.GONE);
    if (horizontalButtons) {
      // A lone button gets the centre shape: the right one when the left is missing, the left one
      // when the right is missing.
      if (horizontalSubTitle.getVisibility() == View.GONE) {
        horizontalTitle.setBackgroundResource(Drawables.uxui_dialog_center_press_shape);
      } else if (horizontalTitle.getVisibility() == View.GONE) {
        horizontalSubTitle.setBackgroundResource(Drawables.uxui_dialog_center_press_shape);
      }

      // With no button texts the divider and the row are hidden, leaving the title, the message
      // and possibly the close icon.
      if ((horizontalTitle.getVisibility() == View.GONE)
              && (horizontalSubTitle.getVisibility() == View.GONE)) {
        //隐藏横向布局按钮
        line.setVisibility(View.GONE);
        lLHorizontalButtons.setVisibility(View.GONE);
      } else {
        lLHorizontalButtons.setVisibility(View.VISIBLE);
      }
    } else {

      // Two stacked buttons are 44dp each and a single one is 50dp; the params are changed in
      // place before the first layout.
      if ((rightTitle.getVisibility() == View.VISIBLE) && (leftTitle.getVisibility() == View.VISIBLE)) {
        //竖直分布且同时显示左右按钮
        rightTitle.getLayoutParams().height = ViewUtil.dpToPx(44);
        leftTitle.getLayoutParams().height = ViewUtil.dpToPx(44);
      } else {
        //竖直分布只显示其中一个按钮
        rightTitle.getLayoutParams().height = ViewUtil.dpToPx(50);
        leftTitle.getLayoutParams().height = ViewUtil.dpToPx(50);
      }

      // The left button takes the centre shape whenever the right is hidden, even if both end up
      // hidden.
      if (rightTitle.getVisibility() == View.GONE) {
        leftTitle.setBackgroundResource(Drawables.uxui_dialog_center_press_shape);
      }

      if ((rightTitle.getVisibility() == View.GONE) && (leftTitle.getVisibility() == View.GONE)) {
        //隐藏竖直布局按钮
        line.setVisibility(View.GONE);
        lLVerticalButtons.setVisibility(View.GONE);
      } else {
        lLVerticalButtons.setVisibility(View.VISIBLE);
      }

    }
    leftTitle.setOnClickListener(this);
    closeIcon.setOnClickListener(this);
    rightTitle.setOnClickListener(this);
    horizontalSubTitle.setOnClickListener(this);
    horizontalTitle.setOnClickListener(this);

    return view;
  }

  @Override
  public void onClick(View v) {
    // The stacked and side-by-side versions of each button share one branch, so either row reports
    // the same callback.
    if (v.getId() == ViewIds.platform_home_protocol_confirm ||
            v.getId() == ViewIds.tv_horizontal_title) {
      //点击确认按钮
      if (listener != null) {
        // Passes the stored text, not the text read from the view.
        listener.onRightClick(rightText);
      }
      if (dismissOnClick) {
        dismiss();
      }
    } else if (v.getId() == ViewIds.platform_home_protocol_review ||
            v.getId() == ViewIds.tv_horizontal_subtitle) {
      //点击回顾按钮
      if (listener != null) {
        listener.onLeftClick(leftText);
      }
      if (dismissOnClick) {
        dismiss();
      }
    } else if (v.getId() == ViewIds.iv_right_close) {
      //点击关闭按钮
      if (listener != null) {
        // The close icon is the only path that reports onCancel, since the dialog is not
        // cancelable.
        listener.onCancel();
      }
      if (dismissOnClick) {
        dismiss();
      }
    }
  }

  public interface OptionDialogListener {

    void onLeftClick(String leftText);

    void onRightClick(String rightText);

    void onCancel();
  }

}
