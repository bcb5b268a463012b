/*
 * Shows a non-cancelable middle dialog, inflated from the user-protocol layout, with agree,
 * decline and exit controls. Agree and decline dismiss the dialog and then report to the
 * ProtocolListener given to the constructor. Exit bypasses the listener and ends the current
 * activity and then the process.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;

import app.business.compat.LayoutRes;
import app.ids.ResourceIds;

public class ProtocolDialog extends UXMiddleDialog {
    private final ProtocolListener listener;
    private View contentView;

    public ProtocolDialog(Context context, ProtocolListener listener) {
        super(context);
        this.listener = listener;
        // Back presses and outside touches do not close the dialog, so the user has to choose one
        // of the three controls.
        setCancelable(false);
    }

    @Override
    protected View createContentView() {
        // Inflated with a null parent, so the root layout params from the layout file are not
        // applied.
        contentView = LayoutInflater.from(mContext).inflate(LayoutRes.compat_dialog_user_protocol, null);
        TextView confirm = (TextView) contentView.findViewById(ResourceIds.compat_dialog_protocol_confirm);
        TextView cancel = (TextView) contentView.findViewById(ResourceIds.compat_dialog_protocol_cancel);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the callback, so the listener receives a dialog that is
                // already closing; decline below follows the same order.
                dismiss();
                listener.onAgree(ProtocolDialog.this);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onDecline(ProtocolDialog.this);
            }
        });
        contentView.findViewById(ResourceIds.tv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitApp();
            }
        });
        return contentView;
    }

    /**
     * Any failure while getting or finishing the current activity, such as a null activity, is
     * only printed. System.exit(0) runs afterwards either way, so the process always ends.
     */
    public void exitApp() {
        try {
            Activity activity = ActivityStateMonitor.getCurrentActivity();
            dismiss();
            // Result code 23 is handed back to whichever activity started this one, before it
            // finishes.
            activity.setResult(23);
            // finishAndRemoveTask exists from API 21 and also drops the task from recents; older
            // versions can only finish.
            if (Build.VERSION.SDK_INT >= 21) {
                activity.finishAndRemoveTask();
            } else {
                activity.finish();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        System.exit(0);
    }

    public interface ProtocolListener {
        void onAgree(ProtocolDialog dialog);

        void onDecline(ProtocolDialog dialog);
    }

}
