/*
 * Shows an update prompt with a title, a banner image, a scrollable list of change lines, and
 * confirm and cancel buttons that report to an OnUpdateActionListener before closing the dialog.
 * The base dialog calls createContentView, which inflates the layout and fills it through initView
 * from the fields set in the constructor. Back press and outside touches cannot dismiss it, so the
 * buttons are the way out. Clicks within 300 ms of the last handled one are ignored.
 */
package cn.solritix.main.home.update.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import app.util2.ViewUtil;

import cn.solritix.common.views.UXLoadingButtonBlack;

import app.common.res.LayoutIds;
import app.res.ids.ResourceIds;

public class AppUpdateDialog extends UXMiddleDialog implements View.OnClickListener {

    private final String title;
    private final String content;
    private final boolean showCancel;
    private final OnUpdateActionListener listener;

    /**
     * Time in milliseconds of the last handled click, shared by both buttons; it starts at 0, so
     * the first click always passes.
     */
    private long lastClickTime;

    public AppUpdateDialog(Context context,
                            String title,
                            String content,
                            boolean showCancel,
                            OnUpdateActionListener listener) {
        super(context);
        this.title = title;
        this.content = content;
        this.showCancel = showCancel;
        this.listener = listener;

        // Together these block back-press and outside-touch dismissal, leaving only the button
        // handlers to close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initView(View root) {
        ImageView imageView = root.findViewById(ResourceIds.cccx_ui_app_update_img);
        TextView titleView = root.findViewById(ResourceIds.cccx_ui_app_update_title);
        ScrollView scrollView = root.findViewById(ResourceIds.cccx_ui_app_update_content_scrollview);
        LinearLayout contentGroup = root.findViewById(ResourceIds.cccx_ui_app_update_content_container);

        UXLoadingButtonBlack confirmButton = root.findViewById(ResourceIds.cccx_ui_app_update_confirm);
        View cancelButton = root.findViewById(ResourceIds.cccx_ui_app_update_cancel);

        titleView.setText(title);

        confirmButton.setOnClickListener(this);

        if (showCancel) {
            cancelButton.setVisibility(View.GONE);
        }

        cancelButton.setOnClickListener(this);

        int screenWidth = DeviceUtil.getWidth();
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Banner height is the screen width minus 104 dp, divided by 2.25; e.g. a width of 1080 px
        // at density 3 gives (1080 - 312) / 2.25 = 341 px after truncation.
        layoutParams.height = (int) ((screenWidth - ViewUtil.dpToPx(104)) / 2.25f);
        imageView.setLayoutParams(layoutParams);

        if (!TextUtils.isEmpty(content)) {
            String splitText = "\r\n";
            // Only a CRLF pair separates rows, so text using bare newlines stays in one row; each
            // row inflates one item view into contentGroup.
            String[] splitContent = content.split(splitText);
            int i = splitContent.length;
            for (String splitTextLine : splitContent) {
                View itemView = View.inflate(getContext(), LayoutIds.cccx_ui_item_app_update_content, null);
                TextView itemContent = itemView.findViewById(ResourceIds.cccx_ui_item_app_update_tv_update_log);
                itemContent.setText(splitTextLine);
                contentGroup.addView(itemView);
            }

            // Height is clamped after the first layout, once the added rows have been measured.
            scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener is removed first so the clamp runs once; setLayoutParams below
                    // requests another layout, which would otherwise call it again.
                    scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int height = scrollView.getMeasuredHeight();
                    ViewGroup.LayoutParams scrollLayoutParams = scrollView.getLayoutParams();

                    int minHeight = ViewUtil.dpToPx(44);
                    int maxHeight = ViewUtil.dpToPx(100);
                    // Keeps the scroll area between 44 dp and 100 dp; e.g. at density 3, a
                    // measured 450 px becomes 300 px and 90 px becomes 132 px.
                    if (height < minHeight) {
                        height = minHeight;
                    } else if (height > maxHeight) {
                        height = maxHeight;
                    }

                    scrollLayoutParams.height = height;
                    scrollView.setLayoutParams(scrollLayoutParams);
                }
            });
        }
    }

    @Override
    protected View createContentView() {
        View view = View.inflate(getContext(), LayoutIds.home_update_cccx_ui_layout_dialog_app_update, null);
        initView(view);
        return view;
    }

    @Override
    public void onClick(View view) {
        // A second tap within 300 ms of the last handled one is dropped, so a double tap cannot
        // fire the listener twice.
        if (System.currentTimeMillis() - lastClickTime < 300) {
            return;
        }

        lastClickTime = System.currentTimeMillis();
        if (view.getId() == ResourceIds.cccx_ui_app_update_confirm) {
            // The listener is optional; the dialog is dismissed whether or not one was given.
            if (null != listener) {
                listener.onConfirm();
            }
            dismiss();
        } else if (view.getId() == ResourceIds.cccx_ui_app_update_cancel) {
            if (null != listener) {
                listener.onCancel();
            }
            dismiss();
        }
    }

    public interface OnUpdateActionListener {
        void onConfirm();

        void onCancel();
    }
}
