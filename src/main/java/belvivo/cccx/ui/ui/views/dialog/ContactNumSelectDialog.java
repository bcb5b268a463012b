/*
 * Lets the user pick one phone number from a list. createContentView adds one row for each of at
 * most the first four numbers and tags each row with its number. A single shared click listener
 * dismisses the dialog and then either passes the row's tag to CallBack.onOk or calls onExit for
 * the untagged cancel view. Cancelling the dialog also calls onExit.
 */
package belvivo.cccx.ui.ui.views.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.R;
import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;

import java.util.ArrayList;

/**
 * 多个电话号码拨打选择
 */
public class ContactNumSelectDialog extends UXMiddleDialog {

    private final CallBack mCallBack;
    private final ArrayList<String> mList;

    public ContactNumSelectDialog(Context context, ArrayList<String> list, final CallBack callBack) {
        super(context);
        mList = list;
        mCallBack = callBack;

        // A cancel, such as the default back-press cancel of Dialog, reports onExit in the same
        // way as the cancel button.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                callBack.onExit();
            }
        });
    }

    @Override
    protected View createContentView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.cccx_ui_dialog_choose_phone_number, null);
        TextView tv_cancel_choose = (TextView) inflate.findViewById(R.id.tv_cancel_choose);
        LinearLayout containerview = ((LinearLayout) inflate.findViewById(R.id.container_view));
        // The tag tells rows apart from the cancel button: each row carries its number, while the
        // cancel view has none and so leads to onExit. dismiss() does not fire the cancel
        // listener, so onExit is reported only once.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Object tag = v.getTag();
                if (tag != null) {
                    if (mCallBack != null) {
                        mCallBack.onOk(tag.toString());
                    }
                } else {
                    if (mCallBack != null) {
                        mCallBack.onExit();
                    }
                }
            }
        };
        tv_cancel_choose.setOnClickListener(onClickListener);
        // At most four rows are shown. A list of six shows indices 0 to 3 only, and an empty list
        // shows only the cancel option.
        int maxCount = 4;
        int viewCount = mList.size() > maxCount ? maxCount : mList.size();
        for (int i = 0; i < viewCount; i++) {
            View item = LayoutInflater.from(mContext).inflate(R.layout.cccx_ui_item_dialog_choose_phone, null);
            TextView tv_number = (TextView) item.findViewById(R.id.tv_number);
            tv_number.setText(mList.get(i));
            item.setTag(mList.get(i));
            item.setOnClickListener(onClickListener);
            containerview.addView(item);
        }
        return inflate;
    }


    public interface CallBack {
        void onOk(String value);

        void onExit();
    }
}
