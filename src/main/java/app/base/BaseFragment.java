package app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.base.request.RequestHolder;

import belvivo.sdk.fragmentation.ISupportFragment;
import belvivo.sdk.fragmentation.SupportHelper;

/**
 * 页面 Fragment 基类：创建时生成 presenter，销毁时取消其请求；提供 Fragment 栈操作。
 *
 * @param <P> 页面的请求持有者
 */
public abstract class BaseFragment<P extends RequestHolder> extends Fragment implements ISupportFragment {

    protected FragmentActivity activity;

    protected P presenter;

    protected abstract P createPresenter();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.cancelAll();
        }
    }

    /**
     * 返回键处理，默认不消费
     */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /**
     * 上层页面设置的结果在其出栈时回传
     */
    @Override
    public void onFragmentResult(int resultCode, Bundle data) {
    }

    /**
     * 设置本页面出栈时交给上一个页面的结果
     */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        SupportHelper.setFragmentResult(this, resultCode, bundle);
    }

    /**
     * 本页面所在栈出栈；已是根页面时关闭 Activity
     */
    public void popFragment() {
        if (!isAdded()) {
            return;
        }
        SupportHelper.pop(getParentFragmentManager(), getActivity());
    }

    /**
     * 子页面中的栈顶页面
     */
    public ISupportFragment getTopChildFragment() {
        if (!isAdded()) {
            return null;
        }
        return SupportHelper.getTopFragment(getChildFragmentManager());
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        SupportHelper.hideSoftInput(focus != null ? focus : activity.getWindow().getDecorView());
    }

    /**
     * 进入页面时不自动弹出软键盘，并收起已弹出的软键盘
     */
    protected void hideKeyboard() {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        int mode = window.getAttributes().softInputMode;
        window.setSoftInputMode((mode & ~WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE)
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        hideSoftInput();
    }

    protected void showViews(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    protected void hideViews(View... views) {
        setVisibility(View.GONE, views);
    }

    /**
     * 显示 views，同 {@link #showViews}
     */
    protected void sv(View... views) {
        showViews(views);
    }

    /**
     * 隐藏 views（GONE），同 {@link #hideViews}
     */
    protected void sg(View... views) {
        hideViews(views);
    }

    private static void setVisibility(int visibility, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}
