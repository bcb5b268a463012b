/*
 * Detects a dialog that fails to appear. execute schedules a delayed check of a per-class show
 * flag and, if the flag is still false, counts a failure through FailureCountStrategy.
 * observeDialog ties that same flag to a dialog's lifecycle. The two meet only when
 * action.targetDialog equals the dialog's fully qualified class name, and a dialog counts as
 * opened only if observeDialog is called and the dialog starts before the delay ends.
 */
package belvivo.sdk.detector.strategy

import androidx.lifecycle.MutableLiveData
import belvivo.sdk.detector.ExceptionAction
import belvivo.sdk.detector.dialog.DialogLifecycleObserver
import belvivo.sdk.detector.dialog.DialogLifecycleOwner
import belvivo.sdk.detector.util.ReflectionUtils
import lib.storage.prefs.MmkvPreferences
import java.util.concurrent.ConcurrentHashMap

class DialogOpenStrategy : DetectorStrategy {

    // 通过 LiveData 来管理每个 Dialog 的生命周期观察
    private val dialogObservers = ConcurrentHashMap<String, MutableLiveData<Boolean>>()

    override fun execute(action: ExceptionAction, uxkv: MmkvPreferences, map: HashMap<String, String>?) {
        // Both targetDialog and delay must be set, because the !! operators throw otherwise.
        val className = action.targetDialog!!

        // 获取或创建 LiveData 来观察弹窗的显示状态
        val dialogState = dialogObservers[className] ?: MutableLiveData<Boolean>().also {
            dialogObservers[className] = it
            it.value = false // 初始状态为未显示
        }

        // 设置延时任务来检查弹窗是否打开
        val delayMillis = action.delay!!
        ReflectionUtils.runDelayed(delayMillis) {
            // A null value is treated as not shown.
            if (!(dialogState.value ?: false)) {
                // 弹窗未打开，调用 FailureCountStrategy 来上报失败次数
                FailureCountStrategy().execute(action, uxkv, map)
            }
        }
    }

    // 检查并注册弹窗的生命周期观察者
    fun observeDialog(dialog: DialogLifecycleOwner) {
        // Uses the same name format that action.targetDialog must match.
        val className = dialog.javaClass.name as String

        // 获取或创建 LiveData 来观察弹窗的显示状态
        val dialogState =
            dialogObservers.getOrPut(className) {
                MutableLiveData<Boolean>().apply {
                    value = false // 初始状态为未显示
                }
            }

        // 注册生命周期回调，监听弹窗的显示和隐藏
        dialog.lifecycle.addObserver(DialogLifecycleObserver(dialogState))
    }
}
