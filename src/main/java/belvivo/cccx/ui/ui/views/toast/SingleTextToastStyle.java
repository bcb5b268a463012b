package belvivo.cccx.ui.ui.views.toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import belvivo.cccx.ui.ui.R;

/**
 * 只有文本的Toast样式
 */
public class SingleTextToastStyle implements IToastStyle<TextView> {

    @Override
    public TextView createView(Context context) {
        return (TextView) LayoutInflater.from(context).inflate(R.layout.cccx_ui_toast_single_text, null);
    }
}
