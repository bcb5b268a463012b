/*
 * Container that keeps a title bar hidden until the content has scrolled at least scrollHeight,
 * which defaults to 50dp. A posted task inflates and adds the bar, then searches the children
 * depth-first for the first TitleBarScrollView or RecyclerView and subscribes to it. A
 * TitleBarScrollView reports its absolute offset through onScroll, while a RecyclerView reports
 * deltas that are summed in scrollY. Both paths feed updateTitleVisibility.
 */
package cn.solritix.common.views.scrolltitle;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.StyleableIds;
import app.util3.DensityUtils;

/**
 * 一个页面，scrollViewz中的数据，标题栏不显示，滑到一定位置，开始显示
 */
public class ScrollTitleBarLayout extends RelativeLayout implements TitleBarScrollView.OnScrollListener {

    private View titleBar;
    /**
     * Running total of the RecyclerView's dy deltas. It starts at 0, which assumes the list begins
     * at the top, and is used only on the RecyclerView path.
     */
    private int scrollY = 0;
    private String title;
    private float scrollHeight;

    public ScrollTitleBarLayout(Context context) {
        this(context, null);
    }

    public ScrollTitleBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTitleBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.ScrollTitleBarLayout);
        title = typedArray.getString(StyleableIds.ScrollTitleBarLayout_title);
        // The dimension is in pixels, and the threshold is compared against scroll offsets in
        // pixels.
        scrollHeight = typedArray.getDimension(StyleableIds.ScrollTitleBarLayout_scrollHeight, DensityUtils.dpToPx(50f));
        typedArray.recycle();
        initTitleBar(context);
    }

    /**
     * 初始化 title bar
     */
    private void initTitleBar(final Context context) {
        // The task is posted because children declared in XML are added only after the constructor
        // returns, so searching here would find nothing. Adding the bar last also draws it above
        // those children.
        post(new Runnable() {
            @Override
            public void run() {
                // The bar is 52dp high and full width. With no position rules it sits at the
                // top-left of the container.
                RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(52f));
                titleBar = LayoutInflater.from(context).inflate(LayoutIds.common_layout_title_bar, null);
                TextView titleTextView = titleBar.findViewById(ResourceIds.common_tv_title);
                titleTextView.setText(title);
                addView(titleBar, params);
                titleBar.setVisibility(GONE);
                // If no scrollable child is found, no listener is attached and the bar stays
                // hidden.
                Object view=findScrollableView(ScrollTitleBarLayout.this);
                if(view instanceof TitleBarScrollView){
                    ((TitleBarScrollView)view).setOnScrollListener(ScrollTitleBarLayout.this);
                }else if(view instanceof RecyclerView){
                    ((RecyclerView)view).addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            // Example with scrollHeight of 100px: scrolls of 60 and 50 give 110,
                            // which shows the bar; a scroll of -20 then gives 90, which hides it.
                            scrollY+=dy;
                            updateTitleVisibility(scrollY);
                        }
                    });
                }
            }
        });
    }

    private void updateTitleVisibility(int y){
        // The threshold is inclusive. The bar is never null here, because this method is called
        // only from listeners registered after the bar was created.
        if (y >= scrollHeight) {
            titleBar.setVisibility(VISIBLE);
        } else {
            titleBar.setVisibility(GONE);
        }
    }

    /**
     * 找到可以滑动的布局
     */
    public Object findScrollableView(ViewGroup layout) {
        // Depth-first pre-order search in which the first match wins. A nested group is searched
        // before its later siblings, and null is returned when nothing matches.
        int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = layout.getChildAt(i);
            // TitleBarScrollView ? return view : findScrollableView(ViewGroup viewGroup)；
            if (view instanceof TitleBarScrollView||view instanceof RecyclerView) {
                return view;
            }else if(view instanceof ViewGroup){
                // The cast holds because the method returns only a View or null.
                View result= (View) findScrollableView((ViewGroup) view);
                if(result!=null){
                    return result;
                }
            }
        }
        return null;
    }

    @Override
    public void onScroll(int y) {
        // Here y is the scroll view's absolute vertical offset, not a delta.
        updateTitleVisibility(y);
    }

}
