package belvivo.sdk.ui.photopicker.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import belvivo.sdk.ui.photopicker.model.MediaItem;
import belvivo.sdk.uximage.UXImageLoader;
import belvivo.sdk.uximage.UXImageView;

/**
 * 预览页中的一张媒体
 */
public class PreviewFragment extends Fragment {

    private static final String ARG_ITEM = "item";

    public static PreviewFragment newInstance(MediaItem item) {
        PreviewFragment fragment = new PreviewFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ITEM, item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MediaItem item = getArguments().getParcelable(ARG_ITEM);
        UXImageView image = new UXImageView(inflater.getContext());
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (item != null) {
            UXImageLoader.builder(image).setFilePath(item.getPath()).show();
        }
        return image;
    }
}
