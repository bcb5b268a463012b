package cn.solritix.main.carinfo.bean

/**
 * SIM 卡实名认证页地址（car-mall-front/carSimAuth）
 */
class SimAuthUrl {
    var authUrl: String? = null
}
