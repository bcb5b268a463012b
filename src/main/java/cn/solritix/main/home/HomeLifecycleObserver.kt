package cn.solritix.main.home

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.base.UserHelper
import belvivo.sdk.basis.tool.utils.CommonUtil
import belvivo.sdk.log.LogManager
import cn.solritix.common.utils.PhoneUtils
import cn.solritix.main.home.util.LogUploader
import kotlinx.coroutines.launch

class HomeLifecycleObserver : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        LogManager.i("HomeLifecycleObserver", "onCreate")
        owner.lifecycleScope.launch {
            if (UserHelper.getCurrentUser() == null || !UserHelper.hasCityCode()) {
                LogManager.i("HomeLifecycleObserver", "user not login, cancel log fetch")
            } else {
                LogManager.i("HomeLifecycleObserver", "user has login, start log fetch")
                LogUploader().checkNeedUpload(
                    PhoneUtils.maskPhone(UserHelper.getCurrentUser()!!.phone),
                    UserHelper.getCurrentUser()!!.uid,
                    CommonUtil.getContext().packageName
                )
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
    }
}
