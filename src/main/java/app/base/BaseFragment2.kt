/*
 * Inflates getLayoutId() and defers setup to the first onResume. There initView and then initData
 * run once per created view, and every later resume calls refreshData instead. onDestroyView
 * clears the flag, so a recreated view is set up again.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import belvivo.sdk.track.TrackFragment

abstract class BaseFragment2 : TrackFragment() {


    // 标记是否已经初始化
    private var isInitialized = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the inflated view to the fragment machinery.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onResume() {
        super.onResume()
        // 只在第一次创建时初始化数据和视图
        if (!isInitialized) {
            // The view exists by onResume because onCreateView always returns an inflated view.
            initView(view!!)
            initData()
            isInitialized = true
        } else {
            // 每次页面可见时刷新数据
            refreshData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 视图销毁后，下次创建视图时重新初始化
        isInitialized = false
    }

    // 每次页面可见时刷新数据
    abstract fun refreshData()

    // 初始化数据
    abstract fun initData()

    // 初始化视图
    abstract fun initView(view: View)

    // 布局资源ID
    abstract fun getLayoutId(): Int

}
