/*
 * Maps names to integer string resource ids through public static final int fields; there are no
 * methods and no instance state, so callers read the fields by name. Every field except load_jump
 * is set from an int literal at its declaration, which makes it a compile-time constant that javac
 * copies into each class reading it, so changing a value here means recompiling those readers.
 * load_jump gets its value only in the static initializer at the bottom. The values rise with each
 * declaration down the file, with gaps between some neighbours.
 */
package app.ids;

/**
 * String resource ids.
 */
public final class StringResources {

    /**
     * Sorts first because the names follow character order, where uppercase comes before
     * lowercase. Its 2131886080 is the lowest value here, and the next 27 names take 2131886081 to
     * 2131886107 in steps of one.
     */
    public static final int QRCode = 2131886080;

    public static final int abc_action_bar_home_description = 2131886081;

    public static final int abc_action_bar_up_description = 2131886082;

    public static final int abc_action_menu_overflow_description = 2131886083;

    public static final int abc_action_mode_done = 2131886084;

    public static final int abc_activity_chooser_view_see_all = 2131886085;

    public static final int abc_activitychooserview_choose_application = 2131886086;

    public static final int abc_capital_off = 2131886087;

    public static final int abc_capital_on = 2131886088;

    /**
     * The nine modifier and key labels from alt to sym take 2131886089 to 2131886097 in name
     * order, not key order. Look each id up by its own name rather than adding an offset to
     * another one.
     */
    public static final int abc_menu_alt_shortcut_label = 2131886089;

    public static final int abc_menu_ctrl_shortcut_label = 2131886090;

    public static final int abc_menu_delete_shortcut_label = 2131886091;

    public static final int abc_menu_enter_shortcut_label = 2131886092;

    public static final int abc_menu_function_shortcut_label = 2131886093;

    public static final int abc_menu_meta_shortcut_label = 2131886094;

    public static final int abc_menu_shift_shortcut_label = 2131886095;

    public static final int abc_menu_space_shortcut_label = 2131886096;

    public static final int abc_menu_sym_shortcut_label = 2131886097;

    public static final int abc_prepend_shortcut_label = 2131886098;

    public static final int abc_search_hint = 2131886099;

    public static final int abc_searchview_description_clear = 2131886100;

    public static final int abc_searchview_description_query = 2131886101;

    public static final int abc_searchview_description_search = 2131886102;

    public static final int abc_searchview_description_submit = 2131886103;

    public static final int abc_searchview_description_voice = 2131886104;

    public static final int abc_shareactionprovider_share_with = 2131886105;

    public static final int abc_shareactionprovider_share_with_application = 2131886106;

    public static final int abc_toolbar_collapse_description = 2131886107;

    /**
     * Jumps from 2131886107 to 2131886224, skipping the 116 values from 2131886108 to 2131886223.
     * No field here holds any of the skipped numbers, so none of them maps back to a name in this
     * class.
     */
    public static final int album = 2131886224;

    public static final int amap_map3d_app_name = 2131886225;

    public static final int amap_navi_app_id = 2131886226;

    public static final int amap_navi_broadcast_model_detail = 2131886227;

    public static final int amap_navi_broadcast_model_mute = 2131886228;

    public static final int amap_navi_broadcast_model_simple = 2131886229;

    public static final int amap_navi_broadcast_remind = 2131886230;

    public static final int amap_navi_guide_end = 2131886231;

    public static final int amap_navi_guide_from = 2131886232;

    public static final int amap_navi_loading = 2131886233;

    public static final int amap_navi_mirro_image = 2131886234;

    public static final int amap_navi_no_location = 2131886235;

    public static final int amap_navi_poi_input_mid_hint = 2131886236;

    public static final int amap_navi_poi_input_type_dest = 2131886237;

    public static final int amap_navi_poi_input_type_mid = 2131886238;

    public static final int amap_navi_poi_input_type_start = 2131886239;

