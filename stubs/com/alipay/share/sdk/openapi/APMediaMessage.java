/*
 * Stands in for the Alipay share SDK (com.alipay.share.sdk.openapi, the vendor jar from Alipay's open platform,
 * which no package registry serves). Only the members the app calls are here (com.belvivo.cccx_sharesdk.alipay).
 * It fakes nothing: a request is handed to the Alipay app only if an activity of com.eg.android.AlipayGphone
 * answers ACTION_SEND_MESSAGE; otherwise sendReq reports false (unsent). Results come back only through
 * IAPApi.handleIntent from an intent carrying the result extras (as the Alipay app's reply would).
 */
package com.alipay.share.sdk.openapi;

import android.os.Bundle;

public class APMediaMessage {

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    void toBundle(Bundle bundle) {
        bundle.putString("_aliapi_msg_title", title);
        bundle.putString("_aliapi_msg_description", description);
        bundle.putByteArray("_aliapi_msg_thumbdata", thumbData);
        if (mediaObject != null) {
            bundle.putString("_aliapi_msg_object", mediaObject.getClass().getName());
            mediaObject.serialize(bundle);
        }
    }

    public interface IMediaObject {
        void serialize(Bundle bundle);
    }
}
