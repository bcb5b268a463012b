/*
 * Returns the host activity's ViewModelStore, so ViewModels are shared across that activity's
 * fragments. requireActivity throws if the fragment is detached.
 */
package cn.solritix.main.carinfo

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

// activityViewModels 的 viewModelStoreProducer
class MineCarInfoFragmentSpecialInlinedActivityViewModelsDefaultClosure(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
