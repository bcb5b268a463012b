/*
 * Supplies a ViewPager with one PreviewFragment per MediaItem, through the state-saving fragment
 * pager, so pages that go off-screen can be destroyed and restored.
 */
package belvivo.sdk.ui.photopicker.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import belvivo.sdk.ui.photopicker.model.MediaItem;
import belvivo.sdk.ui.photopicker.preview.PreviewFragment;

import java.util.List;

public class MediaPagerAdapter extends FragmentStatePagerAdapter {

    private List<MediaItem> items;

    /**
     * Leaves items null, so getCount reports zero pages.
     */
    public MediaPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public MediaPagerAdapter(FragmentManager fm, List<MediaItem> items) {
        this(fm);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built for the item each time the pager asks for this position.
        return PreviewFragment.newInstance(items.get(position));
    }
}
