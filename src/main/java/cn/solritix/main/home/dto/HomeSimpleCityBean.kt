/*
 * Holds a city code and name; both default when omitted.
 */
package cn.solritix.main.home.dto

data class HomeSimpleCityBean(
    val cityCode: String = "0512", // 苏州的cityCode
    val cityName:String = "苏州"
)
