/*
 * Holds the list of coupons carried by a coupon popup.
 */
package cn.solritix.main.home.dto

class CouponPopupBean {
    // 优惠券信息
    var couponList: List<CouponBean>? = null
}
