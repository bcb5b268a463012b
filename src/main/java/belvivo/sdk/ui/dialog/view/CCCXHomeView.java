/*
 * Shows an endless, auto-advancing image carousel: a ViewPager of images loaded from URLs, with a
 * row of dot indicators. setData copies the URL list, builds one dot per image and installs an
 * adapter whose count is Integer.MAX_VALUE when there is more than one image. Each raw pager
 * position maps to an image by position modulo the list size. A main-thread Handler moves forward
 * one page every 3 seconds. A finger down pauses it, release or cancel re-arms it, attaching
 * restarts it and detaching stops it. Clicks and page selections reach listeners as the real index
 * plus that entry's URL.
 */
package belvivo.sdk.ui.dialog.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import belvivo.sdk.uximage.UXImageLoader;
import belvivo.sdk.uximage.UXImageView;

import app.util2.ViewUtil;
import uxsdk.base.ui.dialog.DrawableIds;
import uxsdk.base.ui.dialog.LayoutIds;
import app.ui.dialog.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class CCCXHomeView extends RelativeLayout {

    private ViewPager viewPager;
    /**
     * The raw pager position, which can be in the hundreds, not an image index; the autoplay
     * runnable steps forward from it.
     */
    private int currentPosition;
    private ViewGroup indicatorContainer;
    /**
     * One dot per image, in the same order as imageUrls, so the dot index is the position modulo
     * the list size.
     */
    private ArrayList<View> indicatorViews = new ArrayList<>();
    /**
     * Bound to the main looper so the runnable can move the pager. stopAutoPlay clears every
     * pending callback on this handler.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The copy built by setData and read by the adapter. The listener URLs come from data, the
     * caller's own list.
     */
    private List<String> imageUrls;
    private ItemClickListener itemClickListener;
    private PageSelectListener pageChangeListener;
    private List<String> data;
    /**
     * Set at the start of init. A setData call made before it stores the list but builds nothing.
     */
    private boolean initialized;
    private View container;

    public CCCXHomeView(Context context) {
        this(context, null);
    }

    /**
     * Reposts itself, so a single post keeps it running until the handler is cleared. Example: at
     * position 300 it selects 301, and onPageSelected then stores 301.
     */
    private Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            // Stepping one past the raw position never reaches the end in practice, because
            // getCount returns Integer.MAX_VALUE.
            int currentIndex = currentPosition + 1;
            viewPager.setCurrentItem(currentIndex);
            handler.postDelayed(this, 3 * 1000);
        }
    };

    public interface ItemClickListener {
        void onItemClick(int position, String url);
    }

    public interface PageSelectListener {
        void onItemSelected(int position, String url);
    }

    /**
     * Example: with 4 images, raw position 401 gives dot 1.
     */
    private void updateIndicator(int position) {
        int currentIndex = position % imageUrls.size();
        if (indicatorViews == null) {
            return;
        }
        for (View view : indicatorViews) {
            view.setSelected(false);
        }
        View view = indicatorViews.get(currentIndex);
        if (view != null) {
            view.setSelected(true);
        }
    }

    /**
     * Width is 72% of the screen and height is 1.333 times the width, roughly 3:4 portrait.
     * Example: a 1080 px screen gives 777 by 1035. A failure is logged and leaves the layout as it
     * was.
     */
    private void adjustHeight() {
        try {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;// 屏幕宽度（像素）
            int width = (int) (screenWidth * 0.72f);
            if (width > 0) {
                ViewGroup.LayoutParams lp = container.getLayoutParams();
                lp.width = width;
                lp.height = (int) (width * 1.333f);
                container.setLayoutParams(lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the dots from scratch, so repeated setData calls leave exactly one dot per image.
     * Each dot is 7 dp square with 4 dp on each side.
     */
    private void buildIndicators() {
        indicatorContainer.removeAllViews();
        indicatorViews.clear();
        for (int i = 0; i < imageUrls.size(); i++) {
            View view = new View(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewUtil.dpToPx(7), ViewUtil.dpToPx(7));
            layoutParams.leftMargin = ViewUtil.dpToPx(4);
            layoutParams.rightMargin = ViewUtil.dpToPx(4);
            view.setLayoutParams(layoutParams);
            view.setBackgroundResource(DrawableIds.uxui_ad_circle_bg);
            indicatorContainer.addView(view);
            indicatorViews.add(view);
        }
    }

    public CCCXHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The layout is inflated without a parent, so the layout_ attributes on its root are not
     * applied, and it is then added as a child. data is still null during construction, so the
     * setData call here returns straight away.
     */
    private void init(Context context) {
        initialized = true;
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup root = (ViewGroup) inflater.inflate(LayoutIds.uxui_ad_view, null);
        viewPager = root.findViewById(ViewIds.uxui_ad_viewpager);
        indicatorContainer = root.findViewById(ViewIds.uxui_ad_bottom_circle_container);
        container = root.findViewById(ViewIds.uxui_ad_container);
        addView(root);
        setData(data);
        adjustHeight();
    }

    /**
     * Each call adds one more pending post; the callers clear the handler first or rely on
     * ACTION_DOWN having cleared it.
     */
    private void startAutoPlay() {
        handler.postDelayed(autoPlayRunnable, 3 * 1000);
    }

    /**
     * This runs before the children see the event, so the pause works even when the pager consumes
     * the touch. The event is still passed on unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ||
                action == MotionEvent.ACTION_OUTSIDE) {
            startAutoPlay();
        } else if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Removes everything on this handler, not only the autoplay runnable.
     */
    public void stopAutoPlay() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A single image has nothing to rotate. Removing the runnable first keeps at most one
        // pending post from this path.
        if (imageUrls != null && imageUrls.size() > 1) {
            handler.removeCallbacks(autoPlayRunnable);
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    public void setData(List<String> data) {
        // Null or empty input is ignored and leaves the current pages and dots in place.
        if (data == null || data.size() == 0) {
            return;
        }
        this.data = data;
        // The copy means later changes to the caller's list do not change what the adapter shows.
        ArrayList<String> list = new ArrayList<>();
        for (String item : data) {
            list.add(item);
        }
        if (!initialized) {
            return;
        }
        // Stops the old rotation before the adapter is swapped, so it cannot step through the old
        // pages.
        handler.removeCallbacks(autoPlayRunnable);
        imageUrls = list;
        if (list.size() == 1) {
            // A single image still gets one dot built below; only the container is hidden.
            indicatorContainer.setVisibility(INVISIBLE);
        }
        buildIndicators();
        viewPager.setAdapter(new ImagePagerAdapter());
        // Clearing first keeps repeated setData calls from stacking page listeners.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateIndicator(currentPosition);
                if (pageChangeListener != null) {
                    // This local shadows the field, which keeps the raw position; listeners get
                    // the 0-based image index.
                    int currentPosition = position % imageUrls.size();
                    pageChangeListener.onItemSelected(currentPosition, CCCXHomeView.this.data.get(currentPosition));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Reports index 0 up front; the start page chosen below also maps to index 0.
        if (pageChangeListener != null) {
            pageChangeListener.onItemSelected(0, CCCXHomeView.this.data.get(0));
        }

        // start far from the first page so the endless pager can be swiped both ways
        viewPager.setCurrentItem(imageUrls.size() * 100, false);
        // Example: with 4 images the pager starts at 400, and 400 mod 4 = 0, so dot 0 is lit.
        updateIndicator(0);
        if (imageUrls.size() > 1) {
            startAutoPlay();
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnPageChangeListener(PageSelectListener listener) {
        this.pageChangeListener = listener;
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Returns 0 before any data and 1 for a single image, so that image cannot be swiped.
            // Otherwise it returns Integer.MAX_VALUE, which makes the pager effectively endless.
            return (imageUrls == null) ? 0 : ((imageUrls.size() != 1) ? Integer.MAX_VALUE : 1);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Example: raw position 402 with 4 images shows image 2.
            int realPosition = position % imageUrls.size();
            // Inflated without a parent and added to the container by hand below. The view itself
            // is the page key, which isViewFromObject compares by identity.
            View item = LayoutInflater.from(getContext()).inflate(LayoutIds.uxui_dialog_img_view, null, false);
            UXImageView imageView = item.findViewById(ViewIds.uxui_dialog_img);
            try {
                // Loader errors are caught and logged, so one bad URL does not stop the page from
                // being added.
                UXImageLoader.Builder builder = UXImageLoader.builder(imageView);
                builder.setCircleFlag(true);
                builder.setRetryEnabled(true);
                builder.setUrl(imageUrls.get(realPosition));
                builder.setPlaceholder(DrawableIds.uxui_img_adpic_null);
                builder.setScaleType(ImageView.ScaleType.CENTER_CROP);
                builder.setOverlayRes(DrawableIds.uxui_img_adpic_null);
                builder.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // realPosition is captured per page, so the callback gets the image index
                        // and not the raw pager position.
                        itemClickListener.onItemClick(realPosition, data.get(realPosition));
                    }
                }
            });
            container.addView(item);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Drops the page view once the pager no longer keeps it.
            container.removeView((View) object);
        }
    }
}
