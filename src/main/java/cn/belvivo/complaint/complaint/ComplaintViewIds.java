/*
 * Lists view ids as compile-time int constants, one per name. The names run in ASCII order and the
 * values rise with them, from 2131361795 to 2131363330, so each value appears only once. Java
 * copies every constant into each class that reads it, so those classes see a changed value only
 * after they are recompiled. The constants can also be switch case labels. Runs of consecutive
 * values sit beside gaps, so an id's neighbour in the list is not always its id plus one.
 */
package cn.belvivo.complaint.complaint;

public final class ComplaintViewIds {
  /**
   * These four take the smallest values, 2131361795 to 2131361798, which run consecutively. Their
   * uppercase initial puts them first, since uppercase letters sort before lowercase ones in
   * ASCII.
   */
  public static final int BaseQuickAdapter_databinding_support = 2131361795;

  public static final int BaseQuickAdapter_dragging_support = 2131361796;

  public static final int BaseQuickAdapter_swiping_support = 2131361797;

  public static final int BaseQuickAdapter_viewholder_support = 2131361798;

  /**
   * action0 sorts before action_bar because '0' comes before '_' in ASCII, and its value
   * 2131361855 is likewise smaller than 2131361859.
   */
  public static final int action0 = 2131361855;

  public static final int action_bar = 2131361859;

  public static final int action_bar_activity_content = 2131361860;

  public static final int action_bar_container = 2131361861;

  public static final int action_bar_root = 2131361862;

  public static final int action_bar_spinner = 2131361863;

  public static final int action_bar_subtitle = 2131361864;

  public static final int action_bar_title = 2131361865;

  public static final int action_container = 2131361866;

  public static final int action_context_bar = 2131361867;

  public static final int action_divider = 2131361868;

  /**
   * action_divider is 2131361868 and action_image is 2131361870; 2131361869 is not used by any
   * entry here.
   */
  public static final int action_image = 2131361870;

  public static final int action_menu_divider = 2131361871;

  public static final int action_menu_presenter = 2131361872;

  public static final int action_mode_bar = 2131361873;

  public static final int action_mode_bar_stub = 2131361874;

  public static final int action_mode_close_button = 2131361875;

  public static final int action_text = 2131361876;

  public static final int actions = 2131361877;

  public static final int activity_chooser_view_content = 2131361878;

  public static final int add = 2131361879;

  public static final int alertTitle = 2131361880;

  public static final int always = 2131361884;

  public static final int async = 2131361924;

  public static final int beginning = 2131361975;

  public static final int blocking = 2131361977;

  public static final int bottom = 2131361980;

  public static final int bottomview_line_bottom = 2131361982;

  public static final int bottomview_simplestring_footer = 2131361983;

  public static final int bottomview_simplestring_listview = 2131361984;

  public static final int btn_clean = 2131361993;

  public static final int btn_close = 2131361994;

  public static final int buttonPanel = 2131361999;

  public static final int cancel_action = 2131362006;

  public static final int cccx_ui_loading = 2131362034;

  public static final int cccx_ui_loading_btn = 2131362035;

  /**
   * In the cccx_ui_middle_dialog run, bottom_divider 2131362043 is followed by content 2131362045,
   * skipping 2131362044. From icon through tv_right the four values run consecutively, 2131362046
   * to 2131362049.
   */
  public static final int cccx_ui_middle_dialog_bottom_divider = 2131362043;

  public static final int cccx_ui_middle_dialog_content = 2131362045;

  public static final int cccx_ui_middle_dialog_icon = 2131362046;

  public static final int cccx_ui_middle_dialog_title = 2131362047;

  public static final int cccx_ui_middle_dialog_tv_left = 2131362048;

  public static final int cccx_ui_middle_dialog_tv_right = 2131362049;

  /**
   * The five cccx_ui_update_dialog entries run consecutively, from 2131362052 to 2131362056.
   */
  public static final int cccx_ui_update_dialog_progress_view = 2131362052;

