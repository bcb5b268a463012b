/*
 * Callbacks SelectPlateNumberPresenter uses to report a submitted plate selection.
 */
package cn.solritix.main.charge

interface SelectPlateNumberView {
    fun showSelectedTip()
    fun hideLoading()
}