    public static final int amap_navi_preference_default_tts_role = 2131886240;

    public static final int amap_navi_preference_key_tts_pitch = 2131886241;

    public static final int amap_navi_preference_key_tts_speed = 2131886242;

    public static final int amap_navi_preference_key_tts_volume = 2131886243;

    public static final int app_name = 2131886244;

    public static final int appbar_scrolling_view_behavior = 2131886245;

    /**
     * The weekday ids are in name order: fri 2131886248, mon 2131886249, sat 2131886251, sun
     * 2131886252, thu 2131886253, tue 2131886257 and wed 2131886258. Weekday arithmetic on these
     * ids, such as mon plus one for Tuesday, gives the wrong entry (2131886250,
     * basic_util_month_day).
     */
    public static final int basic_util_after_tomorrow = 2131886246;

    /**
     * A separate id, one above basic_util_after_tomorrow (2131886247 against 2131886246), so the
     * two names never share an entry. The same holds for basic_util_today1 at 2131886255 against
     * basic_util_today at 2131886254.
     */
    public static final int basic_util_after_tomorrow1 = 2131886247;

    public static final int basic_util_fri = 2131886248;

    public static final int basic_util_mon = 2131886249;

    public static final int basic_util_month_day = 2131886250;

    public static final int basic_util_sat = 2131886251;

    public static final int basic_util_sun = 2131886252;

    public static final int basic_util_thu = 2131886253;

    public static final int basic_util_today = 2131886254;

    public static final int basic_util_today1 = 2131886255;

    public static final int basic_util_tomorrow = 2131886256;

    public static final int basic_util_tue = 2131886257;

    public static final int basic_util_wed = 2131886258;

    public static final int basic_util_year_month_day = 2131886259;

    public static final int bottom_sheet_behavior = 2131886260;

    public static final int bottomsheet_action_expand_halfway = 2131886261;

    public static final int brower_title = 2131886262;

    public static final int brvah_load_end = 2131886263;

    public static final int brvah_load_failed = 2131886264;

    public static final int brvah_loading = 2131886265;

    public static final int call_navi_change = 2131886266;

    public static final int camera_permission_explain_for_car_info = 2131886267;

    public static final int camera_permission_explain_for_sim_auth = 2131886268;

    /**
     * 2131886269 is skipped between call_navi_change's neighbour 2131886268 and this 2131886270,
     * the one-value gap in this stretch.
     */
    public static final int cccx_sdk_diagnose = 2131886270;

    public static final int character_counter_content_description = 2131886271;

    public static final int character_counter_overflowed_content_description = 2131886272;

    public static final int character_counter_pattern = 2131886273;

    public static final int chip_text = 2131886274;

    public static final int clear_text_end_icon_content_description = 2131886275;

    public static final int common_buble_vf_tip_cover_text = 2131886276;

    public static final int common_call_the_alarm = 2131886277;

    public static final int common_feed_back = 2131886278;

    /**
     * Each first_content and second_content pair sits one apart here, for example 2131886279 and
     * 2131886280. No code in the class enforces this, so a new name sorting between them would
     * move the second id; refer to both by name.
     */
    public static final int common_permission_address_list_first_content = 2131886279;

    public static final int common_permission_address_list_second_content = 2131886280;

    public static final int common_permission_camera_first_content = 2131886281;

    public static final int common_permission_camera_second_content = 2131886282;

    /**
     * The four permission dialog ids run 2131886283 to 2131886286 as cancel, know, setting, title,
     * in name order rather than dialog layout order.
     */
    public static final int common_permission_dialog_cancel = 2131886283;

    public static final int common_permission_dialog_know = 2131886284;

    public static final int common_permission_dialog_setting = 2131886285;

    public static final int common_permission_dialog_title = 2131886286;

    public static final int common_permission_external_memory_first_content = 2131886287;

    public static final int common_permission_external_memory_second_content = 2131886288;

    public static final int common_permission_location_first_content = 2131886289;