  public static final int cccx_ui_update_dialog_shade = 2131362053;

  public static final int cccx_ui_update_dialog_title = 2131362054;

  public static final int cccx_ui_update_dialog_tv_open = 2131362055;

  public static final int cccx_ui_update_dialog_tv_progress_content = 2131362056;

  public static final int checkbox = 2131362065;

  public static final int chronometer = 2131362073;

  public static final int collapseActionView = 2131362083;

  /**
   * The two common_error entries are adjacent, 2131362096 and 2131362097.
   */
  public static final int common_error_confirm = 2131362096;

  public static final int common_error_container = 2131362097;

  public static final int container_view = 2131362130;

  public static final int contentPanel = 2131362132;

  public static final int custom = 2131362140;

  public static final int customPanel = 2131362141;

  public static final int decor_content_parent = 2131362157;

  public static final int default_activity_button = 2131362158;

  public static final int disableHome = 2131362169;

  public static final int edit_query = 2131362197;

  public static final int end = 2131362203;

  public static final int end_padder = 2131362205;

  public static final int et_complaint_content = 2131362210;

  public static final int expand_activities_button = 2131362219;

  public static final int expanded_menu = 2131362221;

  public static final int fl_error_view = 2131362241;

  public static final int forever = 2131362251;

  public static final int home = 2131362279;

  public static final int homeAsUp = 2131362280;

  public static final int icon = 2131362289;

  public static final int icon_group = 2131362291;

  public static final int ifRoom = 2131362293;

  public static final int image = 2131362296;

  public static final int immersion_navigation_bar_view = 2131362299;

  public static final int immersion_status_bar_view = 2131362300;

  public static final int info = 2131362302;

  public static final int invisible = 2131362305;

  public static final int italic = 2131362308;

  public static final int item_touch_helper_previous_elevation = 2131362309;

  public static final int iv_customer_back = 2131362321;

  public static final int iv_service = 2131362338;

  public static final int left = 2131362356;

  /**
   * There is no line2 entry, and the value between line1 2131362359 and line3 2131362361 is also
   * absent.
   */
  public static final int line1 = 2131362359;

  public static final int line3 = 2131362361;

  /**
   * listMode comes before list_item because 'M' sorts before '_' in ASCII.
   */
  public static final int listMode = 2131362365;

  public static final int list_item = 2131362366;

  public static final int ll_normal_view = 2131362376;

  public static final int ll_reason_item = 2131362382;

  public static final int ll_time_out_view = 2131362386;

  /**
   * The three load_more ids run consecutively, 2131362397 to 2131362399. They sort ahead of
   * loading_progress because '_' comes before 'i'.
   */
  public static final int load_more_load_end_view = 2131362397;

  public static final int load_more_load_fail_view = 2131362398;

  public static final int load_more_loading_view = 2131362399;

  public static final int loading_progress = 2131362404;

  public static final int loading_text = 2131362405;

  public static final int lv_log = 2131362428;

  public static final int ly_myinfo_changebirth = 2131362429;

  public static final int media_actions = 2131362453;

  public static final int message = 2131362499;

  public static final int middle = 2131362502;

  public static final int multiply = 2131362535;

  public static final int myView = 2131362536;

  /**
   * From myView 2131362536 to nested_scroll_view 2131362796 the values jump by 260, the widest gap
   * between neighbouring entries in this list.
   */
  public static final int nested_scroll_view = 2131362796;

  public static final int never = 2131362798;

  public static final int none = 2131362803;

  public static final int normal = 2131362805;

  public static final int notification_background = 2131362807;

  public static final int notification_main_column = 2131362808;

  public static final int notification_main_column_container = 2131362809;

  public static final int parentPanel = 2131362831;

  public static final int popupview_loading_iv = 2131362864;

  public static final int popupview_loading_tv = 2131362865;

  public static final int progress_circular = 2131362869;

  public static final int progress_horizontal = 2131362870;

