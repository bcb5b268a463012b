/*
 * Supplies a new CarInfoModel each time it is invoked.
 */
package cn.solritix.main.carinfo

internal object MineCarInfoViewModelModelClosure2 : () -> CarInfoModel {
    override fun invoke() : CarInfoModel {
        return CarInfoModel()
    }
}
