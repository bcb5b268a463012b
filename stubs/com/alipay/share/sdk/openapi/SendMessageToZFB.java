/*
 * Stands in for the Alipay share SDK (com.alipay.share.sdk.openapi, the vendor jar from Alipay's open platform,
 * which no package registry serves). Only the members the app calls are here (com.belvivo.cccx_sharesdk.alipay).
 * It fakes nothing: a request is handed to the Alipay app only if an activity of com.eg.android.AlipayGphone
 * answers ACTION_SEND_MESSAGE; otherwise sendReq reports false (unsent). Results come back only through
 * IAPApi.handleIntent from an intent carrying the result extras (as the Alipay app's reply would).
 */
package com.alipay.share.sdk.openapi;

import android.os.Bundle;

public final class SendMessageToZFB {

    static final int COMMAND_SEND_MESSAGE = 1;

    public static class Req extends BaseReq {

        public APMediaMessage message;

        @Override
        public int getType() {
            return COMMAND_SEND_MESSAGE;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            if (message != null) {
                message.toBundle(bundle);
            }
        }
    }

    public static class Resp extends BaseResp {

        @Override
        public int getType() {
            return COMMAND_SEND_MESSAGE;
        }
    }
}
