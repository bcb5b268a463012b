/*
 * Reacts to the owner's lifecycle: on creation it checks, in a coroutine tied to the owner,
 * whether a log upload applies to the signed-in user. Other events do nothing.
 */
package cn.solritix.main.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.base.UserHelper
import belvivo.sdk.basis.tool.utils.CommonUtil
import belvivo.sdk.basis.tool.utils.DeviceUtil
import belvivo.sdk.log.LogManager
import cn.solritix.main.home.util.LogUploader
import kotlinx.coroutines.launch

class HomeLifecycleObserver : LifecycleEventObserver {

    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreate(owner)
            Lifecycle.Event.ON_RESUME -> onResume(owner)
            else -> {}
        }
    }

    private fun onCreate(owner: LifecycleOwner) {
        LogManager.i("HomeLifecycleObserver", "onCreate")
        // The coroutine is cancelled together with the owner's lifecycle.
        owner.lifecycleScope.launch {
            // The upload is checked only when a user exists and has a city code; otherwise it only
            // logs. The uid passed below is read again from the current user that this check found
            // non-null.
            if (UserHelper.getCurrentUser() == null || !UserHelper.hasCityCode()) {
                LogManager.i("HomeLifecycleObserver", "user not login, cancel log fetch")
            } else {
                LogManager.i("HomeLifecycleObserver", "user has login, start log fetch")
                LogUploader().checkNeedUpload(
                    DeviceUtil.getDeviceId(),
                    UserHelper.getCurrentUser()!!.uid,
                    CommonUtil.getContext().packageName
                )
            }
        }
    }

    private fun onResume(owner: LifecycleOwner) {
    }
}
