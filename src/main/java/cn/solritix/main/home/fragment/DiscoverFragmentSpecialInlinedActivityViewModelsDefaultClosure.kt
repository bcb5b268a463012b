package cn.solritix.main.home.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * 提供ActivityViewModelStore的工具类
 */
class DiscoverFragmentSpecialInlinedActivityViewModelsDefaultClosure(private val fragment: Fragment) : () -> ViewModelStore {
    /**
     * Returns the host activity's ViewModelStore, scoping view models to the activity;
     * requireActivity throws if the fragment is unattached.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
