/*
 * A stateless zero-argument callback that records a single tracking event each time it is invoked.
 */
package cn.solritix.main.carinfo

import belvivo.sdk.track.TrackManager

object MineCarInfoFragmentInitListenerClosure2x1x1 : (() -> Unit) {
    override fun invoke() {
        TrackManager.trackEvent("QCA1005727")
    }
}
