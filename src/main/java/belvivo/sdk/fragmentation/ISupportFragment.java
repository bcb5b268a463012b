package belvivo.sdk.fragmentation;

import android.os.Bundle;

/**
 * 由 Fragment 栈管理的页面：返回键先交给栈顶页面处理，出栈时把结果交回上一个页面。
 */
public interface ISupportFragment {

    /**
     * 处理返回键
     *
     * @return true 表示已消费，不再交给上级页面/Activity
     */
    boolean onBackPressedSupport();

    /**
     * 上层页面通过 setFragmentResult 设置结果后出栈时回调
     */
    void onFragmentResult(int resultCode, Bundle data);
}
