package app.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import belvivo.sdk.fragmentation.Fragmentation;
import belvivo.sdk.fragmentation.ISupportFragment;
import belvivo.sdk.fragmentation.SupportHelper;
import belvivo.sdk.fragmentation.debug.StackBubble;

/**
 * 页面 Activity 基类：承载 Fragment 栈，返回键先交给可见的页面处理。
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (Fragmentation.getDefault().getMode() == Fragmentation.BUBBLE) {
            StackBubble.attach(this);
        }
    }

    /**
     * 在 containerId 中加载根页面
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        SupportHelper.loadRootFragment(getSupportFragmentManager(), containerId, toFragment);
    }

    /**
     * 栈顶页面
     */
    public ISupportFragment getTopFragment() {
        return SupportHelper.getTopFragment(getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        ISupportFragment activeFragment = SupportHelper.getActiveFragment(getSupportFragmentManager());
        if (SupportHelper.dispatchBackPressed(activeFragment)) {
            return;
        }
        // 页面未处理：有回退栈时出栈（并回传结果），否则按系统默认处理（关闭页面）
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            SupportHelper.pop(getSupportFragmentManager(), this);
        } else {
            super.onBackPressed();
        }
    }
}
