/*
 * Stands in for UnionPay's UPQuerySEPayInfoCallback (com.unionpay, vendor jar UPPayAssistEx.jar, which no package
 * registry serves): the answer of UPPayAssistEx.getSEPayInfo (device SE pay: Huawei/Mi/Samsung Pay).
 */
package com.unionpay;

import android.os.Bundle;

public interface UPQuerySEPayInfoCallback {

    void onError(String seName, String seType, String errorCode, String errorDesc);

    void onResult(String seName, String seType, int cardNumbers, Bundle reserved);
}