    public static final int common_permission_location_second_content = 2131886290;

    public static final int common_permission_mic_first_content = 2131886291;

    public static final int common_permission_mic_second_content = 2131886292;

    public static final int common_search_address_delete_failed = 2131886293;

    public static final int common_search_address_delete_succed = 2131886294;

    public static final int common_search_loading = 2131886295;

    public static final int common_search_no_notwork = 2131886296;

    public static final int common_search_no_result = 2131886297;

    public static final int common_search_no_result_advanced = 2131886298;

    public static final int common_search_server_error = 2131886299;

    /**
     * Starts a run of 26 consecutive ids, 2131886300 to 2131886325, ordered by the text after
     * common_sos_. Adding or removing one of these names in the generating resources would
     * renumber every later field in this file.
     */
    public static final int common_sos_face_verify_no_set = 2131886300;

    public static final int common_sos_face_verify_set = 2131886301;

    public static final int common_sos_security_center = 2131886302;

    public static final int common_sos_security_emergency_tips = 2131886303;

    public static final int common_sos_security_emergency_title = 2131886304;

    public static final int common_sos_security_had_set = 2131886305;

    public static final int common_sos_security_help = 2131886306;

    public static final int common_sos_security_info = 2131886307;

    public static final int common_sos_security_no_set = 2131886308;

    public static final int common_sos_security_phone = 2131886309;

    public static final int common_sos_security_phone_tips = 2131886310;

    public static final int common_sos_security_phone_title = 2131886311;

    public static final int common_sos_security_see = 2131886312;

    public static final int common_sos_security_share_title = 2131886313;

    public static final int common_sos_security_sound_authorized = 2131886314;

    public static final int common_sos_security_sound_not_auth = 2131886315;

    public static final int common_sos_security_sound_recording = 2131886316;

    public static final int common_sos_security_sound_tips = 2131886317;

    public static final int common_sos_security_sound_title = 2131886318;

    public static final int common_sos_security_tips = 2131886319;

    public static final int common_sos_security_traver_tips = 2131886320;

    public static final int common_sos_security_traver_title = 2131886321;

    public static final int common_sos_security_trip_share = 2131886322;

    public static final int common_sos_security_trip_share_tips = 2131886323;

    public static final int common_sos_security_verify_tips = 2131886324;

    public static final int common_sos_security_verify_title = 2131886325;

    public static final int complain_success = 2131886326;

    public static final int complaint_info = 2131886327;

    public static final int copy = 2131886328;

    /**
     * The field holds the id 2131886329, not a speed. Whatever the name refers to is reached only
     * by resolving this id, and the same goes for cpb_default_sweep_speed.
     */
    public static final int cpb_default_rotation_speed = 2131886329;

    public static final int cpb_default_sweep_speed = 2131886330;

    public static final int define_roundedimageview = 2131886331;

    public static final int drive_remaining_info_tip = 2131886332;

    public static final int empty = 2131886333;

    public static final int error_icon_content_description = 2131886334;

    public static final int exposed_dropdown_menu_content_description = 2131886335;

    public static final int external_storage_permission_explain_for_car_info = 2131886336;

    public static final int external_storage_permission_explain_for_sim_auth = 2131886337;

    public static final int fab_transformation_scrim_behavior = 2131886338;

    public static final int fab_transformation_sheet_behavior = 2131886339;

    public static final int fgh_mask_bottom = 2131886340;

    public static final int fgh_mask_top_pull = 2131886341;

    public static final int fgh_mask_top_release = 2131886342;

    public static final int fgh_text_game_over = 2131886343;

    public static final int fgh_text_loading = 2131886344;

    public static final int fgh_text_loading_failed = 2131886345;

    public static final int fgh_text_loading_finish = 2131886346;

    /**
     * Despite the name, the int here is the id 2131886347, not a URL. The text has to be looked up
     * through this id before it can be used as an address.
     */
    public static final int h5_url = 2131886347;

