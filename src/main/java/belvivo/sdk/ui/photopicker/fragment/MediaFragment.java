package belvivo.sdk.ui.photopicker.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.ui.photopicker.PickerBuilder;
import belvivo.sdk.ui.photopicker.adapter.MediaAdapter;
import belvivo.sdk.ui.photopicker.config.SelectionConfig;
import belvivo.sdk.ui.photopicker.data.AlbumLoader;
import belvivo.sdk.ui.photopicker.entity.Album;
import belvivo.sdk.ui.photopicker.model.MediaItem;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 一个相册里的媒体网格；所在 Activity 实现的 MediaAdapter 监听会收到拍照、选中、单选和预览事件
 */
public class MediaFragment extends Fragment {

    private static final String ARG_ALBUM = "album";
    private static final String ARG_MANAGER_KEY = "manager_key";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Album album;
    private String managerKey;
    private SelectionConfig config;
    private RecyclerView recyclerView;
    private MediaAdapter adapter;
    private int loadVersion;

    public static MediaFragment newInstance(Album album, String managerKey) {
        MediaFragment fragment = new MediaFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ALBUM, album);
        args.putString(ARG_MANAGER_KEY, managerKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        album = getArguments().getParcelable(ARG_ALBUM);
        managerKey = getArguments().getString(ARG_MANAGER_KEY);
        config = PickerBuilder.instances.get(managerKey).getConfig();

        final int spanCount = config.getSpanCount();
        final int spacing = config.getGridSpacing();
        int width = inflater.getContext().getResources().getDisplayMetrics().widthPixels;
        int itemSize = Math.max(1, (width - spacing * (spanCount + 1)) / spanCount);

        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), spanCount));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int column = parent.getChildAdapterPosition(view) % spanCount;
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                outRect.top = spacing;
            }
        });

        adapter = new MediaAdapter(null, itemSize, managerKey, inflater.getContext());
        Object host = getActivity();
        if (host instanceof MediaAdapter.OnCaptureListener) {
            adapter.setCaptureListener((MediaAdapter.OnCaptureListener) host);
        }
        if (host instanceof MediaAdapter.OnSelectListener) {
            adapter.setSelectListener((MediaAdapter.OnSelectListener) host);
        }
        if (host instanceof MediaAdapter.OnCheckListener) {
            adapter.setCheckListener((MediaAdapter.OnCheckListener) host);
        }
        if (config.isEnablePreview() && host instanceof MediaAdapter.OnPreviewListener) {
            adapter.setPreviewListener((MediaAdapter.OnPreviewListener) host);
        }
        recyclerView.setAdapter(adapter);
        load();
        return recyclerView;
    }

    /**
     * 清空当前显示，等待 setAlbum 重新加载
     */
    public void reset() {
        loadVersion++;
        swap(null);
    }

    public void setAlbum(Album album) {
        this.album = album;
        getArguments().putParcelable(ARG_ALBUM, album);
        load();
    }

    /**
     * 选中状态变化后重绘
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void load() {
        if (adapter == null || album == null) {
            return;
        }
        final int version = ++loadVersion;
        final Album target = album;
        final ContentResolver resolver = requireContext().getContentResolver();
        final boolean capture = config.isCaptureEnabled() && target.isAll();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Cursor media = AlbumLoader.queryMedia(resolver, config, target);
                if (capture) {
                    MatrixCursor captureRow = new MatrixCursor(AlbumLoader.MEDIA_PROJECTION);
                    captureRow.addRow(new Object[]{MediaItem.ALL_ID, "", "Capture", "", 0, 0, 0, "", 0});
                    media = media == null ? captureRow : new MergeCursor(new Cursor[]{captureRow, media});
                }
                final Cursor result = media;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (version != loadVersion || adapter == null) {
                            if (result != null) {
                                result.close();
                            }
                            return;
                        }
                        swap(result);
                    }
                });
            }
        });
    }

    private void swap(Cursor cursor) {
        if (adapter == null) {
            return;
        }
        Cursor old = adapter.getCursor();
        adapter.swapCursor(cursor);
        if (old != null && old != cursor) {
            old.close();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loadVersion++;
        swap(null);
        adapter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        executor.shutdownNow();
    }
}
