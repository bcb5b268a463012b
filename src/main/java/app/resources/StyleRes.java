package app.resources;

import cn.solritix.user.R;

/**
 * 样式资源
 */
public final class StyleRes {
    public static final int caocaoAppTheme_dialog = R.style.caocaoAppTheme_dialog;
}
