package app.resources;

import cn.solritix.user.R;

/**
 * 自定义控件的属性
 */
public final class StyleableIds {
    public static final int[] AnimationEditText = R.styleable.AnimationEditText;
    public static final int AnimationEditText_hint = R.styleable.AnimationEditText_hint;
    public static final int AnimationEditText_maxLength = R.styleable.AnimationEditText_maxLength;
    public static final int[] ScrollTitleBarLayout = R.styleable.ScrollTitleBarLayout;
    public static final int ScrollTitleBarLayout_scrollHeight = R.styleable.ScrollTitleBarLayout_scrollHeight;
    public static final int ScrollTitleBarLayout_title = R.styleable.ScrollTitleBarLayout_title;
    public static final int[] indicator = R.styleable.indicator;
    public static final int indicator_normalColor = R.styleable.indicator_normalColor;
    public static final int indicator_selectedColor = R.styleable.indicator_selectedColor;
}
