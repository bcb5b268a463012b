package cn.belvivo.pay;

/**
 * 支付宝/微信支付结果回调（见 CallBackUtil.dealCallBack）
 */
public interface PayResultCallBack {

    /**
     * @param payType "aliPay" / "weChat"
     */
    void onSucceed(String payType);

    void onFail();

    /**
     * @param payType "aliPay" / "weChat"
     */
    void onCancel(String payType);

    /**
     * 结果未知，需要查单
     */
    void onNeedCheckOrderPayStatus();
}
