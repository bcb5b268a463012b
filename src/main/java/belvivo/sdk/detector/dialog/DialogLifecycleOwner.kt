/*
 * Exposes a dialog's Lifecycle so that its show and hide events can be observed.
 */
package belvivo.sdk.detector.dialog

import androidx.lifecycle.Lifecycle

// 弹窗需实现此接口以提供生命周期
interface DialogLifecycleOwner {
    val lifecycle: Lifecycle
}
