package belvivo.sdk.webview.baseui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import belvivo.sdk.webview.R;

/**
 * 工具栏弹窗基类：子类提供内容布局，铺满屏幕宽高、从底部弹出
 */
public abstract class ToolBoxBaseDialog extends Dialog {

    protected Context mContext;
    protected View mContentView;

    public ToolBoxBaseDialog(Activity activity) {
        super(activity, R.style.uxui_dialog);
        mContext = activity;
    }

    protected abstract View createContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentView = createContentView();
        setContentView(mContentView);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }
}
