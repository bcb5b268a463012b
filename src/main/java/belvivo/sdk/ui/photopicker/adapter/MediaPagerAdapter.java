package belvivo.sdk.ui.photopicker.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.i;
import androidx.fragment.app.n;

import belvivo.sdk.ui.photopicker.model.MediaItem;
import belvivo.sdk.ui.photopicker.preview.PreviewFragment;

import java.util.List;

public class MediaPagerAdapter extends n {

    private List<MediaItem> items;

    public MediaPagerAdapter(i fm) {
        super(fm);
    }

    public MediaPagerAdapter(i fm, List<MediaItem> items) {
        this(fm);
        this.items = items;
    }

    @Override
    public int e() {
        return items.size();
    }

    @Override
    public Fragment v(int position) {
        return PreviewFragment.newInstance(items.get(position));
    }
}