    public static final int hide_bottom_view_on_scroll_behavior = 2131886348;

    public static final int hms_apk_not_installed_hints = 2131886349;

    public static final int hms_bindfaildlg_message = 2131886350;

    public static final int hms_bindfaildlg_title = 2131886351;

    public static final int hms_confirm = 2131886352;

    public static final int hms_is_spoof = 2131886353;

    public static final int hms_push_channel = 2131886354;

    public static final int hms_spoof_hints = 2131886355;

    /**
     * Jumps from hms_spoof_hints at 2131886355 to 2131886360, leaving 2131886356 to 2131886359
     * without a field in this class.
     */
    public static final int icon_content_description = 2131886360;

    public static final int item_view_role_description = 2131886361;

    /**
     * The nine library_roundedimageview ids fill 2131886362 to 2131886370 without a gap, in name
     * order from author to repositoryLink.
     */
    public static final int library_roundedimageview_author = 2131886362;

    public static final int library_roundedimageview_authorWebsite = 2131886363;

    public static final int library_roundedimageview_isOpenSource = 2131886364;

    public static final int library_roundedimageview_libraryDescription = 2131886365;

    public static final int library_roundedimageview_libraryName = 2131886366;

    public static final int library_roundedimageview_libraryVersion = 2131886367;

    public static final int library_roundedimageview_libraryWebsite = 2131886368;

    public static final int library_roundedimageview_licenseId = 2131886369;

    public static final int library_roundedimageview_repositoryLink = 2131886370;

    /**
     * Its 2131886371 is followed by 2131886372, held by load_jump, so the ascending run continues
     * through the field assigned in the static initializer up to 2131886373 below.
     */
    public static final int load_fail_toast = 2131886371;

    // Assigned in the static initializer, so it is not a compile-time constant
    public static final int load_jump;

    /**
     * A distinct id from ux_ui_loading_failed_click_to_reload (2131886373 against 2131886628) even
     * though the names share a suffix. Swapping one for the other changes which resource is read.
     */
    public static final int loading_failed_click_to_reload = 2131886373;

    public static final int material_clock_display_divider = 2131886374;

    public static final int material_clock_toggle_content_description = 2131886375;

    public static final int material_hour_selection = 2131886376;

    public static final int material_hour_suffix = 2131886377;

    public static final int material_minute_selection = 2131886378;

    public static final int material_minute_suffix = 2131886379;

    /**
     * The five easing ids take 2131886380 to 2131886384 in name order: accelerated, decelerated,
     * emphasized, linear, standard.
     */
    public static final int material_motion_easing_accelerated = 2131886380;

    public static final int material_motion_easing_decelerated = 2131886381;

    public static final int material_motion_easing_emphasized = 2131886382;

    public static final int material_motion_easing_linear = 2131886383;

    public static final int material_motion_easing_standard = 2131886384;

    public static final int material_slider_range_end = 2131886385;

    public static final int material_slider_range_start = 2131886386;

    public static final int material_timepicker_am = 2131886387;

    public static final int material_timepicker_clock_mode_description = 2131886388;

    public static final int material_timepicker_hour = 2131886389;

    public static final int material_timepicker_minute = 2131886390;

    public static final int material_timepicker_pm = 2131886391;

    public static final int material_timepicker_select_time = 2131886392;

    public static final int material_timepicker_text_input_mode_description = 2131886393;

    /**
     * Jumps from 2131886393 to 2131886496, skipping the 102 values from 2131886394 to 2131886495.
     */
    public static final int module_name = 2131886496;

    public static final int mtrl_badge_numberless_content_description = 2131886497;

    public static final int mtrl_chip_close_icon_content_description = 2131886498;

    public static final int mtrl_exceed_max_badge_number_content_description = 2131886499;

    public static final int mtrl_exceed_max_badge_number_suffix = 2131886500;

