package cn.solritix.main.carinfo.bean

/**
 * 行驶证识别结果（car-mall-front/recognizeCarLicense）：车架号和车牌号
 */
class SimpleCarInfo {
    var vin: String? = null
    var carNumber: String? = null
}
