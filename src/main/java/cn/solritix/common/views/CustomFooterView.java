package cn.solritix.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.c.j;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * 自定义footer，可修改提示文字
 */
public class CustomFooterView extends ClassicsFooter {

    private String loadingText;
    private String finishText;
    private String nothingText;

    public CustomFooterView(Context context) {
        this(context, null);
    }

    public CustomFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean c(boolean noMoreData) {
        if (x != noMoreData) {
            x = noMoreData;
            View arrowView = e;
            if (noMoreData) {
                d.setText(getRefreshFooterNothing());
                arrowView.setVisibility(GONE);
            } else {
                d.setText(y);
                arrowView.setVisibility(VISIBLE);
            }
        }
        return true;
    }

    @Override
    public int e(j layout, boolean success) {
        if (!x) {
            d.setText(success ? getRefreshFooterFinish() : D);
            return super.e(layout, success);
        }
        return 0;
    }

    protected String getRefreshFooterFinish() {
        return finishText != null ? finishText : C;
    }

    protected String getRefreshFooterLoading() {
        return loadingText != null ? loadingText : A;
    }

    protected String getRefreshFooterNothing() {
        return nothingText != null ? nothingText : E;
    }

    @Override
    public void k(j layout, RefreshState oldState, RefreshState newState) {
        View arrowView = e;
        if (!x) {
            switch (newState) {
                case None:
                    arrowView.setVisibility(VISIBLE);
                    // fall through
                case PullUpToLoad:
                    d.setText(y);
                    arrowView.animate().rotation(180);
                    break;
                case Loading:
                case LoadReleased:
                    arrowView.setVisibility(GONE);
                    d.setText(getRefreshFooterLoading());
                    break;
                case ReleaseToLoad:
                    d.setText(z);
                    arrowView.animate().rotation(0);
                    break;
                case Refreshing:
                    d.setText(B);
                    arrowView.setVisibility(GONE);
                    break;
            }
        }
    }

    /**
     * 设置加载时的文字
     */
    public void setRefreshFooterLoading(String loading) {
        this.loadingText = loading;
    }

    /**
     * 设置加载完成的文字
     */
    public void setRefreshFooterFinish(String finish) {
        this.finishText = finish;
    }

    /**
     * 设置没有更多数据时的文字
     */
    public void setRefreshFooterNothing(String nothing) {
        this.nothingText = nothing;
    }
}
