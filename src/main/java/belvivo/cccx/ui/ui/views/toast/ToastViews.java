package belvivo.cccx.ui.ui.views.toast;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.cccx.ui.ui.R;

/**
 * 把文本、标题、图标填入样式创建的View
 */
final class ToastViews {

    private ToastViews() {
    }

    static void bindText(View view, CharSequence text) {
        TextView textView = findText(view, R.id.message);
        if (textView != null) {
            textView.setText(text);
        }
    }

    static void bindTitle(View view, CharSequence title) {
        TextView titleView = findText(view, R.id.cccx_ui_toast_title);
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }

    static void bindIcon(View view, int icon) {
        if (view == null) {
            return;
        }
        View iconView = view.findViewById(R.id.cccx_ui_toast_icon);
        if (iconView instanceof ImageView) {
            if (icon != 0) {
                ((ImageView) iconView).setImageResource(icon);
                iconView.setVisibility(View.VISIBLE);
            } else {
                ((ImageView) iconView).setImageDrawable(null);
                iconView.setVisibility(View.GONE);
            }
        }
    }

    private static TextView findText(View view, int id) {
        if (view == null) {
            return null;
        }
        if (view.getId() == id && view instanceof TextView) {
            return (TextView) view;
        }
        View child = view.findViewById(id);
        return child instanceof TextView ? (TextView) child : null;
    }
}
