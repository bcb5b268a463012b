/*
 * Fixed int constants named after string resources: mostly the abc_ set, plus app_name,
 * search_menu_title and a mini-program notice.
 */
package com.belvivo.cccx_sharesdk;

public final class ShareStrings {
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
	public static final int search_menu_title = 2131886583;
	/**
	 * Assigned in the static block below instead of inline, so it isn't a compile-time constant.
	 * Code that reads it gets the field value at run time rather than a copy inlined when it was
	 * compiled.
	 */
	public static final int sharesdk_miniprogram_not_support;
	static {
		sharesdk_miniprogram_not_support = 2131886584;
	}
	/**
	 * Declared after the static block but still assigned inline, so unlike the field above it is a
	 * compile-time constant.
	 */
	public static final int status_bar_notification_info_overflow = 2131886603;
}
