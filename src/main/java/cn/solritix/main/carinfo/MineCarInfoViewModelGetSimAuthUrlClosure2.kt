/*
 * Logs the SIM auth URL from a response and passes it to the optional success callback, with a
 * null URL sent as an empty string.
 */
package cn.solritix.main.carinfo

import belvivo.sdk.log.LogManager
import cn.solritix.main.carinfo.bean.SimAuthUrl

internal class MineCarInfoViewModelGetSimAuthUrlClosure2(val success: ((String) -> Unit)?) : (SimAuthUrl) -> Unit {
    override fun invoke(simAuthUrl: SimAuthUrl) {
        val url = simAuthUrl.authUrl
        LogManager.i("MineCarInfoViewModel", "simAuthUrl is $url")
        success?.invoke(url.orEmpty())
    }
}
