/*
 * Extends DetectorStrategy with an entry point that also receives the Activity or Fragment whose
 * views or navigation the strategy checks.
 */
package belvivo.sdk.detector.strategy

import android.app.Activity
import androidx.fragment.app.Fragment
import belvivo.sdk.detector.ExceptionAction
import lib.storage.prefs.MmkvPreferences

interface ContextStrategy : DetectorStrategy {
    /**
     * Either host may be null; the implementations here use whichever one is given.
     */
    fun executeInContext(
        action: ExceptionAction,
        uxkv: MmkvPreferences,
        activity: Activity?,
        fragment: Fragment?,
        map: HashMap<String, String>?
    )
}
