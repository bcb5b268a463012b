package cn.solritix.main.home.dto

/**
 * 优惠券对象
 */
class CouponBean {
    /**
     * 0 is the default and matches none of the listed types 1 to 4.
     */
    var couponType = 0 // 1-代金券   2-满减券  3-折扣券  4-金豆优惠
    var discount = "" // 优惠券面值
    var maxDiscountValue = "" // 当couponType为3时，这个值有效，否则是""
    var expireDate = ""

    /** 商品名称  */
    var productName = ""

}
