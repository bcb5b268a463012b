/*
 * Shows download progress as a bar and a "x.xxM/y.yyM" label, and selects the open button once the
 * downloaded size reaches the total. createContentView builds the views from the sizes given to
 * the constructor, and update then refreshes those same views, so update works only after the
 * content view exists. A tap on the open button reaches the listener only while the button is
 * selected, and it is selected only at completion.
 */
package cn.solritix.main.home.update.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.cccx.ui.ui.views.views.UpdateProgressBar;

import app.common.res.LayoutIds;
import app.res.ids.ResourceIds;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DownloadProgressDialog extends UXMiddleDialog {

    private long totalSize;
    private long currentSize;
    /**
     * When false, a handled tap on the open button also dismisses the dialog; when true, the
     * dialog stays open.
     */
    private boolean dismissOnConfirm;

    private TextView titleView;
    private UpdateProgressBar progressBar;
    private TextView contentText;
    private View openButton;

    private OnDownloadClickListener clickListener;

    public DownloadProgressDialog(Context context,
                                   long totalSize,
                                   long currentSize,
                                   boolean dismissOnConfirm,
                                   OnDownloadClickListener clickListener) {
        super(context);
        this.totalSize = totalSize;
        this.currentSize = currentSize;
        this.dismissOnConfirm = dismissOnConfirm;
        this.clickListener = clickListener;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Two decimals with half-up rounding, e.g. 2.346 becomes "2.35".
     */
    private static String format2(double source) {
        DecimalFormat df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(source);
    }

    /**
     * Converts bytes to mebibytes (1048576 = 1024 * 1024); e.g. 1572864 bytes gives 1.5 and prints
     * "1.50M".
     */
    private String formatSize(long total) {
        double res = 0;
        if (total == 0) {
            return "0.00M";
        } else {
            res = total / 1048576.0D;
            return format2(res) + "M";
        }
    }

    @Override
    protected View createContentView() {
        View dialogRoot = LayoutInflater.from(mContext).inflate(LayoutIds.cccx_ui_dialog_downloading_apk, null);
        titleView = (TextView) dialogRoot.findViewById(ResourceIds.cccx_ui_update_dialog_title);
        progressBar = (UpdateProgressBar) dialogRoot.findViewById(ResourceIds.cccx_ui_update_dialog_progress_view);
        contentText = (TextView) dialogRoot.findViewById(ResourceIds.cccx_ui_update_dialog_tv_progress_content);
        openButton = dialogRoot.findViewById(ResourceIds.cccx_ui_update_dialog_tv_open);
        openButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An unselected button means the download is still running, so taps before
                // completion are ignored.
                if (openButton.isSelected()) {
                    clickListener.onClick();
                    if (!dismissOnConfirm) {
                        dismiss();
                    }
                }
            }
        });

        // Current is capped at total, so the label never shows more downloaded than the total.
        if (currentSize > totalSize) {
            currentSize = totalSize;
        }

        // With both sizes at 0, the equality check below would report completion, so 0/0 is shown
        // as still downloading.
        if (totalSize + currentSize == 0) {
            titleView.setText("下载中");
            openButton.setSelected(false);
        } else if (totalSize == currentSize) {
            titleView.setText("下载完成");
            openButton.setSelected(true);
        } else {
            titleView.setText("下载中");
            openButton.setSelected(false);
        }

        progressBar.setProgress(totalSize, currentSize);
        String totalString = formatSize(totalSize);
        String progressString = formatSize(currentSize);
        contentText.setText(progressString + "/" + totalString);
        return dialogRoot;
    }

    /**
     * Needs createContentView to have run, since the views are null before it; the arguments are
     * not stored in the size fields, and returning this lets a caller chain, e.g.
     * update(...).show().
     */
    public Dialog update(long total, long current) {
        if (current > total) {
            current = total;
        }

        // This check has no zero case, so update(0, 0) marks the download complete.
        if (total == current) {
            titleView.setText("下载完成");
            openButton.setSelected(true);
        } else {
            titleView.setText("下载中");
            openButton.setSelected(false);
        }

        progressBar.setProgress(total, current);
        String totalString = formatSize(total);
        String progressString = formatSize(current);
        contentText.setText(progressString + "/" + totalString);
        return this;
    }

    public interface OnDownloadClickListener {
        void onClick();
    }

}
