/*
 * Republishes Android view ids from the generated R.id class as a table of public static final
 * ints, one per id, each named exactly like its R.id source. Values are copied when the class is
 * first initialised, so ResourceIds.name always equals R.id.name at run time. Nothing is computed
 * and the class declares no methods.
 */
package belvivo.sdk.ui.button;

/**
 * Every member is static, so there is no instance state.
 */
public final class ResourceIds {
    /**
     * Each entry's name must match an existing R.id name, because renaming or removing that
     * resource id makes this file fail to compile. No numeric value is written here, so code that
     * checks a view's id should compare against these fields, not against a copied number.
     */
    static public final int FixedBehind = R.id.FixedBehind;

    static public final int FixedFront = R.id.FixedFront;

    static public final int H1 = R.id.H1;

    static public final int H2 = R.id.H2;

    static public final int H3 = R.id.H3;

    static public final int H4 = R.id.H4;

    /**
     * Entries run in case-sensitive ASCII order, so the capitalised names from FixedBehind to
     * Translate come first, then the lower-case ones from action0 on. A new entry keeps this order
     * when it goes at its sorted position.
     */
    static public final int MatchLayout = R.id.MatchLayout;

    static public final int Scale = R.id.Scale;

    static public final int Subtitle1 = R.id.Subtitle1;

    static public final int Subtitle2 = R.id.Subtitle2;

    static public final int Translate = R.id.Translate;

    /**
     * In ASCII order a digit sorts before an underscore, which puts action0 ahead of action_bar.
     */
    static public final int action0 = R.id.action0;

    static public final int action_bar = R.id.action_bar;

    static public final int action_bar_activity_content = R.id.action_bar_activity_content;

    static public final int action_bar_container = R.id.action_bar_container;

    static public final int action_bar_root = R.id.action_bar_root;

    static public final int action_bar_spinner = R.id.action_bar_spinner;

    static public final int action_bar_subtitle = R.id.action_bar_subtitle;

    static public final int action_bar_title = R.id.action_bar_title;

    static public final int action_container = R.id.action_container;

    static public final int action_context_bar = R.id.action_context_bar;

    static public final int action_divider = R.id.action_divider;

    static public final int action_image = R.id.action_image;

    static public final int action_menu_divider = R.id.action_menu_divider;

    static public final int action_menu_presenter = R.id.action_menu_presenter;

    static public final int action_mode_bar = R.id.action_mode_bar;

    static public final int action_mode_bar_stub = R.id.action_mode_bar_stub;

    static public final int action_mode_close_button = R.id.action_mode_close_button;

    static public final int action_text = R.id.action_text;

    /**
     * An underscore sorts before a lower-case letter, so action_text comes before actions.
     */
    static public final int actions = R.id.actions;

    static public final int activity_chooser_view_content = R.id.activity_chooser_view_content;

    static public final int add = R.id.add;

    static public final int alertTitle = R.id.alertTitle;

    static public final int async = R.id.async;

    static public final int auto = R.id.auto;

    static public final int barrier = R.id.barrier;

    static public final int blocking = R.id.blocking;

    /**
     * body1, body2, caption and tag also appear later with a tv_ prefix; the plain and prefixed
     * names are separate ids.
     */
    static public final int body1 = R.id.body1;

    static public final int body2 = R.id.body2;

    static public final int bottom = R.id.bottom;

    static public final int buttonPanel = R.id.buttonPanel;

    static public final int cancel_action = R.id.cancel_action;

    static public final int caption = R.id.caption;

    static public final int center = R.id.center;

    static public final int chains = R.id.chains;

    static public final int checkbox = R.id.checkbox;

    static public final int chronometer = R.id.chronometer;

    static public final int container = R.id.container;

    static public final int contentPanel = R.id.contentPanel;

    static public final int coordinator = R.id.coordinator;

    static public final int custom = R.id.custom;

    static public final int customPanel = R.id.customPanel;

    static public final int decor_content_parent = R.id.decor_content_parent;

    static public final int default_activity_button = R.id.default_activity_button;

    static public final int design_bottom_sheet = R.id.design_bottom_sheet;

    static public final int design_menu_item_action_area = R.id.design_menu_item_action_area;

    static public final int design_menu_item_action_area_stub = R.id.design_menu_item_action_area_stub;

    static public final int design_menu_item_text = R.id.design_menu_item_text;

