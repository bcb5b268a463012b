/*
 * Holds, in static slots, the callback, return URL, trade number and charge type that
 * ZhaoShangPayUtil.pay sets and BaseZhaoShangPayActivity reads back.
 */
package cn.belvivo.pay.zhaoshang;

import cn.belvivo.pay.PayCallBack;

/**
 * 招行跳转支付时保存的回调与交易信息
 */
class ZhaoSchemeHelper {
    public static PayCallBack sCallback;
    public static String returnUrl;
    public static String sTradeNo;
    public static int sChargeType;
}
