/*
 * Supplies a new DiscoverAdapter instance each time it is invoked.
 */
package cn.solritix.main.home.fragment

import cn.solritix.main.home.adapter.DiscoverAdapter

internal object DiscoverFragmentDiscoverAdapterClosure2 : () -> DiscoverAdapter {
    override fun invoke(): DiscoverAdapter = DiscoverAdapter()
}
