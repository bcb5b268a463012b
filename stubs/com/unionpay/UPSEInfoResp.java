/*
 * Stands in for UnionPay's UPSEInfoResp (com.unionpay.UPSEInfoResp, vendor jar UPPayAssistEx.jar, which no package
 * registry serves): the return codes of UPPayAssistEx.getSEPayInfo. Only the member the app uses
 * (cn.belvivo.pay.PayBankUtils) is here.
 */
package com.unionpay;

public class UPSEInfoResp {

    /** the query was started; its answer comes to the UPQuerySEPayInfoCallback */
    public static final int SUCCESS = 0;

    /** a bad argument (no context or no callback): nothing was started */
    static final int PARAM_ERROR = -1;
}
