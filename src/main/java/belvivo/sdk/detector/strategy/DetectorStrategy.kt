/*
 * Shared contract for detection strategies: each checks one ExceptionAction, keeps counters in
 * uxkv and passes map on as report parameters.
 */
package belvivo.sdk.detector.strategy

import belvivo.sdk.detector.ExceptionAction
import lib.storage.prefs.MmkvPreferences

interface DetectorStrategy {
    fun execute(
        action: ExceptionAction,
        uxkv: MmkvPreferences,
        map: HashMap<String, String>?
    )
}
