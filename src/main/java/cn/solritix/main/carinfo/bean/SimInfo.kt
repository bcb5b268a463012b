package cn.solritix.main.carinfo.bean

/**
 * 车辆 SIM 卡实名认证信息（car-mall-front/queryCarSimList）：认证状态（0 未认证、1 认证中、3 已认证）和卡列表
 */
class SimInfo {
    var authStatus: Int = 0
    var simList: List<SimList> = emptyList()
}
