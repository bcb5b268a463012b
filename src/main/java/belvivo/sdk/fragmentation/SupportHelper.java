package belvivo.sdk.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import belvivo.sdk.fragmentation.helper.ExceptionHandler;

/**
 * Fragment 栈操作：加载根页面、出栈（带结果回传）、查找栈顶/可见页面、返回键分发、隐藏软键盘。
 */
public final class SupportHelper {

    private static final String TAG = "Fragmentation";
    private static final String ARG_RESULT_CODE = "fragmentation_arg_result_code";
    private static final String ARG_RESULT_DATA = "fragmentation_arg_result_data";

    private SupportHelper() {
    }

    /**
     * 在 containerId 中加载根页面（不入回退栈，栈为空时返回键关闭 Activity）
     */
    public static void loadRootFragment(FragmentManager fm, int containerId, ISupportFragment root) {
        Fragment fragment = (Fragment) root;
        FragmentTransaction transaction = fm.beginTransaction()
                .replace(containerId, fragment, fragment.getClass().getName());
        if (fm.isStateSaved()) {
            reportStateLoss("loadRootFragment()");
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    /**
     * 栈顶页面出栈，并把它设置的结果交给下面的页面；
     * 已经是根页面时关闭宿主 Activity。
     */
    public static void pop(FragmentManager fm, FragmentActivity host) {
        if (fm.getBackStackEntryCount() == 0) {
            if (host != null && fm == host.getSupportFragmentManager() && !host.isFinishing()) {
                ActivityCompat.finishAfterTransition(host);
            }
            return;
        }
        if (fm.isStateSaved()) {
            reportStateLoss("pop()");
            return;
        }
        Fragment top = (Fragment) getTopFragment(fm);
        Fragment previous = top == null ? null : getPreFragment(fm, top);
        fm.popBackStack();
        if (top != null && previous != null) {
            deliverResult(top, (ISupportFragment) previous);
        }
    }

    /**
     * 记录页面结果，出栈时交给上一个页面的 onFragmentResult
     */
    public static void setFragmentResult(Fragment fragment, int resultCode, Bundle data) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            if (fragment.isStateSaved()) {
                reportStateLoss("setFragmentResult()");
                return;
            }
            args = new Bundle();
            fragment.setArguments(args);
        }
        args.putInt(ARG_RESULT_CODE, resultCode);
        args.putBundle(ARG_RESULT_DATA, data);
    }

    private static void deliverResult(Fragment from, ISupportFragment to) {
        Bundle args = from.getArguments();
        if (args == null || !args.containsKey(ARG_RESULT_CODE)) {
            return;
        }
        int resultCode = args.getInt(ARG_RESULT_CODE);
        Bundle data = args.getBundle(ARG_RESULT_DATA);
        args.remove(ARG_RESULT_CODE);
        args.remove(ARG_RESULT_DATA);
        to.onFragmentResult(resultCode, data);
    }

    /**
     * fm 中最上层（最后加入）的栈页面
     */
    public static ISupportFragment getTopFragment(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment) {
                return (ISupportFragment) fragment;
            }
        }
        return null;
    }

    private static Fragment getPreFragment(FragmentManager fm, Fragment top) {
        List<Fragment> fragments = fm.getFragments();
        int index = fragments.indexOf(top);
        for (int i = index - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * 从栈顶开始找当前可见的页面，并深入到其子页面中最内层的可见页面
     */
    public static ISupportFragment getActiveFragment(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment
                    && fragment.isAdded()
                    && !fragment.isHidden()
                    && fragment.getUserVisibleHint()) {
                ISupportFragment child = getActiveFragment(fragment.getChildFragmentManager());
                return child != null ? child : (ISupportFragment) fragment;
            }
        }
        return null;
    }

    /**
     * 返回键先交给可见页面，未消费时逐级交给父页面
     *
     * @return 是否已被某个页面消费
     */
    public static boolean dispatchBackPressed(ISupportFragment active) {
        ISupportFragment current = active;
        while (current != null) {
            if (current.onBackPressedSupport()) {
                return true;
            }
            Fragment parent = ((Fragment) current).getParentFragment();
            current = parent instanceof ISupportFragment ? (ISupportFragment) parent : null;
        }
        return false;
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private static void reportStateLoss(String action) {
        IllegalStateException e = new IllegalStateException(
                "Can not perform this action after onSaveInstanceState: " + action);
        ExceptionHandler handler = Fragmentation.getDefault().getHandler();
        if (handler != null) {
            handler.onException(e);
        } else if (Fragmentation.getDefault().isDebug()) {
            Log.w(TAG, e.getMessage(), e);
        }
    }
}
