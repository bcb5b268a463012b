/*
 * Mutable holder for one toast request's style, title, text, icon id and delay, read when the
 * toast fires.
 */
package belvivo.cccx.ui.ui.views.toast;

public class UXToastParams {
    /**
     * style不为空时，取style的样式
     */
    public IToastStyle<?> style;

    /**
     * 标题
     */
    public CharSequence title;

    /**
     * 文本信息
     */
    public CharSequence text;

    /**
     * 图标
     */
    public int icon;

    /**
     * 延迟时间，单位ms
     */
    public long delayMillis = 0;

}
