/*
 * Binds a cursor of media rows into a grid of square cells, each one either a capture tile or a
 * photo or video thumbnail with a gif or video tag. Selection state and picker settings are shared
 * with other code through the SelectionManager and PickerBuilder entries looked up by the id given
 * to the constructor. In single-select mode a tap on a cell hands the item to the check listener.
 * In multi-select mode a tap on a cell opens a preview and a tap on the badge toggles membership,
 * both gated by the selection's limit state with toasts. Any checked-state change rebinds the
 * whole grid after a short delay.
 */
package belvivo.sdk.ui.photopicker.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.ui.photopicker.PickerBuilder;
import belvivo.sdk.ui.photopicker.ResourceDrawables;
import belvivo.sdk.ui.photopicker.ResourceIds;
import belvivo.sdk.ui.photopicker.ResourceLayouts;
import belvivo.sdk.ui.photopicker.base.CursorRecyclerAdapter;
import belvivo.sdk.ui.photopicker.config.SelectionConfig;
import belvivo.sdk.ui.photopicker.model.MediaItem;
import belvivo.sdk.ui.photopicker.data.SelectionManager;
import belvivo.sdk.ui.photopicker.widget.album.AlbumSelectView;
import belvivo.sdk.uximage.UXImageLoader;
import belvivo.sdk.uximage.UXImageView;

public class MediaAdapter extends CursorRecyclerAdapter <RecyclerView.ViewHolder> {

    /**
     * These view-type keys are returned by getItemViewType and compared in onCreateViewHolder;
     * only the fact that they differ matters here.
     */
    private int captureViewType = 1;

    private int mediaViewType = 17;

    private SelectionManager selection;

    private PickerBuilder config;

    private OnCaptureListener captureListener;

    private OnSelectListener selectListener;

    private OnPreviewListener previewListener;

    private OnCheckListener checkListener;

    private Context context;

    /**
     * Side length in pixels of every cell. It is used as the thumbnail decode size and for the
     * layout params set in both holder constructors, so it must be set before any holder is
     * created.
     */
    private int itemSize;


    /**
     * Both lookups must already hold an entry for id, because selection and config are
     * dereferenced during binding without null checks. itemSize is assigned once the cursor
     * constructor returns, which is before the RecyclerView can create any holder.
     */
    public MediaAdapter(Cursor cursor, int size, String id,Context context) {
        this(cursor);
        this.itemSize = size;
        this.selection = SelectionManager.managers.get(id);
        this.config = PickerBuilder.instances.get(id);
        this.context = context;
    }

