/*
 * ScrollView that passes each new vertical scroll position to one optional listener. Setting a
 * listener replaces the previous one, and setting null stops the callbacks.
 */
package cn.solritix.common.views.scrolltitle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class TitleBarScrollView extends ScrollView {
    private OnScrollListener scrollListener;

    public TitleBarScrollView(Context context) {
        super(context);
    }

    public TitleBarScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBarScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldT) {
        super.onScrollChanged(l, t, oldl, oldT);
        if (scrollListener != null) {
            // t is the new vertical offset in pixels. It is passed on after the base class has
            // updated its own state.
            scrollListener.onScroll(t);
        }
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }
}
