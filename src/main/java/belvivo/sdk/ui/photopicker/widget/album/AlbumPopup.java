package belvivo.sdk.ui.photopicker.widget.album;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.ui.photopicker.adapter.FolderAdapter;
import belvivo.sdk.ui.photopicker.entity.Album;

import java.util.List;

/**
 * 标题栏下弹出的相册列表
 */
public class AlbumPopup extends PopupWindow {

    private final FolderAdapter adapter;

    /**
     * @param dismissOnOutside 点击弹窗外是否收起
     */
    public AlbumPopup(Activity activity, List<Album> albums, boolean dismissOnOutside) {
        super(activity);
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new FolderAdapter(activity, albums);
        recyclerView.setAdapter(adapter);
        recyclerView.setBackgroundColor(0xffffffff);
        setContentView(recyclerView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setFocusable(dismissOnOutside);
        setOutsideTouchable(dismissOnOutside);
    }

    public void setFolderListener(FolderAdapter.OnFolderClickListener listener) {
        adapter.setListener(listener);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
