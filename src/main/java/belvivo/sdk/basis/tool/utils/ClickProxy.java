/*
 * Passes a click to the wrapped listener only if the interval has passed since the last forwarded
 * click (600 ms unless one is given); other clicks are dropped.
 */
package belvivo.sdk.basis.tool.utils;

import android.view.View;

/**
 * 点击按钮代理，防止频繁点击
 */
public class ClickProxy implements View.OnClickListener {
    private long lastClick = 0;
    private long time = 600L;
    private View.OnClickListener origin;

    public ClickProxy(View.OnClickListener listener) {
        this.origin = listener;
    }

    public ClickProxy(long time, View.OnClickListener listener) {
        this.time = time;
        this.origin = listener;
    }

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - lastClick >= time) {
            origin.onClick(v);
            // Stamped after the delegate returns, so the interval counts from the end of handling;
            // lastClick starts at 0, so the first click goes through.
            lastClick = System.currentTimeMillis();
        }
    }
}
