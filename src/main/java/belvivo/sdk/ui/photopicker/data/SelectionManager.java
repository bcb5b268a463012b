package belvivo.sdk.ui.photopicker.data;

import android.os.Bundle;

import belvivo.sdk.ui.photopicker.PickerBuilder;
import belvivo.sdk.ui.photopicker.model.MediaItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 一次选择会话（manager key）里已选的媒体：图片最多选 maxSelectable 张，视频只能选一个，图片和视频不能混选
 */
public class SelectionManager {

    public static final HashMap<String, SelectionManager> managers = new HashMap<>();

    /** getLimit(): 未选 */
    public static final int LIMIT_NONE = 0;
    /** getLimit(): 已选图片 */
    public static final int LIMIT_IMAGE = 1;
    /** getLimit(): 已选视频 */
    public static final int LIMIT_VIDEO = 16;

    private final String key;
    private final ArrayList<MediaItem> items = new ArrayList<>();
    private boolean original;

    public SelectionManager(String key) {
        this.key = key;
        managers.put(key, this);
    }

    /**
     * 开始一次新的选择
     */
    public void onCreate(Bundle bundle) {
        items.clear();
        original = false;
    }

    private int getMaxSelectable() {
        PickerBuilder builder = PickerBuilder.instances.get(key);
        return builder == null ? 1 : builder.getConfig().getMaxSelectable();
    }

    public List<MediaItem> getSelectedItems() {
        return new ArrayList<>(items);
    }

    public boolean isOriginal() {
        return original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    /**
     * @return LIMIT_VIDEO 已选视频，LIMIT_IMAGE 已选图片，LIMIT_NONE 未选
     */
    public int getLimit() {
        if (items.isEmpty()) {
            return LIMIT_NONE;
        }
        return items.get(0).isVideo() ? LIMIT_VIDEO : LIMIT_IMAGE;
    }

    /**
     * 是否已选满：选了一个视频，或图片达到上限
     */
    public boolean isLimited() {
        int limit = getLimit();
        return limit == LIMIT_VIDEO || (limit == LIMIT_IMAGE && items.size() >= getMaxSelectable());
    }

    public boolean isSelected(MediaItem item) {
        return items.contains(item);
    }

    /**
     * @return 选中序号（从 1 开始），未选中为 0
     */
    public int indexOf(MediaItem item) {
        return items.indexOf(item) + 1;
    }

    /**
     * 与已选的类型冲突（图片和视频混选）
     */
    public boolean conflicts(MediaItem item) {
        int limit = getLimit();
        return (limit == LIMIT_IMAGE && item.isVideo()) || (limit == LIMIT_VIDEO && item.isImage());
    }

    public boolean add(MediaItem item) {
        if (isSelected(item) || conflicts(item) || isLimited()) {
            return false;
        }
        return items.add(item);
    }

    public boolean remove(MediaItem item) {
        return items.remove(item);
    }
}
