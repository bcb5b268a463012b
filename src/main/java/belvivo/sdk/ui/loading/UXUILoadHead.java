/*
 * Acts as the pull-to-refresh header for SmartRefreshLayout. In the handled states it swaps
 * between a text prompt and the GIF spinner: pull-to-refresh text while idle or pulling,
 * release-to-refresh text past the threshold, the spinner while refreshing, and a refresh-finished
 * message afterwards. Drag callbacks only print to standard output, and the header reports no
 * closing delay.
 */
package belvivo.sdk.ui.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import belvivo.sdk.ui.common.font.UXUITextView;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class UXUILoadHead extends RelativeLayout implements RefreshHeader {

    private UXUITextView titleText;
    private GifImageView loadingView;

    public UXUILoadHead(Context context) {
        this(context,null,0);
    }

    public UXUILoadHead(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UXUILoadHead(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(LoadingLayouts.ux_ui_load_list_head, this);
        titleText = (UXUITextView) findViewById(IdRes.tv_ux_ui_loading);
        // The prompt is set now but stays hidden until the first state change shows it.
        titleText.setText("下拉刷新");
        loadingView = (GifImageView) findViewById(IdRes.ux_ui_loading_iv);

        titleText.setVisibility(INVISIBLE);

        // Same decoding and fallback as the other loading views: 65535 loops, or the static first
        // frame if decoding fails.
        try {
            GifDrawable drawable = new GifDrawable(context.getResources(), LoadingDrawables.ux_ui_loading);
            drawable.setLoopCount(65535);
            loadingView.setImageDrawable(drawable);
            drawable.start();
        } catch (IOException | LinkageError e) {
            // the GIF decoder's native library may be missing: show the first frame instead
            e.printStackTrace();
            loadingView.setImageDrawable(context.getDrawable(LoadingDrawables.ux_ui_loading));
        }
    }

    @Override
    public View getView() {
        // The header is this view itself, so the layout measures and moves this RelativeLayout.
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move down with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int ... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel refreshKernel, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // Only prints to standard output; release does not change the views.
        System.out.println("isDragging");
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        refreshLayout.getRefreshFooter();
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Drag progress is not shown: no view changes here, only a line on standard output.
        System.out.println("isDragging");
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Idle and pull-down share the pull prompt. The text is reset here because the release and
        // finish states replace it.
        if( newState == RefreshState.None || newState == RefreshState.PullDownToRefresh){
            titleText.setText("下拉刷新");
            titleText.setVisibility(VISIBLE);
            loadingView.setVisibility(INVISIBLE);
        }else if(newState == RefreshState.Refreshing){
            // The text is reset while hidden, so it reads correctly the next time it is shown.
            titleText.setText("下拉刷新");
            titleText.setVisibility(INVISIBLE);
            loadingView.setVisibility(VISIBLE);
        }else if(newState == RefreshState.ReleaseToRefresh){
            // Reached once the pull passes the release threshold, so the prompt changes to
            // release.
            titleText.setText("松手刷新");
            titleText.setVisibility(VISIBLE);
            loadingView.setVisibility(INVISIBLE);
        }else if(newState == RefreshState.RefreshFinish){
            // The finish message stays up until the next state change; the views are not reset
            // here.
            titleText.setText("刷新完成");
            titleText.setVisibility(VISIBLE);
            loadingView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // No extra delay before the header closes after a refresh finishes.
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // With false, horizontal drag progress is not reported to this header.
        return false;
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        // Returning false means this header does not start opening on its own.
        return false;
    }
}
