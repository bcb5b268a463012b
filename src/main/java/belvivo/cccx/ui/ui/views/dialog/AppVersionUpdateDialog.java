/*
 * Shows a non-cancellable update prompt. createContentView inflates the layout, and initView sets
 * the title, sizes the header image, adds one row per release-note entry and limits the height of
 * the note area. Confirm and cancel each call the matching Callback method and then dismiss. For a
 * forced update the cancel button is hidden, leaving confirm as the only way to close the dialog.
 * onClick ignores taps that come within 300 ms of the last accepted one.
 */
package belvivo.cccx.ui.ui.views.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import belvivo.cccx.ui.ui.R;
import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import app.util2.ViewUtil;

/**
 * 弹框
 */
public class AppVersionUpdateDialog extends UXMiddleDialog implements View.OnClickListener {

    private final String title;
    private final String content;
    private final boolean isForceUpdate;
    private final Callback callback;
    /**
     * Time of the last accepted click in milliseconds. It starts at 0, so the first click always
     * passes the debounce.
     */
    private long currentTime;
    /**
     * Width-to-height ratio of the header image: 540 / 240 = 2.25.
     */
    private final float RATIO = 540f / 240f;

    public AppVersionUpdateDialog(Context context, String title, String content, boolean isForceUpdate, Callback callback) {
        super(context);
        this.title = title;
        this.content = content;
        this.isForceUpdate = isForceUpdate;
        this.callback = callback;
        // Back press and touches outside are both ignored, so only the buttons close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initView(View view) {
        ImageView imageView = view.findViewById(R.id.cccx_ui_app_update_img);
        TextView tv_title = view.findViewById(R.id.cccx_ui_app_update_title);
        final ScrollView scrollView = view.findViewById(R.id.cccx_ui_app_update_content_scrollview);
        final LinearLayout container = view.findViewById(R.id.cccx_ui_app_update_content_container);
        UXLoadingButton confirm = view.findViewById(R.id.cccx_ui_app_update_confirm);
        View cancel = view.findViewById(R.id.cccx_ui_app_update_cancel);
        tv_title.setText(title);

        confirm.setOnClickListener(this);
        if (isForceUpdate) {
            cancel.setVisibility(View.GONE);
        }

        cancel.setOnClickListener(this);
        int width = DeviceUtil.getWidth();
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // The image height follows the screen width minus 104 dp. For example, a 1080 px width
        // with 104 dp = 312 px at 3x density gives (1080 - 312) / 2.25 ≈ 341 px.
        params.height = (int) ((width - ViewUtil.dpToPx(104)) / RATIO);
        imageView.setLayoutParams(params);

        if (!TextUtils.isEmpty(this.content)) {
            // Entries are split on CRLF only, so a note that uses bare \n line breaks stays a
            // single entry.
            String[] split = content.split("\r\n");
            int length = split.length;
            for (String item : split) {
                View contentView = View.inflate(getContext(), R.layout.cccx_ui_item_app_update_content, null);
                TextView tvContent = contentView.findViewById(R.id.cccx_ui_item_app_update_tv_update_log);
                tvContent.setText(item);
                container.addView(contentView);
            }

            ViewTreeObserver observer = scrollView.getViewTreeObserver();
            // The height is read after the next layout pass, when the scroll view has been
            // measured with all rows added. The listener removes itself, so the clamp runs once.
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int contentHeight = scrollView.getMeasuredHeight();
                    ViewGroup.LayoutParams params = scrollView.getLayoutParams();
                    int minHeight = ViewUtil.dpToPx(44);
                    int maxHeight = ViewUtil.dpToPx(100);

                    // The height is held between 44 and 100 dp. A single short line still gets 44
                    // dp, and longer notes scroll within 100 dp.
                    if (contentHeight < minHeight) {
                        contentHeight = minHeight;
                    } else if (contentHeight > maxHeight) {
                        contentHeight = maxHeight;
                    }
                    params.height = contentHeight;
                    scrollView.setLayoutParams(params);
                }
            });
        }
    }

    @Override
    protected View createContentView() {
        View inflate = View.inflate(getContext(), R.layout.cccx_ui_layout_dialog_app_update, null);
        initView(inflate);
        return inflate;
    }

    @Override
    public void onClick(View v) {
        // Taps within 300 ms of the previous accepted tap are dropped, so a double tap cannot fire
        // the callback twice.
        boolean fastClick = System.currentTimeMillis() - currentTime < 300;
        if (fastClick) {
            return;
        }
        currentTime = System.currentTimeMillis();
        if (v.getId() == R.id.cccx_ui_app_update_confirm) {
            // With a null callback the button still dismisses the dialog.
            if (callback != null) {
                callback.onConfirm();
            }
            dismiss();
        } else if (v.getId() == R.id.cccx_ui_app_update_cancel) {
            if (callback != null) {
                callback.onCancel();
            }
            dismiss();
        }
    }

    public interface Callback {
        void onConfirm();

        void onCancel();
    }
}
