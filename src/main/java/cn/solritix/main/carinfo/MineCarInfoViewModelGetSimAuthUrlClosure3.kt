/*
 * Handles a failed SIM auth URL request. It logs the code and message, records an event whose only
 * parameter is the message, and then calls the optional error callback.
 */
package cn.solritix.main.carinfo

import belvivo.sdk.detector.UXDetector
import belvivo.sdk.log.LogManager

internal class MineCarInfoViewModelGetSimAuthUrlClosure3(val error: (() -> Unit)?) : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        LogManager.e("MineCarInfoViewModel", "getSimAuthUrl Error! code: $code, message: $message")
        hashMapOf(Pair("param1", message)).also { UXDetector.event("QCA2043868", it) }
        error?.invoke()
    }
}
