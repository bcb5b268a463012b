package cn.solritix.main.carinfo.bean

/**
 * 车主绑定的车辆（car-mall-front/getBindCar）；type 2 为已绑定的车
 */
class CarInfo {
    var id: Int = 0
    var ownerId: Int = 0
    var vin: String? = null
    var cmCarId: Int = 0
    var carNumber: String? = null
    var carTypeName: String? = null
    var type: Int = 0
}
