/*
 * Stands in for SmartRefreshLayout 1.1.x's ClassicsFooter (not served; the app subclasses the obfuscated copy).
 * A "pull up to load more" footer: a title and an arrow, shown by the stand-in SmartRefreshLayout.
 * Obfuscated names kept for the subclasses: x = no-more-data flag, d = title, e = arrow;
 * c(boolean) = setNoMoreData, e(j, boolean) = onFinish (returns the delay before the footer closes),
 * k(j, old, new) = onStateChanged; y, z, A, B, C, D, E = the pulling, release, loading, refreshing, finish,
 * failed and nothing texts (static and writable, as in 1.x).
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.c.j;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class ClassicsFooter extends RelativeLayout {

    public static String y = "上拉加载更多";
    public static String z = "释放立即加载";
    public static String A = "正在加载...";
    public static String B = "正在刷新...";
    public static String C = "加载完成";
    public static String D = "加载失败";
    public static String E = "没有更多数据了";

    /** 完成后停留的时间（毫秒） */
    private static final int FINISH_DURATION = 500;

    protected boolean x;
    protected TextView d;
    protected ImageView e;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(0, padding, 0, padding);
        e = new ImageView(context);
        e.setImageResource(android.R.drawable.arrow_down_float);
        content.addView(e);
        d = new TextView(context);
        d.setTextColor(Color.parseColor("#666666"));
        d.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        d.setPadding(padding / 2, 0, 0, 0);
        d.setText(y);
        content.addView(d);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(content, params);
    }

    /** setNoMoreData */
    public boolean c(boolean noMoreData) {
        if (x != noMoreData) {
            x = noMoreData;
            if (noMoreData) {
                d.setText(E);
                e.setVisibility(GONE);
            } else {
                d.setText(y);
                e.setVisibility(VISIBLE);
            }
        }
        return true;
    }

    /** onFinish */
    public int e(j layout, boolean success) {
        if (!x) {
            d.setText(success ? C : D);
            return FINISH_DURATION;
        }
        return 0;
    }

    /** onStateChanged */
    public void k(j layout, RefreshState oldState, RefreshState newState) {
        if (x) {
            return;
        }
        switch (newState) {
            case None:
                e.setVisibility(VISIBLE);
                // fall through
            case PullUpToLoad:
                d.setText(y);
                e.animate().rotation(180);
                break;
            case Loading:
            case LoadReleased:
                e.setVisibility(GONE);
                d.setText(A);
                break;
            case ReleaseToLoad:
                d.setText(z);
                e.animate().rotation(0);
                break;
            case Refreshing:
                d.setText(B);
                e.setVisibility(GONE);
                break;
            default:
                break;
        }
    }
}
