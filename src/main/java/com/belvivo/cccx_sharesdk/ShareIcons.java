/*
 * Icon id constants. ic_share_default is set in a static block, so it isn't a compile-time
 * constant and callers read it at run time.
 */
package com.belvivo.cccx_sharesdk;

public final class ShareIcons {
	public static final int common_share_icon_moment = 2131623939;
	public static final int common_share_icon_more = 2131623940;
	public static final int common_share_icon_wechat = 2131623941;
	public static final int common_share_icon_weibo = 2131623942;
	public static final int ic_share_default;
	static {
		ic_share_default = 2131623949;
	}
}
