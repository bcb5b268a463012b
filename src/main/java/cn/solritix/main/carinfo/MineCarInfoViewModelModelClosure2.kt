package cn.solritix.main.carinfo

internal object MineCarInfoViewModelModelClosure2 : kotlin.jvm.functions.Function0<CarInfoModel> {
    override fun invoke() : CarInfoModel {
        return CarInfoModel()
    }
}