    /**
     * next_month (2131886501) comes before prev_month (2131886502) only because of name order.
     * Code must not assume the earlier id is the earlier month.
     */
    public static final int mtrl_picker_a11y_next_month = 2131886501;

    public static final int mtrl_picker_a11y_prev_month = 2131886502;

    public static final int mtrl_picker_announce_current_selection = 2131886503;

    public static final int mtrl_picker_cancel = 2131886504;

    public static final int mtrl_picker_confirm = 2131886505;

    public static final int mtrl_picker_date_header_selected = 2131886506;

    public static final int mtrl_picker_date_header_title = 2131886507;

    public static final int mtrl_picker_date_header_unselected = 2131886508;

    public static final int mtrl_picker_day_of_week_column_header = 2131886509;

    public static final int mtrl_picker_invalid_format = 2131886510;

    public static final int mtrl_picker_invalid_format_example = 2131886511;

    public static final int mtrl_picker_invalid_format_use = 2131886512;

    public static final int mtrl_picker_invalid_range = 2131886513;

    public static final int mtrl_picker_navigate_to_year_description = 2131886514;

    public static final int mtrl_picker_out_of_range = 2131886515;

    /**
     * The range header ids run only_end_selected, only_start_selected, selected, title, unselected
     * at 2131886516 to 2131886520. Pick each by name instead of by the order a selection passes
     * through.
     */
    public static final int mtrl_picker_range_header_only_end_selected = 2131886516;

    public static final int mtrl_picker_range_header_only_start_selected = 2131886517;

    public static final int mtrl_picker_range_header_selected = 2131886518;

    public static final int mtrl_picker_range_header_title = 2131886519;

    public static final int mtrl_picker_range_header_unselected = 2131886520;

    public static final int mtrl_picker_save = 2131886521;

    public static final int mtrl_picker_text_input_date_hint = 2131886522;

    public static final int mtrl_picker_text_input_date_range_end_hint = 2131886523;

    public static final int mtrl_picker_text_input_date_range_start_hint = 2131886524;

    public static final int mtrl_picker_text_input_day_abbr = 2131886525;

    public static final int mtrl_picker_text_input_month_abbr = 2131886526;

    public static final int mtrl_picker_text_input_year_abbr = 2131886527;

    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886528;

    public static final int mtrl_picker_toggle_to_day_selection = 2131886529;

    public static final int mtrl_picker_toggle_to_text_input_mode = 2131886530;

    public static final int mtrl_picker_toggle_to_year_selection = 2131886531;

    public static final int nav_app_bar_navigate_up_description = 2131886532;

    public static final int nav_app_bar_open_drawer_description = 2131886533;

    /**
     * The four net_ ids form a contiguous run, 2131886534 to 2131886537, but sit in name order
     * (connect_timeout, error, fatal_error, no_connect), not by severity.
     */
    public static final int net_connect_timeout = 2131886534;

    public static final int net_error = 2131886535;

    public static final int net_fatal_error = 2131886536;

    public static final int net_no_connect = 2131886537;

    public static final int netty_foreground_channel = 2131886538;

    public static final int netty_service_channel = 2131886539;

    public static final int no_value = 2131886540;

    /**
     * Jumps from no_value at 2131886540 to 2131886545, leaving 2131886541 to 2131886544 without a
     * field.
     */
    public static final int password_toggle_content_description = 2131886545;

    public static final int path_password_eye = 2131886546;

    public static final int path_password_eye_mask_strike_through = 2131886547;

    public static final int path_password_eye_mask_visible = 2131886548;

    public static final int path_password_strike_through = 2131886549;

    public static final int pdfView_page_no = 2131886550;

    /**
     * Follows pdfView_page_no at 2131886550 after a gap of four values, 2131886551 to 2131886554.
     */
    public static final int plat4_record_protocol_confirm = 2131886555;

    public static final int plat4_record_protocol_content = 2131886556;

    public static final int plat4_record_protocol_seesee = 2131886557;

