/*
 * Stands in for the Alipay share SDK (com.alipay.share.sdk.openapi, the vendor jar from Alipay's open platform,
 * which no package registry serves). Only the members the app calls are here (com.belvivo.cccx_sharesdk.alipay).
 * It fakes nothing: a request is handed to the Alipay app only if an activity of com.eg.android.AlipayGphone
 * answers ACTION_SEND_MESSAGE; otherwise sendReq reports false (unsent). Results come back only through
 * IAPApi.handleIntent from an intent carrying the result extras (as the Alipay app's reply would).
 */
package com.alipay.share.sdk.openapi;

public interface IAPAPIEventHandler {

    void onReq(BaseReq baseReq);

    void onResp(BaseResp baseResp);
}
