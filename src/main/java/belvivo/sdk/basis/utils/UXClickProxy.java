/*
 * Debounces clicks: wraps a listener and drops clicks arriving too soon after the last forwarded
 * one.
 */
package belvivo.sdk.basis.utils;

import android.view.View;

/**
 * @Description: 点击代理工具类
 */
public class UXClickProxy implements View.OnClickListener {
    private long lastClick = 0;
    private long time = 600;
    private View.OnClickListener origin;
    public UXClickProxy(View.OnClickListener origin){
        this.origin=origin;
    }
    public UXClickProxy(long time,View.OnClickListener origin){
        this.time=time;
        this.origin=origin;
    }
    @Override
    public void onClick(View v) {
        // With the default 600 ms, clicks at 1000 and 1400 ms forward only the first; one at 1700
        // ms forwards again.
        if ((System.currentTimeMillis() - lastClick) >= time) {
            origin.onClick(v);
            lastClick = System.currentTimeMillis();
        }
    }
}
