/*
 * Lists album folders in a RecyclerView, showing each folder's name, its formatted item count and
 * a cover thumbnail decoded at 54dp square, and highlights the folder currently chosen. The chosen
 * folder starts as the first list entry and changes when a row is tapped. The adapter then rebinds
 * every row so the highlight moves, and passes the folder and its position to the registered click
 * listener.
 */
package belvivo.sdk.ui.photopicker.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.ui.photopicker.ResourceIds;
import belvivo.sdk.ui.photopicker.ResourceLayouts;
import belvivo.sdk.ui.photopicker.entity.Album;
import belvivo.sdk.uximage.UXImageLoader;
import belvivo.sdk.uximage.UXImageView;

import app.util2.CountFormatter;
import app.util2.ViewUtil;

import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter <FolderAdapter.FolderViewHolder> {

    private List<Album> folders;

    private OnFolderClickListener listener;

    private LayoutInflater inflater;

    /**
     * Matched against each row by id, not by reference, so a different Album object with the same
     * id is still highlighted.
     */
    private Album selectedFolder;

    /**
     * Requires a non-empty list, because the first folder becomes the initial selection.
     */
    public FolderAdapter(Context context, List<Album> folders) {
        this.folders = folders;
        this.selectedFolder = folders.get(0);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final Album folder = folders.get(position);
        holder.nameView.setText(folder.getDisplayName());
        // The first color goes to the row whose id matches the selected folder, the second to
        // every other row.
        holder.itemView.setBackgroundColor(folder.getId().equals(selectedFolder.getId()) ?  0xfff0f0f0 :0xffffffff);
        holder.sizeView.setText(CountFormatter.formatCount((int) folder.getCount()));

        UXImageLoader.Builder builder = UXImageLoader.builder(holder.image);
        builder.setFilePath(folder.getCoverPath());
        builder.setResizeDimensions(ViewUtil.dpToPx(54.0F), ViewUtil.dpToPx(54.0F));
        builder.show();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is recorded before notifyDataSetChanged so that the rebind of
                // every row picks up the new highlight; position is the value captured when this
                // row was bound.
                selectedFolder = folder;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onFolderClick(folder, position);
                }
            }
        });
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(ResourceLayouts.uxui_item_media_folder_item, parent, false);
        return new FolderViewHolder(view);
    }

    public void setListener(OnFolderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return folders == null ? 0 : folders.size();
    }

    static class FolderViewHolder extends RecyclerView.ViewHolder {

        UXImageView image;

        TextView nameView;

        TextView sizeView;

        public FolderViewHolder(View itemView) {
            super(itemView);
            image = (UXImageView) itemView.findViewById(ResourceIds.iv_image);
            nameView = (TextView) itemView.findViewById(ResourceIds.tv_folder_name);
            sizeView = (TextView) itemView.findViewById(ResourceIds.tv_folder_size);
        }
    }

    public interface OnFolderClickListener {

        void onFolderClick(Album folder, int position);
    }
}
