package belvivo.cccx.ui.ui.views.toast;

import android.app.Application;
import android.widget.Toast;

/**
 * 系统Toast，显示样式创建的View
 */
public class SystemToast extends Toast implements IToast {

    public SystemToast(Application application) {
        super(application);
    }

    /**
     * 文本写入自定义View（系统的setText只适用于makeText创建的Toast）
     */
    @Override
    public void setText(CharSequence text) {
        ToastViews.bindText(getView(), text);
    }

    @Override
    public void setTitle(CharSequence title) {
        ToastViews.bindTitle(getView(), title);
    }

    @Override
    public void setIcon(int icon) {
        ToastViews.bindIcon(getView(), icon);
    }
}
