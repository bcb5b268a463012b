package cn.belvivo.complaint.recycle.entity;

/**
 * 多类型列表项：getItemType() 决定列表项的视图类型
 */
public interface MultiItemEntity {
    int getItemType();
}
