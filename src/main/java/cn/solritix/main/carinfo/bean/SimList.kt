package cn.solritix.main.carinfo.bean

/**
 * 车辆的一张 SIM 卡：类型、认证状态、归属类型和 ICCID
 */
class SimList {
    var type: Int = 0
    var authStatus: Int = 0
    var ownerType: String? = null
    var iccid: String? = null
}
