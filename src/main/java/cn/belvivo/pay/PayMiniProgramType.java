package cn.belvivo.pay;

/**
 * 支付小程序类型
 */
public enum PayMiniProgramType {
    ALIPAY,
    WECHAT
}