  public static final int radio = 2131362872;

  public static final int right = 2131362890;

  public static final int right_icon = 2131362892;

  public static final int right_side = 2131362893;

  public static final int rl_view = 2131362901;

  public static final int screen = 2131362919;

  public static final int scrollIndicatorDown = 2131362921;

  public static final int scrollIndicatorUp = 2131362922;

  public static final int scrollView = 2131362923;

  /**
   * The ten search entries run consecutively from 2131362978 to 2131362987. select_dialog_listview
   * continues the run at 2131362988.
   */
  public static final int search_badge = 2131362978;

  public static final int search_bar = 2131362979;

  public static final int search_button = 2131362980;

  public static final int search_close_btn = 2131362981;

  public static final int search_edit_frame = 2131362982;

  public static final int search_go_btn = 2131362983;

  public static final int search_mag_icon = 2131362984;

  public static final int search_plate = 2131362985;

  public static final int search_src_text = 2131362986;

  public static final int search_voice_btn = 2131362987;

  public static final int select_dialog_listview = 2131362988;

  /**
   * shortcut through showTitle take four consecutive values, 2131363021 to 2131363024.
   */
  public static final int shortcut = 2131363021;

  public static final int showCustom = 2131363022;

  public static final int showHome = 2131363023;

  public static final int showTitle = 2131363024;

  public static final int spacer = 2131363042;

  public static final int split_action_bar = 2131363044;

  /**
   * The three src entries are consecutive, 2131363049 to 2131363051.
   */
  public static final int src_atop = 2131363049;

  public static final int src_in = 2131363050;

  public static final int src_over = 2131363051;

  public static final int start = 2131363053;

  public static final int status_bar_latest_event_content = 2131363065;

  public static final int submenuarrow = 2131363075;

  public static final int submit_area = 2131363076;

  public static final int tabMode = 2131363081;

  public static final int tag_transition_group = 2131363092;

  public static final int text = 2131363101;

  public static final int text2 = 2131363102;

  /**
   * text2 sorts before textSpacerNoButtons because '2' precedes 'S' in ASCII, and its value
   * 2131363102 is below 2131363104.
   */
  public static final int textSpacerNoButtons = 2131363104;

  public static final int textSpacerNoTitle = 2131363105;

  public static final int time = 2131363120;

  public static final int title = 2131363122;

  /**
   * titleDividerNoCustom comes before title_template because 'D' sorts before '_'.
   */
  public static final int titleDividerNoCustom = 2131363123;

  public static final int title_template = 2131363125;

  public static final int toastview_loading_tv = 2131363128;

  public static final int top = 2131363131;

  public static final int topPanel = 2131363132;

  /**
   * tvCancel and tvConfirm come ahead of the tv_ entries because uppercase letters sort before '_'
   * in ASCII.
   */
  public static final int tvCancel = 2131363152;

  public static final int tvConfirm = 2131363153;

  public static final int tv_cancel_choose = 2131363176;

  public static final int tv_content = 2131363194;

  public static final int tv_customer_right = 2131363197;

  public static final int tv_customer_title = 2131363198;

  public static final int tv_limit = 2131363219;

  public static final int tv_number = 2131363225;

  public static final int tv_prompt = 2131363234;

  public static final int tv_reason_name = 2131363235;

  public static final int tv_title = 2131363262;

  public static final int uniform = 2131363272;

  public static final int up = 2131363274;

  public static final int useLogo = 2131363275;

  public static final int ux_complaint_confirm = 2131363277;

  public static final int v_height = 2131363296;

  public static final int visible = 2131363311;

  public static final int withText = 2131363318;

  public static final int wrap_content = 2131363324;

  /**
   * wv_day and wv_month are consecutive, 2131363327 and 2131363328. wv_year is 2131363330,
   * skipping 2131363329.
   */
  public static final int wv_day = 2131363327;

  public static final int wv_month = 2131363328;

  public static final int wv_year = 2131363330;
}
