/*
 * Refresh layout that applies a fixed set of drag, rebound and scroll options in its constructor,
 * so every instance starts with the same behaviour. The options are applied before any caller code
 * runs, so later setters on an instance override them.
 */
package cn.solritix.common.views;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 设置刷新
 */
public class BaseRefreshLayout extends SmartRefreshLayout {
    public BaseRefreshLayout(Context context) {
        this(context, null);
    }

    public BaseRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRefreshConfig();
    }

    private void initRefreshConfig() {
        this.setDragRate(0.8f);
        setReboundDuration(200);
        // Evaluates to 2.0 and is used as the maximum drag rate for both header and footer.
        float maxRate = (float) (2 * 1.0);
        this.setHeaderMaxDragRate(maxRate);
        this.setFooterMaxDragRate(maxRate);
        this.setHeaderInsetStart(-10f);
        this.setHeaderHeight(150f);
        this.setEnableRefresh(true);
        this.setEnableAutoLoadMore(false);
        this.setEnablePureScrollMode(false);
        this.setEnableOverScrollBounce(true);
        this.setEnableScrollContentWhenLoaded(false);
        // While the header is pulled the content stays in place, but pulling the footer moves the
        // content with it.
        this.setEnableHeaderTranslationContent(false);
        this.setEnableFooterTranslationContent(true);
        this.setEnableLoadMoreWhenContentNotFull(true);
        this.setDisableContentWhenRefresh(true);
        this.setDisableContentWhenLoading(true);
    }
}
