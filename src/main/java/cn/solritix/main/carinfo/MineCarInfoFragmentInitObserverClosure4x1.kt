/*
 * Shows an error toast with the message of the state captured at construction. That state must be
 * UiState.Error, or the cast throws.
 */
package cn.solritix.main.carinfo

import app.state.UiState
import belvivo.cccx.ui.ui.views.toast.UXToast

class MineCarInfoFragmentInitObserverClosure4x1(private val state: UiState<String>) : () -> Unit {
    override fun invoke() {
        UXToast.error((state as UiState.Error).message)
    }
}