    public static final int plat4_record_protocol_title = 2131886558;

    /**
     * Follows plat4_record_protocol_title at 2131886558, with 2131886559 and 2131886560 skipped.
     */
    public static final int push_cat_body = 2131886561;

    public static final int push_cat_head = 2131886562;

    public static final int route_navi_continue_navi = 2131886563;

    public static final int route_navi_retry = 2131886564;

    public static final int scale_auto_change = 2131886565;

    public static final int sdk_pay_alipay_close = 2131886566;

    public static final int sdk_pay_alipay_huazhi_unknown_please_refresh_or_close_dialog = 2131886567;

    public static final int sdk_pay_alipay_is_loading = 2131886568;

    public static final int sdk_pay_alipay_open_freesecret_fail_please_try_again = 2131886569;

    public static final int sdk_pay_alipay_open_huazhi_succ = 2131886570;

    public static final int sdk_pay_alipay_refresh_result = 2131886571;

    public static final int sdk_pay_alipay_sorry_not_hava_sign_result = 2131886572;

    public static final int sdk_pay_is_loading_ui = 2131886573;

    public static final int sdk_pay_open_error = 2131886574;

    public static final int sdk_pay_page_failed_to_load_please_try_again_later = 2131886575;

    public static final int sdk_pay_wechat_client_not_installed = 2131886576;

    public static final int sdk_pay_wechat_version_is_too_low = 2131886577;

    public static final int sdk_pay_you_not_install_alipay = 2131886578;

    public static final int sdk_pop_player_activity_is_loading = 2131886579;

    public static final int sdk_pop_player_cancel = 2131886580;

    public static final int sdk_pop_player_loading_again = 2131886581;

    public static final int sdk_pop_player_network_exception_activity_is_fail = 2131886582;

    public static final int search_menu_title = 2131886583;

    public static final int sharesdk_miniprogram_not_support = 2131886584;

    public static final int sim_navi_speed_m = 2131886585;

    /**
     * The srl ids run 2131886586 to 2131886602, with every footer name before every header name.
     * Inside each group the order is failed, finish, loading, nothing (footer only), pulling,
     * refreshing, release, which is not the order the states occur in.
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
     * The five status_bar_time ids go after_noon, before_dawn, evening, forenoon, noon (2131886604
     * to 2131886608). That is name order, so the ids cannot be indexed by time of day.
     */
    public static final int status_bar_time_after_noon = 2131886604;

    public static final int status_bar_time_before_dawn = 2131886605;

    public static final int status_bar_time_evening = 2131886606;

    public static final int status_bar_time_forenoon = 2131886607;

    public static final int status_bar_time_noon = 2131886608;

    /**
     * Jumps from 2131886608 to 2131886627, skipping the 18 values from 2131886609 to 2131886626.
     */
    public static final int system_default_channel = 2131886627;

    public static final int ux_ui_loading_failed_click_to_reload = 2131886628;

    public static final int ux_ui_loading_page = 2131886629;

    public static final int uximage_error_message_bitmap_recycled = 2131886630;

    public static final int uximage_errormessage_empty_url = 2131886631;

    public static final int uxscan_click_close_flash_light = 2131886632;

    public static final int uxscan_click_open_flash_light = 2131886633;

    public static final int uxscan_scan_notice = 2131886634;

    /**
     * Holds 2131886635, the highest id in the class. Like h5_url, it is an int id and not the
     * value the name describes.
     */
    public static final int wx_pay_app_id = 2131886635;

    static {
        // Sole assignment to the blank final load_jump, so it runs once, when the class is
        // initialized. Leaving it out, or assigning twice, stops the class compiling. Because the
        // value is set here rather than by a literal at the declaration, load_jump cannot be a
        // case label in a switch, and readers fetch it at run time instead of having it copied in.
        // Giving it a literal initializer instead would make it a constant like the rest.
        load_jump = 2131886372;
    }
}
