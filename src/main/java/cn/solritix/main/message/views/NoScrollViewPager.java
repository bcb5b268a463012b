/*
 * A ViewPagerFixed that ignores all touch input while noScroll is true, so pages change only
 * through setCurrentItem. setNoScroll(false) hands touches back to the parent for normal swiping.
 * The scrollTo and setCurrentItem overrides only delegate.
 */
package cn.solritix.main.message.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import belvivo.cccx.ui.ui.views.ViewPagerFixed;

public class NoScrollViewPager extends ViewPagerFixed {

    /**
     * Defaults to true, so swiping is off until setNoScroll(false) is called.
     */
    private boolean noScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attinfo) {
        super(context, attinfo);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting lets child views inside pages still receive their taps.
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Leaving the event unconsumed stops any drag from starting and passes it back up the view
        // tree.
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(ev);
    }


    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);

    }

}
