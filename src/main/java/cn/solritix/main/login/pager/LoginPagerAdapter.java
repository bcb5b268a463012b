/*
 * Adapts a fixed list of LoginPage objects to a ViewPager. Each page's view is added to the
 * container when the page is instantiated and removed when it is destroyed, and that view also
 * serves as the page key.
 */
package cn.solritix.main.login.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import cn.solritix.main.login.view.LoginPage;

import java.util.List;

public class LoginPagerAdapter extends PagerAdapter {

    private List<LoginPage> pages;

    public LoginPagerAdapter(List<LoginPage> pages) {
        this.pages = pages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes whatever getView returns for this position, so getView must return the same
        // instance that instantiateItem added.
        container.removeView(pages.get(position).getView());
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pages.get(position).getView();
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the view itself as the key.
        return view == object;
    }
}
