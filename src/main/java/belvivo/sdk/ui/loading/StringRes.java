/*
 * Holds integer identifiers for string resources. Each is a public static final int, so it can be
 * passed wherever an Android string resource id is expected, such as Resources.getString. The
 * class has no methods or state; callers read a constant and resolve it through a Context's
 * resources. In the shown code, only ux_ui_loading_failed_click_to_reload is read, by the points
 * loading view as its fallback error text.
 */
package belvivo.sdk.ui.loading;

/**
 * 字符串资源
 */
public final class StringRes {
  /**
   * Each value must match an id in the running app's resource table. Resolving an id that has no
   * entry makes Resources.getString throw Resources.NotFoundException rather than return a
   * default.
   */
  public static final int abc_action_bar_home_description = 2131886081;
  public static final int abc_action_bar_up_description = 2131886082;
  public static final int abc_action_menu_overflow_description = 2131886083;
  public static final int abc_action_mode_done = 2131886084;
  public static final int abc_activity_chooser_view_see_all = 2131886085;
  public static final int abc_activitychooserview_choose_application = 2131886086;
  public static final int abc_capital_off = 2131886087;
  public static final int abc_capital_on = 2131886088;
  public static final int abc_search_hint = 2131886099;
  public static final int abc_searchview_description_clear = 2131886100;
  public static final int abc_searchview_description_query = 2131886101;
  public static final int abc_searchview_description_search = 2131886102;
  public static final int abc_searchview_description_submit = 2131886103;
  public static final int abc_searchview_description_voice = 2131886104;
  public static final int abc_shareactionprovider_share_with = 2131886105;
  public static final int abc_shareactionprovider_share_with_application = 2131886106;
  public static final int abc_toolbar_collapse_description = 2131886107;
  public static final int app_name = 2131886244;
  public static final int appbar_scrolling_view_behavior = 2131886245;
  public static final int bottom_sheet_behavior = 2131886260;
  public static final int character_counter_pattern = 2131886273;
  public static final int empty = 2131886333;
  public static final int password_toggle_content_description = 2131886545;
  public static final int path_password_eye = 2131886546;
  public static final int path_password_eye_mask_strike_through = 2131886547;
  public static final int path_password_eye_mask_visible = 2131886548;
  public static final int path_password_strike_through = 2131886549;
  public static final int search_menu_title = 2131886583;
  /**
   * The srl_ values form one contiguous run, one per header and footer text. Renumbering any of
   * them without the resources changing with them would make a lookup return another entry's
   * string.
   */
  public static final int srl_component_falsify = 2131886586;
  public static final int srl_content_empty = 2131886587;
  public static final int srl_footer_failed = 2131886588;
  public static final int srl_footer_finish = 2131886589;
  public static final int srl_footer_loading = 2131886590;
  public static final int srl_footer_nothing = 2131886591;
  public static final int srl_footer_pulling = 2131886592;
  public static final int srl_footer_refreshing = 2131886593;
  public static final int srl_footer_release = 2131886594;
  public static final int srl_header_failed = 2131886595;
  public static final int srl_header_finish = 2131886596;
  public static final int srl_header_loading = 2131886597;
  public static final int srl_header_pulling = 2131886598;
  public static final int srl_header_refreshing = 2131886599;
  public static final int srl_header_release = 2131886600;
  public static final int srl_header_secondary = 2131886601;
  public static final int srl_header_update = 2131886602;
  public static final int status_bar_notification_info_overflow = 2131886603;
  /**
   * Read by UXUIPointsLoadingView when the uxuiLoadErrorMessage attribute is absent or empty. The
   * resolved text is also measured there to set the view's minimum size.
   */
  public static final int ux_ui_loading_failed_click_to_reload = 2131886628;/*加载错误点击重新加载*/
  public static final int ux_ui_loading_page = 2131886629;
}
