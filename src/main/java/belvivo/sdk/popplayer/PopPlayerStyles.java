package belvivo.sdk.popplayer;

import cn.solritix.user.R;

/**
 * 弹层的样式资源
 */
public final class PopPlayerStyles {
    public static final int poplayer_dialog = R.style.poplayer_dialog;
}
