package belvivo.sdk.ui.select;

import cn.solritix.user.R;

/**
 * 开关控件的属性
 */
public final class UXUIStyleableResources {
  public static final int[] UXUISwitchButton = R.styleable.UXUISwitchButton;
  public static final int UXUISwitchButton_uxui_switch_ball_color = R.styleable.UXUISwitchButton_uxui_switch_ball_color;
  public static final int UXUISwitchButton_uxui_switch_close_bg_color = R.styleable.UXUISwitchButton_uxui_switch_close_bg_color;
  public static final int UXUISwitchButton_uxui_switch_open_bg_color = R.styleable.UXUISwitchButton_uxui_switch_open_bg_color;
  public static final int UXUISwitchButton_uxui_switch_state = R.styleable.UXUISwitchButton_uxui_switch_state;
  public static final int UXUISmoothCheckBox_uxui_check_box_duration = R.styleable.UXUISwitchButton_uxui_check_box_duration;
}
