/*
 * Holds the WeChat appid shared by the pay boxes and receivers.
 */
package cn.belvivo.pay.wxpay;

/**
 * 微信辅助类
 */
public class WxHelper {
  public static String appid;
}
