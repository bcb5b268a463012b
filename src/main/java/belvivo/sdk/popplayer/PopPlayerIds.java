package belvivo.sdk.popplayer;

import cn.solritix.user.R;

/**
 * 弹层的 view id
 */
public final class PopPlayerIds {
    public static final int container = R.id.container;
    public static final int translateBridgeWebView = R.id.translateBridgeWebView;
    public static final int translateLoadingPage = R.id.translateLoadingPage;
}
