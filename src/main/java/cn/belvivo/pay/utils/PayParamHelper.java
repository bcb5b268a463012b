/*
 * Holds the state of the current payment in public static fields that the rest of the SDK reads
 * and writes. Flow code fills the fields as the payment proceeds. param2CbMap copies six of them
 * into the map given to PayCallBack, and clear() resets every field to its default once a result
 * is reported.
 */
package cn.belvivo.pay.utils;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayConstants;
import cn.belvivo.pay.PayRequestBusinessParams;
import cn.belvivo.pay.PayRequestUrlParams;
import cn.belvivo.pay.UXPayParam;
import cn.belvivo.pay.ecny.model.EcnyExtra;

import java.util.HashMap;

public class PayParamHelper {
    /**
     * 保存用户传过来的支付回调
     */
    public static PayCallBack payCallBack;

    public static boolean isEnable;

    public static UXPayParam payParam;

    /**
     * 支付类型
     */
    public static int payChannel;

    /**
     * 支付业务参数
     */
    public static PayRequestBusinessParams businessParams;

    /**
     * 支付地址参数
     */
    public static PayRequestUrlParams urlParams;

    /**
     * 支付子类型
     */
    public static String subPayType;

    /**
     * 收银台流水号
     */
    public static String tradeNo;

    /**
     * 调用渠道流水号
     */
    public static String sChannelTradeNo;

    /**
     * 充值类型
     */
    public static int rechargeType = -1;

    /**
     * 返回给用户的错误码
     */
    public static int failCode = -1;

    /**
     * 返回给用户的错误消息
     */
    public static String failMsg;

    /**
     * 数字人民币额外参数
     */
    public static EcnyExtra ecnyExtra;

    /**
     * Restores the defaults: null references, false, 0 for payChannel, and -1 for rechargeType and
     * failCode, so the callback map then shows -1 for both.
     */
    public static void clear() {
        isEnable = false;
        payParam = null;
        payChannel = 0;
        businessParams = null;
        urlParams = null;

        payCallBack = null;
        subPayType = null;
        tradeNo = null;
        sChannelTradeNo = null;
        rechargeType = -1;

        failCode = -1;
        failMsg = null;
        ecnyExtra = null;
    }

    /**
     * Uses a raw HashMap because the values mix types: rechargeType and failCode are boxed as
     * Integers and the rest are Strings, any of which may be null. It reads the fields at call
     * time, so it must run before clear().
     */
    public static HashMap param2CbMap() {
        HashMap hashMap = new HashMap<String, String>();
        // 收银台 id
        hashMap.put(PayConstants.ResultValue.TradeNo.value(), tradeNo);

        // 调用渠道自身id
        hashMap.put(PayConstants.ResultValue.ChannelTradeNo.value(), sChannelTradeNo);

        // 充值类型
        hashMap.put(PayConstants.ResultValue.ChargeType.value(), rechargeType);

        // 支付子类型
        hashMap.put(PayConstants.ResultValue.SubPayTpye.value(), subPayType);

        // 失败错误码
        hashMap.put(PayConstants.ResultValue.FailCode.value(), failCode);

        // 失败错误信息
        hashMap.put(PayConstants.ResultValue.FailMsg.value(), failMsg);

        return hashMap;
    }
}
