package app.core.resources;

import cn.solritix.user.R;

/**
 * 订单页的 view id
 */
public final class Ids {
    public static final int order_webview = R.id.order_webview;
    public static final int order_webview_back = R.id.order_webview_back;
    public static final int order_webview_title = R.id.order_webview_title;
    public static final int order_webview_title_layout = R.id.order_webview_title_layout;
}
