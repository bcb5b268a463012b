/*
 * Popup type, empty by default, with an optional coupon popup.
 */
package cn.solritix.main.home.dto

class PopupInfoDTO() {

    var popupType: String = ""

    // 优惠券记住数据库对象
    var couponPopup: CouponPopupBean? = null
}
