/*
 * Stands in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh:SmartRefreshLayout, not served). (The served 2.x
 * kernel, io.github.scwang90:refresh-layout-kernel 2.0.6, is compiled against the old support library - its layout
 * implements android.support.v4.view.NestedScrollingParent - so it cannot be loaded in this AndroidX app.)
 *
 * A small working pull-to-refresh / load-more layout: the XML child is the content; setRefreshHeader adds a header
 * above it, setRefreshFooter a footer (ClassicsFooter) below it. Pulling down while the content is at its top shows
 * the header and, released past the header height, refreshes (OnRefreshListener); pulling up at the bottom, or
 * scrolling a RecyclerView to its end with auto load-more on, loads more (OnLoadMoreListener). finishRefresh and
 * finishLoadMore end them.
 * Without animations here: setReboundDuration, setEnableFooter/HeaderTranslationContent,
 * setEnableLoadMoreWhenContentNotFull, setEnableOverScrollBounce/Drag, setEnablePureScrollMode,
 * setEnableScrollContentWhenLoaded and setHeaderInsetStart are accepted and have no effect.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private View header;
    private ClassicsFooter footer;
    private View content;
    private View scrollTarget;

    private RefreshState state = RefreshState.None;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean enableAutoLoadMore = true;
    private boolean disableContentWhenRefresh;
    private boolean disableContentWhenLoading;
    private float dragRate = 0.5f;
    private float headerMaxDragRate = 2.5f;
    private float footerMaxDragRate = 2.5f;
    private int headerHeight;
    private int footerHeight;
    private Integer primaryColor;

    private final int touchSlop;
    private float downY;
    /** 1 pulling the header down, -1 pulling the footer up, 0 not dragging */
    private int dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = dp(100);
        footerHeight = dp(60);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            content = getChildAt(0);
            content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
            scrollTarget = findRecyclerView(content);
            if (scrollTarget instanceof RecyclerView) {
                ((RecyclerView) scrollTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0 && enableAutoLoadMore && enableLoadMore && state == RefreshState.None
                                && !recyclerView.canScrollVertically(1)) {
                            startLoadMore();
                        }
                    }
                });
            } else {
                scrollTarget = content;
            }
        }
    }

    private static View findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private boolean canScroll(int direction) {
        return scrollTarget != null && scrollTarget.canScrollVertically(direction);
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (footer != null) {
            footer.onStateChanged(this, old, newState);
        }
    }

    private static void setOffset(View view, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
        view.setVisibility(height > 0 ? VISIBLE : GONE);
    }

    private boolean isContentDisabled() {
        return (state == RefreshState.Refreshing && disableContentWhenRefresh)
                || (state == RefreshState.Loading && disableContentWhenLoading);
    }

    /** starts a pull when the finger moved past the slop towards an end the content cannot scroll beyond */
    private void checkDragStart(float y) {
        float dy = y - downY;
        if (dy > touchSlop && enableRefresh && !canScroll(-1)) {
            dragging = 1;
            downY = y;
        } else if (dy < -touchSlop && enableLoadMore && !canScroll(1)) {
            dragging = -1;
            downY = y;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isContentDisabled()) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == RefreshState.None) {
                    checkDragStart(ev.getY());
                }
                return dragging != 0;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isContentDisabled()) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0 && state == RefreshState.None) {
                    checkDragStart(ev.getY());
                }
                float dy = ev.getY() - downY;
                if (dragging == 1) {
                    int height = (int) Math.min(Math.max(0f, dy) * dragRate, headerHeight * headerMaxDragRate);
                    setOffset(header, height);
                    setState(height >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (dragging == -1) {
                    int height = (int) Math.min(Math.max(0f, -dy) * dragRate, footerHeight * footerMaxDragRate);
                    setOffset(footer, height);
                    setState(height >= footerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int wasDragging = dragging;
                dragging = 0;
                if (state == RefreshState.ReleaseToRefresh) {
                    startRefresh();
                } else if (state == RefreshState.ReleaseToLoad) {
                    startLoadMore();
                } else if (wasDragging != 0) {
                    setOffset(header, 0);
                    setOffset(footer, 0);
                    setState(RefreshState.None);
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        setState(RefreshState.RefreshReleased);
        setOffset(header, headerHeight);
        setState(RefreshState.Refreshing);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.LoadReleased);
        setOffset(footer, footerHeight);
        setState(RefreshState.Loading);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void endRefresh(boolean success) {
        if (state != RefreshState.Refreshing) {
            return;
        }
        setState(RefreshState.RefreshFinish);
        setOffset(header, 0);
        setState(RefreshState.None);
    }

    private void endLoadMore(boolean success) {
        if (state != RefreshState.Loading) {
            return;
        }
        setState(RefreshState.LoadFinish);
        int delay = footer == null ? 0 : footer.onFinish(this, success);
        Runnable close = new Runnable() {
            @Override
            public void run() {
                setOffset(footer, 0);
                if (state == RefreshState.LoadFinish) {
                    setState(RefreshState.None);
                }
            }
        };
        if (delay > 0) {
            postDelayed(close, delay);
        } else {
            close.run();
        }
    }

    // ---------------------------------------------------------------- 1.x API

    /** The first colour becomes the header and footer background. */
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        if (colorIds != null && colorIds.length > 0) {
            primaryColor = ContextCompat.getColor(getContext(), colorIds[0]);
            if (header != null) {
                header.setBackgroundColor(primaryColor);
            }
            if (footer != null) {
                footer.setBackgroundColor(primaryColor);
            }
        }
        return this;
    }

    /** No animation here. */
    public RefreshLayout setReboundDuration(int duration) {
        return this;
    }

    public RefreshLayout resetNoMoreData() {
        if (footer != null) {
            footer.setNoMoreData(false);
        }
        return this;
    }

    public RefreshLayout setDisableContentWhenLoading(boolean disable) {
        disableContentWhenLoading = disable;
        return this;
    }

    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
        return this;
    }

    /** Shown pull height / finger distance. */
    public RefreshLayout setDragRate(float rate) {
        dragRate = rate;
        return this;
    }

    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    /** No effect here. */
    public RefreshLayout setEnableFooterTranslationContent(boolean enabled) {
        return this;
    }

    /** No effect here. */
    public RefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    /** No effect here. */
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        return this;
    }

    /** No effect here. */
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        return this;
    }

    /** No effect here. */
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        return this;
    }

    /** No effect here. */
    public RefreshLayout setEnablePureScrollMode(boolean enabled) {
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    /** No effect here. */
    public RefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        return this;
    }

    /** In dp. */
    public RefreshLayout setFooterHeight(float heightDp) {
        footerHeight = dp(heightDp);
        return this;
    }

    public RefreshLayout setFooterMaxDragRate(float rate) {
        footerMaxDragRate = rate;
        return this;
    }

    /** In dp. */
    public RefreshLayout setHeaderHeight(float heightDp) {
        headerHeight = dp(heightDp);
        return this;
    }

    /** No effect here. */
    public RefreshLayout setHeaderInsetStart(float insetDp) {
        return this;
    }

    public RefreshLayout setHeaderMaxDragRate(float rate) {
        headerMaxDragRate = rate;
        return this;
    }

    /** also turns load-more on unless setEnableLoadMore set it */
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setRefreshFooter(ClassicsFooter newFooter) {
        if (footer != null) {
            removeView(footer);
        }
        footer = newFooter;
        if (primaryColor != null) {
            footer.setBackgroundColor(primaryColor);
        }
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        footer.setVisibility(GONE);
        return this;
    }

    public RefreshLayout setRefreshHeader(View newHeader) {
        if (header != null) {
            removeView(header);
        }
        header = newHeader;
        if (primaryColor != null) {
            header.setBackgroundColor(primaryColor);
        }
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        header.setVisibility(GONE);
        return this;
    }

    public RefreshLayout finishLoadMore() {
        endLoadMore(true);
        return this;
    }

    public RefreshLayout finishLoadMore(boolean success) {
        endLoadMore(success);
        return this;
    }

    public RefreshLayout finishRefresh() {
        endRefresh(true);
        return this;
    }

    public RefreshLayout finishRefresh(boolean success) {
        endRefresh(success);
        return this;
    }
}
