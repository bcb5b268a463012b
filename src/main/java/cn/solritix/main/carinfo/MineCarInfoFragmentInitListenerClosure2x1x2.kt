/*
 * Callback bound to a MineCarInfoFragment. It records an unbind event and then asks the fragment's
 * ViewModel to unbind the fragment's current carInfo, read at call time.
 */
package cn.solritix.main.carinfo

import belvivo.sdk.track.TrackManager

class MineCarInfoFragmentInitListenerClosure2x1x2(private val fragment: MineCarInfoFragment) : (() -> Unit) {
    override fun invoke() {
        // 解绑车辆
        TrackManager.trackEvent("QCA1005726")
        fragment.viewModel.unbindCarAndSim(fragment.carInfo)
    }
}
