/*
 * Fetches the app config through the shared repository, turns it into a TaskResult, and builds a
 * dynamic coupon popup from that payload. The fetch runs on the manager's thread pool and each
 * callback branch sets result, which notifies the manager. createDialog is called later on the
 * main thread, once this task's turn comes.
 */
package cn.solritix.main.home

import android.app.Dialog
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor
import belvivo.sdk.dynamic.page.DynamicDialog
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.belvivo.rxretrofit.RxRequest
import app.network.BizCallback

/**
 * 优惠券弹窗构建任务类
 */
class CouponDialogTask : HomeDialogTask<JSONObject>() {

    override fun fetch() {
        RxRequest.from(HomeDialogManager.getModel().fetchAppConfig()).subscribe(object : BizCallback<String>(false) {
            override fun onFailed(code: Int, message: String?) {
                result = TaskResult(false, null)
            }

            override fun onCCSuccess(response: String?) {
                // An empty body or an empty JSON object counts as nothing to show, so the manager
                // skips this popup.
                if (response.isNullOrEmpty() || response == "{}") {
                    result = TaskResult(false, null)
                    return
                }

                try {
                    val data = JSONObject().apply {
                        put("data", JSON.parseObject(response))
                    }
                    result = TaskResult(true, data)

                } catch (e: Exception) {
                    result = TaskResult(false, null)
                }
            }
        })
    }

    override fun createDialog(): Dialog {
        return DynamicDialog(
            ActivityStateMonitor.getCurrentActivity(), "CCCHomePopupWindow",
            "null_couponPopup", result?.data, null
        )
    }
}
