/*
 * Stands in for the CCB pay SDK's CcbPayResultListener (vendor AAR CCBNetPay, which no package registry serves):
 * the answer of a CCB payment (CcbPayPlatform.pay()), used by cn.belvivo.pay.ccb.CcbPayUtils.
 */
package com.ccb.ccbnetpay.message;

import java.util.Map;

public interface CcbPayResultListener {

    void onSuccess(Map<String, String> result);

    void onFailed(String msg);
}
