package cn.belvivo.pay;

import android.app.Activity;

import cn.belvivo.pay.alipay.AliPayBox;
import cn.belvivo.pay.utils.CallBackUtil;
import cn.belvivo.pay.wxpay.WxPayBox;

/**
 * 支付宝(1) / 微信(2) 客户端支付：把收银台下发的 payInfo 交给对应的 PayBox
 */
public class PayUtils {

    public static PayUtils newInstance() {
        return new PayUtils();
    }

    private PayUtils() {
    }

    /**
     * @param payType    1 支付宝，2 微信
     * @param payMessage 收银台下发的支付数据(支付宝订单串 / 微信 PayReq 参数 json)
     */
    public void pay(Activity activity, int payType, String payMessage, PayCallBack payCallBack) {
        PayBox payBox;
        if (payType == 1) {
            payBox = AliPayBox.newInstance();
        } else if (payType == 2) {
            payBox = WxPayBox.newInstance();
        } else {
            CallBackUtil.dealFailCallback(0, "不支持的支付类型 " + payType, payCallBack, payType);
            return;
        }
        payBox.pay(activity, payMessage, payCallBack);
    }
}
