/*
 * Load-more footer for SmartRefreshLayout 2.x, built in code as a centred row holding a hidden
 * spinner and a grey label, with a minimum height of 60dp. The refresh layout drives it through
 * onStateChanged, onFinish and setNoMoreData, and each call sets the spinner's visibility and the
 * label text. The noMoreData flag gates the state and finish updates, so once it is set the label
 * keeps the "nothing" text. The loading, finish and nothing texts can be overridden, and null
 * falls back to the constants.
 */
package cn.solritix.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * 自定义footer，可修改提示文字
 * （SmartRefreshLayout 2.x 内核：标题文字 + 加载中的进度圈，文字同 ClassicsFooter 的默认文字）
 */
public class CustomFooterView extends SimpleComponent implements RefreshFooter {

    private static final String TEXT_PULLING = "上拉加载更多";
    private static final String TEXT_RELEASE = "释放立即加载";
    private static final String TEXT_LOADING = "正在加载...";
    private static final String TEXT_REFRESHING = "正在刷新...";
    private static final String TEXT_FINISH = "加载完成";
    private static final String TEXT_FAILED = "加载失败";
    private static final String TEXT_NOTHING = "没有更多数据了";

    /**
     * A null value in any of these three fields means the matching default constant is used.
     */
    private String loadingText;
    private String finishText;
    private String nothingText;

    private final TextView titleText;
    private final ProgressBar progressView;
    private boolean noMoreData;

    public CustomFooterView(Context context) {
        this(context, null);
    }

    public CustomFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        progressView = new ProgressBar(context);
        // For example, a density of 2.0 gives a 36px spinner with a 16px gap before the label.
        int size = (int) (18 * density);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(size, size);
        progressParams.rightMargin = (int) (8 * density);
        progressView.setVisibility(GONE);
        content.addView(progressView, progressParams);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleText.setTextColor(0xFF666666);
        titleText.setText(TEXT_PULLING);
        content.addView(titleText);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(content, params);
        setMinimumHeight((int) (60 * density));
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // The method acts only when the flag actually changes, so repeated calls do not overwrite
        // the current label. It returns true in every case.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            progressView.setVisibility(GONE);
            titleText.setText(noMoreData ? getRefreshFooterNothing() : TEXT_PULLING);
        }
        return true;
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // In the no-more-data state the label is left alone and 0 is returned instead of the base
        // class's delay.
        if (!noMoreData) {
            progressView.setVisibility(GONE);
            titleText.setText(success ? getRefreshFooterFinish() : TEXT_FAILED);
            return super.onFinish(layout, success);
        }
        return 0;
    }

    protected String getRefreshFooterFinish() {
        return finishText != null ? finishText : TEXT_FINISH;
    }

    protected String getRefreshFooterLoading() {
        return loadingText != null ? loadingText : TEXT_LOADING;
    }

    protected String getRefreshFooterNothing() {
        return nothingText != null ? nothingText : TEXT_NOTHING;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        // State changes are ignored while noMoreData is set, which keeps the "nothing" text
        // visible.
        if (!noMoreData) {
            switch (newState) {
                case None:
                case PullUpToLoad:
                    progressView.setVisibility(GONE);
                    titleText.setText(TEXT_PULLING);
                    break;
                case Loading:
                case LoadReleased:
                    progressView.setVisibility(VISIBLE);
                    titleText.setText(getRefreshFooterLoading());
                    break;
                // ReleaseToLoad changes only the text, so the spinner keeps whatever visibility it
                // already had.
                case ReleaseToLoad:
                    titleText.setText(TEXT_RELEASE);
                    break;
                case Refreshing:
                    progressView.setVisibility(GONE);
                    titleText.setText(TEXT_REFRESHING);
                    break;
                // Other states, such as the finish states, leave the view unchanged.
                default:
                    break;
            }
        }
    }

    /**
     * 设置加载时的文字
     */
    public void setRefreshFooterLoading(String loading) {
        // A new loading text appears only at the next Loading or LoadReleased state.
        this.loadingText = loading;
    }

    /**
     * 设置加载完成的文字
     */
    public void setRefreshFooterFinish(String finish) {
        // A new finish text appears at the next successful onFinish.
        this.finishText = finish;
    }

    /**
     * 设置没有更多数据时的文字
     */
    public void setRefreshFooterNothing(String nothing) {
        this.nothingText = nothing;
        // Unlike the other two setters, this one applies the new text immediately if the footer is
        // already showing no more data.
        if (noMoreData) {
            titleText.setText(getRefreshFooterNothing());
        }
    }
}