    @Override
    protected int getItemViewType(int position, Cursor cursor) {
        // Builds a MediaItem from the cursor only to ask whether the row is the capture entry;
        // every other row gets the media view type.
        if (MediaItem.fromCursor(cursor).isCapture()) {
            return captureViewType;
        }
        return mediaViewType;
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        if (holder instanceof MediaViewHolder) {
            final MediaItem item = MediaItem.fromCursor(cursor);//照片处理
            // The thumbnail is decoded at itemSize square, with the placeholder drawable used both
            // as placeholder and as center-cropped overlay.
            UXImageLoader.Builder builder = UXImageLoader.builder(((MediaViewHolder) holder).image);
            builder.setFilePath(item.getPath());
            builder.setResizeDimensions(itemSize,itemSize);
            builder.setPlaceholder(ResourceDrawables.uxui_shape_place_holder);
            builder.setOverlay(ResourceDrawables.uxui_shape_place_holder, ImageView.ScaleType.CENTER_CROP);

            builder.show();

            final MediaViewHolder mediaHolder = (MediaViewHolder) holder;
            // Plain images hide the tag. Gifs show the gif icon with no duration. Anything that is
            // not an image is treated as video and shows the video icon and its duration.
            if (item.isImage()) {
                if (item.isGif()) {
                    mediaHolder.tagLayout.setVisibility(View.VISIBLE);
                    mediaHolder.tagIcon.setImageResource(ResourceDrawables.yxux_photo_icon_gif);
                    mediaHolder.durationView.setVisibility(View.GONE);
                } else {
                    mediaHolder.tagLayout.setVisibility(View.GONE);
                }
            } else {
                mediaHolder.tagLayout.setVisibility(View.VISIBLE);
                mediaHolder.tagIcon.setImageResource(ResourceDrawables.yxux_photo_icon_video);
                mediaHolder.durationView.setVisibility(View.VISIBLE);
                // getDuration is divided by 1000 before formatting, so it is read as milliseconds;
                // for example 65000 becomes 65 seconds and is shown as 01:05.
                mediaHolder.durationView.setText(DateUtils.formatElapsedTime(item.getDuration() / 1000));
            }

            SelectionConfig selectionConfig = config.getConfig();

            if (selectionConfig.isSingleSelect()) {// 单选逻辑 选中就发送出去

                //单选按钮不可见
                mediaHolder.selectView.setVisibility(View.GONE);
                // Single select hides both the badge and the dimming layer. A tap on the cell goes
                // straight to the check listener, with no limit checks.
                mediaHolder.layerView.setVisibility(View.GONE);

                mediaHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkListener != null) {
                            checkListener.onCheck(item);
                        }
                    }
                });

            } else {// 多选逻辑
                //多选按钮可见
                mediaHolder.selectView.setVisibility(View.VISIBLE);
                // getLimit(): 16 已选视频，1 已选图片，0 未选
                if (selection.isLimited()) { //选中了文件
                    // In the limited state every handler first rejects an unselected item with a
                    // toast. Under limit 16 a video is told that only one video is allowed and an
                    // image is told that video and images cannot be mixed. Any other limit reports
                    // the maximum count, for example 9 if getMaxSelectable returns 9. An item that
                    // passes, which here means an already selected one, opens the preview unless
                    // the limit is 1 and the item is a video.
                    mediaHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //选中的文件没取消并且limit状态为选中文件 禁止选择
                            if (!selection.isSelected(item) && selection.isLimited()) {
                                if (selection.getLimit() == 16) {
                                    if (item.isVideo()) {
                                        Toast.makeText(context, "您最多只能选择一个视频", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(context, "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(context, "最多可以选择" + selectionConfig.getMaxSelectable() + "张图片", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (selection.getLimit() == 1 && item.isVideo()) {
                                    Toast.makeText(context, "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
                                } else {
                                    // The adapter's context must be an Activity, or this cast
                                    // throws when the cell is tapped.
                                    dispatchPreview((Activity) context, item);
                                }

                            }
                        }
                    });
                    // The badge shows whether the item is selected and its order number, taken
                    // from indexOf in the shared selection.
                    mediaHolder.selectView.setChecked(selection.isSelected(item), selection.indexOf(item), false);
                    // Runs the same checks as the cell handler above, but toggles membership
                    // instead of previewing.
                    mediaHolder.selectView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //选中的文件没取消并且limit状态为选中文件 禁止选择
                            if (!selection.isSelected(item) && selection.isLimited()) {
                                if (selection.getLimit() == 16) {
                                    if (item.isVideo()) {
                                        Toast.makeText(context, "您最多只能选择一个视频", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(context, "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(context, "您最多只能选择" + selectionConfig.getMaxSelectable() + "张照片", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                if (selection.getLimit() == 1 && item.isVideo()) {
                                    Toast.makeText(context, "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
                                } else {
                                    // toggleSelection changes the selection and the badge number;
                                    // the checked state is worked out again from the selection
                                    // when rows are rebound.
                                    toggleSelection(mediaHolder, item);
                                }

                            }
                        }
                    });

                    // Any checked-state change rebinds the grid after a delay. That reruns the
                    // isLimited test, so layers and handlers match the new selection count.
                    mediaHolder.selectView.setOnCheckedChangeListener(new AlbumSelectView.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(AlbumSelectView selectView, boolean checked) {
                            notifySelectChanged(mediaHolder, checked, item);
                        }
                    });

                    //处于选中状态的Item 可以取消选中，非选中状态的Item 选中无效
                    mediaHolder.layerView.setVisibility(selection.isSelected(item) ? View.GONE : View.VISIBLE);

                } else { //未选中文件
                    // Not limited at bind time: the badge still reflects any current selection.
                    // The handlers below test isLimited again at tap time, because the selection
                    // may have changed since this bind.
                    if (selection.isSelected(item)) {
                        mediaHolder.selectView.setChecked(true, selection.indexOf(item), false);
                    } else {
                        mediaHolder.selectView.setChecked(false);
                    }

                    // While the limit is 1, videos are dimmed, which matches the toast their
                    // handlers show.
                    if (selection.getLimit() == 1 && item.isVideo()) {
                        mediaHolder.layerView.setVisibility(View.VISIBLE);
                    } else {
                        mediaHolder.layerView.setVisibility(View.GONE);
                    }
                    // Same checks as the limited branch's cell handler: a passing item opens the
                    // preview.
                    mediaHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //选中的文件没取消并且limit状态为选中文件 禁止选择
                            if (!selection.isSelected(item) && selection.isLimited()) {
                                if (selection.getLimit() == 16) {
                                    if (item.isVideo()) {
                                        Toast.makeText(context, "您最多只能选择一个视频", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(context, "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(context, "您最多只能选择" + selectionConfig.getMaxSelectable() + "张照片", Toast.LENGTH_SHORT).show();
                                }


                            } else {
                                if (selection.getLimit() == 1 && item.isVideo()) {
                                    Toast.makeText(context, "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
                                } else {
                                    dispatchPreview((Activity) context, item);
                                }

                            }

                        }
                    });


                    // Same checks as the cell handler, but a passing item has its membership
                    // toggled.
                    mediaHolder.selectView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //选中的文件没取消并且limit状态为选中文件 禁止选择
                            if (!selection.isSelected(item) && selection.isLimited()) {
                                if (selection.getLimit() == 16) {
                                    if (item.isVideo()) {
                                        Toast.makeText(context, "您最多只能选择一个视频", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(context, "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(context, "您最多只能选择" + selectionConfig.getMaxSelectable() + "张照片", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                if (selection.getLimit() == 1 && item.isVideo()) {
                                    Toast.makeText(context, "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
                                } else {
                                    toggleSelection(mediaHolder, item);
                                }

                            }
                        }
                    });

                    mediaHolder.selectView.setOnCheckedChangeListener(new AlbumSelectView.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(AlbumSelectView selectView, boolean checked) {
                            notifySelectChanged(mediaHolder, checked, item);
                        }
                    });
                }


            }


        } else {
            // Any holder that is not a MediaViewHolder is taken to be the capture tile.
            final CaptureViewHolder captureHolder = (CaptureViewHolder) holder;

            // A nonzero limit dims the capture tile. The click handler reads the limit again, so a
            // tap while the limit is nonzero only shows a toast, and capture starts only at limit
            // 0.
            if (selection.getLimit() != 0) {
                captureHolder.layerView.setVisibility(View.VISIBLE);
            } else {
                captureHolder.layerView.setVisibility(View.GONE);
            }

            captureHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selection.getLimit() != 0) {
                        Toast.makeText(holder.itemView.getContext(), "当前已有选中文件，拍摄不可用", Toast.LENGTH_SHORT).show();
                    } else {
                        if (captureListener != null) {
                            captureListener.onCapture();
                        }
                    }
                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Capture rows get the capture layout; every other view type gets the media layout.
        if (viewType == captureViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(ResourceLayouts.uxui_item_album_capture,null);
            CaptureViewHolder holder = new CaptureViewHolder(view);
            return holder;
        } else  {
            View view = LayoutInflater.from(parent.getContext()).inflate(ResourceLayouts.uxui_item_album_media,null);
            MediaViewHolder holder = new MediaViewHolder(view);
            return holder;
        }
    }


    /**
     * Non-static so that the constructor can read the adapter's itemSize. The image and its
     * dimming layer are forced to an itemSize square, and both views are given the same
     * LayoutParams object.
     */
    public class MediaViewHolder extends RecyclerView.ViewHolder {

        private UXImageView image;

        private ImageView tagIcon;

        private TextView durationView;

        private RelativeLayout tagLayout;

        private AlbumSelectView selectView;

        private final View layerView;

        public MediaViewHolder(View itemView) {

            super(itemView);
            image = (UXImageView) itemView.findViewById(ResourceIds.fiv);
            tagLayout = (RelativeLayout) itemView.findViewById(ResourceIds.rl_tag);
            tagIcon = (ImageView) itemView.findViewById(ResourceIds.iv_tag);
            durationView = (TextView) itemView.findViewById(ResourceIds.tv_time);
            selectView = (AlbumSelectView) itemView.findViewById(ResourceIds.sv_num);
            layerView = itemView.findViewById(ResourceIds.view_layer);
            ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            image.setLayoutParams(layoutParams);
            layerView.setLayoutParams(layoutParams);

        }
    }

    /**
     * Sizes the dimming layer and the capture icon to the same itemSize square as the media cells.
     */
    class CaptureViewHolder extends RecyclerView.ViewHolder {

        private final View layerView;

        public CaptureViewHolder(View itemView) {
            super(itemView);

            layerView = itemView.findViewById(ResourceIds.view_layer);

            ImageView captureView = (ImageView) itemView.findViewById(ResourceIds.iv_capture);
            ViewGroup.LayoutParams layoutParams = layerView.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            layerView.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams captureParams = captureView.getLayoutParams();
            captureParams.width = itemSize;
            captureParams.height = itemSize;
            captureView.setLayoutParams(captureParams);

        }
    }


    /**
     * Each setter returns the adapter, so the setters can be chained after construction.
     */
    public MediaAdapter setCaptureListener(OnCaptureListener captureListener) {
        this.captureListener = captureListener;
        return this;
    }

    public MediaAdapter setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    public MediaAdapter setPreviewListener(OnPreviewListener previewListener) {
        this.previewListener = previewListener;
        return this;
    }

    public MediaAdapter setCheckListener(OnCheckListener checkListener) {
        this.checkListener = checkListener;
        return this;
    }

    /**
     * On its own this leaves selection, config, context and itemSize unset, and binding reads all
     * of them; the four-argument constructor calls it first and then fills them in.
     */
    public MediaAdapter(Cursor cursor) {
        super(cursor);
    }


    /**
     * The badge's current checked state, not the selection, decides whether this is a remove or an
     * add. An add that selection.conflicts rejects shows a toast and changes nothing. After either
     * change the badge number is set from indexOf.
     */
    private void toggleSelection(MediaViewHolder holder, MediaItem item) {

        if (holder.selectView.isChecked()) {
            selection.remove(item);
            holder.selectView.setNumber(selection.indexOf(item));
        } else {
            if (selection.conflicts(item)) {
                Toast.makeText(context, "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
                return;
            }
            selection.add(item);
            holder.selectView.setNumber(selection.indexOf(item));
        }


    }


    /**
     * Posting on the row's view with a 100 ms delay defers the full rebind and the listener call
     * until the current click and check-change handling has returned; the listener then gets the
     * holder and the new checked value.
     */
    private void notifySelectChanged(final MediaViewHolder holder, final boolean selected, final MediaItem item) {
        holder.itemView.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();

                if (selectListener != null) {
                    selectListener.onSelect(holder, selected, item);
                }
            }
        }, 100);
    }

    /**
     * Only forwards the item to the preview listener, and does nothing if none is set.
     */
    private void dispatchPreview(Activity activity, MediaItem item) {
        if (previewListener != null) {
            previewListener.onPreview(item);
        }
    }


    /**
     * Called when the capture tile is tapped while the limit is 0.
     */
    public interface OnCaptureListener {
        void onCapture();
    }

    /**
     * Called from notifySelectChanged, right after the delayed rebind.
     */
    public interface OnSelectListener {
        void onSelect(MediaViewHolder holder, boolean selected, MediaItem item);
    }

    /**
     * Called for taps on a cell in multi-select mode that pass the limit checks.
     */
    public interface OnPreviewListener {
        void onPreview(MediaItem mediaItem);
    }

    /**
     * Used only in single-select mode, for a tap on a cell.
     */
    public interface OnCheckListener {
        void onCheck(MediaItem mediaItem);
    }
}
