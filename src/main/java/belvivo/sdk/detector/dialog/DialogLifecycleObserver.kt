/*
 * Mirrors a lifecycle onto a shared Boolean LiveData: ON_START sets it true and ON_STOP sets it
 * false, so a delayed check elsewhere can read whether the dialog is showing.
 */
package belvivo.sdk.detector.dialog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

// 观察者类
class DialogLifecycleObserver(private val dialogState: MutableLiveData<Boolean>) :
    LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onDialogHide() {
        // 弹窗隐藏时，更新状态为 false
        dialogState.value = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onDialogShow() {
        // 弹窗显示时，更新状态为 true
        dialogState.value = true
    }
}