    static public final int design_navigation_view = R.id.design_navigation_view;

    static public final int dimensions = R.id.dimensions;

    static public final int direct = R.id.direct;

    static public final int edit_query = R.id.edit_query;

    static public final int end = R.id.end;

    static public final int end_padder = R.id.end_padder;

    static public final int expand_activities_button = R.id.expand_activities_button;

    static public final int expanded_menu = R.id.expanded_menu;

    static public final int fill = R.id.fill;

    static public final int fixed = R.id.fixed;

    static public final int forever = R.id.forever;

    static public final int ghost_view = R.id.ghost_view;

    static public final int gone = R.id.gone;

    static public final int home = R.id.home;

    static public final int icon = R.id.icon;

    static public final int icon_group = R.id.icon_group;

    static public final int image = R.id.image;

    /**
     * These two are distinct from uxui_immersion_navigation_bar_view and
     * uxui_immersion_status_bar_view further down, so a lookup must use the matching prefix.
     */
    static public final int immersion_navigation_bar_view = R.id.immersion_navigation_bar_view;

    static public final int immersion_status_bar_view = R.id.immersion_status_bar_view;

    static public final int info = R.id.info;

    static public final int invisible = R.id.invisible;

    static public final int italic = R.id.italic;

    static public final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;

    static public final int left = R.id.left;

    static public final int line1 = R.id.line1;

    static public final int line3 = R.id.line3;

    /**
     * An upper-case letter has a lower code than the underscore, so listMode sorts before
     * list_item. The same rule puts parentPanel before parent_matrix and titleDividerNoCustom
     * before title_template.
     */
    static public final int listMode = R.id.listMode;

    static public final int list_item = R.id.list_item;

    static public final int masked = R.id.masked;

    static public final int media_actions = R.id.media_actions;

    static public final int message = R.id.message;

    static public final int mini = R.id.mini;

    static public final int multiply = R.id.multiply;

    static public final int navigation_header_container = R.id.navigation_header_container;

    static public final int none = R.id.none;

    static public final int normal = R.id.normal;

    static public final int notification_background = R.id.notification_background;

    static public final int notification_main_column = R.id.notification_main_column;

    static public final int notification_main_column_container = R.id.notification_main_column_container;

    static public final int packed = R.id.packed;

    static public final int parallax = R.id.parallax;

    static public final int parent = R.id.parent;

    static public final int parentPanel = R.id.parentPanel;

    static public final int parent_matrix = R.id.parent_matrix;

    static public final int percent = R.id.percent;

    static public final int pin = R.id.pin;

    static public final int pop_view_share_id = R.id.pop_view_share_id;

    static public final int progress_circular = R.id.progress_circular;

    static public final int progress_horizontal = R.id.progress_horizontal;

    static public final int radio = R.id.radio;

    static public final int right = R.id.right;

    static public final int right_icon = R.id.right_icon;

    static public final int right_side = R.id.right_side;

    static public final int save_non_transition_alpha = R.id.save_non_transition_alpha;

    static public final int screen = R.id.screen;

    static public final int scrollIndicatorDown = R.id.scrollIndicatorDown;

    static public final int scrollIndicatorUp = R.id.scrollIndicatorUp;

    /**
     * Upper-case letters sort before lower-case ones, which places scrollView ahead of scrollable.
     */
    static public final int scrollView = R.id.scrollView;

    static public final int scrollable = R.id.scrollable;

    static public final int search_badge = R.id.search_badge;

    static public final int search_bar = R.id.search_bar;

    static public final int search_button = R.id.search_button;

    static public final int search_close_btn = R.id.search_close_btn;

    static public final int search_edit_frame = R.id.search_edit_frame;

    static public final int search_go_btn = R.id.search_go_btn;

    static public final int search_mag_icon = R.id.search_mag_icon;

    static public final int search_plate = R.id.search_plate;

    static public final int search_src_text = R.id.search_src_text;

    static public final int search_voice_btn = R.id.search_voice_btn;

    static public final int select_dialog_listview = R.id.select_dialog_listview;

    static public final int shortcut = R.id.shortcut;

    static public final int snackbar_action = R.id.snackbar_action;

    static public final int snackbar_text = R.id.snackbar_text;

    static public final int spacer = R.id.spacer;

    static public final int split_action_bar = R.id.split_action_bar;

