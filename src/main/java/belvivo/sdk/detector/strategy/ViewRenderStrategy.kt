/*
 * After a page is set up, checks that each of action.viewIds is present and visibly rendered. It
 * counts one failure through FailureCountStrategy at the first view that is missing or blank.
 * execute has no host to search, so it does nothing.
 */
package belvivo.sdk.detector.strategy

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import belvivo.sdk.detector.ExceptionAction
import belvivo.sdk.log.LogManager
import lib.storage.prefs.MmkvPreferences

// 检测页面初始化渲染相关
class ViewRenderStrategy : ContextStrategy {

    private fun isViewRenderFailed(view: View) : Boolean {
        LogManager.i("UXDetector", "isRenderFailed: " + view.width + ", " + view.height)
        LogManager.i("UXDetector", "Visibility: " + view.visibility)
        LogManager.i("UXDetector", "Alpha: " + view.alpha)

        // 当视图宽高都为0，或者视图的可见性为不可见（即不在屏幕上显示），则认为视图渲染失败,或者当视图的透明度（Alpha）为0，表示视图完全透明，即不可见，视图渲染失败。
        return (view.width == 0 && view.height == 0 || view.visibility != View.VISIBLE || view.alpha == 0f)
    }

    override fun execute(action: ExceptionAction, uxkv: MmkvPreferences, map: HashMap<String, String>?) {
        executeInContext(action, uxkv, null, null, map)
    }

    override fun executeInContext(action: ExceptionAction, uxkv: MmkvPreferences, activity: Activity?, fragment: Fragment?, map: HashMap<String, String>?) {
        if (activity == null && fragment == null) return
        action.viewIds?.forEach { viewId ->
            val view = activity?.findViewById<View>(viewId) ?: fragment?.view?.findViewById(viewId)
            if (view == null || isViewRenderFailed(view)) {
                // 渲染失败
                LogManager.i("UXDetector", "view == null or isRenderFailed")
                FailureCountStrategy().execute(action, uxkv, map)
                // Returns from executeInContext, so at most one failure is counted per call even
                // when several views fail.
                return // 如果视图渲染失败，进入失败上报逻辑，不再继续
            }
        }
    }
}
