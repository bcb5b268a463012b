package belvivo.sdk.popplayer.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import belvivo.cccx.ui.ui.views.widget.UXPointsLoadingView;

/**
 * 弹层页面加载中的遮罩：居中的圆点加载动画，加载完成后隐藏
 */
public class PopPlayerLoadingPage extends FrameLayout {

    private UXPointsLoadingView loadingView;

    public PopPlayerLoadingPage(Context context) {
        this(context, null);
    }

    public PopPlayerLoadingPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new UXPointsLoadingView(context);
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setVisibility(View.GONE);
    }

    public void showLoading() {
        setVisibility(View.VISIBLE);
        loadingView.startLoading();
    }

    public void hideLoading() {
        loadingView.stopLoading();
        setVisibility(View.GONE);
    }
}