    static public final int spread = R.id.spread;

    static public final int spread_inside = R.id.spread_inside;

    static public final int src_atop = R.id.src_atop;

    static public final int src_in = R.id.src_in;

    static public final int src_over = R.id.src_over;

    static public final int standard = R.id.standard;

    static public final int start = R.id.start;

    static public final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;

    static public final int submenuarrow = R.id.submenuarrow;

    static public final int submit_area = R.id.submit_area;

    static public final int tabMode = R.id.tabMode;

    static public final int tag = R.id.tag;

    static public final int tag_transition_group = R.id.tag_transition_group;

    static public final int text = R.id.text;

    static public final int text2 = R.id.text2;

    /**
     * textSpacerNoButtons and textSpacerNoTitle come before textinput_counter for the same
     * upper-case-first reason.
     */
    static public final int textSpacerNoButtons = R.id.textSpacerNoButtons;

    static public final int textSpacerNoTitle = R.id.textSpacerNoTitle;

    static public final int textinput_counter = R.id.textinput_counter;

    static public final int textinput_error = R.id.textinput_error;

    static public final int time = R.id.time;

    static public final int title = R.id.title;

    static public final int titleDividerNoCustom = R.id.titleDividerNoCustom;

    static public final int title_template = R.id.title_template;

    static public final int top = R.id.top;

    static public final int topPanel = R.id.topPanel;

    static public final int touch_outside = R.id.touch_outside;

    static public final int transition_current_scene = R.id.transition_current_scene;

    static public final int transition_layout_save = R.id.transition_layout_save;

    static public final int transition_position = R.id.transition_position;

    static public final int transition_scene_layoutid_cache = R.id.transition_scene_layoutid_cache;

    static public final int transition_transform = R.id.transition_transform;

    /**
     * The tv_ block holds ten style names, each followed by a _multi twin. H1 to H4 and Subtitle1
     * and Subtitle2 sort before body1, body2, caption and tag because they are capitalised.
     */
    static public final int tv_H1 = R.id.tv_H1;

    static public final int tv_H1_multi = R.id.tv_H1_multi;

    static public final int tv_H2 = R.id.tv_H2;

    static public final int tv_H2_multi = R.id.tv_H2_multi;

    static public final int tv_H3 = R.id.tv_H3;

    static public final int tv_H3_multi = R.id.tv_H3_multi;

    static public final int tv_H4 = R.id.tv_H4;

    static public final int tv_H4_multi = R.id.tv_H4_multi;

    static public final int tv_Subtitle1 = R.id.tv_Subtitle1;

    static public final int tv_Subtitle1_multi = R.id.tv_Subtitle1_multi;

    static public final int tv_Subtitle2 = R.id.tv_Subtitle2;

    static public final int tv_Subtitle2_multi = R.id.tv_Subtitle2_multi;

    static public final int tv_body1 = R.id.tv_body1;

    static public final int tv_body1_multi = R.id.tv_body1_multi;

    static public final int tv_body2 = R.id.tv_body2;

    static public final int tv_body2_multi = R.id.tv_body2_multi;

    static public final int tv_caption = R.id.tv_caption;

    static public final int tv_caption_multi = R.id.tv_caption_multi;

    static public final int tv_tag = R.id.tv_tag;

    static public final int tv_tag_multi = R.id.tv_tag_multi;

    static public final int uniform = R.id.uniform;

    static public final int up = R.id.up;

    /**
     * The four uxui_ entries are kept together because they share their prefix.
     */
    static public final int uxui_green_button = R.id.uxui_green_button;

    static public final int uxui_immersion_navigation_bar_view = R.id.uxui_immersion_navigation_bar_view;

    static public final int uxui_immersion_status_bar_view = R.id.uxui_immersion_status_bar_view;

    static public final int uxui_pl_loading = R.id.uxui_pl_loading;

    /**
     * v_shard_container sorts before view_offset_helper because an underscore comes before a
     * lower-case letter.
     */
    static public final int v_shard_container = R.id.v_shard_container;

    static public final int view_offset_helper = R.id.view_offset_helper;

    static public final int visible = R.id.visible;

    static public final int wrap = R.id.wrap;

    /**
     * wrap_content is currently the last name in sort order, so a later-sorting addition goes
     * after it.
     */
    static public final int wrap_content = R.id.wrap_content;

}
