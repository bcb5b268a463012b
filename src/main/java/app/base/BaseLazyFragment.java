package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.base.request.RequestHolder;

/**
 * 懒加载页面基类：布局由 {@link #getLayoutId()} 给出，视图创建后 {@link #initView}，
 * 第一次对用户可见时 {@link #initData}，之后每次重新可见时 {@link #onResumeRefresh}。
 * 视图销毁重建后重新按首次可见加载。
 *
 * @param <P> 页面的请求持有者
 */
public abstract class BaseLazyFragment<P extends RequestHolder> extends BaseFragment<P> {

    private boolean viewCreated;
    private boolean dataLoaded;

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    /**
     * 第一次可见时加载数据
     */
    protected abstract void initData();

    /**
     * 已加载过数据后，页面再次可见时回调
     */
    protected void onResumeRefresh() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        initView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            dispatchVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            dispatchVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        dataLoaded = false;
    }

    private void dispatchVisible() {
        if (!viewCreated || !isVisibleToUser()) {
            return;
        }
        if (!dataLoaded) {
            dataLoaded = true;
            initData();
        } else {
            onResumeRefresh();
        }
    }

    private boolean isVisibleToUser() {
        if (!isResumed() || isHidden() || !getUserVisibleHint()) {
            return false;
        }
        Fragment parent = getParentFragment();
        return parent == null || (!parent.isHidden() && parent.getUserVisibleHint());
    }
}
