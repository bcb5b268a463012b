/*
 * Loading panel that inflates a fixed layout into itself and centers its content in a vertical
 * column; every constructor runs the same setup, so it behaves the same whether created in code or
 * from XML.
 */
package belvivo.sdk.dynamic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import belvivo.sdk.dynamic.DynamicLayouts;

public class GXLoadingView extends LinearLayout {
    public GXLoadingView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(DynamicLayouts.dynamic_layout_loading_view, this);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
    }

    public GXLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GXLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

}
