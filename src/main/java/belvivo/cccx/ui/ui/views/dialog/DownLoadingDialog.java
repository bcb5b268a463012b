/*
 * Shows download progress for an update package and lets the user go on once it is complete.
 * createContentView builds the views from the sizes given to the constructor, and update() later
 * refreshes those same views, so update() needs createContentView to have run first. The open
 * button is selected only when the current size equals the total; clicking it then calls the
 * callback. For a forced update the dialog stays open after that click.
 */
package belvivo.cccx.ui.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import belvivo.cccx.ui.ui.R;
import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.cccx.ui.ui.views.views.UpdateProgressBar;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 下载
 */
public class DownLoadingDialog extends UXMiddleDialog {
    /**
     * Sizes in bytes. The current size is clamped to the total before it is shown.
     */
    private long mTotalSize;
    private long mCurrentSize;
    private boolean mIsForceUpdate;
    private TextView mTvTile;
    private UpdateProgressBar mProgressBar;
    private TextView mTvProgrss;
    private View mTvOpen;
    private DownloadClickCallback mCallback;

    public DownLoadingDialog(Context context, long totalSize, long currentSize, boolean isForceUpdate, DownloadClickCallback callback) {
        super(context);
        mTotalSize = totalSize;
        mCurrentSize = currentSize;
        mIsForceUpdate = isForceUpdate;
        mCallback = callback;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected View createContentView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.cccx_ui_dialog_downloading_apk, null);
        mTvTile = inflate.findViewById(R.id.cccx_ui_update_dialog_title);
        mProgressBar = inflate.findViewById(R.id.cccx_ui_update_dialog_progress_view);
        mTvProgrss = inflate.findViewById(R.id.cccx_ui_update_dialog_tv_progress_content);
        mTvOpen = inflate.findViewById(R.id.cccx_ui_update_dialog_tv_open);
        // While the button is not selected the download is still running, so clicks do nothing
        // until it completes.
        mTvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //显示完成，可安装事件
                if (mTvOpen.isSelected()) {
                    mCallback.onClick();
                    if (!mIsForceUpdate) {
                        dismiss();
                    }
                }
            }
        });
        // Clamping makes an overshoot count as complete. For example, a total of 100 and a current
        // of 120 becomes 100/100, with the done title and the button enabled. A total of 0 with a
        // current of 0 also counts as complete.
        mCurrentSize = mCurrentSize > mTotalSize ? mTotalSize : mCurrentSize;
        if (mTotalSize == mCurrentSize) {
            mTvTile.setText("下载完成");
            mTvOpen.setSelected(true);
        } else {
            mTvTile.setText("下载中");
            mTvOpen.setSelected(false);
        }
        mProgressBar.setProgress(mTotalSize, mCurrentSize);
        String totalSize = formatSize(mTotalSize);
        String currentSize = formatSize(mCurrentSize);
        mTvProgrss.setText(currentSize + "/" + totalSize);

        return inflate;
    }

    /**
     * Repeats the display steps of createContentView with new values but does not store them in
     * the fields. It returns the dialog so calls can be chained.
     */
    public Dialog update(long total, long current) {
        current = current > total ? total : current;
        if (total == current) {
            mTvTile.setText("下载完成");
            mTvOpen.setSelected(true);
        } else {
            mTvTile.setText("下载中");
            mTvOpen.setSelected(false);
        }
        mProgressBar.setProgress(total, current);
        String currentSize = formatSize(current);
        String totalSize = formatSize(total);
        mTvProgrss.setText(currentSize + "/" + totalSize);
        return this;
    }


    /**
     * Two decimals with HALF_UP rounding: 1.125 becomes 1.13.
     */
    private static String format2(double num) {
        DecimalFormat fnum = new DecimalFormat("0.00");
        fnum.setRoundingMode(RoundingMode.HALF_UP);
        return fnum.format(num);
    }

    /**
     * Converts bytes to mebibytes. For example, 1179648 bytes is 1.125 and shows as 1.13M, and
     * 1572864 bytes shows as 1.50M.
     */
    private String formatSize(long size) {
        if (size == 0) {
            return "0.00M";
        }
        return format2(size / (1024d * 1024d)) + "M";
    }

    public interface DownloadClickCallback {
        void onClick();
    }
}
