package belvivo.cccx.ui.ui.views.popupwindow;

/**
 * Placement relative to the anchor; ALIGN_LEFT and BELOW keep the plain drop-down position.
 */
public class PopupWindowLocation {
    public enum HorizontalLocation {
        CENTER, // 锚点view水平居中
        LEFT, // 锚点view左侧
        RIGHT, // 锚点view右侧
        ALIGN_LEFT, // 对齐锚点view左侧
        ALIGN_RIGHT, // 对齐锚点view右侧
    }

    public enum VerticalLocation {
        CENTER, // 锚点item垂直居中
        ABOVE, // 锚点item上方
        BELOW, // 锚点item下方
        ALIGN_TOP, // 对齐锚点item顶部
        ALIGN_BOTTOM; // 对齐锚点item底部
    }
}
