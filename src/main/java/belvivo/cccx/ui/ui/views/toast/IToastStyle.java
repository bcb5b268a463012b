package belvivo.cccx.ui.ui.views.toast;

import android.content.Context;
import android.view.View;

/**
 * Toast样式：创建Toast显示的View
 * <p>
 * View中的文本、标题、图标分别为 R.id.message、R.id.cccx_ui_toast_title、R.id.cccx_ui_toast_icon
 */
public interface IToastStyle<V extends View> {

    V createView(Context context);
}
