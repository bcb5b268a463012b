/*
 * Callback that shows a progress dialog and asks the ViewModel for a SIM auth URL for the
 * fragment's carInfo. Both the success and failure lambdas dismiss the dialog. A non-empty URL
 * opens the /simauth/webview route with fixed page and camera options.
 */
package cn.solritix.main.carinfo

import app.router.ServiceRouter
import com.belvivo.rxretrofit.util.ProgressDialogUtils

class MineCarInfoFragmentInitListenerThirdPartyServicesDialogClosure5x1(private val fragment: MineCarInfoFragment) : () -> Unit {
    override fun invoke() {
        ProgressDialogUtils.show(fragment.requireActivity())
        // 打开sim认证页面
        fragment.viewModel.getSimAuthUrl(
            fragment.carInfo,
            { url ->
                ProgressDialogUtils.dismiss()
                // With an empty URL the dialog closes and no page opens.
                if (url.isNotEmpty()) {
                    ServiceRouter.build("/simauth/webview")
                        .withString("url", url)
                        .withInt("pageStyle", 0)
                        .withInt("statusBarStyle", 0)
                        .withString("pending_start_action", null)
                        .withString("cameraType", "cameraGallery")
                        .navigation()
                }
            },
            { ProgressDialogUtils.dismiss() }
        )
    }
}
