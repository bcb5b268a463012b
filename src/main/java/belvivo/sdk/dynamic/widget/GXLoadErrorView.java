/*
 * Error panel built by inflating a layout into itself, centered in a vertical column, whose retry
 * view forwards taps to a RetryCallback. All three constructors run the same setup. The click
 * listener reads the callback at tap time, so the callback can be set or replaced at any time
 * after construction, and taps are ignored while it is null.
 */
package belvivo.sdk.dynamic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.dynamic.DynamicLayouts;
import belvivo.sdk.dynamic.ResourceIds;

public class GXLoadErrorView extends LinearLayout {

    public interface RetryCallback {
        void onRetry();
    }

    private RetryCallback callback;

    public GXLoadErrorView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(DynamicLayouts.dynamic_layout_load_error, this);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        findViewById(ResourceIds.tv_load_retry).setOnClickListener(new ClickProxy(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null){
                    callback.onRetry();
                }
            }
        }));
    }

    /**
     * Replaces any earlier callback; passing null stops taps from being forwarded.
     */
    public void setCallback(RetryCallback callback) {
        this.callback = callback;
    }

    public GXLoadErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GXLoadErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

}
