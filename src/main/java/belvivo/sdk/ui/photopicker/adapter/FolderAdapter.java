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
import belvivo.sdk.ui.photopicker.loader.ImageLoader;
import belvivo.sdk.ui.photopicker.model.MediaFolder;
import belvivo.sdk.ui.photopicker.widget.FrescoImageView;

import shared.base.ui.common.util.CountFormatter;
import shared.base.ui.common.util.DensityUtil;

import java.io.File;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter <FolderAdapter.FolderViewHolder> {

    private List<MediaFolder> folders;

    private OnFolderClickListener listener;

    private LayoutInflater inflater;

    private MediaFolder selectedFolder;

    public FolderAdapter(Context context, List<MediaFolder> folders) {
        this.folders = folders;
        this.selectedFolder = folders.get(0);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final MediaFolder folder = folders.get(position);
        holder.nameView.setText(folder.getName());
        holder.itemView.setBackgroundColor(folder.getId().equals(selectedFolder.getId()) ?  0xfff0f0f0 :0xffffffff);
        holder.sizeView.setText(CountFormatter.format(folder.getCount()));

        ImageLoader.ImageRequestBuilder builder = ImageLoader.with(holder.image);
        builder.setFile(new File(folder.getPath()));
        builder.setSize(DensityUtil.dp2px(54.0F), DensityUtil.dp2px(54.0F));
        builder.show();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        return folders == null ? 0 : folders.size();
    }

    static class FolderViewHolder extends RecyclerView.ViewHolder {

        FrescoImageView image;

        TextView nameView;

        TextView sizeView;

        public FolderViewHolder(View itemView) {
            super(itemView);
            image = (FrescoImageView) itemView.findViewById(ResourceIds.iv_image);
            nameView = (TextView) itemView.findViewById(ResourceIds.tv_folder_name);
            sizeView = (TextView) itemView.findViewById(ResourceIds.tv_folder_size);
        }
    }

    public interface OnFolderClickListener {

        void onFolderClick(MediaFolder folder, int position);
    }
}
