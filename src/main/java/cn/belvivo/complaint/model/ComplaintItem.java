/*
 * Mutable holder for one complaint option: an id, its text, a priority, a star level, a checked
 * flag and a list item type. Code that handles MultiItemEntity objects reads that type through
 * getItemType.
 */
package cn.belvivo.complaint.model;

import cn.belvivo.complaint.recycle.entity.MultiItemEntity;

public class ComplaintItem implements MultiItemEntity {
    /* 正常 */
    public static final int COMPLAINT_NORMAL = 0;
    /* 底部 */
    public static final int COMPLAINT_BUTTOM = 1;

    private long id;
    /**
     * 投诉内容
     */
    private String content;
    /**
     * 优先级
     */
    private int priority;
    private String starLevel;
    /**
     * 选项卡类型
     */
    private int itemType;
    /**
     * Selection state: false until setChecked is called, and changing it has no effect on any
     * other item.
     */
    private boolean isChecked;


    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }

    public String getContent() {
        return content;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Returns the stored itemType unchanged. An item that was never given a type reports 0, the
     * same value as COMPLAINT_NORMAL.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
