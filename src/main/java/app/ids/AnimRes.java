/*
 * Holds a flat table of int identifiers, one public static final field per name, which other code
 * reads by field name rather than by value. Each value has 0x7f01 as its upper 16 bits and a low
 * 16-bit part that rises down the list, so every entry is distinct. Most fields are compile-time
 * constants that javac inlines into callers. Three are blank finals filled in by the static
 * initializer at the end, so they behave differently when referenced. The class keeps no state
 * beyond these fields and has no methods.
 */
package app.ids;

/**
 * Declared final so the table cannot be subclassed; callers use the fields statically.
 */
public final class AnimRes {

    /**
     * Initialized with a constant expression, so this and similar fields are inlined at each use
     * site, and changing a value here does not reach already compiled callers until they are
     * rebuilt. For example, abc_fade_in is 0x7f010000 with low part 0, and abc_fade_out follows at
     * 0x7f010001.
     */
    public static final int abc_fade_in = 0x7f010000;

    public static final int abc_fade_out = 0x7f010001;

    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;

    public static final int abc_popup_enter = 0x7f010003;

    public static final int abc_popup_exit = 0x7f010004;

    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;

    public static final int abc_slide_in_bottom = 0x7f010006;

    public static final int abc_slide_in_top = 0x7f010007;

    public static final int abc_slide_out_bottom = 0x7f010008;

    public static final int abc_slide_out_top = 0x7f010009;

    public static final int abc_tooltip_enter = 0x7f01000a;

    public static final int abc_tooltip_exit = 0x7f01000b;

    public static final int act_finish_current_page_exit = 0x7f01000c;

    public static final int act_finish_old_page_enter = 0x7f01000d;

    public static final int act_start_current_page_exit = 0x7f01000e;

    public static final int act_start_new_page_enter = 0x7f01000f;

    public static final int amap_navi_anim_pop_bottom_enter = 0x7f010010;

    public static final int amap_navi_anim_pop_bottom_exit = 0x7f010011;

    public static final int amap_navi_autonavi_bottom_in = 0x7f010012;

    public static final int amap_navi_autonavi_bottom_out = 0x7f010013;

    public static final int anim_activity_bottom_to_top = 0x7f010014;

    public static final int anim_activity_top_to_bottom = 0x7f010015;

    public static final int anim_city_select_cotent_bottom_to_top = 0x7f010016;

    public static final int anim_none = 0x7f010017;

    public static final int anim_search_alpha_in = 0x7f010018;

    public static final int anim_search_alpha_out = 0x7f010019;

    public static final int anim_search_left_to_right_out = 0x7f01001a;

    public static final int anim_search_right_to_left_in = 0x7f01001b;

    public static final int anim_security_message_in = 0x7f01001c;

    public static final int anim_security_message_out = 0x7f01001d;

    public static final int author_rotate = 0x7f01001e;

    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01001f;

    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010020;

    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010021;

    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010022;

    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010023;

    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010024;

    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010025;

    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010026;

    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010027;

    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010028;

    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010029;

    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01002a;

    public static final int cccx_ui_bottom_dialog_anim_in = 0x7f01002b;

    public static final int cccx_ui_bottom_dialog_anim_out = 0x7f01002c;

    public static final int cccx_ui_dialog_animation_none = 0x7f01002d;

    public static final int cccx_ui_middle_dialog_anim_in = 0x7f01002e;

    public static final int cccx_ui_middle_dialog_anim_out = 0x7f01002f;

    public static final int cccx_ui_popup_window_bottom_to_top_enter = 0x7f010030;

    public static final int cccx_ui_popup_window_bottom_to_top_exit = 0x7f010031;

    public static final int cccx_ui_top_dialog_anim_in = 0x7f010032;

    public static final int cccx_ui_top_dialog_anim_out = 0x7f010033;

    public static final int common_bubble_2big = 0x7f010034;

    public static final int common_bubble_2small = 0x7f010035;

    public static final int common_bubble_hide_jump = 0x7f010036;

    public static final int common_bubble_left_right_an = 0x7f010037;

    /**
     * Blank final with no initializer: the static block assigns it, so it is not a compile-time
     * constant. Callers read it from the class at run time, and unlike the neighbouring fields it
     * cannot serve as a switch case label or an annotation value.
     */
    public static final int compat_anim_alpha_in;

    public static final int compat_anim_alpha_out;

    public static final int compat_no_anim;

    /**
     * The inline-initialized sequence resumes at 0x7f01003b, directly after the three values the
     * static block assigns (low parts 0x38 to 0x3a), so the low part keeps rising in name order.
     */
    public static final int design_bottom_sheet_slide_in = 0x7f01003b;

    public static final int design_bottom_sheet_slide_out = 0x7f01003c;

    public static final int design_snackbar_in = 0x7f01003d;

    public static final int design_snackbar_out = 0x7f01003e;

    public static final int h_fragment_enter = 0x7f01003f;

    public static final int h_fragment_exit = 0x7f010040;

    public static final int h_fragment_pop_enter = 0x7f010041;

    public static final int h_fragment_pop_exit = 0x7f010042;

    /**
     * The low part jumps from 0x42 to 0x46 here, so code should look values up by field name and
     * not assume consecutive numbers.
     */
    public static final int mtrl_bottom_sheet_slide_in = 0x7f010046;

    public static final int mtrl_bottom_sheet_slide_out = 0x7f010047;

    public static final int mtrl_card_lowers_interpolator = 0x7f010048;

    public static final int nav_default_enter_anim = 0x7f010049;

    public static final int nav_default_exit_anim = 0x7f01004a;

    public static final int nav_default_pop_enter_anim = 0x7f01004b;

    public static final int nav_default_pop_exit_anim = 0x7f01004c;

    public static final int no_anim = 0x7f01004d;

    public static final int pop_exit_no_anim = 0x7f01004e;

    public static final int sdk_pay_anim_bottom_to_top = 0x7f01004f;

    public static final int sdk_pay_anim_right_to_left = 0x7f010050;

    public static final int sdk_toolbox_bottom_dialog_anim_in = 0x7f010051;

    public static final int sdk_toolbox_bottom_dialog_anim_out = 0x7f010052;

    public static final int uxui_animation_bottom_share_dialog_out = 0x7f010053;

    public static final int uxui_bottom_dialog_anim_in = 0x7f010054;

    public static final int uxui_bottom_dialog_anim_out = 0x7f010055;

    public static final int uxui_middle_dialog_anim_in = 0x7f010056;

    public static final int uxui_middle_dialog_anim_out = 0x7f010057;

    public static final int uxui_top_dialog_anim_in = 0x7f010058;

    public static final int uxui_top_dialog_anim_out = 0x7f010059;

    public static final int v_fragment_enter = 0x7f01005a;

    public static final int v_fragment_exit = 0x7f01005b;

    public static final int v_fragment_pop_enter = 0x7f01005c;

    /**
     * Last entry, at 0x7f01005d, the highest value in the table.
     */
    public static final int v_fragment_pop_exit = 0x7f01005d;

    static {
        // Runs once when the class is initialized, before any of the three blank finals can be
        // read. Java requires each of them to be assigned exactly once here, so removing a line
        // fails compilation. The values slot between common_bubble_left_right_an (0x37) and
        // design_bottom_sheet_slide_in (0x3b).
        compat_anim_alpha_in = 0x7f010038;
        compat_anim_alpha_out = 0x7f010039;
        compat_no_anim = 0x7f01003a;
    }
}
