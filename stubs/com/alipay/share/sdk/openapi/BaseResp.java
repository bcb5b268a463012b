/*
 * Stands in for the Alipay share SDK (com.alipay.share.sdk.openapi, the vendor jar from Alipay's open platform,
 * which no package registry serves). Only the members the app calls are here (com.belvivo.cccx_sharesdk.alipay).
 * It fakes nothing: a request is handed to the Alipay app only if an activity of com.eg.android.AlipayGphone
 * answers ACTION_SEND_MESSAGE; otherwise sendReq reports false (unsent). Results come back only through
 * IAPApi.handleIntent from an intent carrying the result extras (as the Alipay app's reply would).
 */
package com.alipay.share.sdk.openapi;

import android.os.Bundle;

public abstract class BaseResp {

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt(APAPIFactory.EXTRA_ERR_CODE, ErrCode.ERR_COMM);
        errStr = bundle.getString(APAPIFactory.EXTRA_ERR_STR);
        transaction = bundle.getString(APAPIFactory.EXTRA_TRANSACTION);
    }

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
        int ERR_AUTH_DENIED = -4;
        int ERR_UNSUPPORT = -5;
    }
}
