package belvivo.cccx.ui.ui.views.toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import belvivo.cccx.ui.ui.R;

/**
 * 居中的图标、标题、文本Toast样式
 */
public class ImageTextToastStyle implements IToastStyle<View> {

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.cccx_ui_toast_image_text, null);
    }
}
